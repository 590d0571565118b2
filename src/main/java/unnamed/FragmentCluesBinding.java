/*
 * Binds the clues layout: a Toolbar and an included clue list that gets its own ClueListBinding.
 * bind looks up the toolbar first and then the list's root view. Only after both are found does it
 * bind the included layout. A missing view throws a NullPointerException naming its id, and
 * inflate goes through the same bind.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class FragmentCluesBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Toolbar toolbar;
    public final ClueListBinding cluesList;

    private FragmentCluesBinding(LinearLayout rootView, Toolbar toolbar, ClueListBinding cluesList) {
        this.rootView = rootView;
        this.toolbar = toolbar;
        this.cluesList = cluesList;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static FragmentCluesBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentCluesBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_clues, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentCluesBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        missingId: {
            id = R.id.toolbar;
            Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
            if (toolbar == null) {
                break missingId;
            }
            id = R.id.cluesList;
            // Fetched as a plain View because the included layout's own binding is built from it
            // on the next line.
            View cluesListView = ViewBindings.findChildViewById(rootView, id);
            if (cluesListView == null) {
                break missingId;
            }
            ClueListBinding cluesList = ClueListBinding.bind(cluesListView);
            // The root must be a LinearLayout, or this cast throws ClassCastException even though
            // both lookups succeeded.
            return new FragmentCluesBinding((LinearLayout) rootView, toolbar, cluesList);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

/*
 * View binding for the clues panel layout. Both inflate overloads inflate the layout detached,
 * optionally add it to the parent, and pass the view to bind. bind looks up the recycler below the
 * root and wraps the two views.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CluesPanelBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final RecyclerView cluesRecycler;

    private CluesPanelBinding(FrameLayout rootView, RecyclerView cluesRecycler) {
        this.rootView = rootView;
        this.cluesRecycler = cluesRecycler;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static CluesPanelBinding inflate(LayoutInflater inflater) {
        // With a null parent, the root's layout params from the XML are not applied until someone
        // adds the view to a parent.
        return inflate(inflater, null, false);
    }

    public static CluesPanelBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.clues_panel, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static CluesPanelBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        missingId: {
            id = R.id.cluesRecycler;
            // Searches the root's descendants by id. A null result sends control to the error
            // below.
            RecyclerView cluesRecycler = ViewBindings.findChildViewById(rootView, id);
            if (cluesRecycler == null) {
                break missingId;
            }
            // The root must be a FrameLayout, or the cast throws ClassCastException even though
            // the recycler was found.
            return new CluesPanelBinding((FrameLayout) rootView, cluesRecycler);
        }
        // getResourceName gives the package:type/entry form of the id, so the message names the
        // recycler's resource.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

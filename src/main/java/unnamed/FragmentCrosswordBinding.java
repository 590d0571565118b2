/*
 * Wraps a layout with a FrameLayout root around a single CrosswordGridView. Both inflate overloads
 * end in bind, which finds the grid by id among the root's descendants. bind returns a binding
 * holding the root and the grid, or throws a NullPointerException whose message names the missing
 * id.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calbevel.ink.metro.puzzles.crosswords.ui.CrosswordGridView;

public final class FragmentCrosswordBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final CrosswordGridView crosswordGridView;

    private FragmentCrosswordBinding(FrameLayout rootView, CrosswordGridView crosswordGridView) {
        this.rootView = rootView;
        this.crosswordGridView = crosswordGridView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * Shorthand for inflating with no parent and no attaching.
     */
    public static FragmentCrosswordBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentCrosswordBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.fragment_crossword, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static FragmentCrosswordBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        missingId: {
            id = R.id.crosswordGridView;
            CrosswordGridView crosswordGridView = ViewBindings.findChildViewById(rootView, id);
            if (crosswordGridView == null) {
                break missingId;
            }
            // Casting rootView to FrameLayout throws ClassCastException when the layout's root is
            // some other view type.
            return new FragmentCrosswordBinding((FrameLayout) rootView, crosswordGridView);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

/*
 * Binds the grid fragment layout: a FrameLayout root holding one SudokuGridView. inflate builds
 * the tree detached and passes it to bind. bind finds the grid by id and, if the grid is absent,
 * throws with the id's resource name instead of returning a binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calbevel.ink.metro.puzzles.sudoku.ui.SudokuGridView;

public final class GridFragmentBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final SudokuGridView gridView;

    private GridFragmentBinding(FrameLayout rootView, SudokuGridView gridView) {
        this.rootView = rootView;
        this.gridView = gridView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    /**
     * No parent is given, so the view comes back unattached.
     */
    public static GridFragmentBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static GridFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.grid_fragment, parent, false);
        // Attaching after inflation keeps a single path into bind.
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static GridFragmentBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        missingId: {
            id = R.id.gridView;
            // findChildViewById returns null, rather than throwing, for an absent id, which leads
            // to the break below.
            SudokuGridView gridView = ViewBindings.findChildViewById(rootView, id);
            if (gridView == null) {
                break missingId;
            }
            // The root is cast without a check; a root that is not a FrameLayout throws
            // ClassCastException.
            return new GridFragmentBinding((FrameLayout) rootView, gridView);
        }
        // Only the break leads here, so id is the grid view's id.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

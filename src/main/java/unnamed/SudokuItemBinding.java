/*
 * Binds one sudoku list item. inflate builds the sudoku_item layout, and bind pulls out the badged
 * icon and the level label. If either is missing, bind throws a NullPointerException naming the
 * first of the two it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.calbevel.ink.metro.puzzles.common.ui.BadgedIcon;

public final class SudokuItemBinding implements ViewBinding {
    private final ConstraintLayout rootView;
    public final BadgedIcon sudokuBadgedIcon;
    public final TextView levelText;

    /**
     * Reached only from bind, after both children were found.
     */
    private SudokuItemBinding(ConstraintLayout rootView, BadgedIcon sudokuBadgedIcon, TextView levelText) {
        this.rootView = rootView;
        this.sudokuBadgedIcon = sudokuBadgedIcon;
        this.levelText = levelText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public ConstraintLayout getRoot() {
        return this.rootView;
    }

    public static SudokuItemBinding inflate(LayoutInflater inflater) {
        // Parentless inflation drops the item root's layout_ attributes. Inside a list, the
        // three-argument form with the list as parent and false keeps them.
        return inflate(inflater, null, false);
    }

    public static SudokuItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.sudoku_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Both lookups search below rootView, and the root itself must be a ConstraintLayout or the
     * final cast fails. If sudokuBadgedIcon is absent, levelText is never looked up.
     */
    public static SudokuItemBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        missingId: {
            id = R.id.sudokuBadgedIcon;
            BadgedIcon sudokuBadgedIcon = ViewBindings.findChildViewById(rootView, id);
            if (sudokuBadgedIcon == null) {
                break missingId;
            }
            id = R.id.levelText;
            TextView levelText = ViewBindings.findChildViewById(rootView, id);
            if (levelText == null) {
                break missingId;
            }
            return new SudokuItemBinding((ConstraintLayout) rootView, sudokuBadgedIcon, levelText);
        }
        String missingName = rootView.getResources().getResourceName(id);
        // Names the id by its full resource name, such as package:id/levelText.
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

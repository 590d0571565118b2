/*
 * Binds the sudoku toolbar, a Toolbar with one title text, from an existing view;
 * SudokuBinding.bind calls it on its toolbar child.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SudokuToolbarBinding implements ViewBinding {
    private final Toolbar rootView;
    public final TextView title;

    private SudokuToolbarBinding(Toolbar rootView, TextView title) {
        this.rootView = rootView;
        this.title = title;
    }

    @Override // androidx.viewbinding.ViewBinding
    public Toolbar getRoot() {
        return this.rootView;
    }

    /**
     * The title must be a descendant of rootView, and a missing title throws a
     * NullPointerException naming title. rootView must be a Toolbar, or the cast throws
     * ClassCastException once the title is found.
     */
    public static SudokuToolbarBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        missingId: {
            id = R.id.title;
            TextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }
            return new SudokuToolbarBinding((Toolbar) rootView, title);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

/*
 * Binds the sudoku summary panel, a LinearLayout with one message text. It has no inflate, so it
 * is built only from an existing view, as SudokuBinding.bind does with its summary child.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class SudokuSummaryBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView message;

    private SudokuSummaryBinding(LinearLayout rootView, TextView message) {
        this.rootView = rootView;
        this.message = message;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * rootView must be a LinearLayout holding a TextView with id message somewhere below it.
     * Otherwise the cast throws, or the lookup ends in a NullPointerException naming message.
     */
    public static SudokuSummaryBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        missingId: {
            id = R.id.message;
            TextView message = ViewBindings.findChildViewById(rootView, id);
            if (message == null) {
                break missingId;
            }
            return new SudokuSummaryBinding((LinearLayout) rootView, message);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

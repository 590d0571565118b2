/*
 * bind looks up errorMessage, then retryButton, among the root's children. It stops at the first
 * one absent and throws NullPointerException with that view's resource name. When both are found
 * it casts the root to LinearLayout and calls the private constructor.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IndexErrorLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView errorMessage;
    public final Button retryButton;

    private IndexErrorLayoutBinding(LinearLayout rootView, TextView errorMessage, Button retryButton) {
        this.rootView = rootView;
        this.errorMessage = errorMessage;
        this.retryButton = retryButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static IndexErrorLayoutBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        missingId: {
            id = R.id.errorMessage;
            TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
            if (errorMessage == null) {
                break missingId;
            }
            // Reached only after errorMessage was found, so when both views are missing the
            // message names errorMessage, never retryButton.
            id = R.id.retryButton;
            Button retryButton = ViewBindings.findChildViewById(rootView, id);
            if (retryButton == null) {
                break missingId;
            }
            // The root's cast comes last, so a wrong root type shows up as ClassCastException only
            // when both children exist.
            return new IndexErrorLayoutBinding((LinearLayout) rootView, errorMessage, retryButton);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

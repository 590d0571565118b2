/*
 * bind finds the heading, the message and the retry button under the given view, in that order,
 * and wraps them with the view cast to LinearLayout. The nested null checks stop at the first
 * missing child. id still holds that child's id at that point, so the exception names the view
 * that is missing.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of layout_empty_state: the heading, message and retry button a list screen shows
 * in place of its content when loading failed.
 */
public final class EmptyStateView implements ViewBinding {
    /**
     * The root field and the constructor are public, so code can build a binding from views it
     * already holds and skip the look-ups in bind.
     */
    public final LinearLayout rootView;
    public final TextView headingText;
    public final TextView messageText;
    public final Button retryButton;

    public EmptyStateView(LinearLayout rootView, TextView headingText, TextView messageText, Button retryButton) {
        this.rootView = rootView;
        this.headingText = headingText;
        this.messageText = messageText;
        this.retryButton = retryButton;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static EmptyStateView bind(View view) {
        int id = com.calbevel.ink.metro.R.id.headingText;
        TextView headingText = (TextView)ViewBindings.findChildViewById(view, id);
        if (headingText != null) {
            id = com.calbevel.ink.metro.R.id.messageText;
            TextView messageText = (TextView)ViewBindings.findChildViewById(view, id);
            if (messageText != null) {
                id = com.calbevel.ink.metro.R.id.retryButton;
                Button retryButton = (Button)ViewBindings.findChildViewById(view, id);
                if (retryButton != null) {
                    // A root that is not a LinearLayout throws ClassCastException here, and only
                    // once all three children were found.
                    return new EmptyStateView((LinearLayout)view, headingText, messageText, retryButton);
                }
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

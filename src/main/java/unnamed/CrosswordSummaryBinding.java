/*
 * Holds typed references to the crossword summary panel: a message text and a show-clues button
 * under a LinearLayout root. CrosswordBinding binds it from the included summary view. bind
 * requires both children and throws a NullPointerException naming the first one it cannot find.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CrosswordSummaryBinding implements ViewBinding {
    /**
     * Kept private. getRoot is the only way to reach it, typed as LinearLayout.
     */
    private final LinearLayout rootView;
    public final TextView messageView;
    public final Button showCluesButton;

    private CrosswordSummaryBinding(LinearLayout rootView, TextView messageView, Button showCluesButton) {
        this.rootView = rootView;
        this.messageView = messageView;
        this.showCluesButton = showCluesButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static CrosswordSummaryBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CrosswordSummaryBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.crossword_summary, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Lookups run messageView first and then showCluesButton, so when both are absent only
     * messageView is named.
     */
    public static CrosswordSummaryBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        missingId: {
            id = R.id.messageView;
            TextView messageView = ViewBindings.findChildViewById(rootView, id);
            if (messageView == null) {
                break missingId;
            }
            id = R.id.showCluesButton;
            // A view with this id that is not a Button throws ClassCastException on assignment
            // instead of the missing-view message.
            Button showCluesButton = ViewBindings.findChildViewById(rootView, id);
            if (showCluesButton == null) {
                break missingId;
            }
            // The root must be a LinearLayout, or the cast throws ClassCastException after both
            // lookups have passed.
            return new CrosswordSummaryBinding((LinearLayout) rootView, messageView, showCluesButton);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

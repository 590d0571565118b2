/*
 * Holds typed references to the crossword toolbar: the AppCompat Toolbar root, its title text and
 * the clues image button. CrosswordBinding binds it from the included toolbar view. A missing
 * child here fails the whole screen's bind with a NullPointerException naming that child.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class CrosswordToolbarBinding implements ViewBinding {
    private final Toolbar rootView;
    public final TextView titleView;
    public final ImageButton cluesButton;

    private CrosswordToolbarBinding(Toolbar rootView, TextView titleView, ImageButton cluesButton) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.cluesButton = cluesButton;
    }

    @Override // androidx.viewbinding.ViewBinding
    public Toolbar getRoot() {
        return this.rootView;
    }

    public static CrosswordToolbarBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static CrosswordToolbarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.crossword_toolbar, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    /**
     * Example: a toolbar with titleView but no cluesButton leaves id at cluesButton, so the
     * message names cluesButton.
     */
    public static CrosswordToolbarBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        missingId: {
            id = R.id.titleView;
            TextView titleView = ViewBindings.findChildViewById(rootView, id);
            if (titleView == null) {
                break missingId;
            }
            id = R.id.cluesButton;
            // A view with this id that is not an ImageButton throws ClassCastException on
            // assignment, not the missing-view message.
            ImageButton cluesButton = ViewBindings.findChildViewById(rootView, id);
            if (cluesButton == null) {
                break missingId;
            }
            // The root must be androidx.appcompat.widget.Toolbar. A platform
            // android.widget.Toolbar or any other root throws ClassCastException.
            return new CrosswordToolbarBinding((Toolbar) rootView, titleView, cluesButton);
        }
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

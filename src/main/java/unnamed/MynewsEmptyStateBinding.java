/*
 * Binds the views of the My News empty-state layout: bind finds the title and the selector button
 * by id under the given root, and the constructor keeps them, with the root, as public fields for
 * the screen. The root is cast to LinearLayout, so the layout's top view must be one.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of layout_mynews_empty_state: the screen title and the button that opens the
 * section selector, shown while no section is chosen.
 */
public final class MynewsEmptyStateBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView titleView;
    public final View selectorButton;

    public MynewsEmptyStateBinding(LinearLayout rootView, TextView titleView, View selectorButton) {
        this.rootView = rootView;
        this.titleView = titleView;
        this.selectorButton = selectorButton;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The title is looked up before the button, and id holds the last id tried, so the exception
     * names the view that was missing. For example, if the title is found but the button is not,
     * the message gives selectorButton's resource name.
     */
    public static MynewsEmptyStateBinding bind(View view) {
        int id = com.calbevel.ink.metro.R.id.titleView;
        TextView titleView = (TextView)ViewBindings.findChildViewById(view, id);
        if (titleView != null) {
            id = com.calbevel.ink.metro.R.id.selectorButton;
            View selectorButton = ViewBindings.findChildViewById(view, id);
            if (selectorButton != null) {
                return new MynewsEmptyStateBinding((LinearLayout)view, titleView, selectorButton);
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

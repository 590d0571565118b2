/*
 * bind finds the selector button among the given view's descendants, then wraps the view, cast to
 * LinearLayout, together with that button. getRoot returns the wrapped view. A missing button
 * throws NullPointerException naming the resource, and a root that is not a LinearLayout throws
 * ClassCastException.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of layout_mynews_app_bar: the bar over the My News feed with the button that opens
 * the section selector.
 */
public final class MynewsAppBarBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final View selectorButton;

    public MynewsAppBarBinding(LinearLayout rootView, View selectorButton) {
        this.rootView = rootView;
        this.selectorButton = selectorButton;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static MynewsAppBarBinding bind(View view) {
        int id = com.calbevel.ink.metro.R.id.selectorButton;
        // findChildViewById searches the root's children and never matches the root view itself.
        View selectorButton = ViewBindings.findChildViewById(view, id);
        if (selectorButton != null) {
            return new MynewsAppBarBinding((LinearLayout)view, selectorButton);
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

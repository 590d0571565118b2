/*
 * Holds the error layout's root and its message text view, found once by id in bind so callers
 * need not look them up again.
 */
package unnamed;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of layout_section_error: the message a section screen shows when its sub-sections
 * could not be loaded.
 */
public final class SectionErrorLayoutBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final TextView errorText;

    public SectionErrorLayoutBinding(LinearLayout rootView, TextView errorText) {
        this.rootView = rootView;
        this.errorText = errorText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    /**
     * The view passed in must be the layout's LinearLayout root, because it is cast without a
     * check.
     */
    public static SectionErrorLayoutBinding bind(View view) {
        int id = com.calbevel.ink.metro.R.id.errorText;
        TextView errorText = (TextView)ViewBindings.findChildViewById(view, id);
        if (errorText != null) {
            return new SectionErrorLayoutBinding((LinearLayout)view, errorText);
        }

        // A missing errorText child fails here, with the id's resource name in the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

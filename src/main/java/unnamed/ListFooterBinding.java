/*
 * Gives typed access to item_list_footer's views. inflate always inflates without attaching, adds
 * the root to the parent itself when asked, then passes the root to bind. bind finds progressBar
 * and then messageText under the root and throws on the first one missing. bind casts the root to
 * LinearLayout, so the layout's root must be one.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * View binding of item_list_footer: the spinner shown while a next page loads and the text shown
 * when it failed.
 */
public final class ListFooterBinding implements ViewBinding {
    public final LinearLayout rootView;
    public final ProgressBar progressBar;
    public final TextView messageText;

    public ListFooterBinding(LinearLayout rootView, ProgressBar progressBar, TextView messageText) {
        this.rootView = rootView;
        this.progressBar = progressBar;
        this.messageText = messageText;
    }

    @Override
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ListFooterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Passing parent with attachToRoot false still gives the root the parent's layout params
        // but returns the inflated view itself. parent may be null only when attachToParent is
        // false, because addView is then called on it.
        View root = inflater.inflate(com.calbevel.ink.metro.R.layout.item_list_footer, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static ListFooterBinding bind(View view) {
        // id is reused for both lookups so the exception names the view that was not found. If
        // progressBar is found but messageText is not, the message names messageText's resource.
        int id = com.calbevel.ink.metro.R.id.progressBar;
        ProgressBar progressBar = (ProgressBar)ViewBindings.findChildViewById(view, id);
        if (progressBar != null) {
            id = com.calbevel.ink.metro.R.id.messageText;
            TextView messageText = (TextView)ViewBindings.findChildViewById(view, id);
            if (messageText != null) {
                return new ListFooterBinding((LinearLayout)view, progressBar, messageText);
            }
        }

        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
}

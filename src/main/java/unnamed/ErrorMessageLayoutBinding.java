/*
 * Binds error_message_layout's retry button, subtitle and title to typed fields, reading their ids
 * from com.calbevel.ink.metro.R. bind is the only way to build one, and it fails on the first
 * missing view, so every field of a binding is set.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Views of error_message_layout.
 */
public final class ErrorMessageLayoutBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final Button btnRetry;
    public final TextView tvSub;
    public final TextView tvTitle;

    private ErrorMessageLayoutBinding(LinearLayout rootView, Button btnRetry, TextView tvSub, TextView tvTitle) {
        this.rootView = rootView;
        this.btnRetry = btnRetry;
        this.tvSub = tvSub;
        this.tvTitle = tvTitle;
    }

    @Override // androidx.viewbinding.ViewBinding
    public LinearLayout getRoot() {
        return this.rootView;
    }

    public static ErrorMessageLayoutBinding bind(View rootView) {
        // A null root fails here with its own message, before any lookup runs.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // Checks run in the order retry button, subtitle, title; the error names the first one
        // missing by its literal id name, not by the resource name.
        Button btnRetry = ViewBindings.findChildViewById(rootView, com.calbevel.ink.metro.R.id.btnRetry);
        if (btnRetry == null) {
            throw new NullPointerException("Missing required view with ID: btnRetry");
        }
        TextView tvSub = ViewBindings.findChildViewById(rootView, com.calbevel.ink.metro.R.id.tvSub);
        if (tvSub == null) {
            throw new NullPointerException("Missing required view with ID: tvSub");
        }
        TextView tvTitle = ViewBindings.findChildViewById(rootView, com.calbevel.ink.metro.R.id.tvTitle);
        if (tvTitle == null) {
            throw new NullPointerException("Missing required view with ID: tvTitle");
        }
        // The cast needs the LinearLayout root of the layout.
        return new ErrorMessageLayoutBinding((LinearLayout) rootView, btnRetry, tvSub, tvTitle);
    }
}

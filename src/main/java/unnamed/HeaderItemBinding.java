/*
 * View binding for header_item, whose root view is itself the title TextView. inflate builds the
 * view, and bind wraps that view.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class HeaderItemBinding implements ViewBinding {
    /**
     * The root is typed as TextView, so getRoot returns a TextView without a cast.
     */
    private final TextView rootView;
    public final TextView titleText;

    private HeaderItemBinding(TextView rootView, TextView titleText) {
        this.rootView = rootView;
        this.titleText = titleText;
    }

    @Override // androidx.viewbinding.ViewBinding
    public TextView getRoot() {
        return this.rootView;
    }

    /**
     * The one-argument form passes no parent and no attach, so the root's layout params are not
     * applied from a parent.
     */
    public static HeaderItemBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static HeaderItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.header_item, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static HeaderItemBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        // The same view fills both fields. A root that is not a TextView fails here with
        // ClassCastException.
        return new HeaderItemBinding((TextView) rootView, (TextView) rootView);
    }
}

/*
 * Binds the two views of the layout_kicker merge layout, which has no root of its own. Its
 * children are inflated straight into the caller's parent, and that parent becomes the binding's
 * root. inflate attaches every time, whatever attachToParent says, which is why parent is
 * required. bind then finds the icon and the text by id and throws on the first one missing.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Views of layout_kicker (a merge layout): w is the live icon, x the kicker text.
 */
public final class KickerLayoutBinding implements ViewBinding {
    private final View rootView;
    public final ImageView w;
    public final TextView x;

    private KickerLayoutBinding(View rootView, ImageView w, TextView x) {
        this.rootView = rootView;
        this.w = w;
        this.x = x;
    }

    @Override // androidx.viewbinding.ViewBinding
    public View getRoot() {
        return this.rootView;
    }

    public static KickerLayoutBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        if (parent == null) {
            throw new NullPointerException("parent");
        }
        // The two-argument inflate attaches to parent, which a merge layout requires. The returned
        // view is not kept, because the children now sit in parent and are found from there.
        inflater.inflate(com.calbevel.ink.metro.R.layout.layout_kicker, parent);
        return bind(parent);
    }

    public static KickerLayoutBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        ImageView w = ViewBindings.findChildViewById(rootView, com.calbevel.ink.metro.R.id.kicker_icon);
        if (w == null) {
            throw new NullPointerException("Missing required view with ID: kicker_icon");
        }
        TextView x = ViewBindings.findChildViewById(rootView, com.calbevel.ink.metro.R.id.kicker_text);
        if (x == null) {
            throw new NullPointerException("Missing required view with ID: kicker_text");
        }
        return new KickerLayoutBinding(rootView, w, x);
    }
}

/*
 * A view binding for the badged_icon layout. The inflate methods build the view tree and pass it
 * to bind. bind looks up both child image views by id and wraps them together with the root
 * FrameLayout. It throws instead of returning a partial binding.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class BadgedIconBinding implements ViewBinding {
    private final FrameLayout rootView;
    public final ImageView crosswordIcon;
    public final ImageView statusBadge;

    private BadgedIconBinding(FrameLayout rootView, ImageView crosswordIcon, ImageView statusBadge) {
        this.rootView = rootView;
        this.crosswordIcon = crosswordIcon;
        this.statusBadge = statusBadge;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static BadgedIconBinding inflate(LayoutInflater inflater) {
        // Without a parent, the layout is inflated with no root and is not attached.
        return inflate(inflater, null, false);
    }

    public static BadgedIconBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.badged_icon, parent, false);
        if (attachToParent) {
            // The view is attached before bind runs, so it stays attached even if bind then
            // throws.
            parent.addView(view);
        }
        return bind(view);
    }

    public static BadgedIconBinding bind(View rootView) {
        // id holds the view looked up last, so the message names the first one missing.
        int id;
        missingId: {
            id = R.id.crosswordIcon;
            ImageView crosswordIcon = ViewBindings.findChildViewById(rootView, id);
            if (crosswordIcon == null) {
                break missingId;
            }
            id = R.id.statusBadge;
            ImageView statusBadge = ViewBindings.findChildViewById(rootView, id);
            if (statusBadge == null) {
                break missingId;
            }
            // The root is cast to FrameLayout; any other root type throws ClassCastException.
            return new BadgedIconBinding((FrameLayout) rootView, crosswordIcon, statusBadge);
        }
        // Reached only through break, with id holding the lookup that failed.
        String missingName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingName));
    }
}

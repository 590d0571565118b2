/*
 * Inflates the index layout, or binds one already inflated; its root is a FrameLayout and no child
 * view is bound. The three-argument inflate uses the parent only for layout params and adds the
 * view itself when asked.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IndexBinding implements ViewBinding {
    private final FrameLayout rootView;

    private IndexBinding(FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public FrameLayout getRoot() {
        return this.rootView;
    }

    public static IndexBinding inflate(LayoutInflater inflater) {
        // With a null parent the root's layout params from the XML are not applied and nothing is
        // attached.
        return inflate(inflater, null, false);
    }

    public static IndexBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // Inflated detached and added by hand; parent must be non-null when attachToParent is true.
        View view = inflater.inflate(R.layout.index, parent, false);
        if (attachToParent) {
            parent.addView(view);
        }
        return bind(view);
    }

    public static IndexBinding bind(View rootView) {
        // null is rejected before the cast, which would otherwise let it through; a root that is
        // not a FrameLayout throws ClassCastException.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new IndexBinding((FrameLayout) rootView);
    }
}

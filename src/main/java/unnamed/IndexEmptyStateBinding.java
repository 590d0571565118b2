/*
 * The layout is a lone TextView that is its own root. bind rejects null with NullPointerException
 * and casts any other view to TextView, so a root of another type throws ClassCastException.
 */
package unnamed;

import android.view.View;
import android.widget.TextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IndexEmptyStateBinding implements ViewBinding {
    private final TextView rootView;

    private IndexEmptyStateBinding(TextView rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public TextView getRoot() {
        return this.rootView;
    }

    public static IndexEmptyStateBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new IndexEmptyStateBinding((TextView) rootView);
    }
}

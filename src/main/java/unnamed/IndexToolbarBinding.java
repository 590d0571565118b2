/*
 * The layout is a lone Toolbar that is its own root. bind throws NullPointerException for null and
 * casts any other view to Toolbar, so a root of another type throws ClassCastException.
 */
package unnamed;

import android.view.View;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class IndexToolbarBinding implements ViewBinding {
    private final Toolbar rootView;

    private IndexToolbarBinding(Toolbar rootView) {
        this.rootView = rootView;
    }

    @Override // androidx.viewbinding.ViewBinding
    public Toolbar getRoot() {
        return this.rootView;
    }

    public static IndexToolbarBinding bind(View rootView) {
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }
        return new IndexToolbarBinding((Toolbar) rootView);
    }
}

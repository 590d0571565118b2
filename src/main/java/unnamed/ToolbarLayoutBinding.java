/*
 * Pairs an included layout's root with its toolbar child, found by id. A missing toolbar leaves
 * the field null instead of throwing.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

/**
 * The included toolbar layout: its root and the toolbar inside it.
 */
public final class ToolbarLayoutBinding implements ViewBinding {
    public final View root;
    public final Toolbar toolbar;

    public ToolbarLayoutBinding(View root, Toolbar toolbar) {
        this.root = root;
        this.toolbar = toolbar;
    }

    public static ToolbarLayoutBinding bind(View rootView) {
        // rootView must be non-null, and a view under this id that is not a Toolbar throws
        // ClassCastException.
        return new ToolbarLayoutBinding(rootView, (Toolbar) rootView.findViewById(com.calbevel.ink.metro.R.id.toolbar));
    }

    @Override
    public View getRoot() {
        return root;
    }
}

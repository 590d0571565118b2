/*
 * Data-binding holder for a layout with an app bar, a collapsing toolbar and a toolbar, and a
 * content area made of a frame container, a nested scroll view, a Compose view and a list. The
 * constructor hands the binding arguments to ViewDataBinding and keeps each view in a final field
 * for callers to use.
 */
package unnamed;

import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public abstract class CollapsingToolbarBinding extends ViewDataBinding {
    public final AppBarLayout appBarLayout;
    public final CollapsingToolbarLayout collapsingToolbar;
    public final FrameLayout container;
    public final ComposeView composeView;
    public final NestedScrollView nestedScrollView;
    public final MaterialToolbar toolbar;
    public final RecyclerView recyclerView;

    /**
     * The parameter order differs from the field order: container and scroll view come before the
     * Compose view, and the collapsing toolbar comes last. Callers must pass the views in exactly
     * this order.
     */
    public CollapsingToolbarBinding(Object obj, View view, int intValue, AppBarLayout appBarLayout, FrameLayout container, NestedScrollView nestedScrollView, ComposeView composeView, RecyclerView recyclerView, MaterialToolbar toolbar, CollapsingToolbarLayout collapsingToolbarLayout) {
        super(obj, view, intValue);
        this.appBarLayout = appBarLayout;
        this.container = container;
        this.nestedScrollView = nestedScrollView;
        this.composeView = composeView;
        this.recyclerView = recyclerView;
        this.toolbar = toolbar;
        this.collapsingToolbar = collapsingToolbarLayout;
    }
}

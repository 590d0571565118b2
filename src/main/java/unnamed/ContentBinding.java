/*
 * Data-binding base that holds references to one screen's views: an app bar sub-binding, a
 * recycler list, a swipe-to-refresh wrapper, a toolbar and an empty-state sub-binding. The
 * constructor hands the binding component, root view and local field count to ViewDataBinding,
 * then stores each view in a final field.
 */
package unnamed;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public abstract class ContentBinding extends ViewDataBinding {
    public final AppBarBinding appBarBinding;
    public final RecyclerView recyclerView;
    public final SwipeRefreshLayout swipeRefresh;
    public final Toolbar toolbar;
    public final EmptyStateBinding emptyStateBinding;

    /**
     * Each reference is stored exactly as passed, with no null check, and cannot be reassigned
     * later.
     */
    public ContentBinding(Object _bindingComponent, View _root, int _localFieldCount, AppBarBinding appBarBinding, RecyclerView recyclerView, SwipeRefreshLayout swipeRefresh, Toolbar toolbar, EmptyStateBinding emptyStateBinding) {
        super(_bindingComponent, _root, _localFieldCount);
        this.appBarBinding = appBarBinding;
        this.recyclerView = recyclerView;
        this.swipeRefresh = swipeRefresh;
        this.toolbar = toolbar;
        this.emptyStateBinding = emptyStateBinding;
    }
}

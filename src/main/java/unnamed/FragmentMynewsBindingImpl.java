/*
 * Binds the My News layout. mapBindings gathers the LinearLayout root and four views with ids into
 * a five-slot array. Slots 1 and 4 are included layouts and are wrapped in their own bindings
 * before the base constructor receives them. Slots 2 and 3 are cast directly. No expressions are
 * bound, so a rebind only clears the dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

public class FragmentMynewsBindingImpl extends FragmentMynewsBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final LinearLayout mRootLayout;

    static {
        // Slot 0 is the root; 1 the app bar, 2 the refresh layout, 3 the list, 4 the empty state.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.appBar, 1);
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.swipeRefresh, 2);
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.recyclerView, 3);
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.emptyState, 4);
    }

    public FragmentMynewsBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private FragmentMynewsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow FragmentMynewsBinding's constructor, not slot order: app bar (1), empty
        // state (4), refresh layout (2), then list (3).
        super(bindingComponent, root, 0,
                MynewsAppBarBinding.bind((View) bindings[1]),
                MynewsEmptyStateBinding.bind((View) bindings[4]),
                (SwipeRefreshLayout) bindings[2],
                (RecyclerView) bindings[3]);
        this.mRootLayout = (LinearLayout) bindings[0];
        // Clearing the root's tag lets setRootTag attach this binding to it.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return mDirtyFlags != 0L;
        }
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}

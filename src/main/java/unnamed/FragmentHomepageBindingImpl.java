/*
 * Binds the homepage layout. mapBindings collects the CoordinatorLayout root and five views with
 * ids into a six-slot array, which the constructor passes to the HomepageBinding base. Setting
 * either variable marks the whole binding dirty and requests a rebind. executeBindings then clears
 * the flag and sets the tag line's visibility from the AFR flag. hasPendingBindings is true from
 * construction until the first executeBindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

public class FragmentHomepageBindingImpl extends HomepageBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Any non-zero value means a rebind is owed. After construction only 1 and 0 are written.
     */
    private long mDirtyFlags = -1L;
    private final CoordinatorLayout mRootLayout;

    static {
        // Slot 0 is the root; slots 1 to 5 the views the binding holds.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.collapsingToolbar, 1);
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.layoutRefresh, 2);
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.layoutTopbar, 3);
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.rvHomepage, 4);
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.tagLine, 5);
    }

    public FragmentHomepageBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 6 is the slot count: the root plus the five views in the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private FragmentHomepageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (CollapsingToolbarLayout) bindings[1],
                (SwipeRefreshLayout) bindings[2],
                (AppBarLayout) bindings[3],
                (RecyclerView) bindings[4],
                (TextView) bindings[5]);
        this.mRootLayout = (CoordinatorLayout) bindings[0];
        // Clears the root's tag so that setRootTag can attach this binding to it.
        this.mRootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void setIsSmh(boolean isSmh) {
        this.mIsSmh = isSmh;
        // Marks everything dirty rather than one variable, so every rebind recomputes the tag
        // line.
        invalidateAll();
    }

    @Override
    public void setIsAfr(boolean isAfr) {
        this.mIsAfr = isAfr;
        invalidateAll();
    }

    // The layout's variables are isSmh and isAfr; any other id is not handled.
    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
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

    // The tag line shows on every variant but AFR.
    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
        // For example, setIsAfr(true) followed by a rebind sets the tag line to GONE, so it takes
        // no layout space.
        tagLine.setVisibility(mIsAfr ? View.GONE : View.VISIBLE);
    }
}

/*
 * Fills the section binding from an inflated root. mapBindings returns a 10-slot array with the
 * root coordinator layout at slot 0 and the nine id-tagged views at the slots set in the static
 * block. The private constructor casts them in that order and wraps slot 9 in
 * SectionErrorLayoutBinding. Rebinding rests on one dirty flag guarded by this object's lock:
 * invalidateAll sets it and requests a rebind, executeBindings clears it, and hasPendingBindings
 * reads it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

public class ActivitySectionBindingImpl extends ActivitySectionBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1 so the binding is dirty from creation; the constructor's invalidateAll then
     * sets it to 1.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root coordinator layout; the others follow the fields' order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.toolbarContainer, 1);
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.toolbar, 2);
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.toolbarTitle, 3);
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.propertyButton, 4);
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.sectionTabLayout, 5);
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.viewPager, 6);
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.sectionLoadingLayout, 7);
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.sectionProgressBar, 8);
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.errorLayout, 9);
    }

    public ActivitySectionBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 10 is the root plus nine ids; errorLayout maps to the last slot, 9.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private ActivitySectionBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0,
                (CoordinatorLayout) bindings[0],
                (AppBarLayout) bindings[1],
                (Toolbar) bindings[2],
                (TextView) bindings[3],
                (View) bindings[4],
                (TabLayout) bindings[5],
                (ViewPager) bindings[6],
                (FrameLayout) bindings[7],
                (ProgressBar) bindings[8],
                SectionErrorLayoutBinding.bind((View) bindings[9]));
        // The root is reached through the inherited field, so slot 0 must be the coordinator
        // layout, or the cast above fails.
        this.coordinatorLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        // Called after the lock is released; executeBindings runs later, not inside this call.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Read under the lock so that a concurrent invalidateAll or executeBindings is seen
            // consistently.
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

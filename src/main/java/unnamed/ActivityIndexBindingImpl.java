/*
 * Concrete binding of activity_index. mapBindings fills a six-slot array from the view tree, and
 * the constructor casts each slot to its view type and passes five of them to the base class. One
 * dirty flag, read and written under the object's lock, tracks whether a rebind is pending. The
 * layout has no variables or observed fields, so setVariable and onFieldChange refuse everything
 * and executeBindings only clears the flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calbevel.ink.metro.module.main.ui.PageContainer;
import com.google.android.material.bottomnavigation.BottomNavigationView;

public class ActivityIndexBindingImpl extends ActivityIndexBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    private long mDirtyFlags = -1L;
    private final LinearLayout mRootLayout;

    static {
        // Slot 0 is the root; slots 1 to 5 hold the views read in the constructor.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.container, 1);
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.navContainerView, 2);
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.refreshLayout, 3);
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.composeView, 4);
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.bottomNavigation, 5);
    }

    public ActivityIndexBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 6 is the root plus the five ids above, one more than the highest slot number.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }

    private ActivityIndexBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots are reordered for the base constructor: 5 bottom navigation, 4 compose view, 1
        // container, 2 page container, 3 refresh overlay.
        super(bindingComponent, root, 0, (BottomNavigationView) bindings[5], (ComposeView) bindings[4],
                (FrameLayout) bindings[1], (PageContainer) bindings[2], (FrameLayout) bindings[3]);
        // Slot 0 is the root LinearLayout; its tag is cleared, and setRootTag then ties the root
        // to this binding.
        this.mRootLayout = (LinearLayout) bindings[0];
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
            // The starting -1 and the 1 from invalidateAll both read as pending; only
            // executeBindings sets it to 0.
            return mDirtyFlags != 0L;
        }
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized (this) {
            mDirtyFlags = 0L;
        }
    }
}

/*
 * Concrete binding for the web-view screen. The public constructor maps the inflated tree into
 * three slots, and the private one passes slots 1 and 2 to the base class and keeps slot 0 as the
 * root layout. It then marks everything dirty. The layout binds no values, so executeBindings only
 * clears the flags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ActivityWebviewBindingImpl extends ActivityWebviewBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts with every bit set, so hasPendingBindings is true even before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;
    private final LinearLayout mRootLayout;

    static {
        // Slot 0 is the root; slot 1 the included toolbar's root, slot 2 the fragment container.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.toolbarLayout, 1);
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.fragment_container, 2);
    }

    public ActivityWebviewBindingImpl(DataBindingComponent bindingComponent, View root) {
        // The 3 is the slot count: the root plus the two views registered in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }

    private ActivityWebviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, ToolbarLayoutBinding.bind((View) bindings[1]), (FrameLayout) bindings[2]);
        this.mRootLayout = (LinearLayout) bindings[0];
        this.mRootLayout.setTag(null);
        // The root's tag is cleared first, then setRootTag stores this binding on the root view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // A single bit stands for a full rebind, since there are no variables that could each
            // need their own bit.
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
            // No values are bound, so a pass only resets the flags, and hasPendingBindings then
            // returns false.
            mDirtyFlags = 0L;
        }
    }
}

/*
 * Data-binding class for a layout whose root is a ConstraintLayout holding an included error
 * layout, a text view and an image view. The static table maps view IDs to slots in the array that
 * mapBindings fills, and the constructors hand those slots to the superclass and keep the root.
 * The dirty flag is the only state. invalidateAll sets it and requests a rebind, and
 * executeBindings only clears it.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ErrorLayoutBinding extends ActivitySplashBinding {
    public static final ViewDataBinding.IncludedLayouts sIncludes;
    public static final SparseIntArray sViewsWithIds;
    /**
     * Starting at -1 marks the binding dirty until the first executeBindings. Every read and write
     * of this field happens under the object's lock.
     */
    public long mDirtyFlags = -1L;
    public final ConstraintLayout mRootLayout;

    static {
        sIncludes = null;
        SparseIntArray viewsWithIds = new SparseIntArray();
        sViewsWithIds = viewsWithIds;
        // Slot 0 is not in this table; the constructor reads it as the root ConstraintLayout,
        // which is why mapBindings is asked for 4 slots.
        viewsWithIds.put(ErrorScreenIds.errorLayout, 1);
        viewsWithIds.put(ErrorScreenIds.versionTextView, 2);
        viewsWithIds.put(ErrorScreenIds.logoImageView, 3);
    }

    public ErrorLayoutBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    public ErrorLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 may be empty, in which case the included binding passed up is null. Slots 3 and 2
        // are cast to ImageView and TextView, so other view types there throw ClassCastException.
        super(bindingComponent, root, 0, bindings[1] != null ? IncludedErrorBinding.bind((View) bindings[1]) : null, (ImageView) bindings[3], (TextView) bindings[2]);
        this.mRootLayout = (ConstraintLayout) bindings[0];
        // The root's own tag is cleared first, and then setRootTag tags the root view with this
        // binding.
        this.mRootLayout.setTag(null);
        this.setRootTag(root);
        this.invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized(this) {
            this.mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (this.mDirtyFlags == 0L) {
                return false;
            }
        }
        return true;
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            this.mDirtyFlags = 1;
        }

        this.requestRebind();
    }
}

/*
 * Data-binding class for a layout whose root is a LinearLayout holding two TextViews,
 * confirmTextView and backToLogin, found through the viewsWithIds table. The binding has no
 * variables, so executeBindings only clears dirtyFlags; invalidateAll sets it to 1 and requests a
 * rebuild, and hasPendingBindings reports whether it is nonzero.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

public class ConfirmTextBinding extends BindingBase {

    public static final ViewDataBinding.IncludedLayouts includes;
    public static final SparseIntArray viewsWithIds;
    public long dirtyFlags;
    public final LinearLayout rootLayout;

    public ConfirmTextBinding(DataBindingComponent bindingComponent, View view) {
        // mapBindings fills a three-slot array: slot 0 is the root layout, and slots 1 and 2 are
        // the ids registered in the static block.
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 3, includes, viewsWithIds));
    }

    public ConfirmTextBinding(DataBindingComponent bindingComponent, View view, Object bindings[]) {
        super(bindingComponent, view, 0, (TextView)bindings[2], (TextView)bindings[1]);
        // Starts with every bit set; the invalidateAll call below narrows it to the single flag
        // this binding uses.
        dirtyFlags = -1L;
        rootLayout = (LinearLayout)bindings[0];
        rootLayout.setTag(null);
        setRootTag(view);
        invalidateAll();
    }

    @Override
    public void executeBindings() {
        synchronized (this) {
            dirtyFlags = 0L;
            return;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (dirtyFlags != 0L) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 1L;
        }
        requestRebuild();
    }

    static {
        includes = null;
        viewsWithIds = new SparseIntArray();
        viewsWithIds.put(IdRes2.confirmTextView, 1);
        viewsWithIds.put(IdRes2.backToLogin, 2);
    }
}

/*
 * Binds a layout that declares no variables. The views are mapped into the fields of
 * WebContentBinding once, in the constructor, and after that the binding only tracks whether a
 * rebind is pending. The public constructor collects eight slots by id through mapBindings, and
 * the private one casts each slot to its view type and wraps slot 3 with ToolbarLayoutBinding.
 * mDirtyFlags, guarded by the instance lock, is set to 1 by invalidateAll and back to 0 by
 * executeBindings.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.calbevel.ink.metro.common.ui.views.CustomWebView;

public class WebContentBindingImpl extends WebContentBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    /**
     * Starts at -1, with all bits set, so the binding counts as pending even before invalidateAll,
     * since hasPendingBindings treats any nonzero value as pending.
     */
    private long mDirtyFlags = -1L;

    static {
        // Slot 0 is the root; the other slots hold the views the binding keeps, in field order.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.imageButton, 1);
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.dialogWebView, 2);
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.errorLayout, 3);
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.pbLoadingContent, 4);
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.clCommonWebContentContentLayout, 5);
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.cardView, 6);
        sViewsWithIds.put(com.calbevel.ink.metro.R.id.webViewToolbarLayout, 7);
    }

    public WebContentBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 8 is the slot count: the root in slot 0 plus the seven ids in sViewsWithIds. sIncludes
        // is null, so no include entries are mapped.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private WebContentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (ImageButton) bindings[1], (CustomWebView) bindings[2],
                ToolbarLayoutBinding.bind((View) bindings[3]), (ProgressBar) bindings[4],
                (ConstraintLayout) bindings[5], (CardView) bindings[6], (RelativeLayout) bindings[0],
                (ConstraintLayout) bindings[7]);
        // Clears the root view's existing tag first, then setRootTag attaches this binding to the
        // root view.
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and requests a first rebind. With nothing to bind, that pass
        // only resets the flag.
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

    // The layout declares no variables and observes no fields.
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
            // After this, hasPendingBindings returns false until the next invalidateAll.
            mDirtyFlags = 0L;
        }
    }
}

package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

public class ErrorRecyclerLayoutBinding extends ProgressListBinding {

    public static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts at -1 so the binding counts as dirty until executeBindings() runs.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes2.errorMessageLayout, 1);
        sViewsWithIds.put(IdRes2.recyclerView, 2);
        sViewsWithIds.put(IdRes2.progressBar, 3);
    }

    public ErrorRecyclerLayoutBinding(DataBindingComponent component, View view) {
        // 4 is the bindings array size: the root plus the three mapped views.
        this(component, view, mapBindings(component, view, 4, sIncludes, sViewsWithIds));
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
            // executeBindings() clears every dirty flag.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Reports pending work whenever any flag is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the binding dirty before calling requestRebind().
            mDirtyFlags = 1;
        }
        requestRebind();
    }

    public ErrorRecyclerLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is wrapped in EmptyStateView when present and passed as null otherwise. The
        // other indices must match sViewsWithIds.
        super(bindingComponent, root, 0, bindings[1] != null ? EmptyStateView.bind((View) bindings[1]) : null
                , (ProgressBar) bindings[3]
                , (RecyclerView) bindings[2]
                , (ConstraintLayout) bindings[0]
        );
        container.setTag(null);
        setRootTag(root);
        // invalidateAll() marks the binding dirty once construction is complete.
        invalidateAll();
    }
}

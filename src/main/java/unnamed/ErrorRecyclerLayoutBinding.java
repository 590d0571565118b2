package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ProgressBar;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

public class ErrorRecyclerLayoutBinding extends ProgressListBinding {

    public static final androidx.databinding.a_2.i sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    /**
     * Starts at -1 so the binding counts as dirty until h() runs.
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
        this(component, view, androidx.databinding.a_2.v(component, view, 4, sIncludes, sViewsWithIds));
    }

    @Override
    public void h() {
        synchronized (this) {
            // h() clears every dirty flag.
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean q() {
        synchronized (this) {
            // Reports pending work whenever any flag is set.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void s() {
        synchronized (this) {
            // Marks the binding dirty before calling z().
            mDirtyFlags = 1;
        }
        z();
    }

    public ErrorRecyclerLayoutBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 1 is wrapped in ErrorMessageBinding when present and passed as null otherwise. The
        // other indices must match sViewsWithIds.
        super(bindingComponent, root, 0, bindings[1] != null ? ErrorMessageBinding.bind((View) bindings[1]) : null
                , (ProgressBar) bindings[3]
                , (RecyclerView) bindings[2]
                , (ConstraintLayout) bindings[0]
        );
        container.setTag(null);
        E(root);
        // s() marks the binding dirty once construction is complete.
        s();
    }
}

/*
 * Data binding for a layout whose coordinator root holds an app bar, a collapsing toolbar, a
 * toolbar, a search compose view, a nested scroll view, a fragment container and a sections list.
 * Views are looked up once into an eight-slot array whose indices follow sViewsWithIds, with slot
 * 0 as the root, and then handed to the superclass. With no binding variables, the only state is
 * mDirtyFlags: h clears it, q reports whether it is non-zero, and s sets it to 1 and then calls z.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;

import androidx.compose.ui.platform.ComposeView;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import com.google.android.material.appbar.MaterialToolbar;

public class ToolbarSearchLayoutBinding extends CollapsingToolbarBinding {
    public static final androidx.databinding.a_2.i sIncludes = null;
    public static final SparseIntArray sViewsWithIds;

    public final CoordinatorLayout rootView;
    /**
     * Starting at -1 leaves every bit set, so q reports pending bindings until h runs.
     */
    public long mDirtyFlags = -1L;

    static {
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(IdRes2.appBar, 1);
        sViewsWithIds.put(IdRes2.toolbarLayout, 2);
        sViewsWithIds.put(IdRes2.toolbar, 3);
        sViewsWithIds.put(IdRes2.searchView, 4);
        sViewsWithIds.put(IdRes2.nestedScrollView, 5);
        sViewsWithIds.put(IdRes2.fragment_container, 6);
        sViewsWithIds.put(IdRes2.sectionsRecyclerView, 7);
    }

    public ToolbarSearchLayoutBinding(DataBindingComponent component, View view) {
        // The count 8 is the root plus the seven ids in sViewsWithIds, and it must grow if another
        // id is added there.
        this(component, view, androidx.databinding.a_2.v(component, view, 8, sIncludes, sViewsWithIds));
    }

    @Override
    public void h() {
        synchronized (this) {
            mDirtyFlags = 0;
        }
    }

    @Override
    public boolean q() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void s() {
        synchronized (this) {
            mDirtyFlags = 1;
        }
        z();
    }

    public ToolbarSearchLayoutBinding(
            DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Each cast relies on the index given in sViewsWithIds; changing an index there without
        // changing the cast here throws ClassCastException.
        super(bindingComponent, root, 0, (AppBarLayout) bindings[1]
                , (FrameLayout) bindings[6]
                , (NestedScrollView) bindings[5]
                , (ComposeView) bindings[4]
                , (RecyclerView) bindings[7]
                , (MaterialToolbar) bindings[3]
                , (CollapsingToolbarLayout) bindings[2]
        );
        // Slot 0 holds the layout root, which has no entry in sViewsWithIds.
        rootView = (CoordinatorLayout) bindings[0];
        rootView.setTag(null);
        E(root);
        // Marks the binding dirty once all views are assigned.
        s();
    }
}

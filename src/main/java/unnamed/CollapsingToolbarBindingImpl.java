/*
 * Data binding for the collapsing toolbar layout, which has no variables and no observed fields.
 * sViewsWithIds maps seven view ids to slots 1 to 7 of an eight-entry array, with the root in slot
 * 0. The constructor passes those slots to the superclass in its parameter order. mDirtyFlags
 * tracks pending work: invalidateAll sets it and requests a rebind, executeBindings clears it, and
 * hasPendingBindings reports it.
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

public class CollapsingToolbarBindingImpl extends CollapsingToolbarBinding {
   private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds;
   private long mDirtyFlags = -1L;

   static {
      // Slot 0 is the root CoordinatorLayout.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.appBarLayout, 1);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.collapsingToolbar, 2);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.composeView, 3);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.toolbar, 4);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.nestedScrollView, 5);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.fragment_container, 6);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.recyclerView, 7);
   }

   public CollapsingToolbarBindingImpl(DataBindingComponent bindingComponent, View root) {
      // 8 is the slot count: the root plus the seven mapped ids. sIncludes is null because the
      // layout includes no other layouts.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
   }

   private CollapsingToolbarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // The 0 is the count of observable local fields. The slot indexes must match the ids put in
      // sViewsWithIds, or a cast fails or the wrong view is bound.
      super(bindingComponent, root, 0, (AppBarLayout) bindings[1], (FrameLayout) bindings[6],
            (NestedScrollView) bindings[5], (ComposeView) bindings[3], (RecyclerView) bindings[7],
            (MaterialToolbar) bindings[4], (CollapsingToolbarLayout) bindings[2]);
      ((CoordinatorLayout) bindings[0]).setTag(null);
      // Stores this binding on the root, so the data binding library can find it from the view.
      setRootTag(root);
      invalidateAll();
   }

   @Override
   public void invalidateAll() {
      synchronized (this) {
         // Replaces the starting value of -1 with 1. Reads and writes of the flag are done under
         // the instance lock.
         mDirtyFlags = 1L;
      }
      // Schedules executeBindings, which is the only place the flag goes back to 0.
      requestRebind();
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized (this) {
         return mDirtyFlags != 0L;
      }
   }

   @Override
   public boolean setVariable(int variableId, Object variable) {
      // False for every id tells the caller that the layout has no such variable.
      return false;
   }

   @Override
   protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
      // Nothing is observed, so no change ever asks for a rebind.
      return false;
   }

   @Override
   protected void executeBindings() {
      synchronized (this) {
         // There are no expressions to evaluate, so binding only clears the pending flag.
         mDirtyFlags = 0L;
      }
   }
}

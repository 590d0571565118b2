/*
 * Maps the edition screen's two views; with no variables or observed fields, the dirty flag only
 * records whether the first, empty binding pass is pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

public class SollaRioBindingImpl extends SollaRioBinding {
   private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds;
   /**
    * Starts with every bit set; invalidateAll in the constructor replaces it with 1.
    */
   private long mDirtyFlags = -1L;

   static {
      // Slot 0 is the root LinearLayout, slot 1 the fragment container.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(ResourceIds.fragment_container, 1);
   }

   public SollaRioBindingImpl(DataBindingComponent bindingComponent, View root) {
      // 2 is the number of view slots mapBindings fills: the root in slot 0 and the container in
      // slot 1.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
   }

   private SollaRioBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (FrameLayout) bindings[1]);
      ((LinearLayout) bindings[0]).setTag(null);
      // Tags the root with this binding after its layout tag was cleared just above.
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
      // Nothing is bound, so a pass only clears the flag and hasPendingBindings turns false.
      synchronized (this) {
         mDirtyFlags = 0L;
      }
   }
}

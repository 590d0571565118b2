/*
 * Data binding for a settings layout. The static table assigns the toolbar, toolbar text and
 * fragment container to slots 1 to 3 of the mapped views, with the root at slot 0. The layout has
 * no bound variables, so executing bindings only clears the dirty flags.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.DataBindingComponent;

public class SettingsBinding extends ActivitySettingsBinding {
   private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds;
   private long mDirtyFlags;
   private final CoordinatorLayout rootLayout;

   static {
      // Slot numbers must match the indices read in the private constructor, or the casts there
      // fail.
      SparseIntArray viewIds = new SparseIntArray();
      sViewsWithIds = viewIds;
      viewIds.put(ViewIds.settingsToolbar, 1);
      sViewsWithIds.put(ViewIds.settingsToolbarText, 2);
      sViewsWithIds.put(ViewIds.fragment_container, 3);
   }

   public SettingsBinding(DataBindingComponent bindingComponent, View root) {
      // Four slots: the root plus the three ids listed above.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
   }

   private SettingsBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (FrameLayout)bindings[3], (Toolbar)bindings[1], (TextView)bindings[2]);
      // -1 sets every flag. invalidateAll() below immediately narrows this to 1 and rebinds.
      this.mDirtyFlags = -1L;
      CoordinatorLayout layout = (CoordinatorLayout)bindings[0];
      this.rootLayout = layout;
      // Clears the root's own tag before setRootTag registers this binding on the root view.
      layout.setTag((Object)null);
      setRootTag(root);
      this.invalidateAll();
   }

   @Override
   protected void executeBindings() {
      // There are no values to apply, so a pending rebind only resets the flags.
      synchronized(this) {
         this.mDirtyFlags = 0L;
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
         // Marks the binding dirty so hasPendingBindings returns true until executeBindings runs.
         this.mDirtyFlags = 1L;
      }

      this.requestRebind();
   }
}

/*
 * Maps the photo viewer layout's root and its two id-tagged views into a 3-slot array and casts
 * them into the abstract binding's fields. Pending rebinds are tracked with one lock-guarded dirty
 * flag that invalidateAll sets and executeBindings clears.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import androidx.databinding.DataBindingComponent;

public class ActivityPhotoviewBindingImpl extends ActivityPhotoviewBinding {
   private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds;
   private long mDirtyFlags;
   private final FrameLayout rootLayout;

   static {
      // Slot 0 is the root; each view with an id takes the next slot.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.photoView, 1);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.toolbar, 2);
   }

   public ActivityPhotoviewBindingImpl(DataBindingComponent bindingComponent, View root) {
      // 3 is the root slot plus photoView at 1 and toolbar at 2.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
   }

   private ActivityPhotoviewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot 2 is an included layout, so it is wrapped with ToolbarPhotoviewBinding.bind rather
      // than cast.
      super(bindingComponent, root, 0, (ImageView) bindings[1], ToolbarPhotoviewBinding.bind((View) bindings[2]));
      this.mDirtyFlags = -1L;
      // The root here is a FrameLayout; if the layout's root type changes, this cast fails with a
      // ClassCastException.
      FrameLayout layout = (FrameLayout) bindings[0];
      this.rootLayout = layout;
      layout.setTag((Object) null);
      setRootTag(root);
      // Leaves a bind pending, so the first executeBindings call resets the flag to 0.
      this.invalidateAll();
   }

   @Override
   protected void executeBindings() {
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
         this.mDirtyFlags = 1L;
      }
      this.requestRebind();
   }
}

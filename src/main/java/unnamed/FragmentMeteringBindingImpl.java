/*
 * Binds the metering layout. mapBindings fills a ten-slot array with the FrameLayout root and the
 * nine views found by id. The private constructor then casts each slot into the order that
 * FragmentMeteringBinding's constructor expects. No values are bound, so executeBindings only
 * clears the dirty flag that invalidateAll sets.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.databinding.DataBindingComponent;

public class FragmentMeteringBindingImpl extends FragmentMeteringBinding {
   private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds;
   private long mDirtyFlags;
   private final FrameLayout rootLayout;

   static {
      // Slot 0 is the root; each view with an id takes the next slot.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.meteringContainerLayout, 1);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.containerImage, 2);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.content, 3);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.title, 4);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.remainingCount, 5);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.message, 6);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.meteringLoginGroup, 7);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.paywallText, 8);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.loginText, 9);
   }

   public FragmentMeteringBindingImpl(DataBindingComponent bindingComponent, View root) {
      // Ten slots: the root in slot 0 plus the nine ids in the table.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
   }

   private FragmentMeteringBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slots are not passed in table order. The base takes containerImage (2), content (3),
      // loginText (9), message (6) and so on, so a new view must be added to both the table and
      // this call at matching positions.
      super(bindingComponent, root, 0, (ImageView) bindings[2], (LinearLayout) bindings[3], (TextView) bindings[9],
            (TextView) bindings[6], (FrameLayout) bindings[1], (LinearLayout) bindings[7], (TextView) bindings[8],
            (TextView) bindings[5], (TextView) bindings[4]);
      // Any non-zero value means a rebind is owed. invalidateAll then sets it to 1, and
      // executeBindings sets it to 0.
      this.mDirtyFlags = -1L;
      FrameLayout layout = (FrameLayout) bindings[0];
      this.rootLayout = layout;
      // Clears the root's tag so that setRootTag can store this binding on it.
      layout.setTag((Object) null);
      setRootTag(root);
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

/*
 * Connects the paywall layout's views to the abstract binding. The public constructor asks
 * mapBindings for a 6-slot array holding the root and five id-tagged views. The private
 * constructor casts slots 1 to 5 directly into the fields, because none of them is an included
 * layout, and keeps slot 0 as the LinearLayout root. A single dirty flag under this object's lock
 * records whether a rebind is pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;

import androidx.databinding.DataBindingComponent;

public class ActivityPremiumPaywallBindingImpl extends ActivityPremiumPaywallBinding {
   private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds;
   private long mDirtyFlags;
   private final LinearLayout rootLayout;

   static {
      // Slot 0 is the root; each view with an id takes the next slot.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.paywallCloseButton, 1);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.paywallWarningText, 2);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.paywallTabs, 3);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.paywallPager, 4);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.paywallProgress, 5);
   }

   public ActivityPremiumPaywallBindingImpl(DataBindingComponent bindingComponent, View root) {
      // 6 is one root plus five ids; for example, R.id.paywallPager lands in slot 4.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
   }

   private ActivityPremiumPaywallBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (ImageButton) bindings[1], (TextView) bindings[2], (TabLayout) bindings[3], (ViewPager) bindings[4], (ProgressBar) bindings[5]);
      // -1 sets all dirty bits; invalidateAll below then stores 1 and requests the first bind.
      this.mDirtyFlags = -1L;
      LinearLayout layout = (LinearLayout) bindings[0];
      this.rootLayout = layout;
      layout.setTag((Object) null);
      // Attaches this binding to the root view so it can later be found from that view.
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
         // 0 means executeBindings has run and nothing has been invalidated since.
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

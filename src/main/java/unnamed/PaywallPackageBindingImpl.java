/*
 * Builds the paywall package binding from an inflated layout: the static id table gives each view
 * a slot, mapBindings fills a 14-slot array from the root, and the constructor casts the slots
 * into the parent's view fields. mDirtyFlags, guarded by this object's lock, records whether a
 * rebind is pending.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public class PaywallPackageBindingImpl extends PaywallPackageBinding {
   private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds;
   private long mDirtyFlags;
   private final LinearLayout rootLayout;

   static {
      // Slot 0 is the root; each view with an id takes the next slot.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.scrollView, 1);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.subscriptionPackageName, 2);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.subscriptionPackageText, 3);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.promotionText, 4);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.struckPriceText, 5);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.actualPriceText, 6);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.nonSubscriberText, 7);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.ctaButton, 8);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.termsText, 9);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.privacyPolicyLink, 10);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.conditionsLink, 11);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.loginButton, 12);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.restorePurchasesText, 13);
   }

   public PaywallPackageBindingImpl(DataBindingComponent bindingComponent, View root) {
      // 14 slots: the root in slot 0 plus the 13 views with ids; there are no included layouts.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
   }

   private PaywallPackageBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      super(bindingComponent, root, 0, (ScrollView) bindings[1], (TextView) bindings[2], (TextView) bindings[3], (TextView) bindings[4], (TextView) bindings[5], (TextView) bindings[6], (TextView) bindings[7], (Button) bindings[8], (TextView) bindings[9], (TextView) bindings[10], (TextView) bindings[11], (Button) bindings[12], (TextView) bindings[13]);
      // Starts fully dirty; invalidateAll below then sets the single flag bit and requests the
      // first rebind.
      this.mDirtyFlags = -1L;
      LinearLayout layout = (LinearLayout) bindings[0];
      this.rootLayout = layout;
      layout.setTag((Object) null);
      setRootTag(root);
      this.invalidateAll();
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
         // The layout has no expressions to evaluate, so binding only marks the state clean.
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         // Any nonzero flag, such as the initial -1 or the 1 from invalidateAll, means a rebind is
         // pending.
         if (this.mDirtyFlags == 0L) {
            return false;
         }
      }
      return true;
   }

   @Override
   public void invalidateAll() {
      // The flag is set under the lock, but requestRebind runs after the lock is released.
      synchronized(this) {
         this.mDirtyFlags = 1L;
      }
      this.requestRebind();
   }
}

/*
 * Builds the registration binding from an inflated root. mapBindings walks the view tree and fills
 * a 10-slot array, using the id-to-slot table built in the static block. The private constructor
 * then casts the plain views and wraps slots 1, 3 and 9 with their own binding classes, because
 * those are included layouts. After construction a rebind stays pending until executeBindings
 * clears the lock-guarded dirty flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;

public class ActivityRegisterBindingImpl extends ActivityRegisterBinding {
   private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds;
   /**
    * Dirty bits: 0 means bound, and any non-zero value means a bind is due.
    */
   private long mDirtyFlags;
   private final LinearLayout rootLayout;

   static {
      // Slot 0 is the root; each view with an id takes the next slot.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.registerToolbar, 1);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.registerMainLayout, 2);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.credentialsLayout, 3);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.registerTermsText, 4);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.registerButton, 5);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.registerWithGoogle, 6);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.registerWithApple, 7);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.registerSignInButton, 8);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.progressBarLayout, 9);
   }

   public ActivityRegisterBindingImpl(DataBindingComponent bindingComponent, View root) {
      // 10 slots: the root at 0 plus the nine ids, from registerToolbar at 1 through
      // progressBarLayout at 9.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
   }

   private ActivityRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot 4 is cast to TextView and slots 5 to 8 to Button, in the order registerButton,
      // Google, Apple, sign-in. Any reordering of the table needs the same change here.
      super(bindingComponent, root, 0, ToolbarRegisterBinding.bind((View) bindings[1]), (LinearLayout) bindings[2], CredentialsBinding.bind((View) bindings[3]), (TextView) bindings[4], (Button) bindings[5], (Button) bindings[6], (Button) bindings[7], (Button) bindings[8], CommonProgressBinding.bind((View) bindings[9]));
      this.mDirtyFlags = -1L;
      LinearLayout layout = (LinearLayout) bindings[0];
      this.rootLayout = layout;
      layout.setTag((Object) null);
      setRootTag(root);
      // Ends with a bind pending, so hasPendingBindings returns true until the first
      // executeBindings.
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

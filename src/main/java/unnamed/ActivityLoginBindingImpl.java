/*
 * Finds the login layout's views and wires them into the abstract binding. The public constructor
 * calls mapBindings to collect the root and the nine id-tagged views into a 10-slot array. The
 * private constructor casts each slot to its field type and wraps the included layouts with their
 * own bind calls. Rebinding is tracked by one dirty flag: invalidateAll sets it and requests a
 * rebind, executeBindings clears it, and hasPendingBindings reports whether it is set.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.databinding.DataBindingComponent;

public class ActivityLoginBindingImpl extends ActivityLoginBinding {
   private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds;
   /**
    * Non-zero while a bind is due; outside the constructor it is read and written only under this
    * object's lock.
    */
   private long mDirtyFlags;
   private final LinearLayout rootLayout;

   static {
      // Slot 0 is the root; each view with an id takes the next slot.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.loginToolbar, 1);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.loginMainLayout, 2);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.credentialsLayout, 3);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.loginButton, 4);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.forgotPasswordButton, 5);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.googleSignInButton, 6);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.appleSignInButton, 7);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.registerButton, 8);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.progressLayout, 9);
   }

   public ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root) {
      // 10 slots are the root at slot 0 plus the nine ids registered above; adding an id to the
      // table also requires a larger count.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
   }

   private ActivityLoginBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot indexes must match the id table. For example, slot 3 goes to CredentialsBinding.bind,
      // so moving credentialsLayout in the table without changing this index would hand the wrong
      // view to that binding.
      super(bindingComponent, root, 0, ToolbarLoginBinding.bind((View) bindings[1]), (LinearLayout) bindings[2], CredentialsBinding.bind((View) bindings[3]), (Button) bindings[4], (Button) bindings[5], (Button) bindings[6], (Button) bindings[7], (Button) bindings[8], CommonProgressBinding.bind((View) bindings[9]));
      // -1 marks every bit dirty until the invalidateAll call below sets the flag to 1.
      this.mDirtyFlags = -1L;
      LinearLayout layout = (LinearLayout) bindings[0];
      this.rootLayout = layout;
      // Leaves the root's plain tag empty; setRootTag next attaches this binding to the root view.
      layout.setTag((Object) null);
      setRootTag(root);
      // Schedules the first bind, so hasPendingBindings returns true until executeBindings runs.
      this.invalidateAll();
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
         // The layout has no expressions to evaluate, so a bind only clears the flag.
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
      // Called after the lock is released; requestRebind schedules executeBindings instead of
      // running it here.
      this.requestRebind();
   }
}

/*
 * Builds the password-reset binding from an inflated root. mapBindings walks the view tree once
 * and fills an array indexed by the slots in sViewsWithIds, which the private constructor casts
 * into the typed fields of the parent class. A dirty-flag word, read and written under the
 * instance lock, records whether a rebind is pending. Because the layout has no variables,
 * executeBindings only clears that flag.
 */
package unnamed;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import androidx.databinding.DataBindingComponent;

public class FragmentResetPasswordBindingImpl extends FragmentResetPasswordBinding {
   /**
    * No include map is given; the included progress layout is found as an ordinary id view in slot
    * 6 and bound separately.
    */
   private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes = null;
   private static final SparseIntArray sViewsWithIds;
   private long mDirtyFlags;
   private final FrameLayout rootLayout;

   static {
      // Slot 0 is the root; each view with an id takes the next slot.
      sViewsWithIds = new SparseIntArray();
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.resetPasswordMainLayout, 1);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.emailInputLayout, 2);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.emailEditText, 3);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.credentialErrorText, 4);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.resetButton, 5);
      sViewsWithIds.put(com.calbevel.ink.metro.R.id.commonProgress, 6);
   }

   public FragmentResetPasswordBindingImpl(DataBindingComponent bindingComponent, View root) {
      // 7 is the array size: the root in slot 0 plus the six id slots 1 to 6.
      this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
   }

   private FragmentResetPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
      // Slot 6 holds the included layout's root view, which is wrapped in its own binding here.
      super(bindingComponent, root, 0, (LinearLayout) bindings[1], (TextInputLayout) bindings[2], (TextInputEditText) bindings[3], (TextView) bindings[4], (Button) bindings[5], CommonProgressBinding.bind((View) bindings[6]));
      // Every bit is set until invalidateAll narrows the flags to 1 below.
      this.mDirtyFlags = -1L;
      FrameLayout layout = (FrameLayout) bindings[0];
      this.rootLayout = layout;
      // The root's tag is cleared before setRootTag stores this binding on the root view.
      layout.setTag((Object) null);
      setRootTag(root);
      // Marks the binding dirty and schedules its first rebind.
      this.invalidateAll();
   }

   @Override
   protected void executeBindings() {
      synchronized(this) {
         // There is nothing to apply, so running the bindings only marks them clean.
         this.mDirtyFlags = 0L;
      }
   }

   @Override
   public boolean hasPendingBindings() {
      synchronized(this) {
         // Any nonzero flag means a rebind is pending; only executeBindings sets it back to 0.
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
      // The rebind is requested after the lock is released.
      this.requestRebind();
   }
}

/*
 * Adapts Function1 to RegisterActivity.handleDialogAction by casting the argument to
 * DialogInterface, passing it with the captured activity and returning that call's result.
 */
package unnamed;

import android.content.DialogInterface;

import com.calbevel.ink.metro.module.login.ui.RegisterActivity;

import kotlin.jvm.functions.Function1;

public final class RegisterDialogListener implements Function1 {
   public final RegisterActivity activity;

   public RegisterDialogListener(RegisterActivity activity) {
      this.activity = activity;
   }

   public final Object invoke(Object dialog) {
      return RegisterActivity.handleDialogAction(this.activity, (DialogInterface)dialog);
   }
}

/*
 * Wraps an AccountLinkingActivity as a no-argument Kotlin function that calls the activity's
 * openRegister each time it is invoked.
 */
package unnamed;

import com.calbevel.ink.metro.module.accountlinking.AccountLinkingActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class AccountLinkingSupplier implements Function0 {
   public final AccountLinkingActivity activity;

   public AccountLinkingSupplier(final AccountLinkingActivity activity1) {
      this.activity = activity1;
   }

   @Override
   public final Object invoke() {
      this.activity.openRegister();
      // A Function0 must return a value, so Unit.INSTANCE stands for "no result".
      return Unit.INSTANCE;
   }
}

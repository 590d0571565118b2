/*
 * Wraps a callback as a Runnable so it can be posted, and running it passes the callback to
 * PremiumPaywallActivity.runCallback.
 */
package unnamed;

import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity;

import kotlin.jvm.functions.Function0;

public final class PaywallLaunchRunnable implements Runnable {

   public final Function0 callback;

   public PaywallLaunchRunnable(Function0 callback) {
      this.callback = callback;
   }

   @Override
   public final void run() {
      PremiumPaywallActivity.runCallback(this.callback);
   }
}

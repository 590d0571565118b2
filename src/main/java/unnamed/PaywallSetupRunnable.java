/*
 * Runnable that calls PremiumPaywallActivity.setUpView later, on the view captured at
 * construction.
 */
package unnamed;

import android.view.View;

import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity;

public final class PaywallSetupRunnable implements Runnable {
  public final View view;

  public PaywallSetupRunnable(View view) {
    this.view = view;
  }

  @Override
  public final void run() {
    PremiumPaywallActivity.setUpView(this.view);
  }
}

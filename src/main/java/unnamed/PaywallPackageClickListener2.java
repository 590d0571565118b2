/*
 * Routes a click to PaywallPackageFragment.onPaymentButtonClick, passing the button and fragment
 * captured at construction along with the clicked view, so one listener instance serves one
 * button.
 */
package unnamed;

import android.view.View;
import android.widget.Button;

import com.calbevel.ink.metro.module.paywall.ui.PaywallPackageFragment;

public final class PaywallPackageClickListener2 implements View.OnClickListener {
    public final Button button;
    public final PaywallPackageFragment fragment;

    public PaywallPackageClickListener2(Button button, PaywallPackageFragment paywallPackageFragment) {
        this.button = button;
        this.fragment = paywallPackageFragment;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        PaywallPackageFragment.onPaymentButtonClick(this.button, this.fragment, view);
    }
}

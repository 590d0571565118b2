/*
 * Click listener tied to one fragment and one subscription package item. On each click it forwards
 * the fragment, the item and the clicked view to a static helper on PaywallPackageFragment.
 */
package unnamed;

import android.view.View;

import com.calbevel.ink.metro.module.paywall.ui.PaywallPackageFragment;

import uicomponents.model.paywall.SubscriptionPackageItemModel;

public final class PaywallPackageClickListener implements View.OnClickListener {
    public final PaywallPackageFragment fragment;
    public final SubscriptionPackageItemModel packageItem;

    public PaywallPackageClickListener(PaywallPackageFragment paywallPackageFragment, SubscriptionPackageItemModel subscriptionPackageItemModel) {
        this.fragment = paywallPackageFragment;
        this.packageItem = subscriptionPackageItemModel;
    }

    @Override
    public final void onClick(View view) {
        // The item is fixed at construction, so each listener instance serves exactly one package.
        PaywallPackageFragment.buttonsView$lambda$8$lambda$1$lambda$0(this.fragment, this.packageItem, view);
    }
}

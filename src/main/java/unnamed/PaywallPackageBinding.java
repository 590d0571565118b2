/*
 * Holds the paywall package views, found once when the binding is made and exposed as final
 * fields. setVariable accepts no variable and onFieldChange watches no field, so the binding never
 * updates these views itself; callers set texts and listeners on the fields directly.
 */
package unnamed;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

/**
 * Views of fragment_paywall.
 */
public abstract class PaywallPackageBinding extends ViewDataBinding {
    public final ScrollView scrollView;
    public final TextView subscriptionPackageName;
    public final TextView subscriptionPackageText;
    public final TextView promotionText;
    public final TextView struckPriceText;
    public final TextView actualPriceText;
    public final TextView nonSubscriberText;
    public final Button ctaButton;
    public final TextView termsText;
    public final TextView privacyPolicyLink;
    public final TextView conditionsLink;
    public final Button loginButton;
    public final TextView restorePurchasesText;

    /**
     * Subclasses must pass the views in the same order as the fields; swapping two TextViews would
     * still compile but bind the wrong view to each field.
     */
    public PaywallPackageBinding(DataBindingComponent component, View root, int localFieldCount,
            ScrollView scrollView,
            TextView subscriptionPackageName,
            TextView subscriptionPackageText,
            TextView promotionText,
            TextView struckPriceText,
            TextView actualPriceText,
            TextView nonSubscriberText,
            Button ctaButton,
            TextView termsText,
            TextView privacyPolicyLink,
            TextView conditionsLink,
            Button loginButton,
            TextView restorePurchasesText) {
        // localFieldCount is the number of observable fields ViewDataBinding tracks;
        // PaywallPackageBindingImpl passes 0.
        super(component, root, localFieldCount);
        this.scrollView = scrollView;
        this.subscriptionPackageName = subscriptionPackageName;
        this.subscriptionPackageText = subscriptionPackageText;
        this.promotionText = promotionText;
        this.struckPriceText = struckPriceText;
        this.actualPriceText = actualPriceText;
        this.nonSubscriberText = nonSubscriberText;
        this.ctaButton = ctaButton;
        this.termsText = termsText;
        this.privacyPolicyLink = privacyPolicyLink;
        this.conditionsLink = conditionsLink;
        this.loginButton = loginButton;
        this.restorePurchasesText = restorePurchasesText;
    }

    @Override
    public boolean setVariable(int variableId, Object variable) {
        // Returning false for every id tells the caller the variable is not part of this layout.
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With no observed fields, no field change ever asks for a rebind.
        return false;
    }
}

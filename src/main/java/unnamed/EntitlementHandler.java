/*
 * Function1 that, given an Entitlement, calls BaseComposeActivity.startPaywall with the stored
 * activity and returns its result; any other argument type fails the cast.
 */
package unnamed;

import com.calbevel.ink.metro.base.ui.BaseComposeActivity;

import kotlin.jvm.functions.Function1;

import uicomponents.model.Entitlement;

public final class EntitlementHandler implements Function1 {

    public final BaseComposeActivity activity;

    public EntitlementHandler(final BaseComposeActivity activity) {
        this.activity = activity;
    }

    @Override
    public final Object invoke(final Object value) {
        return BaseComposeActivity.startPaywall(this.activity, (Entitlement) value);
    }
}

/*
 * Pipeline stage that casts its input to EntitlementInput and returns
 * PriceChangeLookup.configuredEntitlementFlow for the stored params and delegate, passed in that
 * order; other input types fail the cast.
 */
package au.com.obvelix.pubapps.access.internal.delegate;

import au.com.obvelix.pubapps.core.utils.pipeline.Stage;

import kotlinx.coroutines.flow.Flow;

import unnamed.EntitlementInput;

public final class ConfiguredEntitlementStage implements Stage {
    public final PriceChangeDelegate.PriceChangeParams ownerConfig;
    public final PriceChangeDelegate owner;

    public ConfiguredEntitlementStage(PriceChangeDelegate.PriceChangeParams priceChangeParams, PriceChangeDelegate priceChangeDelegate) {
        this.ownerConfig = priceChangeParams;
        this.owner = priceChangeDelegate;
    }

    @Override // au.com.obvelix.pubapps.core.utils.pipeline.Stage
    public final Flow execute(Object obj) {
        return PriceChangeLookup.configuredEntitlementFlow(this.ownerConfig, this.owner, (EntitlementInput) obj);
    }
}

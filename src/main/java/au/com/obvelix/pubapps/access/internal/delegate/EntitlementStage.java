/*
 * Pipeline stage that casts its input to EntitlementInput and returns
 * PriceChangeLookup.entitlementFlow for the stored delegate; other input types fail the cast.
 */
package au.com.obvelix.pubapps.access.internal.delegate;

import au.com.obvelix.pubapps.core.utils.pipeline.Stage;

import kotlinx.coroutines.flow.Flow;

import unnamed.EntitlementInput;

public final class EntitlementStage implements Stage {
    public final PriceChangeDelegate owner;

    public EntitlementStage(PriceChangeDelegate priceChangeDelegate) {
        this.owner = priceChangeDelegate;
    }

    @Override // au.com.obvelix.pubapps.core.utils.pipeline.Stage
    public final Flow execute(Object obj) {
        return PriceChangeLookup.entitlementFlow(this.owner, (EntitlementInput) obj);
    }
}

/*
 * Pipeline stage whose process method casts its input to SubscriptionInput and returns
 * PriceChangeLookup.subscriptionFlow for the stored delegate; other input types fail the cast.
 */
package au.com.obvelix.pubapps.access.internal.delegate;

import au.com.obvelix.pubapps.core.utils.pipeline.Stage;

import kotlinx.coroutines.flow.Flow;

import unnamed.SubscriptionInput;

public final class SubscriptionStage implements Stage {
    public final PriceChangeDelegate owner;

    public SubscriptionStage(PriceChangeDelegate priceChangeDelegate) {
        this.owner = priceChangeDelegate;
    }

    @Override // au.com.obvelix.pubapps.core.utils.pipeline.Stage
    public final Flow process(Object obj) {
        return PriceChangeLookup.subscriptionFlow(this.owner, (SubscriptionInput) obj);
    }
}

/*
 * Pipeline stage that casts its input to String and returns PriceChangeLookup.planFlow for the
 * stored delegate and params; a non-String input fails the cast.
 */
package au.com.obvelix.pubapps.access.internal.delegate;

import au.com.obvelix.pubapps.core.utils.pipeline.Stage;

import kotlinx.coroutines.flow.Flow;

public final class AccessRequestStage implements Stage {
    public final PriceChangeDelegate.PriceChangeParams options;
    public final PriceChangeDelegate owner;

    public AccessRequestStage(PriceChangeDelegate priceChangeDelegate, PriceChangeDelegate.PriceChangeParams priceChangeParams) {
        this.owner = priceChangeDelegate;
        this.options = priceChangeParams;
    }

    @Override // au.com.obvelix.pubapps.core.utils.pipeline.Stage
    public final Flow execute(Object obj) {
        return PriceChangeLookup.planFlow(this.owner, this.options, (String) obj);
    }
}

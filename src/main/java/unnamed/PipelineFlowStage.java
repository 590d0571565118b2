/*
 * Pipeline stage whose createFlow casts its input to ArticleStateStore and returns the Flow from
 * SubscriptionPurchaseJob$Stages.toFlowOfResult.
 */
package unnamed;

import au.com.obvelix.pubapps.core.utils.pipeline.Stage;

import kotlinx.coroutines.flow.Flow;

public final class PipelineFlowStage implements Stage {

    @Override
    public final Flow createFlow(Object obj) {
        return SubscriptionPurchaseJob$Stages.toFlowOfResult((ArticleStateStore) obj);
    }
}

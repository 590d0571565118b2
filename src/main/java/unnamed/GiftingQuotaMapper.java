/*
 * Wraps an ArticleStateStore as a one-argument function that returns
 * GiftingViewModel$loadQuota$2.reduceQuotaFailureFor for that store and the given action.
 */
package unnamed;

import au.com.obvelix.pubapps.article.ui.component.compose.gifting.GiftingViewModel$loadQuota$2;

import kotlin.jvm.functions.Function1;

public final class GiftingQuotaMapper implements Function1 {
    public final ArticleStateStore owner;

    public GiftingQuotaMapper(ArticleStateStore articleStateStore) {
        this.owner = articleStateStore;
    }

    @Override // kotlin.jvm.functions.Function1
    public final Object invoke(Object obj) {
        // An argument that is not a GiftingAction fails this cast with a ClassCastException.
        return GiftingViewModel$loadQuota$2.reduceQuotaFailureFor(this.owner, (GiftingAction) obj);
    }
}

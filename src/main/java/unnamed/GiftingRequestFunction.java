/*
 * Function1 that captures an AssetResult. For each GiftingAction passed in, it returns
 * GiftingViewModel$GenerateGift.reduceTokenFor applied to that state and action.
 */
package unnamed;

import au.com.obvelix.pubapps.article.ui.component.compose.gifting.GiftingViewModel$GenerateGift;

import kotlin.jvm.functions.Function1;

public final class GiftingRequestFunction implements Function1 {

    public final AssetResult state;

    public GiftingRequestFunction(AssetResult assetResult) {
        this.state = assetResult;
    }

    @Override
    public final Object invoke(Object obj) {
        return GiftingViewModel$GenerateGift.reduceTokenFor(this.state, (GiftingAction) obj);
    }
}

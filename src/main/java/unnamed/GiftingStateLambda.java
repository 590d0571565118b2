/*
 * Adapts GiftingViewModel.GenerateGift.resetStateFor into a one-argument function; a
 * non-GiftingAction argument fails the cast.
 */
package unnamed;

import au.com.obvelix.pubapps.article.ui.component.compose.gifting.GiftingViewModel;

import kotlin.jvm.functions.Function1;

public final class GiftingStateLambda implements Function1 {

    @Override
    public final Object invoke(Object obj) {
        return GiftingViewModel.GenerateGift.resetStateFor((GiftingAction) obj);
    }
}

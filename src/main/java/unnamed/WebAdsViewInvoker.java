/*
 * A Function0 bound to one WebAdsView; each invoke returns WebAdsView.dispatchRichMediaExpanded
 * for that view.
 */
package unnamed;

import au.com.obvelix.pubapps.ads.web.internal.WebAdsView;

import kotlin.jvm.functions.Function0;

public final class WebAdsViewInvoker implements Function0 {
    public final WebAdsView view;

    public WebAdsViewInvoker(WebAdsView webAdsView) {
        this.view = webAdsView;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return WebAdsView.dispatchRichMediaExpanded(this.view);
    }
}

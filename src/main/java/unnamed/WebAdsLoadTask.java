/*
 * Runnable that, when run, calls WebAdsView.dispatchClickUrl with the view and URL captured at
 * construction.
 */
package unnamed;

import au.com.obvelix.pubapps.ads.web.internal.WebAdsView;

public final class WebAdsLoadTask implements Runnable {
    public final WebAdsView webAdsView;
    public final String url;

    public WebAdsLoadTask(WebAdsView webAdsView, String str) {
        this.webAdsView = webAdsView;
        this.url = str;
    }

    @Override
    public final void run() {
        WebAdsView.dispatchClickUrl(this.webAdsView, this.url);
    }
}

/*
 * Adapts an ArticleUrlDelegate to the audio module's UrlDelegate by forwarding openUrl unchanged.
 */
package unnamed;

import androidx.fragment.app.FragmentActivity;

import au.com.obvelix.pubapps.audio.delegate.UrlDelegate;

import kotlin.jvm.internal.Intrinsics;

public final class LinkManagerUrlDelegate implements UrlDelegate {
    public final ArticleUrlDelegate linkManager;

    public LinkManagerUrlDelegate(ArticleUrlDelegate linkManager) {
        this.linkManager = linkManager;
    }

    @Override
    public void openUrl(FragmentActivity activity, String url) {
        // Both arguments are checked first, so a null activity or URL throws before the link
        // manager is called.
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(url, "url");
        this.linkManager.openUrl(activity, url);
    }
}

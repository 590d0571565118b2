/*
 * Static setters that Dagger calls to fill ArticleFragment's injected fields. Each takes the
 * fragment and one dependency and assigns it to the matching field. No setter reads another field,
 * so they can run in any order, but all of them must have run before the fragment uses those
 * fields.
 */
package unnamed;

import com.calbevel.ink.metro.common.ui.MessageDisplayManager;
import com.calbevel.ink.metro.module.ads.WebViewAdConfig;
import com.calbevel.ink.metro.module.article.ui.ArticleFragment;

import dagger.MembersInjector;

import uicomponents.article.instagram.InstagramManager;
import uicomponents.common.dependencies.CustomTabsManager;
import uicomponents.common.dependencies.ImageUrlFormatter;
import uicomponents.core.network.NetworkMonitor;

/**
 * Writes each injected field of ArticleFragment directly, with no null check.
 */
public abstract class ArticleFragmentInjector implements MembersInjector<ArticleFragment> {
    /**
     * Calling this again overwrites the earlier monitor, because it is a plain field assignment.
     */
    public static void injectNetworkMonitor(ArticleFragment instance, NetworkMonitor networkMonitor) {
        instance.networkMonitor = networkMonitor;
    }

    public static void injectInstagramManager(ArticleFragment instance, InstagramManager instagramManager) {
        instance.instagramManager = instagramManager;
    }

    public static void injectMessageDisplayManager(ArticleFragment instance, MessageDisplayManager messageDisplayManager) {
        instance.messageDisplayManager = messageDisplayManager;
    }

    public static void injectCustomTabsManager(ArticleFragment instance, CustomTabsManager customTabsManager) {
        instance.customTabsManager = customTabsManager;
    }

    public static void injectImageUrlFormatter(ArticleFragment instance, ImageUrlFormatter imageUrlFormatter) {
        instance.imageUrlFormatter = imageUrlFormatter;
    }

    /**
     * The fragment sees only the config passed in the latest call, for the same reason as the
     * other setters.
     */
    public static void injectWebViewAdConfig(ArticleFragment instance, WebViewAdConfig webViewAdConfig) {
        instance.webViewAdConfig = webViewAdConfig;
    }
}

/*
 * Stateless builder for audio bridge pieces, reached through the single INSTANCE. It wraps the
 * caller's analytics, endpoint, URL and flag delegates in an AudioBridgeContractImpl, and adapts
 * an ArticleUrlDelegate into a UrlDelegate.
 */
package unnamed;

import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics;
import au.com.obvelix.pubapps.audio.delegate.EndpointUrls;
import au.com.obvelix.pubapps.audio.delegate.FeatureFlag;
import au.com.obvelix.pubapps.audio.delegate.UrlDelegate;
import au.com.obvelix.pubapps.audio.di.AudioBridge;

import kotlin.jvm.internal.Intrinsics;

public final class AudioBridgeFactory {
    public static final AudioBridgeFactory INSTANCE = new AudioBridgeFactory();

    /**
     * Analytics, endpoint URLs and URL delegate must be non-null or the check throws; the flag is
     * not checked and may reach the bridge as null.
     */
    public final AudioBridge.Contract createAudioBridge(AudioAnalytics analytics, EndpointUrls endpointUrls, UrlDelegate urlDelegate, FeatureFlag flag) {
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(endpointUrls, "endpointUrls");
        Intrinsics.checkNotNullParameter(urlDelegate, "urlDelegate");
        return new AudioBridgeContractImpl(analytics, endpointUrls, urlDelegate, flag);
    }

    public final UrlDelegate createUrlDelegate(ArticleUrlDelegate linkManager) {
        Intrinsics.checkNotNullParameter(linkManager, "linkManager");
        return new LinkManagerUrlDelegate(linkManager);
    }
}

package unnamed;

import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics;
import au.com.obvelix.pubapps.audio.delegate.EndpointUrls;
import au.com.obvelix.pubapps.audio.delegate.FeatureFlag;
import au.com.obvelix.pubapps.audio.delegate.UrlDelegate;
import au.com.obvelix.pubapps.audio.di.AudioBridge;

public final class AudioBridgeFactory {
    /**
     * Single shared instance. The factory holds no state.
     */
    public static final AudioBridgeFactory INSTANCE = new AudioBridgeFactory();

    public final AudioBridge.Contract createAudioBridge(AudioAnalytics analytics, EndpointUrls endpointUrls, UrlDelegate urlDelegate, FeatureFlag flag) {
        ny7.i(analytics, "analytics");
        ny7.i(endpointUrls, "endpointUrls");
        ny7.i(urlDelegate, "urlDelegate");
        // flag is passed through without the check applied to the other three arguments.
        return new AudioBridgeContractImpl(analytics, endpointUrls, urlDelegate, flag);
    }

    /**
     * Wraps linkManager so URL opening from the audio module goes through it.
     */
    public final UrlDelegate createUrlDelegate(ArticleUrlDelegate linkManager) {
        ny7.i(linkManager, "linkManager");
        return new LinkManagerUrlDelegate(linkManager);
    }
}

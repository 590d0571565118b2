/*
 * Builds the audio module's contract by passing the app's analytics, endpoint URLs, URL delegate
 * and feature flag to AudioBridgeFactory's singleton.
 */
package unnamed;

import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics;
import au.com.obvelix.pubapps.audio.delegate.EndpointUrls;
import au.com.obvelix.pubapps.audio.delegate.FeatureFlag;
import au.com.obvelix.pubapps.audio.delegate.UrlDelegate;
import au.com.obvelix.pubapps.audio.di.AudioBridge;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * What the audio module needs from the app, for one activity.
 */
public abstract class AudioBridgeContractFactory implements Factory<AudioBridge.Contract> {
    public static AudioBridge.Contract create(AudioAnalytics analytics, EndpointUrls endpointUrls, UrlDelegate urlDelegate, FeatureFlag flag) {
        // A null contract throws here, at creation, rather than later inside the audio module.
        return Preconditions.checkNotNullFromProvides(AudioBridgeFactory.INSTANCE.createAudioBridge(analytics, endpointUrls, urlDelegate, flag));
    }
}

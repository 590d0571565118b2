/*
 * Implements the audio bridge contract by holding four delegates given at construction and
 * returning them from the matching getters. The other members either report a fixed value or defer
 * to the contract's default implementations, so only analytics, endpoint URLs, URL opening and the
 * feature flag are customised here. AudioBridgeFactory is the shown code that builds it.
 */
package unnamed;

import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics;
import au.com.obvelix.pubapps.audio.delegate.EndpointUrls;
import au.com.obvelix.pubapps.audio.delegate.FeatureFlag;
import au.com.obvelix.pubapps.audio.delegate.PaywallDelegate;
import au.com.obvelix.pubapps.audio.delegate.Subscription;
import au.com.obvelix.pubapps.audio.delegate.UrlDelegate;
import au.com.obvelix.pubapps.audio.di.AudioBridge;
import au.com.obvelix.pubapps.mediaplayer.MediaPlayer;

import kotlinx.coroutines.CoroutineScope;

public final class AudioBridgeContractImpl implements AudioBridge.Contract {
    public final EndpointUrls endpointUrls;
    public final AudioAnalytics analytics;
    public final UrlDelegate urlDelegate;
    /**
     * May be null: AudioBridgeFactory checks the other three arguments but passes the flag through
     * unchecked.
     */
    public final FeatureFlag featureFlag;

    public AudioBridgeContractImpl(AudioAnalytics analytics, EndpointUrls endpointUrls, UrlDelegate urlDelegate, FeatureFlag featureFlag) {
        this.endpointUrls = endpointUrls;
        this.analytics = analytics;
        this.urlDelegate = urlDelegate;
        this.featureFlag = featureFlag;
    }

    @Override
    public FeatureFlag getFeatureFlag() {
        return featureFlag;
    }

    @Override
    public void start(CoroutineScope scope) {
        AudioBridge.Contract.super.start(scope);
    }

    /**
     * Always true, without consulting the feature flag, so the bridge never reports itself
     * disabled.
     */
    @Override
    public boolean isEnabled() {
        return true;
    }

    @Override
    public UrlDelegate getUrlDelegate() {
        return urlDelegate;
    }

    @Override
    public PaywallDelegate getPaywallDelegate() {
        return AudioBridge.Contract.super.getPaywallDelegate();
    }

    @Override
    public MediaPlayer.Factory getMediaPlayerFactory() {
        return AudioBridge.Contract.super.getMediaPlayerFactory();
    }

    @Override
    public AudioAnalytics getAnalytics() {
        return analytics;
    }

    @Override
    public String getName() {
        return AudioBridge.Contract.super.getName();
    }

    @Override
    public EndpointUrls getEndpointUrls() {
        return endpointUrls;
    }

    @Override
    public Subscription getSubscription() {
        return AudioBridge.Contract.super.getSubscription();
    }
}

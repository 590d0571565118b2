/*
 * Defines what a host app supplies to the audio module. The URL, analytics and endpoint delegates
 * are required; subscription, paywall, media player factory and feature flag default to null, and
 * isEnabled defaults to false. Both the source property and register turn a bridge into a Koin
 * module through AudioModules.createModule.
 */
package au.com.obvelix.pubapps.audio.di

import android.content.Context
import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics
import au.com.obvelix.pubapps.audio.delegate.EndpointUrls
import au.com.obvelix.pubapps.audio.delegate.FeatureFlag
import au.com.obvelix.pubapps.audio.delegate.PaywallDelegate
import au.com.obvelix.pubapps.audio.delegate.Subscription
import au.com.obvelix.pubapps.audio.delegate.UrlDelegate
import au.com.obvelix.pubapps.core.utils.bridge.Bridge
import au.com.obvelix.pubapps.mediaplayer.MediaPlayer
import unnamed.AudioModules
import org.koin.core.module.Module
import unnamed.loadBridge

/**
 * Contract between a host app and this audio module.
 *
 * Implement this interface and register it with the [register] method, passing the instance as
 * an argument.
 */
public interface AudioBridge : Bridge {
    @Deprecated("Deprecated")
    public interface Contract : AudioBridge

    /**
     * Calls AudioModules.createModule on every read instead of storing the result.
     */
    public override val source: Module get() {
        return AudioModules.createModule(this)
    }

    public val urlDelegate: UrlDelegate

    public val analytics: AudioAnalytics

    /**
     * The module stays off unless the host overrides this.
     */
    public val isEnabled: Boolean get() = false

    public val endpointUrls: EndpointUrls

    public val subscription: Subscription? get() = null

    public val paywallDelegate: PaywallDelegate? get() = null

    public val mediaPlayerFactory: MediaPlayer.Factory? get() = null

    public val featureFlag: FeatureFlag? get() = null

    public companion object {
        public fun register(context: Context, contract: Contract) {
            // The bridge interface's fully qualified class name is the key for loadBridge. The
            // module is built inside the lambda given to loadBridge, not eagerly here.
            val key = AudioBridge::class.java.name
            context.loadBridge(key) { AudioModules.createModule(contract) }
        }
    }
}

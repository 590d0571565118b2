/*
 * Kotlin two-argument function that casts its arguments to ReducerState and ParametersHolder and
 * returns AudioModules.podcastsSource called with them and the stored AudioBridge.
 */
package unnamed;

import au.com.obvelix.pubapps.audio.di.AudioBridge;

import kotlin.jvm.functions.Function2;

public final class AudioSessionCallback implements Function2 {
    public final AudioBridge bridge;

    public AudioSessionCallback(AudioBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return AudioModules.podcastsSource(this.bridge, (ReducerState) obj, (ParametersHolder) obj2);
    }
}

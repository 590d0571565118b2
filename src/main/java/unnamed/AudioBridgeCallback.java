/*
 * Adapts the audio bridge to a two-argument Kotlin function: invoke casts its arguments to
 * ReportInput and ActionEvent and returns AudioModuleKt.createFeatureFlag's result for the stored
 * bridge.
 */
package unnamed;

import au.com.obvelix.pubapps.audio.di.AudioBridge;

import kotlin.jvm.functions.Function2;

public final class AudioBridgeCallback implements Function2 {
    public final AudioBridge audioBridge;

    public AudioBridgeCallback(AudioBridge audioBridge) {
        this.audioBridge = audioBridge;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        return AudioModuleKt.createFeatureFlag(this.audioBridge, (ReportInput) obj, (ActionEvent) obj2);
    }
}

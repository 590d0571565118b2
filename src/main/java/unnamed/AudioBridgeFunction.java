/*
 * Adapts a two-argument Kotlin function call to createPodcastsSource, passing the held AudioBridge
 * plus both arguments cast to ReportInput2 and ActionEvent.
 */
package unnamed;

import au.com.obvelix.pubapps.audio.di.AudioBridge;

import kotlin.jvm.functions.Function2;

public final class AudioBridgeFunction implements Function2{
    public final AudioBridge bridge;
    public AudioBridgeFunction(AudioBridge bridge) {
        this.bridge = bridge;
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        // A caller passing other argument types gets a ClassCastException here.
        return AudioModuleKt.createPodcastsSource(this.bridge, (ReportInput2) p1, (ActionEvent) p2);
    }


}

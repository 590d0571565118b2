/*
 * Forwards each AudioCapabilities change reported by an AudioCapabilitiesReceiver to the
 * DefaultAudioSink given at construction; the sink reference is the only state it holds.
 */
package unnamed;

import com.google.android.exoplayer2.audio.AudioCapabilities;
import com.google.android.exoplayer2.audio.AudioCapabilitiesReceiver;
import com.google.android.exoplayer2.audio.DefaultAudioSink;

public final class AudioSinkCapabilitiesListener implements AudioCapabilitiesReceiver.Listener {
    public final DefaultAudioSink sink;

    public AudioSinkCapabilitiesListener(DefaultAudioSink defaultAudioSink) {
        this.sink = defaultAudioSink;
    }

    @Override // com.google.android.exoplayer2.audio.AudioCapabilitiesReceiver.Listener
    public final void onAudioCapabilitiesChanged(AudioCapabilities audioCapabilities) {
        this.sink.onAudioCapabilitiesChanged(audioCapabilities);
    }
}

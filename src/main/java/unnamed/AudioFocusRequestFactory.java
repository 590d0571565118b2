/*
 * Returns a new AudioFocusRequest.Builder initialised from an existing request's settings, for
 * making altered copies.
 */
package unnamed;

import android.media.AudioFocusRequest;

public abstract class AudioFocusRequestFactory {
    public static AudioFocusRequest.Builder toBuilder(AudioFocusRequest audioFocusRequest) {
        return new AudioFocusRequest.Builder(audioFocusRequest);
    }
}

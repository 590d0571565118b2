/*
 * Casts an untyped object to AudioProfile; other types throw ClassCastException, and null passes
 * through.
 */
package unnamed;

import android.media.AudioProfile;

public final class AudioProfileCompat {

    public static AudioProfile toAudioProfile(Object object) {
        return (AudioProfile) object;
    }
}

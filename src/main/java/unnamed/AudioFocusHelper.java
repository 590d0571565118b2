/*
 * Static helper that sets a focus change listener on an AudioFocusRequest.Builder and returns the
 * builder for chaining.
 */
package unnamed;

import android.media.AudioFocusRequest;
import android.media.AudioManager;

public abstract class AudioFocusHelper {
   public static AudioFocusRequest.Builder withFocusListener(AudioFocusRequest.Builder builder,
         AudioManager.OnAudioFocusChangeListener listener) {
      return builder.setOnAudioFocusChangeListener(listener);
   }
}

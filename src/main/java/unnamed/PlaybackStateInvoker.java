/*
 * Function0 that captures a playback callback, a media entry and a Compose State and passes all
 * three to PlaybackButtonKt.handlePlaybackClick when invoked. The State object itself is passed
 * rather than its value, so it is read at click time.
 */
package unnamed;

import androidx.compose.runtime.State;

import au.com.obvelix.pubapps.mediaplayer.callback.PlaybackCallback;
import au.com.obvelix.pubapps.mediaplayer.model.MediaEntry;

import kotlin.jvm.functions.Function0;

public final class PlaybackStateInvoker implements Function0 {
   public final PlaybackCallback callback;
   public final MediaEntry entry;
   public final State playbackState;

   @Override
   public final Object invoke() {
      return PlaybackButtonKt.handlePlaybackClick(this.callback, this.entry, this.playbackState);
   }

   public PlaybackStateInvoker(PlaybackCallback callback, MediaEntry entry, State playbackState) {
      this.callback = callback;
      this.entry = entry;
      this.playbackState = playbackState;
   }
}

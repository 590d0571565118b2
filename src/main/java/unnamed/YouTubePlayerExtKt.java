/*
 * Extension on YouTubePlayer that starts a video at startSeconds. When condition is true it calls
 * loadVideo, otherwise cueVideo. A null player or videoId throws before the player is touched.
 */
package unnamed;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import kotlin.jvm.internal.Intrinsics;

public abstract class YouTubePlayerExtKt {
   public static final void cueOrLoadVideo(YouTubePlayer player, boolean condition, String videoId, float startSeconds) {
      Intrinsics.checkNotNullParameter(player, "<this>");
      Intrinsics.checkNotNullParameter(videoId, "videoId");
      if(condition) {
         player.loadVideo(videoId, startSeconds);
      } else {
         player.cueVideo(videoId, startSeconds);
      }

   }
}

package unnamed;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import kotlin.jvm.internal.Intrinsics;

public abstract class YouTubePlayerUtilsKt {
    /**
     * When canLoad is true, loadVideo() is called, otherwise cueVideo(). Both get the same id and
     * the same start position in seconds.
     */
    public static final void loadVideo(YouTubePlayer youTubePlayer, boolean canLoad, String videoId, float startSeconds) {
        Intrinsics.checkNotNullParameter(youTubePlayer, "<this>");
        Intrinsics.checkNotNullParameter(videoId, "videoId");

        if (canLoad) {
            youTubePlayer.loadVideo(videoId, startSeconds);
        } else {
            youTubePlayer.cueVideo(videoId, startSeconds);
        }
    }
}

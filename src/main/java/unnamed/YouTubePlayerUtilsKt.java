package unnamed;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;

public abstract class YouTubePlayerUtilsKt {
    /**
     * When cue is true, c() is called, otherwise b(). Both get the same id and the same start
     * position in seconds.
     */
    public static final void loadVideo(YouTubePlayer youTubePlayer, boolean cue, String videoId, float startSeconds) {
        Intrinsics.checkNotNullParameter(youTubePlayer, "<this>");
        Intrinsics.checkNotNullParameter(videoId, "videoId");

        if (cue) {
            youTubePlayer.c(videoId, startSeconds);
        } else {
            youTubePlayer.b(videoId, startSeconds);
        }
    }
}

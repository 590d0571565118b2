/*
 * Holds one public static, non-final int field named ayp_youtube_player.
 */
package unnamed;

public abstract class YoutubePlayerIds {
    public static int ayp_youtube_player = 2131951616;
}

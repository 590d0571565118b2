package unnamed

/**
 * Recognises TikTok video links in article embeds and gives the player page to load for them.
 */
class TikTokManager {

    fun isTikTokUrl(url: String): Boolean = url.contains("www.tiktok.com")

    /**
     * The embed player URL of the video the link points at, e.g. ".../@user/video/123?x=1" gives
     * "https://www.tiktok.com/embed/v2/123"; null when the link names no video.
     */
    fun getEmbedHtml(url: String): String? =
        Regex("/video/(\\d+)").find(url)?.groupValues?.get(1)?.let { "https://www.tiktok.com/embed/v2/$it" }
}

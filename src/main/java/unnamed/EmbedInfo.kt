package unnamed

/**
 * The height, in pixels, an embed reported for its url.
 */
data class EmbedInfo(val url: String, val height: Int)

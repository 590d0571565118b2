package unnamed

/**
 * One story of the audience feed, as the widget shows it: its headline, label and image ids by crop
 * name, and the brand and path of its published link.
 */
data class FeedItem(
    val articleId: String?,
    val title: String?,
    val type: String?,
    val label: String?,
    val caption: String?,
    val imageUrls: Map<String, String>?,
    val converted: Converted?,
) {
    data class Converted(val brand: String?, val path: String?)
}

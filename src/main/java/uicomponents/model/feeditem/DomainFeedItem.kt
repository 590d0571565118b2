/*
 * A feed entry for a URL, with a header and an optional click callback.
 */
package uicomponents.model.feeditem

data class DomainFeedItem(
    val url: String,
    val tile: BaseTile,
    val header: String = DOMAIN_DREAM_HOMES,
    val clickHandler: ((String) -> Unit)? = null
) : FeedItem {
    /**
     * The URL doubles as the id.
     */
    override val id: String
        get() = this.url

    /**
     * Type is taken from the tile.
     */
    override val feedItemType: Int
        get() = tile.tileType

    companion object {
        const val DOMAIN_DREAM_HOMES = "DREAM HOMES"
    }
}

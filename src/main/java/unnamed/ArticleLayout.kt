package unnamed

import uicomponents.model.DividerType
import uicomponents.model.feeditem.BaseTile

/**
 * The layout of one feed tile: its tile type (a FeedItemType code), its share of the row and the
 * divider drawn after it.
 */
data class ArticleLayout(
    val type: Int,
    val aspectRatio: Float,
    override val dividerType: DividerType?,
    override val isStacked: Boolean = false,
) : BaseTile {
    override val tileType: Int
        get() = type

    override val weight: Float
        get() = aspectRatio
}

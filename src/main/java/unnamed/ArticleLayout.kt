package unnamed

import uicomponents.model.DividerType
import uicomponents.model.feeditem.BaseTile

/**
 * The layout of one feed tile: its tile type, its share of the row and the divider drawn after it.
 */
data class ArticleLayout(
    val type: FeedItemType,
    val aspectRatio: Float,
    override val dividerType: DividerType?,
    override val isStacked: Boolean = false,
) : BaseTile {
    override val tileType: Int
        get() = type.ordinal

    override val weight: Float
        get() = aspectRatio
}

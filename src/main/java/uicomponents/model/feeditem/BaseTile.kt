package uicomponents.model.feeditem

import uicomponents.model.DividerType

/**
 * How a feed item is laid out: its tile type, its share of the row and its divider.
 */
interface BaseTile {
    val tileType: Int
    val weight: Float
    val dividerType: DividerType?
    val isStacked: Boolean
}

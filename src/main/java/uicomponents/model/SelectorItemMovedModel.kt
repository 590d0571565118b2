/*
 * Source and destination positions of one moved selector item.
 */
package uicomponents.model

data class SelectorItemMovedModel(
    val fromPosition: Int, val toPosition: Int
)

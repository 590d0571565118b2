package uicomponents.model

/**
 * Moves a dragged row in the list; false when the move is refused.
 */
interface ItemTouchHelperDelegate {
    fun onItemMove(fromPosition: Int, toPosition: Int): Boolean
}

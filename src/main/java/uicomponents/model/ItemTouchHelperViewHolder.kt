package uicomponents.model

/**
 * A row that shows when it is picked up for dragging and when it is let go.
 */
interface ItemTouchHelperViewHolder {
    fun onItemSelected()

    fun onItemClear()
}

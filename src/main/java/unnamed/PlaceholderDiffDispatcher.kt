/*
 * Turns diff callbacks computed over the loaded items of two placeholder-padded lists into
 * callbacks on the full padded list, where leading and trailing placeholders take up positions. A
 * private wrapper receives each item-level insert, remove, change and move. It shifts positions by
 * the current count of leading placeholders and converts inserts and removes at either edge into
 * change events that swap placeholders and items. Its running counts change with every call, so
 * calls must arrive in order. After the diff has been replayed, dispatchUpdates brings the leading
 * and then trailing placeholder counts to the new list's values.
 */
package unnamed

import androidx.paging.PlaceholderPaddedList
import androidx.recyclerview.widget.ListUpdateCallback
import kotlin.math.min

public object PlaceholderDiffDispatcher {
    public fun dispatchDiff(
        oldList: PlaceholderPaddedList<*>,
        newList: PlaceholderPaddedList<*>,
        callback: ListUpdateCallback,
        diffResult: xpa
    ) {
        val placeholderUpdateCallback = PlaceholderUpdateCallback(
            oldList,
            newList,
            callback
        )

        // The wrapper must receive every item-level call before dispatchUpdates runs, since the
        // final reconciliation starts from the counts those calls leave behind.
        diffResult.a().c(placeholderUpdateCallback)
        placeholderUpdateCallback.dispatchUpdates()
    }

    private class PlaceholderUpdateCallback(
        private val oldList: PlaceholderPaddedList<*>,
        private val newList: PlaceholderPaddedList<*>,
        private val callback: ListUpdateCallback
    ) : ListUpdateCallback {
        companion object {
            // States of the leading and trailing placeholder ranges
            private const val STATE_UNCHANGED = 1
            private const val STATE_ITEMS_REMOVED = 2
            private const val STATE_ITEMS_ADDED = 3
        }

        /**
         * Running placeholder counts as the downstream callback currently sees them; they start at
         * the old list's values and end at the new list's.
         */
        private var placeholdersBefore = oldList.placeholdersBefore
        private var placeholdersAfter = oldList.placeholdersAfter
        /**
         * Size of the region between the two placeholder runs, as used by insertionPoint below; it
         * grows and shrinks with each forwarded insert and remove, so the edge checks always use
         * the current end.
         */
        private var oldSize = oldList.a()
        /**
         * Once one edge has turned items into placeholders it refuses to fill placeholders in the
         * same pass, and the reverse, so an edge never does both.
         */
        private var beforeState = STATE_UNCHANGED
        private var afterState = STATE_UNCHANGED
        /**
         * Handles removals that start at position 0: as many removed items as the new list wants
         * extra leading placeholders become placeholders instead. E.g. placeholdersBefore 2,
         * newList.placeholdersBefore 5 and count 4 give trim 3, so onRemoved(2, 1), then
         * onChanged(2, 3, ITEM_TO_PLACEHOLDER) and placeholdersBefore 5. Returning false lets the
         * caller forward the removal unchanged.
         */
        private fun trimBeforePlaceholders(position: Int, count: Int): Boolean {
            if (position > 0) return false
            if (beforeState == STATE_ITEMS_ADDED) return false

            // do we still need to trim?
            val trim = min(newList.placeholdersBefore - placeholdersBefore, count).coerceAtLeast(0)
            val remainingCount = count - trim
            if (remainingCount > 0) {
                callback.onRemoved(placeholdersBefore, remainingCount)
            }
            if (trim > 0) {
                beforeState = STATE_ITEMS_REMOVED
                callback.onChanged(
                    placeholdersBefore,
                    trim,
                    PlaceholderChange.ITEM_TO_PLACEHOLDER
                )
                placeholdersBefore += trim
            }
            return true
        }

        /**
         * Checks if any new placeholders need to be added, and adds them if necessary.
         */
        private fun trimAfterPlaceholders(position: Int, count: Int): Boolean {
            // Handles removals reaching the end of the middle region; e.g. placeholdersBefore 4,
            // oldSize 10, position 7, count 3, placeholdersAfter 0 and newList.placeholdersAfter 2
            // give onChanged(11, 2, ITEM_TO_PLACEHOLDER), then onRemoved(13, 1).
            if (position + count < oldSize) return false

            if (afterState == STATE_ITEMS_ADDED) return false

            // do we still need to trim?
            val newCount = newList.placeholdersAfter
            val trim = min(newCount - placeholdersAfter, count).coerceAtLeast(0)
            val remainingCount = count - trim
            if (trim > 0) {
                afterState = STATE_ITEMS_REMOVED
                callback.onChanged(
                    placeholdersBefore + position,
                    trim,
                    PlaceholderChange.ITEM_TO_PLACEHOLDER
                )
                placeholdersAfter += trim
            }
            if (remainingCount > 0) {
                callback.onRemoved(placeholdersBefore + position + trim, remainingCount)
            }
            return true
        }

        /**
         * Handles inserts at position 0 by first turning the leading placeholders nearest the
         * items into items; e.g. placeholdersBefore 3 and count 5 give onChanged(0, 3,
         * PLACEHOLDER_TO_ITEM), placeholdersBefore 0, then onInserted(0, 2).
         */
        private fun fillBeforePlaceholders(position: Int, count: Int): Boolean {
            if (position > 0) return false
            if (beforeState == STATE_ITEMS_REMOVED) return false

            // Do we still need to fill some?
            val itemsToAdd = min(count, placeholdersBefore)
            if (itemsToAdd > 0) {
                beforeState = STATE_ITEMS_ADDED
                callback.onChanged(
                    placeholdersBefore - itemsToAdd,
                    itemsToAdd,
                    PlaceholderChange.PLACEHOLDER_TO_ITEM
                )
                placeholdersBefore -= itemsToAdd
            }
            val resultCount = count - itemsToAdd
            if (resultCount > 0) {
                callback.onInserted(
                    placeholdersBefore,
                    resultCount
                )
            }
            return true
        }

        /**
         * Handles appends at or past the end of the middle region, consuming trailing placeholders
         * from the front of that run; e.g. placeholdersBefore 2, position 10, count 4 and
         * placeholdersAfter 1 give onChanged(12, 1, PLACEHOLDER_TO_ITEM), then onInserted(13, 3).
         */
        private fun fillAfterPlaceholders(position: Int, count: Int): Boolean {
            if (position < oldSize) return false
            if (afterState == STATE_ITEMS_REMOVED) return false

            // Do we still need to fill some?
            val itemsToAdd = min(count, placeholdersAfter)
            if (itemsToAdd > 0) {
                afterState = STATE_ITEMS_ADDED
                callback.onChanged(
                    position + placeholdersBefore,
                    itemsToAdd,
                    PlaceholderChange.PLACEHOLDER_TO_ITEM
                )
                placeholdersAfter -= itemsToAdd
            }
            val resultCount = count - itemsToAdd
            if (resultCount > 0) {
                callback.onInserted(
                    placeholdersBefore + position + itemsToAdd,
                    resultCount
                )
            }
            return true
        }

        /**
         * Placeholders that sat at the front both in the old list and in the current state are
         * reported as moved rather than inserted again. E.g. current 2 and new 5 give onChanged(0,
         * 2, PLACEHOLDER_POSITION_CHANGE) and onInserted(0, 3). Current 4, new 1 and an old count
         * of 4 give onRemoved(0, 3) and onChanged(0, 1, PLACEHOLDER_POSITION_CHANGE).
         */
        private fun updateBeforePlaceholders() {
            // if we can trim it, do so
            val actualPlaceholdersBefore = min(oldList.placeholdersBefore, placeholdersBefore)

            // update start placeholder list to have same count as the new list
            val delta = newList.placeholdersBefore - placeholdersBefore

            when {
                delta > 0 -> {
                    // more placeholders in new list, need insertion of placeholders
                    if (actualPlaceholdersBefore > 0) {
                        callback.onChanged(
                            0,
                            actualPlaceholdersBefore,
                            PlaceholderChange.PLACEHOLDER_POSITION_CHANGE
                        )
                    }
                    callback.onInserted(0, delta)
                }
                delta < 0 -> {
                    // fewer placeholders in the new list, need to trim placeholders
                    callback.onRemoved(0, -delta)
                    val remainingPlaceholders = actualPlaceholdersBefore + delta
                    if (remainingPlaceholders > 0) {
                        callback.onChanged(
                            0,
                            remainingPlaceholders,
                            PlaceholderChange.PLACEHOLDER_POSITION_CHANGE
                        )
                    }
                }
            }

            // Later position math, including updateAfterPlaceholders, relies on the final leading
            // count set here.
            placeholdersBefore = newList.placeholdersBefore
        }

        /**
         * Adds or removes trailing placeholders at the very end of the padded list; e.g.
         * placeholdersBefore 1, oldSize 5, placeholdersAfter 3 and a new count of 1 give
         * insertionPoint 9 and onRemoved(7, 2). The one surviving placeholder is reported as moved
         * only when isSizeDifferent is true.
         */
        private fun updateAfterPlaceholders() {
            // if we can trim it, do so
            var actualPlaceholdersAfter = min(oldList.placeholdersAfter, placeholdersAfter)

            // update end placeholder list to have same count as the new list
            val placeholderCountEnd = newList.placeholdersAfter
            val delta = placeholderCountEnd - placeholdersAfter

            val insertionPoint = placeholdersBefore + oldSize + placeholdersAfter
            val remainingPlaceholders = insertionPoint - actualPlaceholdersAfter
            // The trailing placeholders only moved if the list in front of them changed size.
            val isSizeDifferent = remainingPlaceholders != oldList.size - actualPlaceholdersAfter
            when {
                delta > 0 -> {
                    callback.onInserted(insertionPoint, delta)
                }
                delta < 0 -> {
                    callback.onRemoved(insertionPoint + delta, -delta)
                    actualPlaceholdersAfter += delta
                }
            }
            if (actualPlaceholdersAfter > 0 && isSizeDifferent) {
                callback.onChanged(
                    remainingPlaceholders,
                    actualPlaceholdersAfter,
                    PlaceholderChange.PLACEHOLDER_POSITION_CHANGE
                )
            }

            placeholdersAfter = newList.placeholdersAfter
        }

        /**
         * A plain change never touches edge placeholders, so only the leading offset is applied.
         */
        override fun onChanged(position: Int, count: Int, payload: Any?) {
            callback.onChanged(placeholdersBefore + position, count, payload)
        }

        /**
         * The trailing run is tried first, so an insert into an empty middle region (position 0,
         * oldSize 0) consumes trailing placeholders before leading ones; oldSize grows either way,
         * so later calls see the new end.
         */
        override fun onInserted(position: Int, count: Int) {
            if (!fillAfterPlaceholders(position, count) && !fillBeforePlaceholders(position, count)) {
                callback.onInserted(placeholdersBefore + position, count)
            }
            oldSize += count
        }

        override fun onRemoved(position: Int, count: Int) {
            // A removal touching the end is tried against the trailing run first, so one covering
            // the whole middle region grows the trailing run rather than the leading one.
            if (!trimAfterPlaceholders(position, count) && !trimBeforePlaceholders(position, count)) {
                callback.onRemoved(placeholdersBefore + position, count)
            }
            oldSize -= count
        }

        override fun onMoved(fromPosition: Int, toPosition: Int) {
            // It is impossible for either of these items to be placeholders so we can forward the
            // moves directly.
            callback.onMoved(
                placeholdersBefore + fromPosition,
                placeholdersBefore + toPosition
            )
        }
        /**
         * The leading side goes first because updateAfterPlaceholders reads the placeholdersBefore
         * value it sets.
         */
        fun dispatchUpdates() {
            updateBeforePlaceholders()
            updateAfterPlaceholders()
        }
    }
}

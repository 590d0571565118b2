/*
 * Lazily yields only the items of the wrapped sequence whose predicate result equals sendWhen, so
 * true keeps matches and false keeps non-matches. Each iterator looks one item ahead: hasNext
 * pulls items until a match and caches it, and next hands out the cached item and resets the state
 * so the following call searches again.
 */
package unnamed

internal class FilteringSequence<T>(
    private val sequence: Sequence<T>,
    private val sendWhen: Boolean,
    private val predicate: (T) -> Boolean
) : Sequence<T> {

    override fun iterator() = object : Iterator<T> {
        val iterator = sequence.iterator()
        var nextState: Int = -1 // -1 for unknown, 0 for done, 1 for continue
        var nextItem: T? = null

        private fun calcNext() {
            while (iterator.hasNext()) {
                val item = iterator.next()
                if (predicate(item) == sendWhen) {
                    nextItem = item
                    nextState = 1
                    return
                }
            }
            nextState = 0
        }

        override fun hasNext(): Boolean {
            if (nextState == -1)
                calcNext()
            return nextState == 1
        }

        override fun next(): T {
            if (nextState == -1)
                calcNext()

            if (nextState == 0)
                // Once the source is exhausted, calling next throws instead of returning a stale
                // item.
                throw NoSuchElementException()
            val result = nextItem
            nextItem = null
            nextState = -1
            // The cast is needed because nextItem is nullable storage; when T is itself nullable,
            // null items pass through unchanged.
            @Suppress("UNCHECKED_CAST")
            return result as T
        }
    }
}

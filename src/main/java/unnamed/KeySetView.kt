/*
 * Shows the keys of a BackingMap as a mutable set: removing keys or clearing the set changes the
 * map itself, and adding is rejected.
 */
package unnamed

internal class KeySetView(private val map: BackingMap<Any?, Any?>) :
    AbstractMutableSet<Any?>() {
    override fun add(element: Any?): Boolean {
        throw UnsupportedOperationException()
    }

    override fun clear() {
        map.clear()
    }

    override fun contains(element: Any?): Boolean {
        return map.containsKey(element)
    }

    override val size: Int
        get() = map.size

    override fun iterator(): MutableIterator<Any?> {
        return KeyIterator(map)
    }

    /**
     * Returns true only when the key was present; removing an absent key leaves the map untouched.
     */
    override fun remove(element: Any?): Boolean {
        if (map.containsKey(element)) {
            map.remove(element)
            return true
        }
        return false
    }
}

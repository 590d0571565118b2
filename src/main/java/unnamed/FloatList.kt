/*
 * Abstract mutable float list with indexed get and set, size, copy and clear.
 */
package unnamed

internal sealed class FloatList {
    abstract fun get(index: Int): Float
    abstract fun size(): Int
    abstract fun copy(): FloatList
    abstract fun clear()
    abstract fun set(index: Int, value: Float)
}

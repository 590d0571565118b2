/*
 * Sealed contract for an indexed float store supporting reads, writes, clearing and copying.
 */
package unnamed

sealed class FloatBuffer {
    abstract fun size(): kotlin.Int

    abstract fun clear()

    abstract fun readFloat(index: kotlin.Int): Float

    abstract fun writeFloat(index: kotlin.Int, value: Float)

    abstract fun copy(): FloatBuffer
}

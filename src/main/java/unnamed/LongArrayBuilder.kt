/*
 * Growable ULong buffer that starts with the given array's contents. add appends a value,
 * ensureCapacity grows storage to at least double its size, and build or toArray returns a copy
 * trimmed to size.
 */
package unnamed

internal class LongArrayBuilder(bufferWithData: ULongArray) : PrimitiveArrayBuilder() {
    var buffer: ULongArray = bufferWithData
    override var size: Int = buffer.size

    init {
        // For example, a 3-element start becomes copyOf(max(10, 6)) = 10 slots, while size stays
        // 3.
        ensureCapacity(10)
    }

    override fun build(): ULongArray = toArray()

    override fun ensureCapacity(requiredCapacity: Int) {
        if (buffer.size < requiredCapacity) {
            buffer = buffer.copyOf(requiredCapacity.coerceAtLeast(buffer.size * 2))
        }
    }

    fun add(x: ULong) {
        ensureExtraCapacity()
        buffer[size++] = x
    }

    fun toArray(): ULongArray = buffer.copyOf(size)
}

/*
 * Stores unsigned shorts in a growable array and tracks the used slots apart from the array
 * length.
 */
package unnamed

@OptIn(ExperimentalUnsignedTypes::class)
class ShortList(bufferWithData: UShortArray) : PrimitiveArrayBuilder<UShortArray>() {

    var data: UShortArray = bufferWithData
        private set

    private var size: Int = bufferWithData.size

    init {
        ensureCapacity(10)
    }

    override val toShortArray: UShortArray
        get() = copyData()

    /**
     * Grows to the larger of the request and double the current length. A 3-element buffer asked
     * for 10 grows to 10; a 10-element one asked for 11 grows to 20.
     */
    override fun ensureCapacity(requested: Int) {
        if (data.size < requested) {
            val largerStorage = requested.coerceAtLeast(data.size * 2)
            data = data.copyOf(largerStorage)
        }
    }

    override fun getSize(): Int = size

    fun add(value: UShort) {
        ensureCapacity()
        data[size++] = value
    }

    fun copyData(): UShortArray = data.copyOf(size)
}

/*
 * Walks the array front to back and turns an out-of-range read into NoSuchElementException.
 */
package unnamed

import java.util.NoSuchElementException

/** An iterator of Any objects backed by an [array]. */

class ArrayIterator(val array: Array<Any?>) : Iterator<Any?> {
    private var index: Int = 0

    override fun hasNext(): Boolean = index < array.size

    override fun next(): Any? {
        try {
            return array[index++]
        } catch (exception: ArrayIndexOutOfBoundsException) {
            // Undoes the increment so the index stays at array.size.
            index--
            throw NoSuchElementException(exception.message)
        }
    }
}

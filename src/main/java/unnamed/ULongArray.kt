/*
 * Collection of unsigned 64-bit values stored in a LongArray, where each ULong reuses the same 64
 * bits as a Long. Instance members forward to companion helpers that take the backing array.
 * Iteration runs through a nested cursor that reads the array in place.
 */
package unnamed

import java.util.NoSuchElementException

internal class ULongArray(private val storage: LongArray) : Collection<ULong> {
  companion object {
    internal fun wrap(storage: LongArray): ULongArray = ULongArray(storage)
    /**
     * Returns the raw zero-filled LongArray, not a wrapper; pass it to wrap to get a collection.
     */
    internal fun ofSize(size: Int): LongArray = ULongArray.requireStorage(LongArray(size))

    fun requireStorage(storage: LongArray): LongArray = storage

    fun containsValueImpl(ls: LongArray, l: Long): Boolean = ls.contains(l)

    /**
     * Any element that isn't a ULong makes this false, and an empty collection gives true.
     */
    fun containsAllImpl(ls: LongArray, elements: Collection<Any?>): Boolean =
      elements.all { it is ULong && ls.contains(it.toLong()) }

    fun equalsImpl(ls: LongArray, o: Any?): Boolean {
      if (o !is ULongArray) return false
      // Backing arrays are compared by identity, not by content.
      if (ls != o.storage) return false

      return true
    }
    /**
     * toULong reinterprets the bits, so a stored -1 reads as 18446744073709551615.
     */
    fun getElementImpl(ls: LongArray, i: Int): ULong = ls[i].toULong()

    fun sizeImpl(ls: LongArray): Int = ls.size

    fun hashCodeImpl(ls: LongArray): Int = ls.contentHashCode()

    fun isEmptyImpl(ls: LongArray): Boolean = ls.isEmpty()

    fun iteratorImpl(ls: LongArray): Iterator<ULong> = ULongArrayIterator(ls)

    fun setElementImpl(ls: LongArray, i: Int, l: Long) {
      ls[i] = l
    }
    fun toStringImpl(ls: LongArray): String = "ULongArray(storage=${ls.contentToString()})"
  }
  override val size: Int
    get() = ULongArray.sizeImpl(storage)

  /**
   * The ULong is turned back into its Long bits, so lookup compares raw stored values.
   */
  override fun contains(element: ULong): Boolean {
    return ULongArray.containsValueImpl(storage, element.toLong())
  }

  override fun containsAll(elements: Collection<ULong>): Boolean {
    return ULongArray.containsAllImpl(storage, elements)
  }

  override fun equals(other: Any?): Boolean {
    return ULongArray.equalsImpl(storage, other)
  }

  override fun hashCode(): Int {
    return ULongArray.hashCodeImpl(storage)
  }

  override fun isEmpty(): Boolean {
    return ULongArray.isEmptyImpl(storage)
  }

  override fun iterator(): Iterator<ULong> {
    return ULongArray.iteratorImpl(storage)
  }

  override fun toString(): String {
    return ULongArray.toStringImpl(storage)
  }

  /**
   * Walks the array once from index 0 without copying it, so writes to the array made before a
   * later next call are seen.
   */
  class ULongArrayIterator(private val storage: LongArray) : Iterator<ULong> {
    private var index: Int = 0
    private fun nextLong(): Long {
      if (this.index >= this.storage.size) {
        // The message is the failing index; for a three-element array the fourth next call throws
        // with 3.
        throw NoSuchElementException(this.index.toString())
      } else {
        return this.storage[this.index++]
      }
    }
    override fun hasNext(): Boolean {
      return this.index < this.storage.size
    }

    override fun next(): ULong {
      return this.nextLong().toULong()
    }
  }
}

/*
 * Read-only set whose size, membership, emptiness, equality, hash and text all delegate to a
 * SetSource parent; subclasses must supply iteration.
 */
package unnamed

public abstract class ParentBackedSet<E>(private val parent: SetSource<E>) : Set<E> {
  public override open val size: Int
    get() = parent.getSize()

  public override fun contains(element: E): Boolean = element in parent

  public override fun containsAll(elements: Collection<E>): Boolean {
    for (element in elements) {
      if (element !in parent) return false
    }
    return true
  }

  public override fun equals(other: Any?): Boolean {
    if (this === other) return true

    // Exact runtime class must match, so two different subclasses over equal parents compare
    // unequal.
    if (other == null || javaClass != other.javaClass) return false

    return parent == (other as ParentBackedSet<*>).parent
  }

  /**
   * Hashing the parent keeps hashCode consistent with equals, which also compares only parents.
   */
  public override fun hashCode(): Int = parent.hashCode()

  public override fun isEmpty(): Boolean = parent.isEmpty()

  public override fun toString(): String = parent.toString()
}

package unnamed

/**
 * A 2D integer (x, y) offset represented as a single [Long] primitive, so it does not incur
 * allocation overhead when used alone.
 *
 * The offset is represented as integral [IntOffset.x] and [IntOffset.y] components, which are
 * stored in the higher 32 and low 32 bits of a [Long] respectively.
 *
 * @constructor Creates an IntOffset from [packedValue].
 */
inline class IntOffset(@PublishedApi internal val packedValue: Long) {
  /**
   * The horizontal aspect of the offset.
   */
  val x: Int get() = (packedValue shr 32).toInt()

  /**
   * The vertical aspect of the offset.
   */
  val y: Int get() = (packedValue and 0xFFFFFFFF).toInt()

  operator fun component1(): Int = x

  operator fun component2(): Int = y

  /**
   * Returns a copy of this offset instance with [x] and/or [y] replaced by the given values.
   */
  inline fun copy(x: Int = this.x, y: Int = this.y): IntOffset {
    // y is masked to its low 32 bits so a negative y's sign extension cannot overwrite x. x=1,
    // y=-1 packs to 0x00000001FFFFFFFF.
    return IntOffset((x.toLong() shl 32) or (y.toLong() and 0xFFFFFFFF))
  }

  /**
   * Subtract [other] from this [IntOffset] and return the offset.
   */
  inline operator fun minus(other: IntOffset): IntOffset {
    // Each component is computed in Int arithmetic, so overflow wraps within that component and
    // never borrows from the other.
    return IntOffset(((this.x - other.x).toLong() shl 32) or ((this.y - other.y).toLong() and 0xFFFFFFFF))
  }

  /**
   * Add [other] to this [IntOffset] and return the new offset.
   */
  inline operator fun plus(other: IntOffset): IntOffset {
    // Int.MAX_VALUE + 1 in x wraps to Int.MIN_VALUE and leaves y untouched.
    return IntOffset(((this.x + other.x).toLong() shl 32) or ((this.y + other.y).toLong() and 0xFFFFFFFF))
  }

  override fun toString(): String = "($x, $y)"

  companion object {
    /**
     * An offset with zero magnitude.
     */
    val ZERO =
      IntOffset(0L)

    /**
     * An offset with both components at [Int.MAX_VALUE].
     */
    val MAX_VALUE =
      IntOffset(0x7fffffff7fffffffL)

  }
}

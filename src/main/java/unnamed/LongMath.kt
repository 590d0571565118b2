package unnamed

/**
 * Long value built as the product of a count and a scale.
 */
@JvmInline
value class ScaledLong(val value: Long) {
    /**
     * For example, count 3 and scale 4 give a value of 12.
     */
    constructor(count: Int, scale: Int = Scale.defaultScale()) : this(count.toLong() * scale)
}

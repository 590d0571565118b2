package unnamed

/**
 * A class representing a velocity in the 2D Cartesian system.
 *
 * Measured in pixels per second.
 */
@JvmInline
internal value class Velocity(private val packedValue: Long) {
    /**
     * x's raw bits fill the high 32 bits and y's the low 32. The mask matters because toLong()
     * sign-extends a negative bit pattern, which would overwrite x's bits.
     */
    constructor(
        x: Float,
        y: Float,
    ) : this((x.toRawBits().toLong() shl 32) or (y.toRawBits().toLong() and 0xFFFFFFFFL))

    /** The horizontal component of this [Velocity], in pixels per second. */
    val x: Float get() = Float.fromBits((packedValue shr 32).toInt())

    /** The vertical component of this [Velocity], in pixels per second. */
    val y: Float get() = Float.fromBits((packedValue and 0xFFFFFFFFL).toInt())

    /**
     * Returns a copy of this [Velocity] with the given components replaced
     */
    fun copy(x: Float = this.x, y: Float = this.y): Velocity = Velocity(x, y)

    /**
     * The difference between two velocities
     */
    operator fun minus(other: Velocity): Velocity = Velocity(x - other.x, y - other.y)

    /**
     * The sum of two velocities.
     */
    operator fun plus(other: Velocity): Velocity = Velocity(x + other.x, y + other.y)

    /**
     * Return a velocity based on scaling both x and y with the given scalar [operand]
     */
    operator fun times(operand: Float): Velocity = Velocity(x * operand, y * operand)

    override fun toString(): String = "($x, $y) px/sec"

    /**
     * Zero packs all-zero bits, which decode to 0.0f for both x and y.
     */
    companion object {
        /**
         *  A velocity with zero horizontal and vertical [x] and [y]
         */
        val Zero: Velocity = Velocity(0)
    }
}

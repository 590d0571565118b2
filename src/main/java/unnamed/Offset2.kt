package unnamed

import kotlin.math.sqrt

/**
 * Holds two Float bit patterns in one Long. Equality and hashing compare raw bits, so 0.0f and
 * -0.0f, or two NaNs with different bits, are not equal.
 */
class Offset2(private val packedValue: Long) {
        val _packedValue: Long
            get() = packedValue

         override fun equals(other: Any?): Boolean {
            return equalsPacked(packedValue, other)
        }
        
         override  fun hashCode(): Int {
            return hashPacked(packedValue)
        }
        
         override  fun toString(): String {
            return formatOffset(packedValue)
        }
        
        companion object {
            
            /**
             * These constants are raw packed Longs, not Offset2 instances. Wrap them with
             * fromPacked when an object is needed.
             */
            val Zero: Long
            get() = ZERO_PACKED
            
            
            val Infinite: Long
            get() = INFINITE_PACKED
            
            
            val Unspecified: Long
            get() = UNSPECIFIED_PACKED
            
            
            /**
             * Returns its argument unchanged.
             */
            fun pack(v: Long): Long {
                return v
            }
            
            
            // x goes into the high 32 bits, y into the low 32 bits
            private fun packFloats(value1: Float, value2: Float): Long {
                // y is masked to its low 32 bits because toLong() sign-extends. Without the mask,
                // a negative y such as -1f would fill the high half and overwrite x.
                return pack(((value1.toRawBits().toLong() shl 32) or (value2.toRawBits().toLong() and 4294967295L)))
            }

            /**
             * Returns a packed offset with the given coordinates; a coordinate left out is taken from [packed]
             */
            fun copy(packed: Long, x: Float = getX(packed), y: Float = getY(packed)): Long {
                return packFloats(x, y)
            }

            
            fun fromPacked(v: Long): Offset2 {
                return (Offset2(v))
            }

            /**
             * Compares bit patterns, not float values.
             */
            fun isEqual(lhs: Long, rhs: Long): Boolean {
                return lhs == rhs
            }
            
            fun minus(lhs: Long, rhs: Long): Long {
                val x = (getX(lhs) - getX(rhs))
                val y = (getY(lhs) - getY(rhs))
                return packFloats(x, y)
            }
            
            /**
             * Returns an offset with the values of [lhs] plus [rhs]
             */
            fun plus(lhs: Long, rhs: Long): Long {
                val x = (getX(lhs) + getX(rhs))
                val y = (getY(lhs) + getY(rhs))
                return packFloats(x, y)
            }
            
            /**
             * Returns an offset with the values of [lhs] times [rhs]
             */
            fun times(lhs: Long, rhs: Float): Long {
                val x = (getX(lhs) * rhs)
                val y = (getY(lhs) * rhs)
                return packFloats(x, y)
            }
            
            /**
             * Returns an offset with the values of [lhs] divided by [rhs]
             */
            fun divideBy(lhs: Long, rhs: Float): Long {
                // Float division by zero gives infinities or NaN rather than throwing.
                val x = (getX(lhs) / rhs)
                val y = (getY(lhs) / rhs)
                return packFloats(x, y)
            }
            /**
             * The magnitude, or length, of the offset. The distance from
             * the origin (0, 0) to this point.
             */
            
            fun getDistance(arg: Long): Float {
                // For example, (3, 4) has distance 5.
                return sqrt(getX(arg) * getX(arg) + getY(arg) * getY(arg))
            }
            
            /**
             * The square of the magnitude, or length, of the offset. The
             * distance from the origin (0, 0) to this point squared.
             */
            
            fun getDistanceSquared(arg: Long): Float {
                return (getX(arg) * getX(arg)) + (getY(arg) * getY(arg))
            }
            
            fun getX(arg: Long): Float {
                // The shift moves x into the low half, and toInt keeps only those 32 bits, so
                // sign-extended high bits are dropped.
                return Float.fromBits((arg shr 32).toInt())
            }
            
            fun getY(arg: Long): Float {
                return Float.fromBits((arg and 4294967295L).toInt())
            }
            
            fun equalsPacked(primitiveVal: Long, other: Any?): Boolean {
                return (other is Offset2) && primitiveVal == other._packedValue
            }
            
            fun hashPacked(primitiveVal: Long): Int {
                return primitiveVal.hashCode()
            }
            
            // The sign bits are masked out so that any NaN pair counts as unspecified
            fun formatOffset(packedValue: Long): String {
                return if ((packedValue and 9223372034707292159L) == UNSPECIFIED_PACKED) {
                    "Offset.Unspecified"
                } else {
                    "Offset(" + getX(packedValue).toStringAsFixed(1) + ", " + getY(packedValue).toStringAsFixed(1) + ")"
                }
            }
            
            private val ZERO_PACKED = pack(0L)
            
            private val INFINITE_PACKED = pack(9187343241974906880L)
            
            private val UNSPECIFIED_PACKED = pack(9205357640488583168L)
        }
    }

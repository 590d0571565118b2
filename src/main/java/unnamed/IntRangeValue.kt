/*
 * Inclusive Int range with step 1 that also serves as a closed range and an open-ended range,
 * where every empty range equals every other.
 */
package unnamed

import kotlin.ranges.ClosedRange
import kotlin.ranges.OpenEndRange

@OptIn(ExperimentalStdlibApi::class)
class IntRangeValue(start: Int, endInclusive: Int) :
    IntProgression(start, endInclusive, 1), OpenEndRange<Int>, ClosedRange<Int> {
    override val start: Int get() = first
    override val endInclusive: Int get() = last

    // One past the last value of the range
    override val endExclusive: Int get() = last + 1
    /**
     * Checks only the bounds, which holds because the step is always 1.
     */
    override fun contains(value: Int): Boolean = value in first..last

    override fun equals(other: Any?): Boolean {
        if (other !is IntRangeValue) return false
        // Any two empty ranges are equal, for example 1..0 and 5..3, whatever their bounds.
        return isEmpty() && other.isEmpty() ||
                first == other.first && last == other.last
    }

    /**
     * All empty ranges hash to -1, matching equals.
     */
    override fun hashCode(): Int =
        if (isEmpty()) -1 else (31 * first + last)

    override fun isEmpty(): Boolean = this.first > this.last

    /**
     * An empty range still prints its bounds, for example "1..0".
     */
    override fun toString(): String = "$first..$last"

    companion object {
        /** An empty range of values of type Int. */
        val EMPTY: IntRangeValue = IntRangeValue(1, 0)
    }
}

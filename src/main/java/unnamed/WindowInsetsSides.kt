package unnamed

/**
 * A combination of window inset sides, stored as a bit mask.
 *
 * [Start] and [End] stand for the left or the right side depending on the layout direction.
 */
@JvmInline
value class WindowInsetsSides private constructor(private val value: Int) {

    /**
     * Returns whether this and [other] have at least one side in common.
     */
    fun sidesIntersect(other: WindowInsetsSides): Boolean {
        // A nonzero AND means a shared bit. For example, Start (8|1 = 9) and Left (8|2 = 10)
        // intersect on LeftInLtr.
        return (value and other.value) != 0
    }

    /**
     * Returns the sides that are present in either this or [other].
     */
    fun unionSides(other: WindowInsetsSides): WindowInsetsSides {
        // Bitwise OR, so union order and repeated sides don't change the result.
        return WindowInsetsSides(value or other.value)
    }

    override fun toString(): String {
        return "WindowInsetsSides(${sidesNames()})"
    }

    /**
     * Returns a string that contains all the names of sides together, separated with plus.
     *
     * When there's no side, it returns an empty string.
     */
    internal fun sidesNames(): String {
        return buildString {
            // Each check needs every bit of the named mask. A value holding only LeftInLtr prints
            // no name, while Horizontal (15) prints "Start+Left+End+Right".
            if ((value and Start.value) == Start.value) {
                appendSideName("Start")
            }
            if ((value and Left.value) == Left.value) {
                appendSideName("Left")
            }
            if ((value and Top.value) == Top.value) {
                appendSideName("Top")
            }
            if ((value and End.value) == End.value) {
                appendSideName("End")
            }
            if ((value and Right.value) == Right.value) {
                appendSideName("Right")
            }
            if ((value and Bottom.value) == Bottom.value) {
                appendSideName("Bottom")
            }
        }
    }

    /**
     * The direction-dependent sides use bits 1, 2, 4 and 8, and Top and Bottom use 16 and 32. Each
     * of Left, Right, Start and End joins one LTR bit with one RTL bit: Left 10, Right 5, Start 9,
     * End 6.
     */
    companion object {
        /**
         * The left side in a left-to-right layout.
         */
        val LeftInLtr: WindowInsetsSides = WindowInsetsSides(8)

        /**
         * The right side in a left-to-right layout.
         */
        val RightInLtr: WindowInsetsSides = WindowInsetsSides(4)

        /**
         * The left side in a right-to-left layout.
         */
        val LeftInRtl: WindowInsetsSides = WindowInsetsSides(2)

        /**
         * The right side in a right-to-left layout.
         */
        val RightInRtl: WindowInsetsSides = WindowInsetsSides(1)

        /**
         * Represents the top side of window insets.
         */
        val Top: WindowInsetsSides = WindowInsetsSides(16)

        /**
         * Represents the bottom side of window insets.
         */
        val Bottom: WindowInsetsSides = WindowInsetsSides(32)

        /**
         * Represents the left side of window insets.
         */
        val Left: WindowInsetsSides = LeftInLtr.unionSides(LeftInRtl)

        /**
         * Represents the right side of window insets.
         */
        val Right: WindowInsetsSides = RightInLtr.unionSides(RightInRtl)

        /**
         * Represents the start side of window insets.
         */
        val Start: WindowInsetsSides = LeftInLtr.unionSides(RightInRtl)

        /**
         * Represents the end side of window insets.
         */
        val End: WindowInsetsSides = RightInLtr.unionSides(LeftInRtl)

        /**
         * Represents the horizontal sides of window insets.
         */
        val Horizontal: WindowInsetsSides = Left.unionSides(Right)

        /**
         * Represents the vertical sides of window insets.
         */
        val Vertical: WindowInsetsSides = Top.unionSides(Bottom)
    }
}

/**
 * Appends a name of side to the [StringBuilder], separated from earlier names with plus.
 */
internal fun StringBuilder.appendSideName(name: String) {
    // The plus goes only between names, never before the first one.
    if (isNotEmpty()) {
        append('+')
    }
    append(name)
}

package unnamed

import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp

/**
 * Indentation of the first line of a paragraph and of all the lines after it.
 */
class TextIndent(
    /**
     * The amount of space before the text in the first line of the paragraph.
     */
    val firstLine: TextUnit = 0.sp,

    /**
     * The amount of space before the text on the second and subsequent lines of the paragraph.
     */
    val restLine: TextUnit = 0.sp
) {

    /**
     * Value equality, so indents built separately with the same widths compare equal, and
     * TextIndent() equals None.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TextIndent) return false

        if (firstLine != other.firstLine) return false
        if (restLine != other.restLine) return false

        return true
    }

    /**
     * Combines the same two fields that equals compares, so equal indents always hash alike.
     */
    override fun hashCode(): Int {
        var result = firstLine.hashCode()
        result = 31 * result + restLine.hashCode()
        return result
    }

    override fun toString(): String {
        return "TextIndent(firstLine=$firstLine, restLine=$restLine)"
    }

    companion object {
        /**
         * [TextIndent] that sets [firstLine] and [restLine] to 0 sp.
         */
        val None: TextIndent = TextIndent(0.sp, 0.sp)
    }
}

/*
 * Gives a box component type plus horizontal and vertical alignment value semantics: two selectors
 * are equal exactly when all three fields match, the hash mixes those same three fields so equal
 * selectors hash alike, and toString lists them.
 */
package unnamed

@Suppress("unused")
class BoxChildSelector(
    private val type: BoxComponentType,
    private val horizontalAlignment: Alignment.HorizontalAlignment,
    private val verticalAlignment: Alignment.VerticalAlignment,
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is BoxChildSelector) return false

        other as BoxChildSelector

        // Fields are compared in the same order the hash combines them, and the first mismatch
        // returns false.
        if (type != other.type) return false
        if (horizontalAlignment != other.horizontalAlignment) return false
        if (verticalAlignment != other.verticalAlignment) return false

        return true
    }

    override fun hashCode(): Int {
        // Each step multiplies by 31 and adds the next hash, so field hashes 1, 2, 3 give
        // (1*31+2)*31+3 = 1026.
        var result = type.hashCode()
        result = 31 * result + horizontalAlignment.hashCode()
        result = 31 * result + verticalAlignment.hashCode()
        return result
    }

    override fun toString(): String {
        return "BoxChildSelector(type=$type, horizontalAlignment=$horizontalAlignment, verticalAlignment=$verticalAlignment)"
    }

}

/*
 * Builds a PaddedFieldFormat from a PaddingType and compares instances by value.
 */
package unnamed

/**
 * ZERO gives the second super argument 1 and any other value 4; only SPACE sets the fourth to 4,
 * the rest pass null.
 */
internal class SpacingModifier(
    private val padding: PaddingType,
    private val spaced: Boolean = false
) : PaddedFieldFormat(
    ComposeTheme.fieldSpec(),
    if (padding != PaddingType.ZERO) 1 else 4,
    null,
    if (padding == PaddingType.SPACE) 4 else null,
    4
) {

    /**
     * Both padding and spaced count, matching hashCode.
     */
    override fun equals(other: Any?): Boolean =
        if (other is SpacingModifier) {
            padding == other.padding &&
                spaced == other.spaced
        } else {
            false
        }

    override fun hashCode(): Int =
        padding.hashCode() * 31 + spaced.hashCode()
}

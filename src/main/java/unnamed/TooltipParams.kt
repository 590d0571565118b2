package unnamed

/**
 * What a tooltip shows and where: its type, message, position against the anchor, the tag the
 * anchor must still carry, the named conditions (name to expected state) that must hold, and
 * optional colours that override the styling.
 */
data class TooltipParams @JvmOverloads constructor(
    val type: TooltipType,
    val message: String,
    val placement: Placement,
    val alignment: Alignment,
    val edge: Edge,
    val tag: Any? = null,
    val requiredConditions: Map<String, Any> = emptyMap(),
    val backgroundColor: Int? = null,
    val textColor: Int? = null,
    val iconColor: Int? = null
) {
    enum class Placement { ABOVE, BELOW }

    enum class Alignment { START, CENTER, END }

    enum class Edge { START, CENTER, END }
}

package unnamed

/**
 * Identifies a kind of tooltip: its id (one tooltip of a type at a time, and the key of its
 * "already shown" flag) and the group that a user's dismissal hides together.
 */
open class TooltipType(val id: String, val group: String)

package unnamed

/**
 * A tap on a premium entry of the Browse tab: its kind, the name its entitlement is checked
 * under, and whether the reader has access, which the view model sets once it has checked.
 */
class PremiumItemClick(
    val type: PremiumItemType,
    val title: String,
    var hasAccess: Boolean = false
)

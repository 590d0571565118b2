/*
 * Five context menu colors, including separate disabled text and icon colors.
 */
package unnamed

data class ContextMenuColors(
    val backgroundColor: UiColor,
    val textColor: UiColor,
    val iconColor: UiColor,
    val disabledTextColor: UiColor,
    val disabledIconColor: UiColor,
)

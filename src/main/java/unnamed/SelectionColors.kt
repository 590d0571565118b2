/*
 * Holds the color for text selection handles and the color behind selected text. Properties are
 * assigned in the init block from the constructor parameters, and equals, hashCode and toString
 * cover both colors, so instances with equal colors behave as equal keys.
 */
package unnamed

import androidx.compose.ui.graphics.Color

class SelectionColors
public constructor(selectionHandleColor: Color, selectionBackgroundColor: Color) {
  public val selectionHandleColor: Color

  public val selectionBackgroundColor: Color

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is SelectionColors) return false
    if (selectionHandleColor != other.selectionHandleColor) return false
    if (selectionBackgroundColor != other.selectionBackgroundColor) return false

    return true
  }

  override fun hashCode(): Int {
    // Combines both colors with the usual multiply-by-31 scheme, in the same order equals compares
    // them.
    var result = selectionHandleColor.hashCode()
    result = 31 * result + selectionBackgroundColor.hashCode()
    return result
  }

  override fun toString(): String =
      "SelectionColors(selectionHandleColor=${selectionHandleColor}, selectionBackgroundColor=${selectionBackgroundColor})"

  // The properties have no initializers, so this block is what gives them their values at
  // construction.
  init {
    this.selectionHandleColor = selectionHandleColor
    this.selectionBackgroundColor = selectionBackgroundColor
  }
}

/*
 * Supplies Compose overscroll effects built from a stored context, density, color and padding, and
 * treats two factories as equal when those four values match, so factories made with the same
 * arguments are interchangeable.
 */
package unnamed

import android.content.Context
import androidx.compose.foundation.OverscrollEffect
import androidx.compose.foundation.OverscrollFactory
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.ui.unit.Density

class AndroidEdgeEffectOverscrollFactory(
  private val context: Context,
  private val density: Density,
  private val color: o92,
  private val padding: PaddingValues
) : OverscrollFactory {

  /**
   * Each call passes the four stored values to vt, and what it returns is the effect.
   */
  override fun createOverscrollEffect(): OverscrollEffect {
    return vt(context, density, color, padding)
  }

  /**
   * Compares all four constructor values in the same order hashCode combines them, keeping equal
   * factories' hashes equal.
   */
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is AndroidEdgeEffectOverscrollFactory) return false

    if (context != other.context) return false
    if (density != other.density) return false
    if (color != other.color) return false
    if (padding != other.padding) return false

    return true
  }

  /**
   * Folds the four hashes with the usual multiplier 31, starting from the context's hash.
   */
  override fun hashCode(): Int {
    var result = context.hashCode()
    result = 31 * result + density.hashCode()
    result = 31 * result + color.hashCode()
    result = 31 * result + padding.hashCode()
    return result
  }
}

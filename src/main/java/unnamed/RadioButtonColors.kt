/*
 * Picks one of four radio button colors from the selected and enabled flags and animates toward
 * it. Becoming selected animates with a motion-scheme spec, while other changes snap at once;
 * equals and hashCode cover all four colors.
 */
package unnamed

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.snap
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color

class RadioButtonColors(
    val selectedEnabledColor: Color,
    val selectedDisabledColor: Color,
    val unselectedEnabledColor: Color,
    val unselectedDisabledColor: Color,
) {
    @Composable
    fun radioColor(selected: Boolean, enable: Boolean): State<Color> {
        // Each selected and enabled pair maps to one color; the else branch covers unselected and
        // disabled.
        val targetValue = when {
            selected && enable -> selectedEnabledColor
            selected && !enable -> selectedDisabledColor
            !selected && enable -> unselectedEnabledColor
            else -> unselectedDisabledColor
        }
        // The returned State updates callers as the color moves, e.g. turning unselected uses
        // snap(), so the new color shows in one frame.
        return animateColorAsState(
            targetValue = targetValue,
            animationSpec = if (selected) {
                MotionSchemeKey.DefaultEffects.toAnimationSpec()
            } else {
                snap()
            }
        )
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RadioButtonColors) return false

        if (selectedEnabledColor != other.selectedEnabledColor) return false
        if (selectedDisabledColor != other.selectedDisabledColor) return false
        if (unselectedEnabledColor != other.unselectedEnabledColor) return false
        if (unselectedDisabledColor != other.unselectedDisabledColor) return false

        return true
    }

    /**
     * Mixes the four colors in the same order as equals with multiplier 31, so equal instances
     * hash alike.
     */
    override fun hashCode(): Int {
        var result = selectedEnabledColor.hashCode()
        result = 31 * result + selectedDisabledColor.hashCode()
        result = 31 * result + unselectedEnabledColor.hashCode()
        result = 31 * result + unselectedDisabledColor.hashCode()
        return result
    }
}

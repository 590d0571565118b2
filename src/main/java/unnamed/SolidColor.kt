package unnamed

import androidx.compose.ui.graphics.Paint

/**
 * A fixed color applied to a paint.
 * @property value the color which is solidly applied to the paint.
 */
class SolidColor(val value: Color) : PaintSource() {
    override fun applyTo(size: Size, p: Paint, alpha: Float) {
        // Alpha is folded into the color, so paint alpha stays opaque; e.g. color alpha 0.8 with
        // alpha 0.5 gives 0.4.
        p.alpha = 1.0f
        p.color = if (alpha == 1.0f) {
            value
        } else {
            value.copy(alpha = value.alpha * alpha)
        }
        // Clear a shader left by another source, since it would override the solid color.
        if (p.shader != null) {
            p.shader = null
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SolidColor) return false

        if (value != other.value) return false

        return true
    }

    override fun hashCode(): Int {
        return value.hashCode()
    }

    override fun toString(): String {
        return "SolidColor(value=$value)"
    }
}

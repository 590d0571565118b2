/*
 * Wraps an optional shape in an inline value class, with ready-made rectangle and shapeless
 * instances.
 */
package unnamed

import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape

@JvmInline
value class BlurredEdgeTreatment(val shape: Shape?) {

    companion object {
        val Rectangle = BlurredEdgeTreatment(RectangleShape)

        // No shape given
        val NoShape = BlurredEdgeTreatment(null)
    }
}

/*
 * Adapts a stroke width and colour into a one-argument function that draws onto the DrawScope it
 * receives.
 */
package unnamed;

import androidx.compose.ui.graphics.drawscope.DrawScope;

import kotlin.jvm.functions.Function1;

public final class ColoredStrokeDrawFunction implements Function1 {
    public final float strokeWidth;
    public final long strokeColor;

    public ColoredStrokeDrawFunction(float strokeWidth, long strokeColor) {
        this.strokeWidth = strokeWidth;
        this.strokeColor = strokeColor;
    }

    @Override
    public final Object invoke(Object p1) {
        // Passing anything other than a DrawScope throws ClassCastException; the result of
        // drawColoredStroke is returned unchanged.
        return ColoredStrokeDrawKt.drawColoredStroke(this.strokeWidth, this.strokeColor, (DrawScope) p1);
    }
}

/*
 * Keeps one shared canvas, draw scope and image bitmap in static fields. The INSTANCE accessors
 * read and write those statics, so every caller sees the value set most recently anywhere, and
 * each field starts as null.
 */
package unnamed;

import androidx.compose.ui.graphics.Canvas;
import androidx.compose.ui.graphics.ImageBitmap;

public final class DrawingState {
    public static Canvas canvas;
    public static androidx.compose.ui.graphics.drawscope.a_2 drawScope;
    public static ImageBitmap imageBitmap;
    public static final DrawingState INSTANCE = new DrawingState();

    public final Canvas getCanvas() {
        return canvas;
    }

    public final androidx.compose.ui.graphics.drawscope.a_2 getDrawScope() {
        return drawScope;
    }

    public final ImageBitmap getImageBitmap() {
        return imageBitmap;
    }

    public final void setCanvas(Canvas canvas) {
        DrawingState.canvas = canvas;
    }

    public final void setDrawScope(androidx.compose.ui.graphics.drawscope.a_2 drawScope) {
        DrawingState.drawScope = drawScope;
    }

    public final void setImageBitmap(ImageBitmap imageBitmap) {
        DrawingState.imageBitmap = imageBitmap;
    }
}

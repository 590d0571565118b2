/*
 * Creates one graphics layer per holder at construction, and every getter call returns that same
 * instance.
 */
package unnamed;

public final class GraphicsLayerHolder {
    private final androidx.compose.ui.graphics.b graphicsLayer = new androidx.compose.ui.graphics.b();

    public final androidx.compose.ui.graphics.b getGraphicsLayer() {
        return this.graphicsLayer;
    }
}

/*
 * Creates an android.graphics.RenderNode with the given name.
 */
package unnamed;

import android.graphics.RenderNode;

public abstract class RenderNodes {
    public static RenderNode create(String name) {
        return new RenderNode(name);
    }
}

/*
 * Factory that returns a Compose GraphicsContext backed by the given Android ViewGroup.
 */
package unnamed;

import android.view.ViewGroup;

import androidx.compose.ui.graphics.GraphicsContext;

public abstract class ComposeGraphicsContexts {
    public static final GraphicsContext create(ViewGroup viewGroup) {
        return new ViewGroupGraphicsContext(viewGroup);
    }
}

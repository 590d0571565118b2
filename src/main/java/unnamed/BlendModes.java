/*
 * Gives callers the platform's OVERLAY blend mode from one place.
 */
package unnamed;

import android.graphics.BlendMode;

public final class BlendModes {
    public static BlendMode getOverlayBlendMode() {
        return BlendMode.OVERLAY;
    }
}

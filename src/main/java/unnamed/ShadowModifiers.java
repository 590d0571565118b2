/*
 * Adds a ShadowGraphicsLayerElement to a Modifier only when f is greater than zero or z is true;
 * otherwise the same modifier is returned unchanged.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.draw.ShadowGraphicsLayerElement;
import androidx.compose.ui.graphics.Shape;

public abstract class ShadowModifiers {
    public static final Modifier shadow(Modifier modifier, float f, Shape shape, boolean z, long j, long j2) {
        if (DimensionUtils.compare(f, DimensionUtils.of(0)) > 0 || z) {
            return modifier.then(new ShadowGraphicsLayerElement(f, shape, z, j, j2, null));
        }
        return modifier;
    }

    /**
     * Bits of i select defaults: 2 sets the shape, 4 makes z true exactly when f > 0, and 8 and 16
     * both use ShadowDefaults.defaultShadowColor. f itself is never defaulted. Example: i = 6
     * replaces only the shape and z.
     */
    public static Modifier shadow$default(Modifier modifier, float f, Shape shape, boolean z, long j, long j2, int i, Object obj) {
        if ((i & 2) != 0) {
            shape = androidx.compose.ui.graphics.o.a();
        }
        if ((i & 4) != 0) {
            z = DimensionUtils.compare(f, DimensionUtils.of(0)) > 0;
        }
        if ((i & 8) != 0) {
            j = ShadowDefaults.defaultShadowColor();
        }
        if ((i & 16) != 0) {
            j2 = ShadowDefaults.defaultShadowColor();
        }
        return shadow(modifier, f, shape, z, j, j2);
    }
}

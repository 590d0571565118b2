/*
 * A ColorFilterParams whose subclasses supply the ColorProvider through colorProvider().
 */
package unnamed;

import androidx.glance.ColorFilterParams;
import androidx.glance.unit.ColorProvider;

public abstract class ColorProviderFilterParams implements ColorFilterParams {
    public abstract ColorProvider colorProvider();
}

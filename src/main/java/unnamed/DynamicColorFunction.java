/*
 * Adapts a MaterialDynamicColors instance into a java.util.function.Function that maps a
 * DynamicScheme to a color value through a static call bound to that instance.
 */
package unnamed;

import com.google.android.material.color.utilities.DynamicScheme;
import com.google.android.material.color.utilities.MaterialDynamicColors;

import java.util.function.Function;

public final class DynamicColorFunction implements Function {
    public final MaterialDynamicColors colors;

    public DynamicColorFunction(MaterialDynamicColors materialDynamicColors) {
        this.colors = materialDynamicColors;
    }

    @Override // java.util.function.Function
    public final Object apply(Object obj) {
        // Any input that is not a DynamicScheme fails with ClassCastException.
        return MaterialDynamicColors.L1(this.colors, (DynamicScheme) obj);
    }
}

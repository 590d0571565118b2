/*
 * Adapts glanceColumnContent into a three-argument function, casting its arguments to ColumnScope,
 * Composer and Integer.
 */
package unnamed;

import androidx.compose.runtime.Composer;
import androidx.glance.layout.ColumnScope;

import kotlin.jvm.functions.Function3;

public final class GlanceColumnContent implements Function3 {
    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        return GlanceColumnContentKt.glanceColumnContent((ColumnScope) p1, (Composer) p2, (Integer) p3);
    }
}

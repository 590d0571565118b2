/*
 * Single shared ColumnScope whose a method appends a HorizontalAlignmentModifier set to
 * Placement.Start onto the given Glance modifier chain.
 */
package unnamed;

import androidx.glance.GlanceModifier;
import androidx.glance.layout.ColumnScope;

final class CenteredColumnScope implements ColumnScope {
    public static final CenteredColumnScope INSTANCE = new CenteredColumnScope();

    private CenteredColumnScope() {
    }

    @Override
    public GlanceModifier a(GlanceModifier glanceModifier) {
        return glanceModifier.then(new HorizontalAlignmentModifier(Placement.Start.INSTANCE));
    }
}

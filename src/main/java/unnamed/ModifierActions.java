/*
 * Adds an ra element wrapping the given Glance action to a modifier chain through d.
 */
package unnamed;

import androidx.glance.GlanceModifier;
import androidx.glance.action.Action;

public abstract class ModifierActions {
    public static final GlanceModifier clickable(GlanceModifier glanceModifier, Action action) {
        return glanceModifier.d(new ra(action, 0, 2, null));
    }
}

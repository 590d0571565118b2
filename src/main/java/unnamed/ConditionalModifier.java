/*
 * Glance modifier element for which each subclass supplies an isEnabled flag.
 */
package unnamed;

import androidx.glance.GlanceModifier;

public abstract class ConditionalModifier implements GlanceModifier.Element {
    public abstract boolean isEnabled();
}

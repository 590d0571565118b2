/*
 * Returns the result of the modifier's c method called with the shared ElementFilter, whose test
 * is false for every element.
 */
package unnamed;

import androidx.glance.GlanceModifier;

public abstract class GlanceModifierExtensionsKt {
    public static final boolean isEmptyModifier(final GlanceModifier glanceModifier) {
        return glanceModifier.c(ElementFilter.INSTANCE);
    }
}

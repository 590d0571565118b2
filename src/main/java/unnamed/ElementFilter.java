/*
 * Kotlin one-argument lambda whose test answers false for every GlanceModifier element. invoke
 * casts its argument and forwards it to matches.
 */
package unnamed;

import androidx.glance.GlanceModifier;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

// Predicate that matches no element.
public final class ElementFilter extends Lambda implements Function1 {
    /**
     * The lambda holds no state, so one shared instance serves every caller.
     */
    public static final ElementFilter INSTANCE = new ElementFilter();

    public ElementFilter() {
        // Arity 1 matches the single argument that invoke accepts.
        super(1);
    }

    public final Boolean matches(final GlanceModifier.Element element) {
        return false;
    }

    @Override
    public Object invoke(Object o) {
        return matches((GlanceModifier.Element) o);
    }
}

/*
 * A Glance modifier element that wraps a single Placement and exposes it through getElement.
 */
package unnamed;

import androidx.glance.GlanceModifier;

public final class PlacementModifier implements GlanceModifier.Element {
    private final Placement element;

    public PlacementModifier(Placement placement) {
        this.element = placement;
    }

    public final Placement getElement() {
        return this.element;
    }
}

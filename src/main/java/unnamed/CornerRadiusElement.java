/*
 * Glance modifier element that carries a single corner radius. Equality and hashing depend only on
 * that radius, so two elements with equal radii are interchangeable.
 */
package unnamed;

import androidx.glance.GlanceModifier;

import kotlin.jvm.internal.Intrinsics;

public final class CornerRadiusElement implements GlanceModifier.Element {
    private final Placement radius;

    public CornerRadiusElement(Placement radius) {
        this.radius = radius;
    }

    public final Placement getRadius() {
        return this.radius;
    }

    @Override // java.lang.Object
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof CornerRadiusElement)) {
            return false;
        }
        CornerRadiusElement cornerRadiusElement = (CornerRadiusElement) other;
        // Intrinsics.areEqual treats two null radii as equal.
        return !Intrinsics.areEqual(this.radius, cornerRadiusElement.radius) ? false : true;
    }

    @Override // java.lang.Object
    public int hashCode() {
        // The constructor does not check for null, so a null radius makes this throw
        // NullPointerException.
        return this.radius.hashCode();
    }

    @Override // java.lang.Object
    public String toString() {
        // The text label reads CornerRadiusModifier, not the class name.
        return "CornerRadiusModifier(radius=" + this.radius + ")";
    }
}

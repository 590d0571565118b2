/*
 * Presents a Compose WindowInsets as PaddingValues by turning each of the four values read from
 * the insets into a float through the density. Nothing is cached, so every accessor reads the
 * insets again. Equality and hashing cover both the insets and the density.
 */
package unnamed;

import androidx.compose.foundation.layout.PaddingValues;
import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.ui.unit.Density;

public final class InsetsPaddingValues implements PaddingValues {

    public final WindowInsets insets;
    public final Density density;

    public InsetsPaddingValues(WindowInsets insets, Density density) {
        this.insets = insets;
        this.density = density;
    }

    @Override
    public float a() {
        // Each accessor asks the insets for one of their values with the density, then passes that
        // value through density.L0; b and c also pass the layout direction to the insets.
        return this.density.L0(this.insets.d(this.density));
    }

    @Override
    public float b(HorizontalDirection layoutDirection) {
        return this.density.L0(this.insets.b(this.density, layoutDirection));
    }

    @Override
    public float c(HorizontalDirection layoutDirection) {
        return this.density.L0(this.insets.c(this.density, layoutDirection));
    }

    @Override
    public float d() {
        return this.density.L0(this.insets.a(this.density));
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof InsetsPaddingValues)) {
            return false;
        } else {
            WindowInsets insets = this.insets;
            InsetsPaddingValues otherValues = (InsetsPaddingValues) other;
            return EqualityUtils.areEqual(insets, otherValues.insets) && EqualityUtils.areEqual(this.density, otherValues.density);
        }
    }

    @Override
    public int hashCode() {
        // A null insets or density throws NullPointerException here, whereas equals leaves null
        // handling to EqualityUtils.
        int hash = this.insets.hashCode();
        hash = hash * 31 + this.density.hashCode();
        return hash;
    }

    @Override
    public String toString() {
        return "InsetsPaddingValues(insets=" + this.insets + ", density=" + this.density + ')';
    }
}

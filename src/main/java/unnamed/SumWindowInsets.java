/*
 * Adds two WindowInsets together: each of the four inset methods returns first's value plus
 * second's. For example, 10 and 24 give 34.
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;

import kotlin.jvm.internal.Intrinsics;

public final class SumWindowInsets implements WindowInsets {
    public final WindowInsets first;
    public final WindowInsets second;

    public SumWindowInsets(WindowInsets first, WindowInsets second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int a(Density density) {
        return this.first.a(density) + this.second.a(density);
    }

    @Override
    public int b(Density density, LayoutDirection layoutDirection) {
        return this.first.b(density, layoutDirection) + this.second.b(density, layoutDirection);
    }

    @Override
    public int c(Density density, LayoutDirection layoutDirection) {
        return this.first.c(density, layoutDirection) + this.second.c(density, layoutDirection);
    }

    @Override
    public int d(Density density) {
        return this.first.d(density) + this.second.d(density);
    }

    /**
     * The comparison is order-sensitive: two instances are equal only with the same two insets in
     * the same positions, even though swapped operands give the same sums.
     */
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SumWindowInsets)) {
            return false;
        }
        SumWindowInsets windowInsets = (SumWindowInsets) other;
        return Intrinsics.areEqual(windowInsets.first, this.first) && Intrinsics.areEqual(windowInsets.second, this.second);
    }

    public int hashCode() {
        // Weighting second by 31 makes swapped operands usually hash differently, which matches
        // the order-sensitive equals.
        return this.first.hashCode() + (31 * this.second.hashCode());
    }

    public String toString() {
        // Prints as (first + second).
        return "(" + this.first + " + " + this.second + ')';
    }
}

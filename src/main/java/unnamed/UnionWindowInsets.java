/*
 * Combines two WindowInsets so that each of the four measurements a, b, c and d is the larger of
 * the two parts' values for the same arguments. For example, 24 and 48 give 48. equals compares
 * the parts in order, so first∪second does not equal second∪first. hashCode is order-sensitive in
 * the same way, and toString shows "(first ∪ second)".
 */
package unnamed;

import androidx.compose.foundation.layout.WindowInsets;
import androidx.compose.ui.unit.Density;
import androidx.compose.ui.unit.LayoutDirection;
import kotlin.jvm.internal.Intrinsics;

public final class UnionWindowInsets implements WindowInsets {

    public final WindowInsets first;

    public final WindowInsets second;

    public UnionWindowInsets(WindowInsets first, WindowInsets second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public int a(Density density) {
        // Both parts are queried on every call; nothing is cached, so changes in either part show
        // up at once.
        return Math.max(this.first.a(density), this.second.a(density));
    }

    @Override
    public int b(Density density, LayoutDirection layoutDirection) {
        return Math.max(this.first.b(density, layoutDirection), this.second.b(density, layoutDirection));
    }

    @Override
    public int c(Density density, LayoutDirection layoutDirection) {
        return Math.max(this.first.c(density, layoutDirection), this.second.c(density, layoutDirection));
    }

    @Override
    public int d(Density density) {
        return Math.max(this.first.d(density), this.second.d(density));
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof UnionWindowInsets)) {
            return false;
        }
        UnionWindowInsets unionWindowInsets = (UnionWindowInsets) obj;
        return Intrinsics.areEqual(unionWindowInsets.first, this.first) && Intrinsics.areEqual(unionWindowInsets.second, this.second);
    }

    @Override
    public int hashCode() {
        // If the parts hash to 1 and 2, the result is 1 + 2*31 = 63; swapped, it is 2 + 1*31 = 33.
        return this.first.hashCode() + (this.second.hashCode() * 31);
    }

    @Override
    public String toString() {
        return "(" + this.first + " ∪ " + this.second + ")";
    }
}

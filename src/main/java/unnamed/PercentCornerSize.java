/*
 * Compose corner size given as a percentage of a shape's size; it validates its range on
 * construction and has value equality on the percent.
 */
package unnamed;

import androidx.compose.foundation.shape.CornerSize;
import androidx.compose.ui.platform.InspectableValue;
import androidx.compose.ui.unit.Density;

final class PercentCornerSize implements CornerSize, InspectableValue {
    private final float percent;

    public PercentCornerSize(float percent) {
        this.percent = percent;
        // Both bounds are inclusive, so 0 and 100 are accepted; the field is assigned before the
        // check runs.
        if (percent < 0.0f || percent > 100.0f) {
            ArgumentChecks.throwIllegalArgument("The percent should be in the range of [0, 100]");
        }
    }

    @Override
    public float a(long shapeSize, Density density) {
        // Scales the value that PackedSize.minDimension derives from shapeSize by percent/100; for
        // example, with 80 and 25 percent the result is 80 × 0.25 = 20. Density is not used.
        return PackedSize.minDimension(shapeSize) * (this.percent / 100.0f);
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof PercentCornerSize)) {
            return false;
        }
        return Float.compare(this.percent, ((PercentCornerSize) other).percent) == 0;
    }

    @Override
    public int hashCode() {
        // Hashes the same float that equals compares, so equal instances hash alike.
        return Float.hashCode(this.percent);
    }

    @Override
    public String toString() {
        return "CornerSize(size = " + this.percent + "%)";
    }
}

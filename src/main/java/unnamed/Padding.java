/*
 * Immutable value holding four double insets, with value-based equality, hashing and string form.
 */
package unnamed;

public final class Padding {

    private final double left;
    private final double right;
    private final double top;
    private final double bottom;

    public Padding(double left, double right, double top, double bottom) {
        this.left = left;
        this.right = right;
        this.top = top;
        this.bottom = bottom;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof Padding)) {
            return false;
        }
        Padding padding = (Padding) other;
        // Double.compare is used instead of ==, so NaN equals NaN and 0.0 differs from -0.0. This
        // matches Double.hashCode, so equal objects always get equal hashes.
        return Double.compare(this.left, padding.left) == 0 && Double.compare(this.right, padding.right) == 0 && Double.compare(this.top, padding.top) == 0 && Double.compare(this.bottom, padding.bottom) == 0;
    }

    public final double getBottom() {
        return this.bottom;
    }

    public final double getLeft() {
        return this.left;
    }

    public final double getRight() {
        return this.right;
    }

    public final double getTop() {
        return this.top;
    }

    @Override
    public int hashCode() {
        // Folds the field hashes in the order left, right, top, bottom: h = ((l*31 + r)*31 + t)*31
        // + b, in int arithmetic that wraps on overflow.
        return (((((Double.hashCode(this.left) * 31) + Double.hashCode(this.right)) * 31) + Double.hashCode(this.top)) * 31) + Double.hashCode(this.bottom);
    }

    @Override
    public String toString() {
        return "Padding(left=" + this.left + ", right=" + this.right + ", top=" + this.top + ", bottom=" + this.bottom + ")";
    }
}

/*
 * Immutable pairing of a required background and border, with value equality. equals compares both
 * fields with Intrinsics.areEqual, and hashCode returns 31 × the background hash plus the border
 * hash, so instances with equal parts are equal and hash alike. Only background has a getter.
 * toString yields "RatingIconStyle{background:<background>,border:<border>}".
 */
package unnamed;

public final class RatingIconStyle {
    private final Background background;
    private final Border border;

    public RatingIconStyle(Background background, Border border) {
        Intrinsics.checkNotNullParameter(background, "background");
        Intrinsics.checkNotNullParameter(border, "border");
        this.background = background;
        this.border = border;
    }

    public final Background getBackground() {
        return this.background;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RatingIconStyle)) {
            return false;
        }
        RatingIconStyle that = (RatingIconStyle) obj;
        if (!Intrinsics.areEqual(this.background, that.background)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.border, that.border)) {
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        return (this.background.hashCode() * 31) + this.border.hashCode();
    }

    @Override
    public String toString() {
        return "RatingIconStyle{background:" + this.background + ",border:" + this.border + '}';
    }
}

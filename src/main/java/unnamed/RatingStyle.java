/*
 * Style for a rating widget: adds a color and a half-step flag to the view style, border, size and
 * real height held by WidgetStyle.
 */
package unnamed;

public final class RatingStyle extends WidgetStyle {
    public final ColorValue color;
    public final boolean halfStepAllowed;

    public RatingStyle(ViewStyle inAppStyle, BorderStyle border, ColorValue color, int realHeight, boolean halfStepAllowed, double size) {
        // WidgetStyle takes size before realHeight, the reverse of this constructor's parameter
        // order. The checks below run only after super has been called.
        super(inAppStyle, border, size, realHeight);
        ny7.i(inAppStyle, "inAppStyle");
        ny7.i(color, "color");
        this.color = color;
        this.halfStepAllowed = halfStepAllowed;
    }

    public final ColorValue getColor() {
        return this.color;
    }

    public final boolean isHalfStepAllowed() {
        return this.halfStepAllowed;
    }

    @Override
    public String toString() {
        // Prints border, color, half-step flag and real height, then appends WidgetStyle's own
        // toString.
        return "RatingStyle(border=" + getBorder() + ", color=" + getColor() + ", isHalfStepAllowed=" + isHalfStepAllowed() + ", realHeight=" + getRealHeight() + ") " + super.toString();
    }
}

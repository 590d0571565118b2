/*
 * Abstract InAppStyle that adds a border, an opacity and a priority to the base style passed to
 * its superclass constructor. Only inAppStyle is null-checked, and only after super() has already
 * received it; border may be null.
 */
package unnamed;

public abstract class BorderedInAppStyle extends InAppStyle {
    private final Border border;
    private final double opacity;
    private final int priority;

    public BorderedInAppStyle(InAppStyle inAppStyle, Border border, double opacity, int priority) {
        super(inAppStyle);
        Intrinsics.checkNotNullParameter(inAppStyle, "inAppStyle");
        this.border = border;
        this.opacity = opacity;
        this.priority = priority;
    }

    public final Border getBorder() {
        return this.border;
    }

    public final int getPriority() {
        return this.priority;
    }

    public final double getOpacity() {
        return this.opacity;
    }
}

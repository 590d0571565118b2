/*
 * Holds the look of a focused state: a background, a border and a flag read through hasStartFocus.
 * All three are fixed at construction, and toString prints each of them.
 */
package unnamed;

public class BaseFocusedStateStyle {

    private final Background background;
    private final Border border;
    private final boolean hasStartFocus;

    public BaseFocusedStateStyle(Background background, Border border, boolean hasStartFocus) {
        this.background = background;
        this.border = border;
        this.hasStartFocus = hasStartFocus;
    }

    public final Background getBackground() {
        return this.background;
    }

    public final Border getBorder() {
        return this.border;
    }

    public final boolean hasStartFocus() {
        return this.hasStartFocus;
    }

    @Override
    public String toString() {
        return "BaseFocusedStateStyle(background=" + this.background + ", border=" + this.border + ", hasStartFocus=" + this.hasStartFocus + ")";
    }
}

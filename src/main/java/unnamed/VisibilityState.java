/*
 * Holds enabled and visible flags, both false at first; only visible has a setter, while enabled
 * changes only through its public field.
 */
package unnamed;

public final class VisibilityState {
    public boolean enabled;
    public boolean visible;

    public final boolean getEnabled() {
        return this.enabled;
    }

    public final boolean getVisible() {
        return this.visible;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }
}

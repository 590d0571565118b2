/*
 * Holds a static setEnabled whose empty body ignores its flag, so calls change nothing.
 */
package unnamed;

public abstract class ViewUtils2 {
    public static final void setEnabled(boolean enable) {
    }
}

/*
 * A callback base whose three hooks all do nothing by default, so subclasses override only what
 * they need.
 */
package unnamed;

public abstract class TextInputListener {
    public void onEvent(Position position) {
    }

    public void onDismissed() {
    }

    public void onTextChanged(int mode, CharSequence text) {
    }
}

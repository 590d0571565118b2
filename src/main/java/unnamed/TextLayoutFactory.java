/*
 * Static factory that pairs a LayoutController with a text style in a new ControlledTextLayout.
 */
package unnamed;

import androidx.compose.ui.text.p;

public abstract class TextLayoutFactory {
    public static final ControlledTextLayout createTextLayout(LayoutController controller, p textStyle) {
        return new ControlledTextLayout(controller, textStyle);
    }
}

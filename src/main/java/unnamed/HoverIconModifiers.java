/*
 * Adds pointer and stylus hover icon elements to a Modifier chain. Each method appends its element
 * with then, so earlier modifiers in the chain keep their place. The $default method fills in an
 * omitted overrideDescendants before calling pointerHoverIcon.
 */
package unnamed;

import androidx.compose.ui.Modifier;
import androidx.compose.ui.input.pointer.PointerHoverIconModifierElement;
import androidx.compose.ui.input.pointer.PointerIcon;
import androidx.compose.ui.input.pointer.StylusHoverIconModifierElement;

public abstract class HoverIconModifiers {
    public static final Modifier pointerHoverIcon(Modifier modifier, PointerIcon icon, boolean overrideDescendants) {
        return modifier.then(new PointerHoverIconModifierElement(icon, overrideDescendants));
    }

    /**
     * Bridge for Kotlin default arguments: the mask i flags which optional parameters the caller
     * left out.
     */
    public static Modifier pointerHoverIcon$default(Modifier modifier, PointerIcon pointerIcon, boolean overrideDescendants, int i, Object obj) {
        // Bit 2 marks overrideDescendants as omitted, so a mask of 2 yields false; a mask of 0
        // keeps the passed value.
        if ((i & 2) != 0) {
            overrideDescendants = false;
        }
        return pointerHoverIcon(modifier, pointerIcon, overrideDescendants);
    }

    public static final Modifier stylusHoverIcon(Modifier modifier, PointerIcon icon, boolean overrideDescendants, androidx.compose.ui.node.c expansion) {
        // The expansion argument is passed into the element unchanged.
        return modifier.then(new StylusHoverIconModifierElement(icon, overrideDescendants, expansion));
    }
}

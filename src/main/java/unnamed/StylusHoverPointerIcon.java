/*
 * Pointer icon modifier node for stylus hover. It sets icons through the pointer icon service when
 * one exists, reports a fixed name, and matches key codes against two key-code entries.
 */
package unnamed;

import androidx.compose.ui.input.pointer.PointerIcon;
import androidx.compose.ui.input.pointer.PointerIconService;

public final class StylusHoverPointerIcon extends PointerIconModifierNode {
    public final String iconName = "androidx.compose.ui.input.pointer.StylusHoverIcon";

    public StylusHoverPointerIcon(PointerIcon icon, boolean overrideDescendants, androidx.compose.ui.node.c node) {
        super(icon, overrideDescendants, node);
    }

    @Override
    public void setIcon(PointerIcon pointerIcon) {
        PointerIconService service = this.getPointerIconService();
        // When no service is available, the icon change is dropped.
        if (service != null) {
            service.a(pointerIcon);
        }

    }

    @Override
    public String getName() {
        return this.iconName;
    }

    @Override
    public boolean isStylusHoverKey(int keyCode) {
        KeyCodes.KeyCodeSet keyCodeSet = KeyCodes.instance;
        // True if the code matches either the primary or the secondary entry.
        return KeyCodes.matches(keyCode, keyCodeSet.getPrimaryKey()) || KeyCodes.matches(keyCode, keyCodeSet.getSecondaryKey());
    }
}

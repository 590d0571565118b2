/*
 * Text-editing key mapping that turns Alt plus an arrow, Home or End key into line navigation
 * commands, and Shift+Alt into the matching selection commands. Any other key event is passed to
 * the default mapping.
 */
package unnamed;

import android.view.KeyEvent;

import androidx.compose.foundation.text.KeyMapping;
import androidx.compose.foundation.text.KeyCommand;

public abstract class TextKeyMapping {
    public static final KeyMapping keyMapping = new KeyMapping() {
        @Override
        public KeyCommand a(KeyEvent event) {
            KeyCommand commandSelectHome;
            // Shift+Alt is tested before Alt alone; in the other order, Shift+Alt+Left would give
            // LINE_LEFT instead of SELECT_LINE_LEFT.
            if (KeyEventHelper.isShiftPressed(event) && KeyEventHelper.isAltPressed(event)) {
                long keyCode = KeyEventHelper.getKey(event);
                ShortcutKeys keys = ShortcutKeys.INSTANCE;
                if (KeyCodes.isSameKey(keyCode, keys.left())) {
                    commandSelectHome = KeyCommand.SELECT_LINE_LEFT;
                } else if (KeyCodes.isSameKey(keyCode, keys.right())) {
                    commandSelectHome = KeyCommand.SELECT_LINE_RIGHT;
                } else if (KeyCodes.isSameKey(keyCode, keys.home())) {
                    commandSelectHome = KeyCommand.SELECT_HOME;
                } else if (KeyCodes.isSameKey(keyCode, keys.end())) {
                    commandSelectHome = KeyCommand.SELECT_END;
                } else {
                    commandSelectHome = null;
                }
            } else if (KeyEventHelper.isAltPressed(event)) {
                long keyCode2 = KeyEventHelper.getKey(event);
                ShortcutKeys keys2 = ShortcutKeys.INSTANCE;
                if (KeyCodes.isSameKey(keyCode2, keys2.left())) {
                    commandSelectHome = KeyCommand.LINE_LEFT;
                } else if (KeyCodes.isSameKey(keyCode2, keys2.right())) {
                    commandSelectHome = KeyCommand.LINE_RIGHT;
                } else if (KeyCodes.isSameKey(keyCode2, keys2.home())) {
                    commandSelectHome = KeyCommand.HOME;
                } else if (KeyCodes.isSameKey(keyCode2, keys2.end())) {
                    commandSelectHome = KeyCommand.END;
                } else {
                    commandSelectHome = null;
                }
            } else {
                // With neither modifier, for example Ctrl+Left, nothing is chosen here and the
                // default mapping decides.
                commandSelectHome = null;
            }
            if (commandSelectHome == null) {
                // fall back to the default mapping for everything not handled here
                return DefaultKeyMappings.getDefault().a(event);
            }
            return commandSelectHome;
        }
    };

    public static final KeyMapping getKeyMapping() {
        return keyMapping;
    }
}

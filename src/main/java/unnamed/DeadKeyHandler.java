/*
 * Combines dead (accent) keys with the key that follows them. A dead key is stored in
 * pendingDeadChar and yields null, and the next key event consumes the stored accent.
 */
package unnamed;

import android.view.KeyCharacterMap;
import android.view.KeyEvent;

public final class DeadKeyHandler {
    /**
     * Null when no accent is waiting; otherwise it holds the accent between two calls.
     */
    public Integer pendingDeadChar;

    public final Integer handleKeyEvent(KeyEvent event) {
        int unicodeChar = KeyEventHelper.getUnicodeChar(event);
        // A set high bit marks an accent to combine with the next key
        if ((0x80000000 & unicodeChar) != 0) {
            // Clearing the top bit leaves the plain accent code to combine with the next key.
            pendingDeadChar = unicodeChar & 0x7fffffff;
            return null;
        }

        Integer dead = this.pendingDeadChar;
        if (dead != null) {
            this.pendingDeadChar = null;
            int combined = KeyCharacterMap.getDeadChar(dead, unicodeChar);
            // getDeadChar returns 0 when the pair has no combined form; the second key's own
            // character is then returned and the accent is dropped.
            Integer result = combined == 0 ? null : combined;
            return result != null ? result : unicodeChar;
        }

        return unicodeChar;
    }
}

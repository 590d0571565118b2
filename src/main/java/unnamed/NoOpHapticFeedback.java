/*
 * HapticFeedback whose only method, a, ignores its type argument, so no feedback is performed.
 */
package unnamed;

import androidx.compose.ui.hapticfeedback.HapticFeedback;

public final class NoOpHapticFeedback implements HapticFeedback {
   @Override
   public void a(int type) {
   }
}

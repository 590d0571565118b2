package unnamed;

import android.view.KeyEvent;

public abstract class KeyEventUtil {
   /**
    * Action 0 is ACTION_DOWN. A key with no character gives 0, which counts as an ISO control
    * character and is rejected.
    */
   public static final boolean isPrintableKey(KeyEvent event) {
      return event.getAction() == 0 && !Character.isISOControl(event.getUnicodeChar());
   }
}

package unnamed;

import android.view.KeyEvent;

public abstract class KeyEventUtil {
   /**
    * A key with no character gives 0, which counts as an ISO control character and is rejected.
    */
   public static final boolean isPrintableKey(KeyEvent event) {
      return event.getAction() == KeyEvent.ACTION_DOWN && !Character.isISOControl(event.getUnicodeChar());
   }
}

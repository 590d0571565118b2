/*
 * A singleton that returns the current process name from Application.getProcessName, which needs
 * API level 28 or later. A null result throws instead of being returned.
 */
package unnamed;

import android.app.Application;
import kotlin.jvm.internal.Intrinsics;

final class ProcessNameHelper {
   public static final ProcessNameHelper INSTANCE;

   static {
      ProcessNameHelper helper = new ProcessNameHelper();
      INSTANCE = helper;
   }

   private ProcessNameHelper() {
   }

   public final String currentProcessName() {
      String processName = Application.getProcessName();
      Intrinsics.checkNotNullExpressionValue(processName, "getProcessName()");
      return processName;
   }
}

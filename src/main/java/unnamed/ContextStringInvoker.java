/*
 * Defers a DataStorePreferences.fileFor call for the captured context and name until invoke runs,
 * then returns that call's result.
 */
package unnamed;

import android.content.Context;

import kotlin.jvm.functions.Function0;

public final class ContextStringInvoker implements Function0 {
   public final Context context;
   public final String name;

   public ContextStringInvoker(Context context, String name) {
      this.context = context;
      this.name = name;
   }

   public final Object invoke() {
      return DataStorePreferences.fileFor(this.context, this.name);
   }
}

/*
 * DataStore corruption handler that never recovers: it rethrows the CorruptionException unchanged,
 * using an unchecked generic cast so the checked exception needs no declaration.
 */
package unnamed;

import androidx.datastore.core.CorruptionException;
import androidx.datastore.core.CorruptionHandler;

import kotlin.coroutines.Continuation;

public final class ThrowingCorruptionHandler implements CorruptionHandler {
   @Override
   public Object a(CorruptionException ex, Continuation continuation) {
      throw sneakyThrow(ex);
   }

   // rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}

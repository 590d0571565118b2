/*
 * isProcessCanceled walks the throwable's class chain up to the root and returns true if any
 * class's canonical name matches the given one. asRuntimeException rethrows its argument unchecked
 * and never returns normally.
 */
package unnamed;

public abstract class ThrowableUtils {
   public static final boolean isProcessCanceled(Throwable throwable) {
      v17.h(throwable, "<this>");
      Class exceptionClass = throwable.getClass();

      do {
         if (v17.c(exceptionClass.getCanonicalName(), "com.intellij.openapi.progress.ProcessCanceledException")) {
            return true;
         }

         exceptionClass = exceptionClass.getSuperclass();
      } while(exceptionClass != null);

      return false;
   }

   public static final RuntimeException asRuntimeException(Throwable e) {
      v17.h(e, "e");
      throw sneakyThrow(e);
   }

   // rethrows a checked exception without declaring it
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      // Generic types are erased, so this cast does nothing at run time and the original throwable
      // propagates unchanged.
      throw (T) thrown;
   }
}

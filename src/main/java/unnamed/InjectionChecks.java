/*
 * Null checks for injected values. requireSet throws IllegalStateException with the type's
 * canonical name, checkProvidesNonNull throws NullPointerException, and requireNonNullInstance
 * lets getClass throw on null and otherwise returns the value unchanged.
 */
package unnamed;

public abstract class InjectionChecks {
   public static void requireSet(Object value, Class type) {
      if (value != null) {
      } else {
         StringBuilder message = new StringBuilder();
         message.append(type.getCanonicalName());
         message.append(" must be set");
         throw new IllegalStateException(message.toString());
      }
   }

   public static Object requireNonNullInstance(Object value) {
      value.getClass();
      return value;
   }

   public static Object checkProvidesNonNull(Object value) {
      if (value != null) {
         return value;
      } else {
         throw new NullPointerException("Cannot return null from a non-@Nullable @Provides method");
      }
   }
}

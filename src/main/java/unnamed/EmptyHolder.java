/*
 * Stateless singleton whose private constructor leaves INSTANCE as the only instance.
 */
package unnamed;

final class EmptyHolder {
   public static final EmptyHolder INSTANCE = new EmptyHolder();

   private EmptyHolder() {
   }
}

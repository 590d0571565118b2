/*
 * Singleton whose a() always returns e32.Scrim, set once in the static initializer.
 */
package unnamed;

public final class krc {
   public static final krc a;
   private static final e32 b;

   static {
      a = new krc();
      b = e32.Scrim;
   }

   private krc() {
   }

   public final e32 a() {
      return b;
   }
}

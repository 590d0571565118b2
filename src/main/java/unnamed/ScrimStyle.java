/*
 * Singleton exposing the default scrim color role, fixed to ColorRole.Scrim at class load.
 */
package unnamed;

public final class ScrimStyle {
   public static final ScrimStyle INSTANCE = new ScrimStyle();
   public static final ColorRole defaultScrim;

   static {
      defaultScrim = ColorRole.Scrim;
   }

   public final ColorRole getDefaultScrim() {
      return defaultScrim;
   }
}

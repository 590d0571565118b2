/*
 * Integer resource ids: one fixed literal and one copied from the app's R.integer class.
 */
package unnamed;

public abstract class IntegerResources {
   public static int recommendations_promoted = 2132019028;
   /**
    * Copied from R.integer when this class is initialized; both fields stay non-final and can be
    * reassigned.
    */
   public static int archive_horizontal_count = com.calbevel.ink.metro.R.integer.archive_horizontal_count;
}

/*
 * Int string resource ids for media playback labels, one field per string, to be resolved through
 * Android resources.
 */
package unnamed;

public abstract class MediaStringResources {
   public static int media_close = 2132018461;
   public static int media_forward = 2132018462;
   public static int media_pause = 2132018463;
   public static int media_play = 2132018464;
   public static int media_rewind = 2132018465;
   /**
    * media_speed_format sits in the same range as the other entries but does not directly follow
    * media_rewind.
    */
   public static int media_speed_format = 2132018467;
   public static int media_thumbnail = 2132018468;
}

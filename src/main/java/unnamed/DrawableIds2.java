/*
 * Holds named int drawable identifiers as static fields. The fields are not final, so any code can
 * reassign them, and the abstract class cannot be instantiated directly.
 */
package unnamed;

public abstract class DrawableIds2 {
   public static int bg_top_rounded_white = 2131230988;
   public static int ic_chevron_right = 2131231494;
   public static int ic_dismiss = 2131231533;
   public static int ic_edit = 2131231539;
   public static int ic_podcast_menu = 2131231831;
   public static int ic_sleep_active = 2131231874;
   public static int ic_sleep_timer = 2131231875;
   public static int podcast_image_broken = 2131232215;
   public static int podcast_image_placeholder = 2131232216;
}

/*
 * Holds color resource ids as static int fields; they are not final.
 */
package unnamed;

public abstract class ColorRes3 {
    public static int gray_400 = 2131100039;
    public static int gray_600 = 2131100041;
    public static int image_overlay = 2131100059;
    public static int light_blue_400 = 2131100061;
    public static int light_blue_600 = 2131100062;
    public static int story_view_background_color = 2131101176;
}

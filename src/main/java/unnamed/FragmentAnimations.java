/*
 * Integer values named after fragment open, close and fade transitions. They are public static and
 * not final, so other code can reassign them.
 */
package unnamed;

public abstract class FragmentAnimations {
    public static int fragment_close_enter = 2130837511;
    public static int fragment_close_exit = 2130837512;
    public static int fragment_fade_enter = 2130837513;
    public static int fragment_fade_exit = 2130837514;
    public static int fragment_open_enter = 2130837515;
    public static int fragment_open_exit = 2130837516;
}

/*
 * Holds two menu resource ids: one fixed literal and one copied from the generated R.menu class.
 */
package unnamed;

public abstract class MenuIds {
    public static int cast_menu = 0x7f0f001c;
    public static int actionmode_bookmarks = com.calbevel.ink.metro.R.menu.actionmode_bookmarks;
}

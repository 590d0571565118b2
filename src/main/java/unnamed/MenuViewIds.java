package unnamed;

/**
 * View resource ids copied from com.calbevel.ink.metro.R into static fields that are not final, so
 * each use reads the field at run time.
 */
public abstract class MenuViewIds {
    public static int menu_icon_iv = com.calbevel.ink.metro.R.id.menu_icon_iv;
    public static int menu_ticked_iv = com.calbevel.ink.metro.R.id.menu_ticked_iv;
}

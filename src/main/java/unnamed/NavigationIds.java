package unnamed;

/**
 * View resource ids copied from com.calbevel.ink.metro.R into static fields that are not final, so
 * each use reads the field at run time.
 */
public abstract class NavigationIds {
    public static int nav_controller_view_tag = com.calbevel.ink.metro.R.id.nav_controller_view_tag;
}

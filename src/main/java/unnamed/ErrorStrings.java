package unnamed;

/**
 * String resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class ErrorStrings {
    public static int error_loading_subtitle = com.calbevel.ink.metro.R.string.error_loading_subtitle;
    public static int error_loading_title = com.calbevel.ink.metro.R.string.error_loading_title;
    public static int no_network_subtitle = com.calbevel.ink.metro.R.string.no_network_subtitle;
    public static int no_network_title = com.calbevel.ink.metro.R.string.no_network_title;
}

package unnamed;

/**
 * String resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class SearchStrings {
    public static int search_screen_recents_heading = com.calbevel.ink.metro.R.string.search_screen_recents_heading;
}

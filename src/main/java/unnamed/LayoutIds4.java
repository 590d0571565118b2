package unnamed;

/**
 * Layout resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class LayoutIds4 {
    public static int demo_archive_activity = com.calbevel.ink.metro.R.layout.demo_archive_activity;
    public static int demo_search_activity = com.calbevel.ink.metro.R.layout.demo_search_activity;
    public static int dialog_datepicker = com.calbevel.ink.metro.R.layout.dialog_datepicker;
    public static int ps_downloads_container_activity = com.calbevel.ink.metro.R.layout.ps_downloads_container_activity;
    public static int psbookmarks_container_activity = com.calbevel.ink.metro.R.layout.psbookmarks_container_activity;
}

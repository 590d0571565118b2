/*
 * Holds, as plain static ints, the layout ids for the publication container, search and settings
 * screens, the newsstand and single-publication fragments, and the archive, grid and magazine rows
 * with their loading variants. The same group holds the spinner row and the content list widgets.
 * Each field is filled from R when the class is initialised.
 */
package unnamed;

/**
 * Layout resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class LayoutRes3 {
    public static int ps_activity_container = com.calbevel.ink.metro.R.layout.ps_activity_container;
    public static int ps_activity_search = com.calbevel.ink.metro.R.layout.ps_activity_search;
    public static int ps_fragment_basepublication = com.calbevel.ink.metro.R.layout.ps_fragment_basepublication;
    public static int ps_fragment_newsstand = com.calbevel.ink.metro.R.layout.ps_fragment_newsstand;
    public static int ps_fragment_settings = com.calbevel.ink.metro.R.layout.ps_fragment_settings;
    public static int ps_fragment_simplifiedpublication = com.calbevel.ink.metro.R.layout.ps_fragment_simplifiedpublication;
    public static int ps_fragment_singlepublication = com.calbevel.ink.metro.R.layout.ps_fragment_singlepublication;
    public static int ps_fragment_todayspaper = com.calbevel.ink.metro.R.layout.ps_fragment_todayspaper;
    /**
     * ps_item_archive and the loading row below are also copied into LayoutRes. The copies are
     * separate fields, so assigning one does not change the other.
     */
    public static int ps_item_archive = com.calbevel.ink.metro.R.layout.ps_item_archive;
    public static int ps_item_archive_loading = com.calbevel.ink.metro.R.layout.ps_item_archive_loading;
    public static int ps_item_grid_archive = com.calbevel.ink.metro.R.layout.ps_item_grid_archive;
    public static int ps_item_grid_archive_loading = com.calbevel.ink.metro.R.layout.ps_item_grid_archive_loading;
    public static int ps_item_grid_archivezero_loading = com.calbevel.ink.metro.R.layout.ps_item_grid_archivezero_loading;
    public static int ps_item_magazine = com.calbevel.ink.metro.R.layout.ps_item_magazine;
    public static int ps_item_magazine_loading = com.calbevel.ink.metro.R.layout.ps_item_magazine_loading;
    public static int ps_item_spinner_publication = com.calbevel.ink.metro.R.layout.ps_item_spinner_publication;
    public static int ps_widget_content_recyclerview = com.calbevel.ink.metro.R.layout.ps_widget_content_recyclerview;
    public static int ps_widget_newsstand_leadedition = com.calbevel.ink.metro.R.layout.ps_widget_newsstand_leadedition;
    /**
     * view_simple_text is also copied into LayoutRes as a separate field.
     */
    public static int view_simple_text = com.calbevel.ink.metro.R.layout.view_simple_text;
}

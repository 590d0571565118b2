package unnamed;

/**
 * Layout resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class LayoutRes {
    public static int activity_crossword = com.calbevel.ink.metro.R.layout.activity_crossword;
    public static int activity_crossword_debug = com.calbevel.ink.metro.R.layout.activity_crossword_debug;
    public static int activity_sudoku = com.calbevel.ink.metro.R.layout.activity_sudoku;
    public static int dialog_datepicker = com.calbevel.ink.metro.R.layout.dialog_datepicker;
    public static int fragment_clear_options = com.calbevel.ink.metro.R.layout.fragment_clear_options;
    public static int ps_activity_archive = com.calbevel.ink.metro.R.layout.ps_activity_archive;
    public static int ps_item_archive = com.calbevel.ink.metro.R.layout.ps_item_archive;
    public static int ps_item_archive_loading = com.calbevel.ink.metro.R.layout.ps_item_archive_loading;
    public static int ps_widget_downloadbutton = com.calbevel.ink.metro.R.layout.ps_widget_downloadbutton;
    public static int view_simple_text = com.calbevel.ink.metro.R.layout.view_simple_text;
}

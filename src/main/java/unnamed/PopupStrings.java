/*
 * Holds fifteen string resource ids, each read from the app's R.string class when this class is
 * first loaded. The fields can be reassigned, so code that swaps an id changes what every later
 * reader of that field gets.
 */
package unnamed;

/**
 * String resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class PopupStrings {
    /**
     * The class is abstract and declares no instance members, so it is used only through its
     * static fields.
     */
    public static int Article = com.calbevel.ink.metro.R.string.Article;
    public static int Page = com.calbevel.ink.metro.R.string.Page;
    public static int left = com.calbevel.ink.metro.R.string.left;
    public static int no_saved_content = com.calbevel.ink.metro.R.string.no_saved_content;
    public static int pageBrowser_open_hint = com.calbevel.ink.metro.R.string.pageBrowser_open_hint;
    public static int ps_pageSelectPrompt_both = com.calbevel.ink.metro.R.string.ps_pageSelectPrompt_both;
    public static int ps_pageSelectPrompt_title = com.calbevel.ink.metro.R.string.ps_pageSelectPrompt_title;
    public static int ps_pageSelectPrompt_title_downloads = com.calbevel.ink.metro.R.string.ps_pageSelectPrompt_title_downloads;
    public static int ps_tooltip_commenting = com.calbevel.ink.metro.R.string.ps_tooltip_commenting;
    public static int reader_dialog_selectPage_message_bookmark = com.calbevel.ink.metro.R.string.reader_dialog_selectPage_message_bookmark;
    public static int reader_dialog_selectPage_message_bookmark_remove = com.calbevel.ink.metro.R.string.reader_dialog_selectPage_message_bookmark_remove;
    public static int reader_dialog_selectPage_message_page_deleted = com.calbevel.ink.metro.R.string.reader_dialog_selectPage_message_page_deleted;
    public static int reader_dialog_selectPage_message_page_downloaded = com.calbevel.ink.metro.R.string.reader_dialog_selectPage_message_page_downloaded;
    public static int right = com.calbevel.ink.metro.R.string.right;
    /**
     * Like the other fields, this holds a resource id, not the text; the string itself must be
     * resolved through a Context or Resources.
     */
    public static int urls_endPoints_config = com.calbevel.ink.metro.R.string.urls_endPoints_config;
}

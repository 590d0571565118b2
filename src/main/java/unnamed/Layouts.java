/*
 * Each field takes the value of the R layout id with the same name once, when the class is first
 * initialized. Because the fields are public and not final, any code may reassign them, and later
 * readers get the new id. R is never read again.
 */
package unnamed;

/**
 * Layout resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class Layouts {
    /**
     * All eleven fields follow one pattern, so adding a layout means adding a line here that reads
     * the matching com.calbevel.ink.metro.R.layout entry.
     */
    public static int activity_news_stand_ad = com.calbevel.ink.metro.R.layout.activity_news_stand_ad;
    public static int activity_newsstand = com.calbevel.ink.metro.R.layout.activity_newsstand;
    public static int article_element_explainer_metadata = com.calbevel.ink.metro.R.layout.article_element_explainer_metadata;
    public static int article_element_omny_player = com.calbevel.ink.metro.R.layout.article_element_omny_player;
    public static int fa_library_view = com.calbevel.ink.metro.R.layout.fa_library_view;
    public static int fa_newsstand_item = com.calbevel.ink.metro.R.layout.fa_newsstand_item;
    public static int fa_newstand_backissue_item = com.calbevel.ink.metro.R.layout.fa_newstand_backissue_item;
    public static int item_story_widget = com.calbevel.ink.metro.R.layout.item_story_widget;
    public static int layout_snackbar = com.calbevel.ink.metro.R.layout.layout_snackbar;
    public static int smedia_activity_linkbox = com.calbevel.ink.metro.R.layout.smedia_activity_linkbox;
    public static int smedia_libpaper_view = com.calbevel.ink.metro.R.layout.smedia_libpaper_view;
}

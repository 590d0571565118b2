/*
 * Holds, as plain static ints, the layout ids for the template reader activity and its overlay,
 * the reader and browser fragments, and the settings, web view and working-state fragments. It
 * also holds the page browser container and the item rows for tabs, edition content and nested
 * pages. Each field is filled from R once, when the class is initialised, and holds that value
 * unless some code assigns it.
 */
package unnamed;

/**
 * Layout resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class LayoutIds6 {
    public static int activity_templatereader = com.calbevel.ink.metro.R.layout.activity_templatereader;
    public static int activity_templatereader_overlay = com.calbevel.ink.metro.R.layout.activity_templatereader_overlay;
    public static int fragment_access_expired = com.calbevel.ink.metro.R.layout.fragment_access_expired;
    public static int fragment_browser_editions = com.calbevel.ink.metro.R.layout.fragment_browser_editions;
    public static int fragment_browser_mycontent = com.calbevel.ink.metro.R.layout.fragment_browser_mycontent;
    public static int fragment_image = com.calbevel.ink.metro.R.layout.fragment_image;
    public static int fragment_reader_article_media = com.calbevel.ink.metro.R.layout.fragment_reader_article_media;
    public static int fragment_reader_published = com.calbevel.ink.metro.R.layout.fragment_reader_published;
    public static int fragment_reader_standalone = com.calbevel.ink.metro.R.layout.fragment_reader_standalone;
    public static int fragment_settings_menu = com.calbevel.ink.metro.R.layout.fragment_settings_menu;
    public static int fragment_template_oldcontent = com.calbevel.ink.metro.R.layout.fragment_template_oldcontent;
    public static int fragment_template_pagebrowser_container = com.calbevel.ink.metro.R.layout.fragment_template_pagebrowser_container;
    public static int fragment_template_webview = com.calbevel.ink.metro.R.layout.fragment_template_webview;
    public static int fragment_working = com.calbevel.ink.metro.R.layout.fragment_working;
    public static int item_custom_tab = com.calbevel.ink.metro.R.layout.item_custom_tab;
    public static int item_template_edition_content = com.calbevel.ink.metro.R.layout.item_template_edition_content;
    public static int item_template_edition_content_selected = com.calbevel.ink.metro.R.layout.item_template_edition_content_selected;
    public static int item_template_nested_page = com.calbevel.ink.metro.R.layout.item_template_nested_page;
    public static int ps_template_pagebrowser_fragment = com.calbevel.ink.metro.R.layout.ps_template_pagebrowser_fragment;
}

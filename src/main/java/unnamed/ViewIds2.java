/*
 * Collects view ids from the generated R.id class into plain static int fields that Java code can
 * reference from one place. Each field is assigned once, by the class initialiser when ViewIds2 is
 * first used, and nothing in this class changes it again. No field is a compile-time constant, so
 * none can be used as a switch case label, and matching a view id against them needs if-else
 * comparisons. A name that no longer exists in R.id stops this class from compiling, so a removed
 * layout id shows up at build time.
 */
package unnamed;

/**
 * View resource ids copied from com.calbevel.ink.metro.R into static fields that are not final, so
 * each use reads the field at run time.
 */
public abstract class ViewIds2 {
    /**
     * The three accessExpired ids are distinct fields, and code must use the one for the view it
     * wants, since findViewById returns null for an id that is absent from the inflated layout.
     */
    public static int accessExpired_description = com.calbevel.ink.metro.R.id.accessExpired_description;
    public static int accessExpired_okButton = com.calbevel.ink.metro.R.id.accessExpired_okButton;
    public static int accessExpired_title = com.calbevel.ink.metro.R.id.accessExpired_title;
    /**
     * activity_pageBrowser_container and pageBrowser_internal_container further down are separate
     * ids, so a lookup with one never finds the view that carries the other.
     */
    public static int activity_pageBrowser_container = com.calbevel.ink.metro.R.id.activity_pageBrowser_container;
    public static int close_btn = com.calbevel.ink.metro.R.id.close_btn;
    public static int container = com.calbevel.ink.metro.R.id.container;
    public static int contentContainer = com.calbevel.ink.metro.R.id.contentContainer;
    public static int darkenerBox = com.calbevel.ink.metro.R.id.darkenerBox;
    public static int divider = com.calbevel.ink.metro.R.id.divider;
    /**
     * dotProgressBar and standalone_dotProgressBar further down are different ids, so a view
     * registered under one is not found under the other.
     */
    public static int dotProgressBar = com.calbevel.ink.metro.R.id.dotProgressBar;
    /**
     * Seven drawer_ ids follow in a row. The order of the fields has no effect on their values,
     * because each one copies its own R.id entry independently.
     */
    public static int drawer_childContainer = com.calbevel.ink.metro.R.id.drawer_childContainer;
    public static int drawer_container = com.calbevel.ink.metro.R.id.drawer_container;
    public static int drawer_itemGroups = com.calbevel.ink.metro.R.id.drawer_itemGroups;
    public static int drawer_pager = com.calbevel.ink.metro.R.id.drawer_pager;
    public static int drawer_toolbar_footer = com.calbevel.ink.metro.R.id.drawer_toolbar_footer;
    public static int drawer_toolbar_header = com.calbevel.ink.metro.R.id.drawer_toolbar_header;
    public static int drawer_viewFlipper = com.calbevel.ink.metro.R.id.drawer_viewFlipper;
    public static int editionUpdated_continueButton = com.calbevel.ink.metro.R.id.editionUpdated_continueButton;
    public static int editionUpdated_downloadButton = com.calbevel.ink.metro.R.id.editionUpdated_downloadButton;
    public static int editionUpdated_editionDate = com.calbevel.ink.metro.R.id.editionUpdated_editionDate;
    public static int editionUpdated_editionTitle = com.calbevel.ink.metro.R.id.editionUpdated_editionTitle;
    public static int editionUpdated_thumbnail = com.calbevel.ink.metro.R.id.editionUpdated_thumbnail;
    public static int editionUpdated_title = com.calbevel.ink.metro.R.id.editionUpdated_title;
    public static int error_description = com.calbevel.ink.metro.R.id.error_description;
    public static int error_okButton = com.calbevel.ink.metro.R.id.error_okButton;
    public static int footerNavigationBar = com.calbevel.ink.metro.R.id.footerNavigationBar;
    public static int fragment_editions_loadingSpinner = com.calbevel.ink.metro.R.id.fragment_editions_loadingSpinner;
    public static int image_description = com.calbevel.ink.metro.R.id.image_description;
    public static int image_details = com.calbevel.ink.metro.R.id.image_details;
    public static int image_title = com.calbevel.ink.metro.R.id.image_title;
    public static int item_nested_container = com.calbevel.ink.metro.R.id.item_nested_container;
    public static int item_nested_title = com.calbevel.ink.metro.R.id.item_nested_title;
    public static int layout_imageview = com.calbevel.ink.metro.R.id.layout_imageview;
    public static int menu_divider_left = com.calbevel.ink.metro.R.id.menu_divider_left;
    public static int menu_divider_right = com.calbevel.ink.metro.R.id.menu_divider_right;
    public static int oldContent_closeButton = com.calbevel.ink.metro.R.id.oldContent_closeButton;
    public static int oldContent_updateButton = com.calbevel.ink.metro.R.id.oldContent_updateButton;
    /**
     * Nine pageBrowser_ ids run from here to pageBrowser_title. Like every field here, each is
     * public and writable, so an assignment from elsewhere changes the id that all later readers
     * see.
     */
    public static int pageBrowser_articlesBtn = com.calbevel.ink.metro.R.id.pageBrowser_articlesBtn;
    public static int pageBrowser_close = com.calbevel.ink.metro.R.id.pageBrowser_close;
    public static int pageBrowser_content = com.calbevel.ink.metro.R.id.pageBrowser_content;
    public static int pageBrowser_header = com.calbevel.ink.metro.R.id.pageBrowser_header;
    public static int pageBrowser_internal_container = com.calbevel.ink.metro.R.id.pageBrowser_internal_container;
    public static int pageBrowser_jumpControls = com.calbevel.ink.metro.R.id.pageBrowser_jumpControls;
    public static int pageBrowser_noneAvailable = com.calbevel.ink.metro.R.id.pageBrowser_noneAvailable;
    public static int pageBrowser_pagesBtn = com.calbevel.ink.metro.R.id.pageBrowser_pagesBtn;
    public static int pageBrowser_title = com.calbevel.ink.metro.R.id.pageBrowser_title;
    public static int popoverContainer = com.calbevel.ink.metro.R.id.popoverContainer;
    public static int progress_bar = com.calbevel.ink.metro.R.id.progress_bar;
    public static int progress_bar_text = com.calbevel.ink.metro.R.id.progress_bar_text;
    public static int reader_container = com.calbevel.ink.metro.R.id.reader_container;
    public static int reader_fragment_inlayTarget = com.calbevel.ink.metro.R.id.reader_fragment_inlayTarget;
    public static int reader_touchBlocker = com.calbevel.ink.metro.R.id.reader_touchBlocker;
    public static int settings_menu_recycler = com.calbevel.ink.metro.R.id.settings_menu_recycler;
    public static int settings_menu_versionText = com.calbevel.ink.metro.R.id.settings_menu_versionText;
    public static int standalone_dotProgressBar = com.calbevel.ink.metro.R.id.standalone_dotProgressBar;
    public static int webViewContainer = com.calbevel.ink.metro.R.id.webViewContainer;
    /**
     * This is the last field. Adding an id means adding another field initialised from R.id in the
     * same way, because nothing here builds the list from R.id automatically.
     */
    public static int working_title = com.calbevel.ink.metro.R.id.working_title;
}

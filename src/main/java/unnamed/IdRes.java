/*
 * Holds fifty-five view ids from the app's R.id class. Each public static field starts equal to
 * the R.id constant of the same name, and the fields are set in textual order when the class is
 * first initialized. The class is abstract and only its static fields are used. Any code can
 * reassign a field, and later reads then see the new value, while R.id itself and the copies in
 * the other holder classes stay as they were.
 */
package unnamed;

/**
 * View resource ids copied from com.calbevel.ink.metro.R into static fields that are not final, so
 * each use reads the field at run time.
 */
public abstract class IdRes {
    /**
     * clearPuzzleText and clearWordText are also copied in IdRes3 from the same R.id constants, so
     * both classes hold equal values until either field is reassigned.
     */
    public static int clearPuzzleText = com.calbevel.ink.metro.R.id.clearPuzzleText;
    public static int clearWordText = com.calbevel.ink.metro.R.id.clearWordText;
    /**
     * Field names keep the underscores and case of their R.id entries, so each field name matches
     * its resource name exactly. Any id added here has to follow the same rule.
     */
    public static int date_picker = com.calbevel.ink.metro.R.id.date_picker;
    public static int date_picker_btn_1 = com.calbevel.ink.metro.R.id.date_picker_btn_1;
    public static int date_picker_btn_1_icon = com.calbevel.ink.metro.R.id.date_picker_btn_1_icon;
    public static int date_picker_btn_1_text = com.calbevel.ink.metro.R.id.date_picker_btn_1_text;
    public static int date_picker_btn_2 = com.calbevel.ink.metro.R.id.date_picker_btn_2;
    public static int date_picker_btn_clear = com.calbevel.ink.metro.R.id.date_picker_btn_clear;
    /**
     * These fields are not compile-time constants, so none of them can serve as a case label in a
     * Java switch.
     */
    public static int imageView = com.calbevel.ink.metro.R.id.imageView;
    public static int item_story_tile = com.calbevel.ink.metro.R.id.item_story_tile;
    public static int iv_story_bg = com.calbevel.ink.metro.R.id.iv_story_bg;
    public static int navigationBar = com.calbevel.ink.metro.R.id.navigationBar;
    /**
     * The ps_ fields are copied one to one like the rest. Like the whole class, they are sorted by
     * name, so an id added here belongs at its sorted place, where a duplicate would sit beside
     * its twin.
     */
    public static int ps_container_fragmentTarget = com.calbevel.ink.metro.R.id.ps_container_fragmentTarget;
    public static int ps_downloadButton_image = com.calbevel.ink.metro.R.id.ps_downloadButton_image;
    public static int ps_downloadButton_progress = com.calbevel.ink.metro.R.id.ps_downloadButton_progress;
    public static int ps_downloadButton_spinner = com.calbevel.ink.metro.R.id.ps_downloadButton_spinner;
    public static int ps_item_downloadButton = com.calbevel.ink.metro.R.id.ps_item_downloadButton;
    public static int ps_newsstand_archiveContainer = com.calbevel.ink.metro.R.id.ps_newsstand_archiveContainer;
    public static int ps_newsstand_leadEditionContainer = com.calbevel.ink.metro.R.id.ps_newsstand_leadEditionContainer;
    public static int ps_newsstand_leadEdition_downloadButton = com.calbevel.ink.metro.R.id.ps_newsstand_leadEdition_downloadButton;
    public static int ps_newsstand_leadEdition_image = com.calbevel.ink.metro.R.id.ps_newsstand_leadEdition_image;
    public static int ps_newsstand_leadEdition_title = com.calbevel.ink.metro.R.id.ps_newsstand_leadEdition_title;
    public static int ps_newsstand_scrollContainer = com.calbevel.ink.metro.R.id.ps_newsstand_scrollContainer;
    public static int ps_newsstand_swipeRefresh = com.calbevel.ink.metro.R.id.ps_newsstand_swipeRefresh;
    public static int ps_search_fragmentTarget = com.calbevel.ink.metro.R.id.ps_search_fragmentTarget;
    public static int ps_settings_allowDownloadOnCellular = com.calbevel.ink.metro.R.id.ps_settings_allowDownloadOnCellular;
    public static int ps_settings_autoDownload = com.calbevel.ink.metro.R.id.ps_settings_autoDownload;
    public static int ps_settings_cacheOptions = com.calbevel.ink.metro.R.id.ps_settings_cacheOptions;
    public static int ps_settings_deleteAllCache = com.calbevel.ink.metro.R.id.ps_settings_deleteAllCache;
    public static int ps_settings_downloadCleanup = com.calbevel.ink.metro.R.id.ps_settings_downloadCleanup;
    public static int ps_settings_downloadOptions = com.calbevel.ink.metro.R.id.ps_settings_downloadOptions;
    public static int ps_settings_hardDeleteCache = com.calbevel.ink.metro.R.id.ps_settings_hardDeleteCache;
    public static int ps_settings_recyclerView = com.calbevel.ink.metro.R.id.ps_settings_recyclerView;
    public static int ps_settings_search = com.calbevel.ink.metro.R.id.ps_settings_search;
    public static int ps_settings_softDeleteCache = com.calbevel.ink.metro.R.id.ps_settings_softDeleteCache;
    public static int ps_singlePublication_fragmentTarget = com.calbevel.ink.metro.R.id.ps_singlePublication_fragmentTarget;
    public static int ps_spinner_check = com.calbevel.ink.metro.R.id.ps_spinner_check;
    public static int ps_swipeRefreshLayout = com.calbevel.ink.metro.R.id.ps_swipeRefreshLayout;
    public static int ps_todaysPaper_fragmentTarget = com.calbevel.ink.metro.R.id.ps_todaysPaper_fragmentTarget;
    public static int ps_todaysPaper_radioGroup = com.calbevel.ink.metro.R.id.ps_todaysPaper_radioGroup;
    public static int ps_todaysPaper_radioGroupContainer = com.calbevel.ink.metro.R.id.ps_todaysPaper_radioGroupContainer;
    public static int ps_todaysPaper_radioGroup_library = com.calbevel.ink.metro.R.id.ps_todaysPaper_radioGroup_library;
    public static int ps_todaysPaper_radioGroup_newsstand = com.calbevel.ink.metro.R.id.ps_todaysPaper_radioGroup_newsstand;
    public static int ps_todaysPaper_radioGroup_search = com.calbevel.ink.metro.R.id.ps_todaysPaper_radioGroup_search;
    public static int ps_todaysPaper_settingsButton = com.calbevel.ink.metro.R.id.ps_todaysPaper_settingsButton;
    public static int ps_widget_contentRecyclerView_recyclerView = com.calbevel.ink.metro.R.id.ps_widget_contentRecyclerView_recyclerView;
    public static int ps_widget_contentRecyclerView_title = com.calbevel.ink.metro.R.id.ps_widget_contentRecyclerView_title;
    public static int reader_fragment_target = com.calbevel.ink.metro.R.id.reader_fragment_target;
    /**
     * recyclerView is also copied in IdRes2 from the same R.id constant, so the two fields match
     * until one is reassigned.
     */
    public static int recyclerView = com.calbevel.ink.metro.R.id.recyclerView;
    public static int tag_imageUrl = com.calbevel.ink.metro.R.id.tag_imageUrl;
    public static int tag_metaPosition = com.calbevel.ink.metro.R.id.tag_metaPosition;
    public static int textView = com.calbevel.ink.metro.R.id.textView;
    public static int timeStamp = com.calbevel.ink.metro.R.id.timeStamp;
    public static int tv_duration = com.calbevel.ink.metro.R.id.tv_duration;
    public static int tv_story_name = com.calbevel.ink.metro.R.id.tv_story_name;
}

/*
 * Holds layout resource ids as public static int fields, so code can refer to layouts by these
 * names. The first block is fixed hexadecimal literals; the rest copy the same-named field of the
 * app's generated R.layout class. The fields are not final, so javac never inlines them: every
 * read goes to the field, and an assignment anywhere changes what all later readers get.
 */
package unnamed;

/**
 * The class is abstract and has only static fields, so it cannot be instantiated directly. The
 * first static read triggers its initialization, which also reads every R.layout field named
 * below.
 */
public abstract class LayoutIds {
    /**
     * From here to abc_tooltip the literals run consecutively from 0x7f0d0000 (2131558400 as an
     * int) to 0x7f0d001b, one step per field, in alphabetical order of name. As literals, they do
     * not follow any change to the resource table; a lookup with them depends on the table still
     * assigning these numbers.
     */
    public static int abc_action_bar_title_item = 0x7f0d0000;
    public static int abc_action_bar_up_container = 0x7f0d0001;
    public static int abc_action_menu_item_layout = 0x7f0d0002;
    public static int abc_action_menu_layout = 0x7f0d0003;
    public static int abc_action_mode_bar = 0x7f0d0004;
    public static int abc_action_mode_close_item_material = 0x7f0d0005;
    public static int abc_activity_chooser_view = 0x7f0d0006;
    public static int abc_activity_chooser_view_list_item = 0x7f0d0007;
    public static int abc_alert_dialog_button_bar_material = 0x7f0d0008;
    public static int abc_alert_dialog_material = 0x7f0d0009;
    public static int abc_alert_dialog_title_material = 0x7f0d000a;
    public static int abc_cascading_menu_item_layout = 0x7f0d000b;
    public static int abc_dialog_title_material = 0x7f0d000c;
    public static int abc_expanded_menu_layout = 0x7f0d000d;
    public static int abc_list_menu_item_checkbox = 0x7f0d000e;
    public static int abc_list_menu_item_icon = 0x7f0d000f;
    public static int abc_list_menu_item_layout = 0x7f0d0010;
    public static int abc_list_menu_item_radio = 0x7f0d0011;
    public static int abc_popup_menu_header_item_layout = 0x7f0d0012;
    public static int abc_popup_menu_item_layout = 0x7f0d0013;
    public static int abc_screen_content_include = 0x7f0d0014;
    public static int abc_screen_simple = 0x7f0d0015;
    public static int abc_screen_simple_overlay_action_mode = 0x7f0d0016;
    public static int abc_screen_toolbar = 0x7f0d0017;
    public static int abc_search_dropdown_item_icons_2line = 0x7f0d0018;
    public static int abc_search_view = 0x7f0d0019;
    public static int abc_select_dialog_material = 0x7f0d001a;
    public static int abc_tooltip = 0x7f0d001b;
    /**
     * The literals jump here from 0x7f0d001b to 0x7f0d013e. The remaining literals keep the upper
     * half 0x7f0d and still ascend, but with gaps between them.
     */
    public static int brvah_quick_view_load_more = 0x7f0d013e;
    public static int custom_dialog = 0x7f0d01e7;
    /**
     * notification_action and notification_action_tombstone are adjacent ids, 0x7f0d04a7 and
     * 0x7f0d04a8. So are the two template entries that follow (0x7f0d04af, 0x7f0d04b0) and the two
     * part entries (0x7f0d04b4, 0x7f0d04b5).
     */
    public static int notification_action = 0x7f0d04a7;
    public static int notification_action_tombstone = 0x7f0d04a8;
    public static int notification_template_custom_big = 0x7f0d04af;
    public static int notification_template_icon_group = 0x7f0d04b0;
    public static int notification_template_part_chronometer = 0x7f0d04b4;
    public static int notification_template_part_time = 0x7f0d04b5;
    /**
     * The three select_dialog ids are consecutive, from 0x7f0d076e to 0x7f0d0770.
     * support_simple_spinner_dropdown_item, the last literal, sits 11 above them at 0x7f0d077b.
     */
    public static int select_dialog_item_material = 0x7f0d076e;
    public static int select_dialog_multichoice_material = 0x7f0d076f;
    public static int select_dialog_singlechoice_material = 0x7f0d0770;
    public static int support_simple_spinner_dropdown_item = 0x7f0d077b;
    /**
     * From here on, every value is copied from the same-named field of the generated R.layout
     * class instead of a literal. Renaming or removing a layout resource therefore stops this
     * class compiling until the matching entry here is changed.
     */
    public static int activity_fragmentholder = com.calbevel.ink.metro.R.layout.activity_fragmentholder;
    public static int activity_mini_player_parent = com.calbevel.ink.metro.R.layout.activity_mini_player_parent;
    public static int activity_page_suite = com.calbevel.ink.metro.R.layout.activity_page_suite;
    public static int activity_pagebrowser = com.calbevel.ink.metro.R.layout.activity_pagebrowser;
    public static int activity_settings = com.calbevel.ink.metro.R.layout.activity_settings;
    public static int ads_divider = com.calbevel.ink.metro.R.layout.ads_divider;
    public static int article_element_ad = com.calbevel.ink.metro.R.layout.article_element_ad;
    public static int bookmarks_normal_item = com.calbevel.ink.metro.R.layout.bookmarks_normal_item;
    public static int divider_todays_paper = com.calbevel.ink.metro.R.layout.divider_todays_paper;
    public static int fragment_brightcove = com.calbevel.ink.metro.R.layout.fragment_brightcove;
    public static int fragment_error_message = com.calbevel.ink.metro.R.layout.fragment_error_message;
    public static int fragment_homepage = com.calbevel.ink.metro.R.layout.fragment_homepage;
    public static int fragment_mynews = com.calbevel.ink.metro.R.layout.fragment_mynews;
    public static int fragment_paywall = com.calbevel.ink.metro.R.layout.fragment_paywall;
    public static int fragment_published_loadingscreen = com.calbevel.ink.metro.R.layout.fragment_published_loadingscreen;
    public static int fragment_reader_editionupdated = com.calbevel.ink.metro.R.layout.fragment_reader_editionupdated;
    public static int fragment_reader_helperscreen = com.calbevel.ink.metro.R.layout.fragment_reader_helperscreen;
    public static int fragment_reader_templates = com.calbevel.ink.metro.R.layout.fragment_reader_templates;
    public static int image_carousel_view = com.calbevel.ink.metro.R.layout.image_carousel_view;
    public static int item_demo_search = com.calbevel.ink.metro.R.layout.item_demo_search;
    public static int item_image = com.calbevel.ink.metro.R.layout.item_image;
    public static int item_popup = com.calbevel.ink.metro.R.layout.item_popup;
    public static int item_template_articlepage_bookmark = com.calbevel.ink.metro.R.layout.item_template_articlepage_bookmark;
    public static int item_template_pdfpage_bookmark = com.calbevel.ink.metro.R.layout.item_template_pdfpage_bookmark;
    public static int item_widget = com.calbevel.ink.metro.R.layout.item_widget;
    public static int layout_flow_text = com.calbevel.ink.metro.R.layout.layout_flow_text;
    public static int layout_kicker = com.calbevel.ink.metro.R.layout.layout_kicker;
    public static int menu_templates_layout = com.calbevel.ink.metro.R.layout.menu_templates_layout;
    public static int navigation_bar_image_item = com.calbevel.ink.metro.R.layout.navigation_bar_image_item;
    public static int navigation_bar_nested = com.calbevel.ink.metro.R.layout.navigation_bar_nested;
    /**
     * pdf_fragment and the ps_ and pspopup entries after it follow the same rule: each copies its
     * R.layout field by name. Their position in the list has no effect on their values.
     */
    public static int pdf_fragment = com.calbevel.ink.metro.R.layout.pdf_fragment;
    public static int preference_messaging_categories = com.calbevel.ink.metro.R.layout.preference_messaging_categories;
    public static int preference_toggle_link = com.calbevel.ink.metro.R.layout.preference_toggle_link;
    public static int ps_layout_pageselectprompt_view = com.calbevel.ink.metro.R.layout.ps_layout_pageselectprompt_view;
    public static int ps_pagebrowser_fragment = com.calbevel.ink.metro.R.layout.ps_pagebrowser_fragment;
    public static int ps_reader_floatingmenu = com.calbevel.ink.metro.R.layout.ps_reader_floatingmenu;
    public static int ps_reader_fragment = com.calbevel.ink.metro.R.layout.ps_reader_fragment;
    public static int pspopup_page_fragment = com.calbevel.ink.metro.R.layout.pspopup_page_fragment;
    public static int pspopups_saved_fragment = com.calbevel.ink.metro.R.layout.pspopups_saved_fragment;
    public static int reader_errorcard = com.calbevel.ink.metro.R.layout.reader_errorcard;
    public static int template_font_adjuster_view = com.calbevel.ink.metro.R.layout.template_font_adjuster_view;
    public static int templatenavigation_bar_with_tabs = com.calbevel.ink.metro.R.layout.templatenavigation_bar_with_tabs;
    public static int view_pagenumber = com.calbevel.ink.metro.R.layout.view_pagenumber;
    public static int view_reader_pagenumber = com.calbevel.ink.metro.R.layout.view_reader_pagenumber;
    public static int view_simple_text = com.calbevel.ink.metro.R.layout.view_simple_text;
    public static int widget_published_download_dialog = com.calbevel.ink.metro.R.layout.widget_published_download_dialog;
    /**
     * These last three entries break the alphabetical order kept above. Order changes nothing at
     * runtime, since each value is read by name.
     */
    public static int navigation_bar_search_item = com.calbevel.ink.metro.R.layout.navigation_bar_search_item;
    public static int navigation_bar_text_item = com.calbevel.ink.metro.R.layout.navigation_bar_text_item;
    public static int ps_reader_menu_item = com.calbevel.ink.metro.R.layout.ps_reader_menu_item;
}

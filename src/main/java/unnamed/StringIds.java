/*
 * Holds string resource ids as public static int fields: three fixed hexadecimal literals, then
 * copies of the same-named fields of the generated R.string class. The fields are not final, so
 * each use reads the field, and an assignment anywhere changes what every later reader gets.
 */
package unnamed;

/**
 * The class is abstract and holds only static fields, so it cannot be instantiated directly. Its
 * first static read triggers initialization, which reads every R.string field named below.
 */
public abstract class StringIds {
    /**
     * The three literals share the upper half 0x7f14. tooltip_description and tooltip_label are
     * adjacent at 0x7f1409ee and 0x7f1409ef, and autofill sits far below at 0x7f1400e5 (2132017381
     * as an int). As literals, they do not track a regenerated resource table.
     */
    public static int autofill = 0x7f1400e5;
    public static int tooltip_description = 0x7f1409ee;
    public static int tooltip_label = 0x7f1409ef;
    /**
     * From here on, each value is copied from the R.string field of the same name. Removing or
     * renaming a string resource stops this class compiling until the entry here is changed.
     */
    public static int app_name = com.calbevel.ink.metro.R.string.app_name;
    public static int article_gifting_onboarding_primary_cta = com.calbevel.ink.metro.R.string.article_gifting_onboarding_primary_cta;
    public static int article_gifting_onboarding_secondary_cta = com.calbevel.ink.metro.R.string.article_gifting_onboarding_secondary_cta;
    public static int article_gifting_onboarding_subtitle = com.calbevel.ink.metro.R.string.article_gifting_onboarding_subtitle;
    public static int article_gifting_onboarding_title = com.calbevel.ink.metro.R.string.article_gifting_onboarding_title;
    public static int com_moengage_cards_ui_date_format = com.calbevel.ink.metro.R.string.com_moengage_cards_ui_date_format;
    public static int com_moengage_core_custom_base_domain = com.calbevel.ink.metro.R.string.com_moengage_core_custom_base_domain;
    public static int com_moengage_core_encryption_encoded_debug_key = com.calbevel.ink.metro.R.string.com_moengage_core_encryption_encoded_debug_key;
    public static int com_moengage_core_encryption_encoded_release_key = com.calbevel.ink.metro.R.string.com_moengage_core_encryption_encoded_release_key;
    public static int com_moengage_core_environment = com.calbevel.ink.metro.R.string.com_moengage_core_environment;
    public static int com_moengage_core_integration_partner = com.calbevel.ink.metro.R.string.com_moengage_core_integration_partner;
    public static int com_moengage_core_project_id = com.calbevel.ink.metro.R.string.com_moengage_core_project_id;
    public static int com_moengage_core_workspace_id = com.calbevel.ink.metro.R.string.com_moengage_core_workspace_id;
    /**
     * Entries are kept in ASCII order of name, which is why downloadManager_ comes before
     * downloading_: upper-case M sorts before lower-case i. The order affects nothing at runtime.
     */
    public static int downloadManager_downloadedEdition = com.calbevel.ink.metro.R.string.downloadManager_downloadedEdition;
    public static int downloadManager_downloadingEdition = com.calbevel.ink.metro.R.string.downloadManager_downloadingEdition;
    public static int downloading_tweet = com.calbevel.ink.metro.R.string.downloading_tweet;
    public static int episode_image = com.calbevel.ink.metro.R.string.episode_image;
    public static int error_download_tweet = com.calbevel.ink.metro.R.string.error_download_tweet;
    public static int error_print_adapterNotAvailable = com.calbevel.ink.metro.R.string.error_print_adapterNotAvailable;
    public static int error_print_failedToPrint = com.calbevel.ink.metro.R.string.error_print_failedToPrint;
    public static int error_print_notAvailable = com.calbevel.ink.metro.R.string.error_print_notAvailable;
    public static int error_unknown = com.calbevel.ink.metro.R.string.error_unknown;
    public static int gifting_error_loading = com.calbevel.ink.metro.R.string.gifting_error_loading;
    public static int gifting_no_network_error = com.calbevel.ink.metro.R.string.gifting_no_network_error;
    public static int my_news = com.calbevel.ink.metro.R.string.my_news;
    public static int no_saved_content_for_edition = com.calbevel.ink.metro.R.string.no_saved_content_for_edition;
    public static int onboarding_description_widget = com.calbevel.ink.metro.R.string.onboarding_description_widget;
    public static int onboarding_image_content = com.calbevel.ink.metro.R.string.onboarding_image_content;
    public static int onboarding_primary_action_button_widget = com.calbevel.ink.metro.R.string.onboarding_primary_action_button_widget;
    public static int onboarding_title_widget = com.calbevel.ink.metro.R.string.onboarding_title_widget;
    /**
     * Each of the four jump entries is its own resource, so all four must exist in R.string for
     * this class to compile.
     */
    public static int pageBrowser_jumpToEnd_article = com.calbevel.ink.metro.R.string.pageBrowser_jumpToEnd_article;
    public static int pageBrowser_jumpToEnd_page = com.calbevel.ink.metro.R.string.pageBrowser_jumpToEnd_page;
    public static int pageBrowser_jumpToStart_article = com.calbevel.ink.metro.R.string.pageBrowser_jumpToStart_article;
    public static int pageBrowser_jumpToStart_page = com.calbevel.ink.metro.R.string.pageBrowser_jumpToStart_page;
    public static int paywall_billing_launch_error = com.calbevel.ink.metro.R.string.paywall_billing_launch_error;
    public static int podcasts_unavailable_error_msg = com.calbevel.ink.metro.R.string.podcasts_unavailable_error_msg;
    public static int popup_tts_notinitiated = com.calbevel.ink.metro.R.string.popup_tts_notinitiated;
    public static int ps_api_key = com.calbevel.ink.metro.R.string.ps_api_key;
    public static int ps_app_short_code = com.calbevel.ink.metro.R.string.ps_app_short_code;
    public static int reader_article_format_pagenumberlabel = com.calbevel.ink.metro.R.string.reader_article_format_pagenumberlabel;
    public static int reader_edition_format_pagenumberlabel = com.calbevel.ink.metro.R.string.reader_edition_format_pagenumberlabel;
    /**
     * Entries from here to the end follow the same pattern as those above: one R.string field per
     * entry, copied by name when the class is initialized.
     */
    public static int reset_password_title = com.calbevel.ink.metro.R.string.reset_password_title;
    public static int search_page = com.calbevel.ink.metro.R.string.search_page;
    public static int search_results_none = com.calbevel.ink.metro.R.string.search_results_none;
    public static int settings_title_conditions = com.calbevel.ink.metro.R.string.settings_title_conditions;
    public static int settings_title_login = com.calbevel.ink.metro.R.string.settings_title_login;
    public static int settings_title_logout = com.calbevel.ink.metro.R.string.settings_title_logout;
    public static int settings_title_privacy_policy = com.calbevel.ink.metro.R.string.settings_title_privacy_policy;
    public static int sign_in_with_apple = com.calbevel.ink.metro.R.string.sign_in_with_apple;
    public static int social_embed_twitter = com.calbevel.ink.metro.R.string.social_embed_twitter;
    public static int widget_title_top_stories = com.calbevel.ink.metro.R.string.widget_title_top_stories;
}

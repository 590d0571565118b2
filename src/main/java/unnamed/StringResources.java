/*
 * Holds string ids for article, podcast, download, notification-channel and dialog text. Each
 * field is assigned its R.string constant once, during class initialisation. Because the fields
 * are not final, a later assignment replaces what every reader gets.
 */
package unnamed;

/**
 * String resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class StringResources {
    public static int article_gifting_onboarding_title = com.calbevel.ink.metro.R.string.article_gifting_onboarding_title;
    public static int article_gifting_sheet_error = com.calbevel.ink.metro.R.string.article_gifting_sheet_error;
    /**
     * The downloading_ and error_download_ ids each come in an infogram form and an instagram
     * form, making four fields in all.
     */
    public static int downloading_infogram = com.calbevel.ink.metro.R.string.downloading_infogram;
    public static int downloading_instagram = com.calbevel.ink.metro.R.string.downloading_instagram;
    public static int episode_details = com.calbevel.ink.metro.R.string.episode_details;
    public static int error_download_infogram = com.calbevel.ink.metro.R.string.error_download_infogram;
    public static int error_download_instagram = com.calbevel.ink.metro.R.string.error_download_instagram;
    public static int error_loading_content = com.calbevel.ink.metro.R.string.error_loading_content;
    public static int error_loading_story = com.calbevel.ink.metro.R.string.error_loading_story;
    public static int error_no_internet_loading = com.calbevel.ink.metro.R.string.error_no_internet_loading;
    /**
     * This is a separate field from StringIds3.error_unknown with the same starting id. The two
     * differ only if one is reassigned.
     */
    public static int error_unknown = com.calbevel.ink.metro.R.string.error_unknown;
    public static int event_more_info = com.calbevel.ink.metro.R.string.event_more_info;
    /**
     * The external-open dialog has negative and positive button ids. The social-media dialog
     * further down has title and message ids.
     */
    public static int external_open_dialog_negative_button = com.calbevel.ink.metro.R.string.external_open_dialog_negative_button;
    public static int external_open_dialog_positive_button = com.calbevel.ink.metro.R.string.external_open_dialog_positive_button;
    /**
     * The field holds a string resource id. The channel id itself is that resource's text, not
     * this int.
     */
    public static int general_channel_id = com.calbevel.ink.metro.R.string.general_channel_id;
    public static int general_channel_name = com.calbevel.ink.metro.R.string.general_channel_name;
    public static int go_to_podcast = com.calbevel.ink.metro.R.string.go_to_podcast;
    public static int home = com.calbevel.ink.metro.R.string.home;
    public static int mark_as_played = com.calbevel.ink.metro.R.string.mark_as_played;
    public static int my_news = com.calbevel.ink.metro.R.string.my_news;
    public static int no_network_error = com.calbevel.ink.metro.R.string.no_network_error;
    public static int podcasts = com.calbevel.ink.metro.R.string.podcasts;
    public static int retry = com.calbevel.ink.metro.R.string.retry;
    public static int search = com.calbevel.ink.metro.R.string.search;
    /**
     * Strings has its own server_error field. Both start from R.string.server_error but are
     * assigned independently.
     */
    public static int server_error = com.calbevel.ink.metro.R.string.server_error;
    public static int social_embed_instagram = com.calbevel.ink.metro.R.string.social_embed_instagram;
    public static int social_media_open_dialog_message = com.calbevel.ink.metro.R.string.social_media_open_dialog_message;
    public static int social_media_open_dialog_title = com.calbevel.ink.metro.R.string.social_media_open_dialog_title;
}

/*
 * Holds string ids for bookmarks, errors, comments, text-to-speech and offline web views. Each
 * field is set once, when the class initialises, from the matching R.string constant. The fields
 * are public, static and not final, so any assignment to one changes what every later read of that
 * field returns. Some names here also appear as fields of other holder classes. Each copy is its
 * own field, so the copies stay equal only while none of them is reassigned.
 */
package unnamed;

/**
 * String resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class StringIds3 {
    public static int app_name = com.calbevel.ink.metro.R.string.app_name;
    /**
     * The eight bookmarksManager ids pair each action with a Failed form: addedBookmark with
     * addBookmarkFailed, removedBookmark with removeBookmarkFailed, savePage with savePageFailed,
     * and deletePage with deletePageFailed.
     */
    public static int bookmarksManager_addBookmarkFailed = com.calbevel.ink.metro.R.string.bookmarksManager_addBookmarkFailed;
    public static int bookmarksManager_addedBookmark = com.calbevel.ink.metro.R.string.bookmarksManager_addedBookmark;
    public static int bookmarksManager_deletePage = com.calbevel.ink.metro.R.string.bookmarksManager_deletePage;
    public static int bookmarksManager_deletePageFailed = com.calbevel.ink.metro.R.string.bookmarksManager_deletePageFailed;
    public static int bookmarksManager_removeBookmarkFailed = com.calbevel.ink.metro.R.string.bookmarksManager_removeBookmarkFailed;
    public static int bookmarksManager_removedBookmark = com.calbevel.ink.metro.R.string.bookmarksManager_removedBookmark;
    public static int bookmarksManager_savePage = com.calbevel.ink.metro.R.string.bookmarksManager_savePage;
    public static int bookmarksManager_savePageFailed = com.calbevel.ink.metro.R.string.bookmarksManager_savePageFailed;
    public static int delete_all_title = com.calbevel.ink.metro.R.string.delete_all_title;
    public static int error_apiinvalid = com.calbevel.ink.metro.R.string.error_apiinvalid;
    public static int error_apimissing = com.calbevel.ink.metro.R.string.error_apimissing;
    public static int error_initproblem = com.calbevel.ink.metro.R.string.error_initproblem;
    public static int error_print_failedToPrint = com.calbevel.ink.metro.R.string.error_print_failedToPrint;
    public static int error_print_featureNotAvailable = com.calbevel.ink.metro.R.string.error_print_featureNotAvailable;
    public static int error_search_noEdition = com.calbevel.ink.metro.R.string.error_search_noEdition;
    /**
     * StringResources has its own error_unknown field. Both start from R.string.error_unknown, so
     * reassigning one leaves the other unchanged.
     */
    public static int error_unknown = com.calbevel.ink.metro.R.string.error_unknown;
    public static int forceClear_clearNow_message = com.calbevel.ink.metro.R.string.forceClear_clearNow_message;
    public static int forceClear_clearNow_title = com.calbevel.ink.metro.R.string.forceClear_clearNow_title;
    public static int forceClear_deletingEditions = com.calbevel.ink.metro.R.string.forceClear_deletingEditions;
    /**
     * StringRes3 also has a forceClear_dialog_message field. The two start from the same R
     * constant but are assigned independently.
     */
    public static int forceClear_dialog_message = com.calbevel.ink.metro.R.string.forceClear_dialog_message;
    public static int left = com.calbevel.ink.metro.R.string.left;
    public static int paragraph = com.calbevel.ink.metro.R.string.paragraph;
    public static int popup_tts_notinitiated = com.calbevel.ink.metro.R.string.popup_tts_notinitiated;
    /**
     * The comments template has four separate string ids: count, count_plural, zero and default.
     * Because there is no single plurals resource, whoever shows the text must choose among them.
     */
    public static int ps_template_comments_count = com.calbevel.ink.metro.R.string.ps_template_comments_count;
    public static int ps_template_comments_count_plural = com.calbevel.ink.metro.R.string.ps_template_comments_count_plural;
    public static int ps_template_comments_default = com.calbevel.ink.metro.R.string.ps_template_comments_default;
    public static int ps_template_comments_zero = com.calbevel.ink.metro.R.string.ps_template_comments_zero;
    public static int ps_tooltip_commenting = com.calbevel.ink.metro.R.string.ps_tooltip_commenting;
    /**
     * The view-comments ids repeat that split with three forms: count, default and zero, with no
     * plural form.
     */
    public static int ps_view_comments_count = com.calbevel.ink.metro.R.string.ps_view_comments_count;
    public static int ps_view_comments_default = com.calbevel.ink.metro.R.string.ps_view_comments_default;
    public static int ps_view_comments_zero = com.calbevel.ink.metro.R.string.ps_view_comments_zero;
    public static int reader_dialog_selectPage_message_share = com.calbevel.ink.metro.R.string.reader_dialog_selectPage_message_share;
    public static int reader_format_pagenumberlabel = com.calbevel.ink.metro.R.string.reader_format_pagenumberlabel;
    public static int right = com.calbevel.ink.metro.R.string.right;
    /**
     * toast_edition_deleted has one success id and one failure id.
     */
    public static int toast_edition_deleted_failure = com.calbevel.ink.metro.R.string.toast_edition_deleted_failure;
    public static int toast_edition_deleted_success = com.calbevel.ink.metro.R.string.toast_edition_deleted_success;
    /**
     * There are six ttsManager ids: content descriptions for delete and download, plus savedTTS
     * with saveAudioFailed and removedTTS with removeAudioFailed.
     */
    public static int ttsManager_delete_content_description = com.calbevel.ink.metro.R.string.ttsManager_delete_content_description;
    public static int ttsManager_download_content_description = com.calbevel.ink.metro.R.string.ttsManager_download_content_description;
    public static int ttsManager_removeAudioFailed = com.calbevel.ink.metro.R.string.ttsManager_removeAudioFailed;
    public static int ttsManager_removedTTS = com.calbevel.ink.metro.R.string.ttsManager_removedTTS;
    public static int ttsManager_saveAudioFailed = com.calbevel.ink.metro.R.string.ttsManager_saveAudioFailed;
    public static int ttsManager_savedTTS = com.calbevel.ink.metro.R.string.ttsManager_savedTTS;
    /**
     * There are six webview_offline ids: the base id, retry, text1, text2, and two
     * service-specific variants.
     */
    public static int webview_offline = com.calbevel.ink.metro.R.string.webview_offline;
    public static int webview_offline_facebook = com.calbevel.ink.metro.R.string.webview_offline_facebook;
    public static int webview_offline_retry = com.calbevel.ink.metro.R.string.webview_offline_retry;
    public static int webview_offline_text1 = com.calbevel.ink.metro.R.string.webview_offline_text1;
    public static int webview_offline_text2 = com.calbevel.ink.metro.R.string.webview_offline_text2;
    public static int webview_offline_youtube = com.calbevel.ink.metro.R.string.webview_offline_youtube;
}

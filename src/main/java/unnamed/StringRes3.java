/*
 * Groups string ids for download errors, the ps_dateFormat patterns, newsstand options and the
 * ps_settings labels. Each field takes its R.string constant during class initialisation. Because
 * the fields are not final, an assignment anywhere changes what later reads return. Each name is
 * its own field, even where another holder class has a field with the same name.
 */
package unnamed;

/**
 * String resource ids copied from com.calbevel.ink.metro.R into static fields that are not final,
 * so each use reads the field at run time.
 */
public abstract class StringRes3 {
    /**
     * StringRes has a field with this name too, set from the same constant. Reassigning one does
     * not change the other.
     */
    public static int error_access_notConnected = com.calbevel.ink.metro.R.string.error_access_notConnected;
    /**
     * There are three download error ids: disabled, multiple_disabled and notConnected.
     */
    public static int error_download_disabled = com.calbevel.ink.metro.R.string.error_download_disabled;
    public static int error_download_multiple_disabled = com.calbevel.ink.metro.R.string.error_download_multiple_disabled;
    public static int error_download_notConnected = com.calbevel.ink.metro.R.string.error_download_notConnected;
    /**
     * This shares its starting id with StringIds3.forceClear_dialog_message, but the two are
     * separate fields.
     */
    public static int forceClear_dialog_message = com.calbevel.ink.metro.R.string.forceClear_dialog_message;
    /**
     * The ps_dateFormat ids come in input and output sets for editions, leadEdition, magazines and
     * pubGroups. The first three sets also have an inputSecond id; pubGroups has only input and
     * output.
     */
    public static int ps_dateFormat_editions_input = com.calbevel.ink.metro.R.string.ps_dateFormat_editions_input;
    public static int ps_dateFormat_editions_inputSecond = com.calbevel.ink.metro.R.string.ps_dateFormat_editions_inputSecond;
    public static int ps_dateFormat_editions_output = com.calbevel.ink.metro.R.string.ps_dateFormat_editions_output;
    public static int ps_dateFormat_leadEdition_input = com.calbevel.ink.metro.R.string.ps_dateFormat_leadEdition_input;
    public static int ps_dateFormat_leadEdition_inputSecond = com.calbevel.ink.metro.R.string.ps_dateFormat_leadEdition_inputSecond;
    public static int ps_dateFormat_leadEdition_output = com.calbevel.ink.metro.R.string.ps_dateFormat_leadEdition_output;
    public static int ps_dateFormat_magazines_input = com.calbevel.ink.metro.R.string.ps_dateFormat_magazines_input;
    public static int ps_dateFormat_magazines_inputSecond = com.calbevel.ink.metro.R.string.ps_dateFormat_magazines_inputSecond;
    public static int ps_dateFormat_magazines_output = com.calbevel.ink.metro.R.string.ps_dateFormat_magazines_output;
    public static int ps_dateFormat_pubGroups_input = com.calbevel.ink.metro.R.string.ps_dateFormat_pubGroups_input;
    public static int ps_dateFormat_pubGroups_output = com.calbevel.ink.metro.R.string.ps_dateFormat_pubGroups_output;
    public static int ps_newsstand_archiveThumbnailMode = com.calbevel.ink.metro.R.string.ps_newsstand_archiveThumbnailMode;
    public static int ps_newsstand_topCropImages = com.calbevel.ink.metro.R.string.ps_newsstand_topCropImages;
    public static int ps_search_settings_title = com.calbevel.ink.metro.R.string.ps_search_settings_title;
    /**
     * Several ps_settings ids pair a base id with _desc: allowCellular, downloadCleanup,
     * enableAutoDownload and softDelete. In addition, deleteAll, hardDelete and softDelete each
     * have _title and _message ids.
     */
    public static int ps_settings_allowCellular = com.calbevel.ink.metro.R.string.ps_settings_allowCellular;
    public static int ps_settings_allowCellular_desc = com.calbevel.ink.metro.R.string.ps_settings_allowCellular_desc;
    public static int ps_settings_clearingCache = com.calbevel.ink.metro.R.string.ps_settings_clearingCache;
    public static int ps_settings_days = com.calbevel.ink.metro.R.string.ps_settings_days;
    /**
     * There are three *Cache ids: deleteAllCache, hardDeleteCache and softDeleteCache. Each is a
     * separate string resource.
     */
    public static int ps_settings_deleteAllCache = com.calbevel.ink.metro.R.string.ps_settings_deleteAllCache;
    public static int ps_settings_deleteAll_message = com.calbevel.ink.metro.R.string.ps_settings_deleteAll_message;
    public static int ps_settings_deleteAll_title = com.calbevel.ink.metro.R.string.ps_settings_deleteAll_title;
    public static int ps_settings_deleting_inProgress = com.calbevel.ink.metro.R.string.ps_settings_deleting_inProgress;
    public static int ps_settings_downloadCleanup = com.calbevel.ink.metro.R.string.ps_settings_downloadCleanup;
    public static int ps_settings_downloadCleanup_desc = com.calbevel.ink.metro.R.string.ps_settings_downloadCleanup_desc;
    public static int ps_settings_enableAutoDownload = com.calbevel.ink.metro.R.string.ps_settings_enableAutoDownload;
    public static int ps_settings_enableAutoDownload_desc = com.calbevel.ink.metro.R.string.ps_settings_enableAutoDownload_desc;
    public static int ps_settings_hardDeleteCache = com.calbevel.ink.metro.R.string.ps_settings_hardDeleteCache;
    public static int ps_settings_hardDelete_message = com.calbevel.ink.metro.R.string.ps_settings_hardDelete_message;
    public static int ps_settings_hardDelete_title = com.calbevel.ink.metro.R.string.ps_settings_hardDelete_title;
    public static int ps_settings_options_cache = com.calbevel.ink.metro.R.string.ps_settings_options_cache;
    public static int ps_settings_options_downloads = com.calbevel.ink.metro.R.string.ps_settings_options_downloads;
    public static int ps_settings_softDelete = com.calbevel.ink.metro.R.string.ps_settings_softDelete;
    public static int ps_settings_softDeleteCache = com.calbevel.ink.metro.R.string.ps_settings_softDeleteCache;
    public static int ps_settings_softDelete_desc = com.calbevel.ink.metro.R.string.ps_settings_softDelete_desc;
    public static int ps_settings_softDelete_message = com.calbevel.ink.metro.R.string.ps_settings_softDelete_message;
    public static int ps_settings_softDelete_title = com.calbevel.ink.metro.R.string.ps_settings_softDelete_title;
}

/*
 * Coordinates a newsstand screen on top of the reader SDK. It initialises the SDK and its config,
 * downloads either a publication group or a single publication with its archive, optionally adds
 * today's supplements, and keeps the in-memory PublicationGroup and its lower-cased publication
 * map current. Data flows from a download, through a handle*Response method and batch edition
 * fetches, into updatePublicationGroups or updateArchive, and ends in generatePublicationsMap,
 * which calls the publication-groups listener. Reader actions reach handleReceivedAction through
 * the observer that setupActionListeners registers; they are rebroadcast locally, and download or
 * delete events patch stored editions through updateDownloads. The download methods read IDs that
 * makeReady fills from resources when they are empty, so without makeReady or the setters they
 * request nothing.
 */
package unnamed

import com.sollario.downloads.interfaces.Listeners
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.text.TextUtils
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import com.android.volley.Cache
import com.sollario.downloads.components.BaseError
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.activity.popups.PSPopupContainerActivity
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.IActionListener
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.listener.ReaderLoadListener
import com.sollario.reader_sdk.component.`object`.config.PSConfig
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ContentException.ErrorType2
import com.sollario.reader_sdk.component.`object`.content.Feed
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.ReaderPublication
import com.sollario.reader_sdk.component.threading.ThreadManager
import com.sollario.reader_sdk.fragment.reader.PSPopupReader
import com.sollario.readerui.activity.PSContainerActivity
import com.sollario.readerui.activity.PSSearchActivity
import com.sollario.readerui.component.model.PublicationGroup
import com.sollario.readerui.component.model.PublicationModel
import com.sollario.readerui.component.model.SupplementGroup
import com.sollario.readerui.component.model.ThumbnailMode
import com.sollario.downloads.interfaces.Listeners as UtilityListeners
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.Date
import java.util.HashMap
import java.util.Locale
import java.util.TimeZone

/**
 * Manager class for the main publication.
 * This class will be used for loading publications, managing, getting notifications, handling loading and responses to the display.
 */
open class NewsstandManager(private val mApplication: Application) {
    /**
     * Process-wide settings shared by every instance: the preference file and key names, the local
     * broadcast channel, and UI switches. makeReady overwrites useFormatDateInLeadEdition and
     * useFormatDateInAdapters from boolean resources each time it runs.
     */
    companion object {
        /**
         * SharedPreferences file opened in private mode by getDownloadsAllowedOnCellularStatus and
         * makeReady. The SETTINGS_ALLOW_CELLULAR flag stored there reads as false when absent,
         * which means downloads on Wi-Fi only.
         */
        const val SETTINGS_FILE_NAME = "newsstandSettingsFile"
        const val SETTINGS_ALLOW_CELLULAR = "allowDownloadsOnCellular"
        const val SETTINGS_ALLOW_AUTODOWNLOAD = "allowAutoDownload"

        /**
         * Intent action used by handleReceivedAction for every non-null Action it receives;
         * receivers read the Action from the LOCAL_NOTIFICATION_ACTION extra.
         */
        const val LOCAL_NOTIFICATION_CHANNEL = "newsstandManagerNotification"
        const val LOCAL_NOTIFICATION_ACTION = "action"

        /**
         * These are mutable statics, so a change made through any instance is seen by all
         * instances and by the rest of the process.
         */
        var useNativeAppSettings = false
        var includeAutoDownloadInSettings = false
        var includeDeleteAllInSettings = false
        var includeClearCacheInSettings = true
        var useIconInSettings = false
        var usePublicationNameInAdapters = true
        var useFormatDateInAdapters = true
        var useFormatDateInLeadEdition = true

        var defaultThumbnailMode = ThumbnailMode.DEFAULT
        var defaultArchiveThumbnailMode = ThumbnailMode.DEFAULT

        /**
         * Tag passed to every ContentException built here; it is "PS_" followed by the class's
         * simple name.
         */
        val TAG: String = "PS_" + NewsstandManager::class.java.simpleName

        /**
         * Prints the stack trace for any non-null exception. It forwards the exception to
         * ReaderManager.reportError only when the holder already has a reader manager, so errors
         * raised before makeReady has initialised the SDK are printed but not reported. Null input
         * does nothing.
         */
        fun reportError(e: ContentException?) {
            e?.printStackTrace()

            if (ReaderManagerHolder.getReaderManager() != null && e != null) {
                ReaderManager.reportError(e)
            }
        }
    }

    /**
     * API key passed to ReaderManagerHolder.setReaderManager; makeReady replaces a null or empty
     * value with the ps_api_key string resource.
     */
    @JvmField var mApiKey: String? = null
    /**
     * Observer created by setupActionListeners, and removed again there and in onDestroy.
     */
    private var mActionListener: IActionListener? = null
    @JvmField var showDatePicker = false
    @JvmField var datePickerStartTimestamp: Long? = null
    @JvmField var saveEditionLastViewedPage = true
    /**
     * Group ID substituted into the pub-groups URL; when it is non-empty it takes priority over
     * mSinglePublicationId in downloadPubGroups.
     */
    @JvmField var mPublicationGroupId: String? = null
    @JvmField var mSinglePublicationId: String? = null
    /**
     * Current in-memory state. It is replaced by handlePubGroupResponse and
     * handleSinglePublicationResponse, patched in place by the update methods, and passed to the
     * pub-groups listener.
     */
    @JvmField var mPublicationGroup: PublicationGroup? = null
    /**
     * Keyed by publicationId in lower case. A fresh empty map is assigned before each rebuild, and
     * only generatePublicationsMap fills it.
     */
    @JvmField var mPublicationsMap: HashMap<String, ReaderEdition>? = null
    /**
     * Supplies maximumEditionCount for single-publication fetches, and the supplement settings
     * read by shouldShowSupplements and downloadSupplementsThen.
     */
    @JvmField var mPublicationModel: PublicationModel? = null
    /**
     * Called with the current group and map when a build finishes. It is also called from failure
     * paths, so a caller still receives the last known state.
     */
    private var mPubGroupsListener: ((PublicationGroup?, HashMap<String, ReaderEdition>?) -> Unit)? = null
    /**
     * Single slot: downloadSupplementsThen installs its own callback here through
     * setSupplementsListener, replacing whatever a caller had set.
     */
    private var mSupplementGroupsListener: ((SupplementGroup?) -> Unit)? = null
    /**
     * Receives the edition after updateDownloads has merged it, or the incoming object when no
     * stored copy matched.
     */
    private var mUpdatesListener: ((PageCollection?) -> Unit)? = null
    @JvmField var mEditionDateFormat: String? = null

    /**
     * Entry point for loading the newsstand. With a group ID, it downloads the group document
     * through the downloads manager, preferring the network, and hands the result to
     * handlePubGroupResponse. Otherwise, with a single publication ID, it delegates to
     * downloadSinglePublication and passes weeksInPast through unchanged as that method's date.
     * With neither ID set, nothing is requested and no listener fires.
     */
    open fun downloadPubGroups(weeksInPast: Long? = null) {
        try {
            // Move off the main thread
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // On the main looper the call is re-posted through ThreadManager and returns at
                // once, so the remaining body, including resource reads and URL building, runs
                // only on a thread other than the main looper's.
                ThreadManager.getInstance().post {
                    try {
                        downloadPubGroups(weeksInPast)
                    } catch (e: Throwable) {
                        val ex = ContentException(ErrorType2.EXCEPTION, TAG)
                        ex.setInternalException(e)
                        reportError(ex)
                    }
                }
                return
            }

            // If multiple groups, or one if that exists
            if (!TextUtils.isEmpty(mPublicationGroupId)) {
                // onDownloadComplete forwards both the raw response and the cache entry, but
                // handlePubGroupResponse parses only the cache entry's bytes.
                val l = object : Listeners.DownloadListener {
                    override fun onDownloadComplete(
                        networkResponse: String?,
                        fromCache: Boolean,
                        cacheEntry: Cache.Entry?
                    ) {
                        try {
                            handlePubGroupResponse(networkResponse, cacheEntry)
                        } catch (e: Throwable) {
                            val ex =
                                ContentException(
                                    ErrorType2.EXCEPTION,
                                    TAG
                                )
                            ex.setInternalException(e)
                            reportError(ex)
                        }
                    }

                    override fun onDownloadError(
                        networkResponse: String?,
                        errorMessage: BaseError?
                    ) {
                        // A download error is reported without the BaseError detail, and
                        // mPubGroupsListener is not invoked on this path.
                        reportError(ContentException(ErrorType2.EXCEPTION, TAG))
                    }
                }

                // Construct the Options
                val cOptions = ContentOptions()
                // Group requests ask the downloads manager to prefer the network.
                cOptions.networkPreference = "prefer_network"

                // Construct the URL
                var strURL = mApplication.getString(R.string.urls_endPoints_pubGroups)
                // The urls_endPoints_pubGroups template must contain the {{GROUPS_ID}} and
                // {{TIME_ZONE_ID}} placeholders; if one is missing, that replace leaves the URL
                // unchanged. The time zone comes from the config_timeZoneId resource, not from the
                // device.
                strURL = strURL.replace("{{GROUPS_ID}}", mPublicationGroupId ?: "")
                strURL = strURL.replace("{{TIME_ZONE_ID}}", mApplication.getString(R.string.config_timeZoneId))
                // If the holder has no reader manager, or that manager has no downloads manager,
                // the ?. chain skips the request and nothing is reported.
                ReaderManagerHolder.getReaderManager()?.downloadsManager?.download(
                    mApplication,
                    strURL,
                    cOptions,
                    l
                )
            } else if (!TextUtils.isEmpty(mSinglePublicationId)) { // Use Single Publication Service
                // Download the Edition using Single Publication class
                downloadSinglePublication(weeksInPast)
            }
        } catch (e: Throwable) {
            reportError(ContentException(ErrorType2.EXCEPTION, TAG, e))
        }
    }

    /**
     * Fetches the latest edition of mSinglePublicationId through the content manager and passes
     * the resulting ReaderPublication to handleSinglePublicationResponse. An optional date narrows
     * the request to one month through pathSuffix.
     */
    open fun downloadSinglePublication(date: Long? = null) {
        try {
            // Construct the Options
            val cOptions = ContentOptions()
            cOptions.networkPreference = "prefer_network"
            cOptions.cacheKey = mSinglePublicationId

            // Add the date if given
            if (date != null) {
                // The date is a millisecond timestamp rendered as two-digit month and four-digit
                // year in UTC, so 0L becomes "01-1970". A timestamp near a month boundary can
                // therefore fall in a different month than it would in local time.
                val sdf = SimpleDateFormat("MM-yyyy", Locale.ENGLISH)
                sdf.timeZone = TimeZone.getTimeZone("UTC")
                cOptions.pathSuffix = sdf.format(Date(date))
            }

            // Set the maximum edition count
            if (mPublicationModel != null) {
                // Set only when a model exists; a model whose maximumEditionCount is null yields
                // -1.
                cOptions.cacheVersion = mPublicationModel?.maximumEditionCount ?: -1
            }

            ReaderManagerHolder.getReaderManager()?.contentManager?.fetchLatestEdition(
                cOptions,
                object : IContentManager.IContentListener<IContent> {
                    override fun deliverContent(content: IContent?) {
                        val result = content as ReaderPublication?
                        try {
                            handleSinglePublicationResponse(result)
                        } catch (e: Throwable) {
                            val ex =
                                ContentException(
                                    ErrorType2.EXCEPTION,
                                    TAG
                                )
                            ex.setInternalException(e)
                            reportError(ex)
                        }
                    }

                    // On failure, the error is reported and the pub-groups listener is still
                    // called with whatever group and map are currently held, which may be null or
                    // left over from an earlier load.
                    override fun failed(ex: ContentException?) {
                        try {
                            reportError(ex ?: ContentException(ErrorType2.EXCEPTION, TAG))
                            mPubGroupsListener?.invoke(mPublicationGroup, mPublicationsMap)
                        } catch (e: Throwable) {
                            val exThrowable =
                                ContentException(
                                    ErrorType2.EXCEPTION,
                                    TAG
                                )
                            exThrowable.setInternalException(e)
                            reportError(exThrowable)
                        }
                    }
                })
        } catch (e: Throwable) {
            val ex = ContentException(ErrorType2.EXCEPTION, TAG)
            ex.setInternalException(e)
            reportError(ex)
        }
    }

    /**
     * Downloads the supplement feed for groupsId and today's weekday through the content manager
     * and passes the Feed to handleSupplementResponse. A null or empty groupsId requests nothing,
     * so no supplement listener fires and a waiting downloadSupplementsThen does not continue.
     */
    open fun downloadSupplements(groupsId: String?) {
        try {
            // Move off the main thread
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Same re-post pattern as downloadPubGroups: the fetch below never starts on the
                // main looper's thread.
                ThreadManager.getInstance().post {
                    try {
                        downloadSupplements(groupsId)
                    } catch (e: Throwable) {
                        val ex = ContentException(ErrorType2.EXCEPTION, TAG)
                        ex.setInternalException(e)
                        reportError(ex)
                    }
                }
                return
            }

            // If multiple groups, or one if that exists
            if (!TextUtils.isEmpty(groupsId)) {
                val l = object : IContentManager.IContentListener<IContent> {
                    override fun deliverContent(result: IContent?) {
                        val feed = result as Feed?
                        try {
                            handleSupplementResponse(feed)
                        } catch (e: Throwable) {
                            val ex =
                                ContentException(
                                    ErrorType2.EXCEPTION,
                                    TAG
                                )
                            ex.setInternalException(e)
                            reportError(ex)
                        }
                    }

                    override fun failed(ex: ContentException?) {
                        reportError(ex?: ContentException(ErrorType2.EXCEPTION, TAG))
                    }
                }

                // Construct the Options
                val cOptions = ContentOptions()
                cOptions.networkPreference = "prefer_network"

                // Weekday name in English, lower-cased, for the device's default time zone and
                // locale calendar, for example "monday". The ?: "" fallback covers a null display
                // name.
                val today: String =
                    Calendar.getInstance().getDisplayName(
                        Calendar.DAY_OF_WEEK,
                        Calendar.LONG,
                        Locale.ENGLISH
                    )?.lowercase() ?: ""
                // Construct the URL
                var urlToDownload = mApplication.getString(R.string.urls_endPoints_supplementGroupsForDay)
                // Fills the {{GROUPS_ID}} placeholder of the urls_endPoints_supplementGroupsForDay
                // template; {{DAY}} is filled next.
                urlToDownload = urlToDownload.replace("{{GROUPS_ID}}", groupsId ?: "")

                urlToDownload = urlToDownload.replace("{{DAY}}", today)

                ReaderManagerHolder.getReaderManager()?.contentManager?.fetchContent(
                    urlToDownload,
                    cOptions,
                    l
                )
            }
        } catch (e: Throwable) {
            reportError(ContentException(ErrorType2.EXCEPTION, TAG, e))
        }
    }

    /**
     * Rebuilds mPublicationsMap from the current group, then notifies mPubGroupsListener. The main
     * publication is inserted first and the magazines after it, so a magazine whose lower-cased
     * publicationId equals the main one's replaces it: a main "Daily" and a magazine "DAILY" both
     * map to "daily", and the magazine wins. Among magazines sharing a key, the last in list order
     * wins. When mPublicationsMap is null, nothing is stored, but the listener still receives the
     * group and null.
     */
    open fun generatePublicationsMap() {
        // Fill in map
        val secondaryMap = mPublicationGroup?.mMagazines?.map { pair ->
            val name = pair.publicationId.lowercase()
            name to pair
        }?.toMap()

        // The magazine map above is built before this try, so an exception while lower-casing an
        // ID there propagates to the caller instead of reaching reportError.
        try {
            this.mPublicationGroup?.mMainPublication?.let {
                this.mPublicationsMap?.put(it.publicationId.lowercase(), it)
            }

            secondaryMap?.let {
                this.mPublicationsMap?.putAll(it)
            }

            // Notify clients
            this.mPubGroupsListener?.invoke(this.mPublicationGroup, this.mPublicationsMap)
        } catch (e: Throwable) {
            reportError(ContentException(ErrorType2.EXCEPTION, TAG, e))
        }
    }

    open fun getDatePickerStartTimestamp(): Long? {
        return datePickerStartTimestamp
    }

    /**
     * Re-applies the saved cellular preference to the reader manager on every call, then answers
     * whether a download may start now. With no connection it returns false. On Wi-Fi it returns
     * true. On any other network it returns false when the preference is absent or false, and true
     * when it is true. If anything throws, the error is reported and the method returns true.
     */
    open fun getDownloadsAllowedOnCellularStatus(): Boolean {
        try {
            // Check we have a connection
            if (!NetworkUtils.isConnected(mApplication)) {
                return false
            }

            // Setup downloads
            val prefs = mApplication.getSharedPreferences(SETTINGS_FILE_NAME, Context.MODE_PRIVATE)
            val allowCellularConnection = prefs.getBoolean(SETTINGS_ALLOW_CELLULAR, false)
            // This side effect keeps the SDK's Wi-Fi-only flag equal to the stored preference, so
            // the isDownloadOnWifiOnly check below reads the value just set.
            ReaderManagerHolder.getReaderManager()
                .setDownloadOnWifiOnly(!allowCellularConnection)

            // Now actually check it works
            // If we are only downloading on Wifi
            if (!NetworkUtils.isWifiConnected(mApplication) && ReaderManagerHolder.getReaderManager().isDownloadOnWifiOnly) {
                return false
            }
        } catch (e: Throwable) {
            reportError(ContentException(ErrorType2.EXCEPTION, TAG, e))
        }
        return true
    }

    open fun getMActionListener(): IActionListener? {
        return mActionListener
    }

    open fun getMApiKey(): String? {
        return mApiKey
    }

    open fun getMApplication(): Application {
        return mApplication
    }

    open fun getMEditionDateFormat(): String? {
        return mEditionDateFormat
    }

    open fun getMPubGroupsListener(): ((PublicationGroup?, HashMap<String, ReaderEdition>?) -> Unit)? {
        return mPubGroupsListener
    }

    open fun getMPublicationGroup(): PublicationGroup? {
        return mPublicationGroup
    }

    open fun getMPublicationGroupId(): String? {
        return mPublicationGroupId
    }

    open fun getMPublicationModel(): PublicationModel? {
        return mPublicationModel
    }

    open fun getMPublicationsMap(): HashMap<String, ReaderEdition>? {
        return mPublicationsMap
    }

    open fun getMSinglePublicationId(): String? {
        return mSinglePublicationId
    }

    open fun getMSupplementGroupsListener(): ((SupplementGroup?) -> Unit)? {
        return mSupplementGroupsListener
    }

    open fun getMUpdatesListener(): ((PageCollection?) -> Unit)? {
        return mUpdatesListener
    }

    open fun getSaveEditionLastViewedPage(): Boolean {
        return saveEditionLastViewedPage
    }

    open fun getShowDatePicker(): Boolean {
        return showDatePicker
    }

    /**
     * Parses the publication-group document. When parsing yields a result, it replaces the stored
     * group, starts a new empty publications map, and batch-fetches every magazine edition by
     * GUID. A successful batch goes to updatePublicationGroups; a failed one still calls
     * mPubGroupsListener with the new group and its empty map. A missing cache entry or empty data
     * ends the method with no listener call.
     */
    open fun handlePubGroupResponse(networkResponse: String?, cacheEntry: Cache.Entry?) {
        try {
            // Move off the main thread
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Re-posted off the main looper like the download methods, so parsing and the
                // batch request below run on another thread.
                ThreadManager.getInstance().post {
                    try {
                        handlePubGroupResponse(networkResponse, cacheEntry)
                    } catch (e: Throwable) {
                        val ex = ContentException(ErrorType2.EXCEPTION, TAG)
                        ex.setInternalException(e)
                        reportError(ex)
                    }
                }
                return
            }

            // Get the correct pub group response
            val response = cacheEntry?.data?.let { String(it, Charsets.UTF_8) }

            if (!response.isNullOrEmpty()) {
                // mResult is read straight after parseWithListener, with no listener passed, so
                // this code relies on the parse being complete when that call returns.
                val parser = ArticleDateParser()
                ReaderManagerHolder.getReaderManager()?.parserManager?.parseWithListener(
                    parser,
                    response,
                    null
                )

                if (parser.mResult != null) {
                    this.mPublicationsMap = HashMap<String, ReaderEdition>()
                    // A result that is not a PublicationGroup makes this cast throw, which the
                    // outer catch reports after mPublicationsMap has already been reset to an
                    // empty map.
                    this.mPublicationGroup = parser.mResult as PublicationGroup
                    // Magazines are mapped to their editionGuid in list order; a null mMagazines
                    // gives a null ID list, which is passed to fetchEditionsBatch as is.
                    val editionIds: List<String>? = this.mPublicationGroup?.mMagazines?.map { pair -> pair.editionGuid }?.toList()

                    // The main publication and archive are not part of this request;
                    // updatePublicationGroups fetches them afterwards.
                    ReaderManagerHolder.getReaderManager()?.contentManager?.fetchEditionsBatch(
                        editionIds,
                        object : IContentManager.IContentListListener<List<PageCollection>> {
                            override fun deliverContent(content: List<PageCollection>?) {
                                try {
                                    updatePublicationGroups(content)
                                } catch (e: Throwable) {
                                    val exThrowable =
                                        ContentException(
                                            ErrorType2.EXCEPTION,
                                            TAG
                                        )
                                    exThrowable.setInternalException(e)
                                    reportError(exThrowable)
                                }
                            }

                            override fun failed(ex: ContentException?) {
                                try {
                                    ex?.printStackTrace()
                                    mPubGroupsListener?.invoke(mPublicationGroup, mPublicationsMap)
                                } catch (e: Throwable) {
                                    val exThrowable =
                                        ContentException(
                                            ErrorType2.EXCEPTION,
                                            TAG
                                        )
                                    exThrowable.setInternalException(e)
                                    reportError(exThrowable)
                                }
                            }
                        })
                }
            }
        } catch (e: Throwable) {
            reportError(ContentException(ErrorType2.EXCEPTION, TAG, e))
        }
    }

    /**
     * Observer callback registered by setupActionListeners. Every non-null action is first
     * rebroadcast locally. Download-finished and deleted-edition actions then update the stored
     * edition, directly when the action carries a ReaderEdition, otherwise by fetching the edition
     * summary for an EDITION_GUID string and updating with that. It returns false in every case,
     * including null input.
     */
    open fun handleReceivedAction(psAction: Action?): Boolean {
        if (psAction != null) {
            try {
                // Forward on as local broadcast
                val localBroadcastSender = Intent(LOCAL_NOTIFICATION_CHANNEL)
                localBroadcastSender.putExtra(LOCAL_NOTIFICATION_ACTION, psAction)
                LocalBroadcastManager.getInstance(mApplication).sendBroadcast(
                    localBroadcastSender
                )

                val actionName = psAction.name
                // Check for an action of DownloadFinished
                if (actionName == Action.ActionName.DOWNLOAD_EDITION_FINISHED ||
                    actionName == Action.ActionName.DELETED_EDITION
                ) {
                    // Get the edition data
                    val editionToDownload =
                        psAction.params?.get(Action.ActionParam.EDITION) as? ReaderEdition

                    // An EDITION param of another type, or a null one, falls through to the GUID
                    // lookup.
                    if (editionToDownload != null) {
                        updateDownloads(editionToDownload)
                    } else {
                        // Download based off of ID as we always need ReaderEdition
                        val editionGuid = psAction.params?.get(Action.ActionParam.EDITION_GUID)
                        // A GUID that is missing or is not a String ends handling here, with only
                        // the broadcast sent.
                        if (editionGuid is String) {
                            // Now download the ReaderEdition itself
                            ReaderManagerHolder.getReaderManager()?.contentManager?.fetchEditionSummary(
                                editionGuid,
                                object : IContentManager.IContentListener<IContent> {
                                    override fun deliverContent(content: IContent?) {
                                        val fullEdition = content as PageCollection?
                                        try {
                                            updateDownloads(fullEdition)
                                        } catch (e: Throwable) {
                                            val exThrowable =
                                                ContentException(
                                                    ErrorType2.EXCEPTION,
                                                    TAG
                                                )
                                            exThrowable.setInternalException(e)
                                            reportError(exThrowable)
                                        }
                                    }

                                    override fun failed(ex: ContentException?) {
                                        // A failed summary fetch is only printed, not passed to
                                        // reportError, and no update listener fires.
                                        ex?.printStackTrace()
                                    }
                                })
                        }
                    }
                }
            } catch (e: Throwable) {
                reportError(ContentException(ErrorType2.EXCEPTION, TAG, e))
            }
        }
        return false
    }

    /**
     * Wraps a single publication in a fresh PublicationGroup. Its first edition becomes the main
     * publication, and the full edition list, first edition included, becomes the archive. When
     * supplements are enabled, the archive is stored only after the supplement step completes;
     * otherwise it is stored immediately. Either way, a new empty map is assigned and
     * updateArchive merges the list and ends in generatePublicationsMap. A null publication or an
     * empty edition list leaves all state unchanged and fires no listener.
     */
    open fun handleSinglePublicationResponse(publication: ReaderPublication?) {
        if (publication != null) {
            try {
                if (!publication.editions.isNullOrEmpty()) {
                    // Create the dummy wrapper group
                    mPublicationGroup = PublicationGroup()

                    // Always use the first one as main publication
                    if (!publication.editions.isNullOrEmpty()) {
                        // A first element that is not a ReaderEdition makes this cast throw, and
                        // the catch below reports it. The archive below uses the list itself only
                        // when it is an ArrayList, since as? cannot check the erased element type;
                        // any other list type yields an empty archive.
                        mPublicationGroup?.mMainPublication = publication.editions?.get(0) as ReaderEdition?
                    }

                    // Get the archive
                    val editionArchive = publication.editions as? ArrayList<ReaderEdition> ?: ArrayList()

                    // If supplements
                    if (shouldShowSupplements()) {
                        // Download Supplements then onwards
                        downloadSupplementsThen(editionArchive) { archive ->
                            // Now perform the rest as listener will be made available instead
                            mPublicationGroup?.mArchive = archive

                            // Generate Publications Map to return publication
                            mPublicationsMap = HashMap()

                            // Update the pages with the latest list
                            updateArchive(archive)
                        }

                        // The return keeps the direct path below from also running; without it the
                        // archive would be stored and listeners notified twice.
                        return
                    }

                    // Add to group
                    mPublicationGroup?.mArchive = editionArchive

                    // Generate Publications Map to return publication
                    mPublicationsMap = HashMap()

                    // Update the pages with the latest list
                    updateArchive(editionArchive)
                }
            } catch (e: Throwable) {
                val exThrowable =
                    ContentException(
                        ErrorType2.EXCEPTION,
                        TAG
                    )
                exThrowable.setInternalException(e)
                reportError(exThrowable)
            }
        }
    }

    /**
     * Parses the supplement feed's text with SupplementGroupParser. When the parsed group has a
     * supplement list, each entry is replaced by its full edition summary through
     * fetchEditionsThen before being stored on the group and reported to
     * mSupplementGroupsListener. When the list is null, the group's supplements are set to null
     * and the listener is told at once. A null feed or empty text notifies no one.
     */
    open fun handleSupplementResponse(result: Feed?) {
        try {
            // Move off the main thread
            if (Looper.myLooper() == Looper.getMainLooper()) {
                // Re-posted off the main looper before any parsing, as in handlePubGroupResponse.
                ThreadManager.getInstance().post {
                    try {
                        handleSupplementResponse(result)
                    } catch (e: Throwable) {
                        val ex = ContentException(ErrorType2.EXCEPTION, TAG)
                        ex.setInternalException(e)
                        reportError(ex)
                    }
                }
                return
            }

            // Get the supplement
            val xml = result?.content as String?

            if (!xml.isNullOrEmpty()) {
                val parser = SupplementGroupParser()
                ReaderManagerHolder.getReaderManager()?.parserManager?.parseWithListener(
                    parser,
                    xml,
                    null
                )

                // As with the group parser, mResult is read right after parseWithListener returns.
                val parsedResult = parser.mResult
                if (parsedResult != null) {
                    val supplementGroup = parsedResult
                    val supplements = supplementGroup.supplements

                    // Now get all editions
                    if (supplements != null) {
                        // The group field is set before the listener runs, so listener code can
                        // read the fetched list from mPublicationGroup.
                        fetchEditionsThen(supplements) { fetchedSupplements ->
                            // Push into publication group
                            this.mPublicationGroup?.mSupplements = fetchedSupplements

                            // Notify Listener
                            this.mSupplementGroupsListener?.invoke(parser.mResult)
                        }

                        // The return skips the null-list path below, which would otherwise
                        // overwrite the supplements and notify a second time.
                        return
                    }

                    // Push into publication group / or just notify if that fails
                    this.mPublicationGroup?.mSupplements = supplements

                    // Notify Listener
                    this.mSupplementGroupsListener?.invoke(parser.mResult)
                }
            }
        } catch (e: Throwable) {
            reportError(ContentException(ErrorType2.EXCEPTION, TAG, e))
        }
    }

    /**
     * Runs onCompleted with listForSuccess once today's supplements for the model's first
     * supplement group have been delivered, or immediately when no such group is configured. The
     * list is passed back unchanged; the supplements themselves arrive in
     * mPublicationGroup.mSupplements through handleSupplementResponse. Only the first GUID in
     * supplementGroupGuids is used.
     */
    fun downloadSupplementsThen(listForSuccess: ArrayList<ReaderEdition>, onCompleted: (ArrayList<ReaderEdition>) -> Unit) {
        try {
            val supplementId: String? = mPublicationModel?.supplementGroupGuids?.firstOrNull()
            // A null model, an empty GUID list or an empty first GUID takes the else branch and
            // continues straight away.
            if (supplementId?.isNotEmpty() == true) {
                // Download supplements for todays date
                downloadSupplements(supplementId)

                // Listen for completion
                setSupplementsListener {
                    // This callback replaces mSupplementGroupsListener and runs only when
                    // handleSupplementResponse reaches its notify step. When the fetch fails or
                    // the feed yields no parsed result, onCompleted is not called from here.
                    try {
                        // Continue
                        onCompleted(listForSuccess)
                    } catch (e: Throwable) {
                        reportError(ContentException(ErrorType2.EXCEPTION, TAG, e))
                        onCompleted(listForSuccess)
                    }
                }
            } else {
                // Just continue as supplements not speced to be fetched
                onCompleted(listForSuccess)
            }
        } catch (e: Throwable) {
            // Any throw in this method is reported, and onCompleted still runs with the original
            // list.
            reportError(ContentException(ErrorType2.EXCEPTION, TAG, e))

            // Failed, continue
            onCompleted(listForSuccess)
        }
    }

    /**
     * Fetches "config.json" through the content manager, copies selected values from the config
     * currently held by the config manager into the new one, installs it, and asks the content
     * manager to load it. onCompleted runs after that load completes or fails, and from the outer
     * catch. It does not run when the fetch itself fails or when there is no config manager.
     */
    open fun loadConfig(onCompleted: (() -> Unit)?) {
        try {
            // Load the Config file
            val configListener = object : IContentManager.IContentListener<IContent> {
                override fun deliverContent(resultItem: IContent?) {
                    val config = resultItem as PSConfig?
                    try {
                        ReaderManagerHolder.getReaderManager()?.configManager?.let { configManager ->
                            try {
                                // Values carried over from the current config are the reader's
                                // showEditionDownloadOnRead and forceSinglePageMode, plus, when
                                // the new settings are ConfigSettings, the manager's broadsheet
                                // and advert values. Copying is skipped when either config is
                                // null. An error during copying is only printed, and the new
                                // config is installed anyway.
                                val copyConfig = configManager.config
                                if (copyConfig != null && config != null) {
                                    copyConfig.reader?.let { copyReader ->
                                        config.reader?.showEditionDownloadOnRead = copyReader.showEditionDownloadOnRead
                                    }
                                    config.forceSinglePageMode = copyConfig.forceSinglePageMode
                                    (config.reader?.settings as? ConfigSettings)?.let { settings ->
                                        settings.broadsheet = configManager.isBroadsheet
                                        settings.advert = configManager.advert
                                    }
                                }
                            } catch (e: Throwable) {
                                e.printStackTrace()
                            }
                            // Load the config into manager
                            configManager.config = config

                            // By this point the config manager already holds the new config, which
                            // may be null, and the content manager loads that same object.
                            ReaderManagerHolder.getReaderManager()?.contentManager?.loadConfig(
                                config,
                                object : UtilityListeners.CompleteFailedListener {
                                    override fun complete() {
                                        onCompleted?.invoke()
                                    }

                                    override fun failed() {
                                        onCompleted?.invoke()
                                    }
                                })
                        }
                    } catch (e: Throwable) {
                        val ex = ContentException(ErrorType2.EXCEPTION, TAG)
                        ex.setInternalException(e)
                        reportError(ex)
                    }
                }

                // A failed fetch is reported but does not call onCompleted, so a caller of
                // makeReady gets no completion from this path.
                override fun failed(ex: ContentException?) {
                    val exThrowable =
                        ContentException(
                            ErrorType2.EXCEPTION,
                            TAG
                        )
                    exThrowable.setInternalException(ex)
                    reportError(exThrowable)
                }
            }
            ReaderManagerHolder.getReaderManager()?.contentManager?.getConfigFromUrl(
                "config.json",
                configListener
            )
        } catch (e: Throwable) {
            reportError(ContentException(ErrorType2.EXCEPTION, TAG, e))
            // Only a synchronous throw reaches this catch, and it still completes the caller's
            // flow.
            onCompleted?.invoke()
        }
    }

    /**
     * Opens an edition in the reader. The options carry the target fragment ID and the edition's
     * lastModified as start time, plus, for a requested page, its pageId and pageNum. The reader
     * class is set to PSPopupReader before loading. Pages of type "popup" load by their own
     * edition GUID in PSPopupContainerActivity; anything else loads editionToLoad. onCompleted
     * runs on both loaded and failed, and not at all for a null edition.
     */
    open fun loadEdition(
        activity: Activity,
        editionToLoad: ReaderEdition?,
        onCompleted: (() -> Unit)? = null,
        pageToGoTo: BaseReaderPage? = null
    ) {
        if (editionToLoad != null) {
            try {
                // Create the options
                val cOptions = ContentOptions()

                // Clicked view
                cOptions.priority = R.id.reader_fragment_target
                // For a given page, its pageId goes into guid and its pageNum into maxAge; without
                // a page, neither option is set.
                if (pageToGoTo != null) {
                    cOptions.guid = pageToGoTo.pageId
                    cOptions.maxAge = pageToGoTo.pageNum
                }

                // Opening Edition listener
                val readerListener = object : ReaderLoadListener {
                    override fun failed(ex: ContentException?) {
                        try {
                            onCompleted?.invoke()
                        } catch (e: Throwable) {
                            val exThrowable =
                                ContentException(
                                    ErrorType2.EXCEPTION,
                                    TAG
                                )
                            exThrowable.setInternalException(e)
                            reportError(exThrowable)
                        }
                    }

                    override fun loaded() {
                        try {
                            onCompleted?.invoke()
                        } catch (e: Throwable) {
                            val exThrowable =
                                ContentException(
                                    ErrorType2.EXCEPTION,
                                    TAG
                                )
                            exThrowable.setInternalException(e)
                            reportError(exThrowable)
                        }
                    }
                }

                cOptions.startTime = editionToLoad.lastModified

                // Set the reader class
                ReaderManagerHolder.getReaderManager().classManager?.setReaderClass(
                    PSPopupReader::class.java
                )

                // Option to load normal or popup page collections
                if (pageToGoTo != null && pageToGoTo.pageType == "popup") {
                    // Load the popup by its edition guid
                    val editionGuid = pageToGoTo.editionGuid
                    cOptions.displayType = pageToGoTo.pageType
                    cOptions.pageClass =
                        PSPopupContainerActivity::class.java
                    // This reads the reader class set just before the popup check, so
                    // setReaderClass must stay ahead of it.
                    cOptions.downloadClass =
                        ReaderManagerHolder.getReaderManager().classManager.getReaderClass()
                    cOptions.silent = false

                    ReaderManagerHolder.getReaderManager()
                        .loadReader(activity, editionGuid, cOptions, readerListener)
                    // The return prevents a second loadReader call for the full edition.
                    return
                }

                // Now open reader to display it
                ReaderManagerHolder.getReaderManager()
                    ?.loadReader(activity, editionToLoad, cOptions, readerListener)
            } catch (e: Throwable) {
                reportError(ContentException(ErrorType2.EXCEPTION, TAG, e))
            }
        }
    }

    /**
     * Replaces each edition in listForSuccess with its full summary and calls onCompleted once,
     * keeping the original order. Each result is written to its own index inside a lock on the
     * array, and a shared countdown fires onCompleted when the last fetch answers. A failed fetch,
     * or a result that is not a ReaderEdition, keeps the original edition in its slot. For
     * example, with [A, B, C] answered in the order C, A, B, the third answer brings the count to
     * zero and onCompleted receives [A', B', C'].
     */
    fun fetchEditionsThen(listForSuccess: ArrayList<ReaderEdition>, onCompleted: (ArrayList<ReaderEdition>) -> Unit) {
        try {
            // Every slot is filled before the count reaches zero, so filterNotNull drops nothing
            // and the result has the input's size.
            val mergedSupplements = arrayOfNulls<ReaderEdition>(listForSuccess.size)
            // Track everything
            var count = listForSuccess.size

            // Unexpected empty list
            if (count == 0) {
                // Empty input completes at once with an empty list, since no callbacks would
                // arrive to count down.
                onCompleted(ArrayList())
                return
            }

            // Loop the Editions and get the full ReaderEdition object
            for ((i, edition) in listForSuccess.withIndex()) {
                // If the holder has no reader manager or content manager, no callbacks arrive, the
                // count never reaches zero, and onCompleted is not called.
                ReaderManagerHolder.getReaderManager()?.contentManager?.fetchEditionSummary(
                    edition.editionGuid,
                    object : IContentManager.IContentListener<IContent> {
                        override fun deliverContent(data: IContent?) {
                            val collection = data as PageCollection?
                            synchronized(mergedSupplements) {
                                // count is a captured local shared by all callbacks. Decrementing
                                // it under the same lock as the slot write ensures exactly one
                                // answer sees it reach zero.
                                mergedSupplements[i] = collection as? ReaderEdition ?: edition
                                count--
                                if (count == 0) {
                                    onCompleted(ArrayList(mergedSupplements.filterNotNull()))
                                }
                            }
                        }

                        override fun failed(e: ContentException?) {
                            synchronized(mergedSupplements) {
                                mergedSupplements[i] = edition

                                count--
                                if (count == 0) {
                                    onCompleted(ArrayList(mergedSupplements.filterNotNull()))
                                }
                            }
                        }
                    })
            }
        } catch (e: Throwable) {
            // Failure, just continue
            reportError(ContentException(ErrorType2.EXCEPTION, TAG, e))
            onCompleted(listForSuccess)
        }
    }

    /**
     * Prepares the manager. It refreshes two date-format switches from resources, fills empty IDs
     * and the API key from string resources, and initialises the reader SDK when needed. On
     * success it registers activity classes, syncs the cellular preference, sets up the action
     * observer and loads the config, which finally calls onCompleted. Passing isIgnoreError = true
     * skips the initialisation check and goes straight to that wrap-up. If initialisation reports
     * failure, nothing further happens and onCompleted is not called.
     */
    open fun makeReady(isIgnoreError: Boolean, onCompleted: (() -> Unit)?) {
        try {
            useFormatDateInLeadEdition = mApplication.resources.getBoolean(R.bool.ps_newsstand_useFormatDateInLeadEdition)
            useFormatDateInAdapters = mApplication.resources.getBoolean(R.bool.ps_newsstand_useFormatDateInAdapters)

            // Check we have a resource ID if not provided through method
            if (TextUtils.isEmpty(mPublicationGroupId)) {
                // The resource is used only when no group ID was set beforehand through the field
                // or its setter; the same rule applies to the publication ID and API key below.
                mPublicationGroupId = mApplication.getString(R.string.config_groupsId)
            }

            // Check we have a resource ID if not provided through method
            if (TextUtils.isEmpty(mSinglePublicationId)) {
                mSinglePublicationId = mApplication.getString(R.string.config_singlePublicationId)
            }

            // Check we have a resource ID if not provided through method
            if (TextUtils.isEmpty(mApiKey)) {
                mApiKey = mApplication.getString(R.string.ps_api_key)
            }

            // The wrap-up needs a reader manager with a class manager. When either is missing, the
            // ?. chain skips every step, including loadConfig, so onCompleted is not called.
            val performWrapup = { success: Boolean ->
                // If we were successful
                if (success) {
                    try {
                        // Point to our new created activities
                        ReaderManagerHolder.getReaderManager()
                            ?.classManager?.let { classManager ->
                                classManager.setArticleClass(
                                    PSPopupContainerActivity::class.java
                                )

                                classManager.setContainerActivityClass(PSPopupContainerActivity::class.java)

                                classManager.setSearchClass(PSSearchActivity::class.java)

                                // Get preference if it exists
                                val settings = mApplication.getSharedPreferences(SETTINGS_FILE_NAME, Context.MODE_PRIVATE)
                                val allowCellularConnection = settings.getBoolean(
                                    SETTINGS_ALLOW_CELLULAR,
                                    false
                                )

                                // Sets Wi-Fi-only from the stored flag, then writes the manager's
                                // value back, so after the first run a missing preference is
                                // stored explicitly as false.
                                ReaderManagerHolder.getReaderManager()
                                    .setDownloadOnWifiOnly(!allowCellularConnection)

                                // Make sure setting is up to date
                                settings.edit().putBoolean(
                                    SETTINGS_ALLOW_CELLULAR,
                                    !ReaderManagerHolder.getReaderManager().isDownloadOnWifiOnly
                                ).apply()

                                // Setup Action Listener
                                setupActionListeners()

                                // loadConfig comes last, so the action observer is already
                                // registered before the caller's onCompleted can run.
                                loadConfig(onCompleted)
                            }
                    } catch (e: Exception) {
                        val ex = ContentException(ErrorType2.EXCEPTION, TAG)
                        ex.setInternalException(e)
                        reportError(ex)
                    }
                }
            }

            // Initialise the SDK unless told to skip it
            if (!isIgnoreError) {
                // Initialise the Reader SDK
                if (ReaderManagerHolder.getReaderManager() == null || ReaderManagerHolder.getReaderManager()?.isInitialized == false) {
                    // setReaderManager receives an ApplicationWrapper around the application and
                    // the API key; its callback's success flag decides whether the wrap-up runs.
                    ReaderManagerHolder.setReaderManager(
                        ApplicationWrapper(mApplication),
                        mApiKey
                    ) { success -> performWrapup(success) }
                } else {
                    // An already-initialised manager is reused, and the wrap-up runs again,
                    // re-registering the observer and reloading the config.
                    performWrapup(true)
                }
            } else {
                // Skip initialisation and continue straight away
                performWrapup(true)
            }
        } catch (e: Throwable) {
            reportError(ContentException(ErrorType2.EXCEPTION, TAG, e))
        }
    }

    /**
     * Copies date and publicationName from readerEdition onto pageCollection whenever they are
     * non-empty, and returns pageCollection itself, modified in place. Callers pass the freshly
     * fetched edition first and the stored one second. A stored non-empty value therefore
     * overwrites the fetched one, while a stored empty value leaves the fetched one in place.
     */
    open fun mergeEditions(pageCollection: ReaderEdition, readerEdition: ReaderEdition): ReaderEdition {
        try {
            if (!TextUtils.isEmpty(
                    readerEdition.date
                )
            ) {
                pageCollection.date = readerEdition.date
            }

            if (!TextUtils.isEmpty(
                    readerEdition.publicationName
                )
            ) {
                pageCollection.publicationName = readerEdition.publicationName
            }

            return pageCollection
        } catch (e: Throwable) {
            reportError(ContentException(ErrorType2.EXCEPTION, TAG, e))
            return pageCollection
        }
    }

    fun shouldShowSupplements(): Boolean {
        // Only when today's supplements are enabled and supplement groups are configured
        return mPublicationModel?.showTodaysSupplements == true
                && !mPublicationModel?.supplementGroupGuids.isNullOrEmpty()
    }

    /**
     * Unregisters the current action observer from the SDK. The field keeps its value, and
     * setupActionListeners removes that observer again before replacing it.
     */
    fun onDestroy() {
        ReaderManagerHolder.getReaderManager()?.actionManager?.removeObserver(mActionListener)
    }

    /**
     * Starts PSContainerActivity with the settings title and the "settings" fragment key as
     * extras; with a null activity, no title is added and nothing is started.
     */
    open fun openSettings(activity: Activity?) {
        try {
            // If we are to start settings activity using custom ActivityContainer class
            val galleryIntent = Intent(
                activity,
                PSContainerActivity::class.java
            )

            // Setup the Title & Type
            galleryIntent.putExtra("activityTitle", activity?.getString(R.string.ps_settings_title))
            galleryIntent.putExtra("fragmentToContain", "settings")

            // Start the activity
            activity?.startActivity(galleryIntent)
        } catch (e: Throwable) {
            reportError(ContentException(ErrorType2.EXCEPTION, TAG, e))
        }
    }

    open fun setDatePickerStartTimestamp(datePickerStartTimestamp: Long?) {
        this.datePickerStartTimestamp = datePickerStartTimestamp
    }

    open fun setMActionListener(mActionListener: IActionListener?) {
        this.mActionListener = mActionListener
    }

    open fun setMApiKey(mApiKey: String?) {
        this.mApiKey = mApiKey
    }

    open fun setMEditionDateFormat(mEditionDateFormat: String?) {
        this.mEditionDateFormat = mEditionDateFormat
    }

    open fun setMPubGroupsListener(listener: ((PublicationGroup?, HashMap<String, ReaderEdition>?) -> Unit)?) {
        this.mPubGroupsListener = listener
    }

    open fun setMPublicationGroup(publicationGroup: PublicationGroup?) {
        this.mPublicationGroup = publicationGroup
    }

    open fun setMPublicationGroupId(mPublicationGroupId: String?) {
        this.mPublicationGroupId = mPublicationGroupId
    }

    open fun setMPublicationModel(mPublicationModel: PublicationModel?) {
        this.mPublicationModel = mPublicationModel
    }

    open fun setMPublicationsMap(mPublicationsMap: HashMap<String, ReaderEdition>?) {
        this.mPublicationsMap = mPublicationsMap
    }

    open fun setMSinglePublicationId(mSinglePublicationId: String?) {
        this.mSinglePublicationId = mSinglePublicationId
    }

    open fun setMSupplementGroupsListener(listener: ((SupplementGroup?) -> Unit)?) {
        this.mSupplementGroupsListener = listener
    }

    open fun setMUpdatesListener(listener: ((PageCollection?) -> Unit)?) {
        this.mUpdatesListener = listener
    }

    /**
     * Alias of setMPubGroupsListener.
     */
    open fun setPublicationGroupsListener(listener: ((PublicationGroup?, HashMap<String, ReaderEdition>?) -> Unit)?) {
        setMPubGroupsListener(listener)
    }

    open fun setSaveEditionLastViewedPage(saveDetails: Boolean) {
        this.saveEditionLastViewedPage = saveDetails
    }

    open fun setShowDatePicker(showDatePicker: Boolean) {
        this.showDatePicker = showDatePicker
    }

    /**
     * Alias of setMSupplementGroupsListener. downloadSupplementsThen also calls it, which replaces
     * any listener a caller had set.
     */
    open fun setSupplementsListener(listener: ((SupplementGroup?) -> Unit)?) {
        setMSupplementGroupsListener(listener)
    }

    /**
     * Alias of setMUpdatesListener.
     */
    open fun setUpdatesListener(listener: ((PageCollection?) -> Unit)?) {
        setMUpdatesListener(listener)
    }

    /**
     * Replaces the SDK action observer with a new one that forwards every action to
     * handleReceivedAction. The old instance is removed first, so repeated calls from makeReady
     * leave only the newest observer from this class registered. The field must be assigned before
     * addObserver and enableObserver, which both read it.
     */
    open fun setupActionListeners() {
        try {
            mActionListener?.let { ReaderManagerHolder.getReaderManager()?.actionManager?.removeObserver(it) }
            setMActionListener(IActionListener { action -> handleReceivedAction(action) })
            ReaderManagerHolder.getReaderManager()?.actionManager?.addObserver(mActionListener)
            ReaderManagerHolder.getReaderManager()?.actionManager?.enableObserver(mActionListener)
        } catch (e: Throwable) {
            reportError(ContentException(ErrorType2.EXCEPTION, TAG, e))
        }
    }

    /**
     * Merges a batch of fetched editions into the main publication and the archive, then always
     * rebuilds the publications map, which notifies mPubGroupsListener. A null list skips merging
     * but still triggers the rebuild.
     */
    open fun updateArchive(list: List<PageCollection>?) {
        try {
            // Update main publication using archive response if possible
            list?.also { editionList ->
                mPublicationGroup?.mMainPublication?.also { mainPublication ->
                    for (editionPage in editionList) {
                        if (editionPage is ReaderEdition) {
                            // GUIDs are compared ignoring case, and only the first matching
                            // fetched edition replaces the main publication.
                            if (editionPage.editionGuid.equals(
                                    mainPublication.editionGuid, true
                                )
                            ) {
                                // The fetched object becomes the main publication, taking the
                                // stored date and name where those are non-empty.
                                mPublicationGroup?.mMainPublication =
                                    mergeEditions(editionPage, mainPublication)
                                break
                            }
                        }
                    }
                }

                // Update all archive and append
                val arrayList = ArrayList<ReaderEdition>()
                // For example, archive [A, B] and fetched [B2], where B2 has B's GUID, give [A,
                // merge(B2, B)], keeping archive order. Fetched editions with no archive match are
                // not added.
                this.mPublicationGroup?.mArchive?.also { archive ->
                    for (editionInArchive in archive) {
                        var handled = false

                        // Check if it has been returned
                        for (pageResult in editionList) {
                            if (pageResult is ReaderEdition) {
                                if (editionInArchive.editionGuid.equals(
                                        pageResult.editionGuid, true
                                    )
                                ) {
                                    arrayList.add(mergeEditions(pageResult, editionInArchive))
                                    handled = true
                                }
                            }
                        }

                        if (!handled) {
                            arrayList.add(editionInArchive)
                        }
                    }

                    arrayList.trimToSize()
                }

                // An empty result, from an empty or null archive, leaves mArchive as it was.
                if (arrayList.size > 0) {
                    this.mPublicationGroup?.mArchive = arrayList
                }
            }

            generatePublicationsMap()
        } catch (e: Throwable) {
            reportError(ContentException(ErrorType2.EXCEPTION, TAG, e))
        }
    }

    /**
     * Applies a changed edition, from a download-finished or deleted action, to the matching
     * stored copy and then notifies mUpdatesListener. An edition with the main publication's
     * publicationId is matched by GUID against the main publication, then against the archive; any
     * other edition is looked up among the magazines. A match is updated in place through
     * updateFrom but keeps its own publicationName and date, and the listener receives that stored
     * object. With no match, or for a non-ReaderEdition, the listener receives the argument as
     * given.
     */
    open fun updateDownloads(withinPublicationGroup: PageCollection?) {
        // A local copy of the parameter, so that the matched stored object can be passed to the
        // listener instead.
        var withinPublicationGroup = withinPublicationGroup
        try {
            val updatedEdition = withinPublicationGroup
            if (updatedEdition is ReaderEdition) {
                // A null main publication sends every edition to the magazine search, since
                // publicationId is then null.
                val publicationId = mPublicationGroup?.mMainPublication?.publicationId

                if (publicationId != null &&
                    publicationId.equals(
                        updatedEdition.publicationId, true
                    )
                ) {
                    if (updatedEdition.editionGuid.equals(
                            this.mPublicationGroup?.mMainPublication?.editionGuid,
                            true
                        )
                    ) {
                        // Update the main publication
                        this.mPublicationGroup?.mMainPublication?.let { localItem ->
                            localItem.apply {
                                // The name and date are saved so that updateFrom cannot change
                                // them; a stored name "N" is still "N" afterwards, whatever the
                                // update carried.
                                val name = publicationName
                                val date = this.date
                                updateFrom(updatedEdition)
                                publicationName = name
                                this.date = date
                            }
                            this.mPublicationGroup?.mMainPublication = localItem
                            withinPublicationGroup = localItem
                        }
                    } else {
                        // Try to find it within the archive
                        val index =
                            this.mPublicationGroup?.mArchive?.indexOfFirst { edition ->
                                edition.editionGuid.equals(
                                    updatedEdition.editionGuid,
                                    true
                                )
                            } ?: -1

                        // With no archive match, state is left unchanged and the listener gets the
                        // incoming edition.
                        if (-1 != index) {
                            this.mPublicationGroup?.mArchive?.get(index)?.let { localItem ->
                                localItem.apply {
                                    val name = publicationName
                                    val date = this.date
                                    updateFrom(updatedEdition)
                                    publicationName = name
                                    this.date = date
                                }
                                this.mPublicationGroup?.mArchive?.set(index, localItem)
                                withinPublicationGroup = localItem
                            }
                        }
                    }
                } else {
                    // Try to find it within current pubs
                    val index =
                        this.mPublicationGroup?.mMagazines?.indexOfFirst { edition ->
                            edition.editionGuid.equals(
                                updatedEdition.editionGuid,
                                true
                            )
                        } ?: -1

                    // The magazine path uses the same GUID match and the same preservation of name
                    // and date as the archive path.
                    if (-1 != index) {
                        this.mPublicationGroup?.mMagazines?.get(index)?.let { localItem ->
                            localItem.apply {
                                val name = publicationName
                                val date = this.date
                                updateFrom(updatedEdition)
                                publicationName = name
                                this.date = date
                            }
                            this.mPublicationGroup?.mMagazines?.set(index, localItem)
                            withinPublicationGroup = localItem
                        }
                    }
                }
            }

            // Trigger any listeners for updates
            this.mUpdatesListener?.invoke(withinPublicationGroup)
        } catch (e: Throwable) {
            reportError(ContentException(ErrorType2.EXCEPTION, TAG, e))
        }
    }

    /**
     * Merges a batch of fetched magazine editions into mMagazines. It then batch-fetches the
     * archive plus the main publication and hands that result to updateArchive. Every path ends in
     * generatePublicationsMap, either directly or after the archive fetch. A null or empty list
     * skips the magazine merge but still continues to the archive step.
     */
    open fun updatePublicationGroups(list: List<PageCollection>?) {
        try {

            // Update all publication groups and append
            list?.takeIf { it.isNotEmpty() }?.let {
                val arrayList = ArrayList<ReaderEdition>()
                this.mPublicationGroup?.mMagazines?.let { magazines ->
                    for (edition in magazines) {
                        var handled = false

                        // Check if it has been returned
                        it.forEach { pagecollection ->

                            if (pagecollection is ReaderEdition) {
                                if (edition.editionGuid.equals(
                                        pagecollection.editionGuid, true
                                    )
                                ) {
                                    // The fetched edition goes first, so the stored date and name
                                    // win. The fetched collection is also passed to
                                    // loadPageCollection with no listener, so any failure there is
                                    // not seen by this method.
                                    arrayList.add(mergeEditions(pagecollection, edition))

                                    // Sync/update cache incase this resets
                                    ReaderManagerHolder.getReaderManager()?.contentManager?.loadPageCollection(
                                        pagecollection,
                                        null
                                    )

                                    handled = true
                                }
                            }
                        }

                        if (!handled) {
                            arrayList.add(edition)
                        }
                    }


                    arrayList.trimToSize()
                }


                // An empty merge result leaves mMagazines untouched.
                if (arrayList.size > 0) {
                    this.mPublicationGroup?.mMagazines = arrayList
                }
            }

            // The request IDs are the archive GUIDs in order, with the main publication's GUID
            // appended last, so archive [A, B] with main M requests [A, B, M]. After
            // handleSinglePublicationResponse the main publication is also in the archive, so its
            // GUID appears twice.
            this.mPublicationGroup?.mArchive?.let { archiveArray ->
                // Now get everything else
                val editionIds: MutableList<String>? =
                    archiveArray.map { editionPage -> editionPage.editionGuid }
                        .toMutableList()
                (this.mPublicationGroup?.mMainPublication?.editionGuid)?.let {
                    editionIds?.add(it)
                }
                // The list is empty only when the archive is empty and the main publication is
                // null.
                if (!editionIds.isNullOrEmpty()) {
                    ReaderManagerHolder.getReaderManager()?.contentManager?.fetchEditionsBatch(
                        editionIds,
                        object : IContentManager.IContentListListener<List<PageCollection>> {
                            override fun deliverContent(content: List<PageCollection>?) {
                                try {
                                    updateArchive(content)
                                } catch (e: Throwable) {
                                    val exThrowable =
                                        ContentException(ErrorType2.EXCEPTION, TAG)
                                    exThrowable.setInternalException(e)
                                    reportError(exThrowable)
                                }
                            }

                            // On failure, the map is rebuilt from the group as it stands, with
                            // merged magazines but an unmerged archive.
                            override fun failed(ex: ContentException?) {
                                try {
                                    ex?.printStackTrace()
                                    generatePublicationsMap()
                                } catch (e: Throwable) {
                                    val exThrowable =
                                        ContentException(ErrorType2.EXCEPTION, TAG)
                                    exThrowable.setInternalException(e)
                                    reportError(exThrowable)
                                }
                            }
                        })
                } else {
                    // Just finish generating content as no archive exists
                    generatePublicationsMap()
                }
            } ?: run {
                // Just finish generating content as no archive exists
                generatePublicationsMap()
            }
        } catch (e: Throwable) {
            reportError(ContentException(ErrorType2.EXCEPTION, TAG, e))
        }
    }
}

/*
 * Acts as the application-facing facade over a reader manager: initSdk registers one with
 * ReaderManagerHolder and, once startup reports success, builds the date formatters, config
 * instance, published-edition download and edition managers, consent manager and an action
 * observer. Config arrives through updateConfig or setConfigModel, which fill in menu defaults,
 * pick the edition parser, set up tracking, cache the placeholder image, reload stored settings
 * and apply brand colours before calling the listener back. Reader actions reach handledAction,
 * which persists settings through updateSetting and rebroadcasts each action in-process. Most
 * fields stay null until startup succeeds, so earlier calls mostly return null or false, or do
 * nothing, and many methods catch Throwable and report it through ReaderManager.reportError.
 */
package com.sollario.timessdk.sdk

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.EditText
import androidx.annotation.ColorInt
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.os.bundleOf
import com.google.firebase.FirebaseApp
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.Gson
import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.AppRatingConfig
import com.sollario.configlib.model.ConfigModel
import com.sollario.configlib.model.ItemGroup
import com.sollario.configlib.model.Settings
import com.sollario.configlib.model.ToolbarConfig
import com.sollario.configlib.model.ToolbarItem
import com.sollario.configlib.util.CacheKeyListener
import com.sollario.configlib.util.ConfigListener
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.action.IActionListener
import com.sollario.reader_sdk.component.content.ContentOptions
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.config.IConfigItem
import com.sollario.reader_sdk.component.`object`.config.IConfigMenu
import com.sollario.reader_sdk.component.`object`.content.ByteContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.Feed
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.data.parser.published.PublishedEditionParser
import com.sollario.timessdk.sdk.manager.ConsentManager
import com.sollario.timessdk.sdk.manager.SdkReaderManager
import com.sollario.timessdk.sdk.manager.tracking.ISdkTrackingManager
import com.sollario.timessdk.sdk.published.IPublishedEditionDownloader
import com.sollario.timessdk.sdk.published.IPublishedEditionsDownloadManager
import com.sollario.timessdk.sdk.published.IPublishedEditionsManager
import com.sollario.timessdk.sdk.published.PublishedEditionDownloader
import com.sollario.timessdk.sdk.published.PublishedEditionsDownloadManager
import com.sollario.timessdk.sdk.published.PublishedEditionsManager
import com.sollario.timessdk.ui.activity.PublishedEditionReaderActivity
import com.sollario.timessdk.ui.fragment.reader.PublishedTemplateReader
import com.sollario.timessdk.util.ListEditionsListener
import com.sollario.timessdk.util.PublishedEditionsListener
import com.sollario.downloads.interfaces.Listeners.CompleteFailedListener
import java.io.File
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import unnamed.BaseParser
import unnamed.BoolIds
import unnamed.ColorParser
import unnamed.DebugMenuBuilder
import unnamed.DisplayUtils
import unnamed.ImageOptions
import unnamed.ListParser
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import unnamed.NetworkUtils
import unnamed.PreviewEditionParser
import unnamed.PrivacyPolicyMenuBuilder
import unnamed.ReaderStyleFactory
import unnamed.RegisterAccountItemFactory
import unnamed.SdkHolder
import unnamed.StringResIds
import unnamed.SubscriptionMenuBuilder
import unnamed.isWebUrl
import unnamed.AppPreferencesKt
import unnamed.ReaderUtils

/**
 * Nearly every member is open, so a subclass can swap factories such as initReaderManager,
 * createConsentManager or the make*Builder methods, or change defaults. The interface properties
 * mostly just read the m-prefixed fields below, so any state a subclass changes shows up through
 * them.
 */
open class SdkManager : ISdkManager {

    /**
     * Created in initSdk from a resource pattern with the GMT zone. It is the first parser tried
     * by formatTimeStampToDate(String) and the only parser formatTimeStampToShortDate uses for
     * strings that are not purely digits.
     */
    open var mTimeStampFormatter: SimpleDateFormat? = null
    /**
     * Output formatter for both formatTimeStampToDate overloads. Its pattern comes from a resource
     * and its locale from another resource, falling back to the device locale. While it is null,
     * the String overload returns its input unchanged and the Long overload returns null.
     */
    open var mEditionDateFormatter: SimpleDateFormat? = null
    /**
     * Fixed pattern of weekday, short month, day and year, in the same locale as
     * mEditionDateFormatter, used only by formatTimeStampToShortDate.
     */
    open var mEditionShortDateFormatter: SimpleDateFormat? = null

    open var mConfigInstance: ConfigInstance? = null
    open var mConfigModel: ConfigModel? = null
    /**
     * Loaded from the "usePreviewMode" preference by loadSettings and read back through
     * isUsingPublishedEditions. updatePublishedSettings uses it to choose between the published
     * and preview parsers, and reloadViaAppCode clears it for the length of an app-code fetch.
     */
    open var mIsUsePublishedEditions = true
    open var mPublishedEditionsManager: IPublishedEditionsManager? = null
    open var mPublishedEditionsDownloadManager: IPublishedEditionsDownloadManager? = null
    /**
     * Starts true, but loadSettings overwrites it from "enableDoubleTapToZoom" with
     * shouldAllowDoubleTapToZoomDefault, which is false, as the fallback.
     */
    open var mEnableDoubleTapToZoom = true
    open var mDownloadWhileReading = false
    open var mShouldPromptForDownloadWhileReading = false
    open var mPageBrowserOnLaunch = false
    var fcmToken: String? = null
    var firebaseInstallationId: String? = null
    open var mAppRatingConfig: AppRatingConfig? = null
    /**
     * Tap counter for handleVersionClicked. Seven taps open a developer dialog, and delayed resets
     * put it back to zero.
     */
    private var mVersionClicks = 0
    open var mReaderManager: IReaderManager? = null
    open var mAppContext: Context? = null
    /**
     * Publication GUID to parsed editions. It stays null until initSdk succeeds, so setEditions
     * and parseListEditions drop their results silently before then.
     */
    open var mEditions: HashMap<String, List<TemplateEdition>>? = null
    open var mUseLowResImages = false
    /**
     * Filled from DisplayUtils.getDensity in initSdk. Stays 1.0 until startup succeeds.
     */
    open var mScreenDensityScale = 1.0f
    open var mActionListener: IActionListener? = null
    open var consentManager: ConsentManager? = null
    /**
     * Assigned only inside initSdk's success callback. Reading it earlier, through applicationId
     * or through downloadListEditions with a null publicationGuid, throws
     * UninitializedPropertyAccessException.
     */
    lateinit var applicationGuid: String
    private lateinit var accountGuid: String
    var mStartupListener: ReaderManager.StartupListener? = null
    /**
     * Text scale from convertToTextSize, persisted as "prefTextSize". isSettingActive compares
     * against it with exact float equality, which holds because both sides come from the same
     * constants.
     */
    open var mCurrentTextSize = 1.0f
    open var mIsDebugMode = false

    /**
     * Activity and fragment classes exposed as open properties, so a subclass can point the reader
     * at its own screens.
     */
    open var publishedEditionReaderActivityClass: Class<*> = PublishedEditionReaderActivity::class.java
    open var publishedTemplateReaderClass: Class<*> = PublishedTemplateReader::class.java

    /**
     * Parses brandColor and brandColorDark from the config theme. When both are present they
     * become the accent pair. When only brandColor is present it goes to setThemeMode. When
     * brandColor is missing or empty nothing changes, even if a dark colour is set. Parse failures
     * are printed, not reported.
     */
    open fun applyColorFromConfig(configModel: ConfigModel?) {
        try {
            val brand = configModel?.app?.theme?.brandColor
            val brandDark = configModel?.app?.theme?.brandColorDark

            if (!brand.isNullOrEmpty()) {
                @ColorInt val color: Int = ColorParser.parseColor(brand)
                if (!brandDark.isNullOrEmpty()) {
                    @ColorInt val color2: Int = ColorParser.parseColor(brandDark)
                    mReaderManager?.stylingManager?.setAccentColor(
                        color,
                        color2
                    ) // set accent colour to config color
                } else {
                    mReaderManager?.stylingManager?.setThemeMode(color)
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Fills the domain into the list-published-editions URL template. Every "{{{domain}}}" token
     * is replaced, so "example.org" turns ".../{{{domain}}}/list" into ".../example.org/list".
     * Returns null for an empty domain, before startup has set mAppContext, or when the resource
     * lookup yields nothing.
     */
    override fun buildFeedUrl(publishedJsonDomain: String?): String? {
        if (publishedJsonDomain.isNullOrEmpty()) return null
        val ctx = mAppContext ?: return null
        val tpl = ctx.getString(StringResIds.urls_sdk_listPublishedEditionsForDomain) ?: return null
        return tpl.replace("{{{domain}}}", publishedJsonDomain)
    }

    /**
     * Needs both a placeholder URL from the config and a storage path under the app GUID. Any
     * cached entry for the URL is removed before the load. Only a successful delivery sets the
     * page-browser placeholder and turns it on; a failed load just logs.
     */
    open fun cachePlaceholderImage() {
        try {
            val url = placeholderImageUrl ?: ""
            val path = placeholderImagePath ?: ""
            if (!TextUtils.isEmpty(url) && !TextUtils.isEmpty(path)) {
                val options = ImageOptions()
                options.rootPath = path
                options.placeholderUrl = url
                options.cacheInMemory = true

                mReaderManager?.imageManager?.removeCachedImage(url)
                mReaderManager?.imageManager?.loadContent(
                    options,
                    object : IContentManager.IContentListener<ByteContent?> {
                        override fun failed(exception: ContentException?) {
                            Log.d(
                                javaClass.simpleName,
                                "failed to cache placeholder image $url"
                            )
                        }

                        override fun deliverContent(image: ByteContent?) {
                            val configManager = mReaderManager?.configManager
                            configManager?.setPageBrowserPlaceholderImage(url)
                            configManager?.showPageBrowserPlaceholderImage(true)
                            Log.d(
                                javaClass.simpleName,
                                "placeholder image cached: $url"
                            )
                        }
                    }
                )
            }
        } catch (e: Exception) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    e
                )
            )
        }
    }

    /**
     * Offline always gives false. Online gives true when Wi-Fi-only is off, and otherwise only
     * when Wi-Fi is connected. Any exception is reported and yields false.
     */
    override fun canDownloadEdition(context: Context?): Boolean {
        return try {
            if (!NetworkUtils.isConnected(context)) {
                false
            } else {
                !shouldDownloadOnWifiOnly() || NetworkUtils.isWifiConnected(context)
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, ex))
            false
        }
    }

    override fun canOpenEdition(context: Context?): Boolean {
        return NetworkUtils.isConnected(context)
    }

    /**
     * Chooses the image URL to show for one edition asset. It checks, in order: local edition
     * files, then cached downloads, then the placeholder when offline, then URLs resolved by the
     * content model, then raw absolute "http" strings, then the placeholder. Each step tries the
     * preferred resolution before the other. Example: useLowRes true, lowRes "a.jpg", highRes
     * "b.jpg": local a, local b, cached a, cached b, and so on. The result is a URL string, never
     * a file path.
     */
    override fun checkAsset(
        useLowRes: Boolean,
        highRes: String?,
        lowRes: String?,
        editionGuid: String?
    ): String? {
        return try {
            // useLowRes only sets which URL is tried first; the other one stays the fallback at
            // every stage.
            val (primary, fallback) = if (useLowRes) Pair(lowRes, highRes) else Pair(highRes, lowRes)

            val manager = publishedEditionsManager
            // A null editionGuid is looked up as an empty string.
            val edition = manager?.findPublishedEdition(editionGuid ?: "")

            val rootPath = mAppContext?.filesDir?.absolutePath
            // Edition folder under filesDir, nested by publication, edition and published GUIDs.
            // tryLocalFile appends the hashed asset URL to it.
            val localUri = Uri.parse(rootPath).buildUpon()
                .appendPath(edition?.publicationGUID)
                .appendPath(edition?.editionGUID)
                .appendPath(edition?.publishedGUID)
                .build()

            // The edition's own content model is preferred; otherwise the manager is asked for one
            // by GUID. Either can be null, which makes the cached-URL and model-resolution steps
            // yield nothing.
            val model: PublishedEditionContentModel? = edition?.contentModel
                ?: publishedEditionsManager?.getPublishedEditionsContentModel(editionGuid ?: "")

            // 1) Try local file for primary, then fallback
            tryLocalFile(this, localUri, primary)?.let { return it }
            tryLocalFile(this, localUri, fallback)?.let { return it }

            // 2) Try cached URL for primary, then fallback
            tryCachedUrl(model, this, primary)?.let { return it }
            tryCachedUrl(model, this, fallback)?.let { return it }

            // 3) If offline, return the placeholder (null if not set)
            if (!NetworkUtils.isConnected(mAppContext)) {
                // Offline with nothing found locally or in cache, the placeholder URL is returned,
                // or null if the config has none, instead of an unreachable remote URL.
                placeholderImageUrl
            } else {
                // 4) Online fallback: resolve primary, then fallback against model
                model?.resolveUrl(primary)
                    ?: model?.resolveUrl(fallback)
                    // 5) Last-ditch absolute checks or placeholder
                    ?: (
                            if (primary != null && primary.startsWith("http")) primary
                            else if (fallback != null && fallback.startsWith("http")) fallback
                            else placeholderImageUrl
                            )
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
            null
        }
    }


    /**
     * Maps a font-size key to a scale: "textSizeSmall" 0.85, "textSizeLarge" 1.5, "textSizeXLarge"
     * 2.0. Every other value, including null and "textSizeMedium", gives 1.0.
     */
    open fun convertToTextSize(size: String?): Float {
        return when (size) {
            "textSizeSmall" -> 0.85f
            "textSizeLarge" -> 1.5f
            "textSizeXLarge" -> 2.0f
            else -> 1.0f
        }
    }

    /**
     * Factory hook called once from initSdk. Its result is later started by updateConsentConfig.
     */
    open fun createConsentManager(readerManager: IReaderManager): ConsentManager {
        return ConsentManager(readerManager)
    }

    /**
     * Called in initSdk with the download manager built just before it. A subclass may return
     * null, which leaves publishedEditionsManager null.
     */
    override fun createPublishedEditionsManager(
        readerManager: IReaderManager,
        downloadManager: IPublishedEditionsDownloadManager
    ): IPublishedEditionsManager? {
        return PublishedEditionsManager(readerManager, downloadManager)
    }

    /**
     * Asks the content manager for every content with display type "template" and passes the
     * results, the caller's listener and the activity to DeleteEverythingListener. Only an
     * exception thrown during this call reaches listener.failed here.
     */
    override fun deleteEverything(activityContext: AppCompatActivity, listener: CompleteFailedListener?) {
        try {
            val options = ContentOptions()
            options.displayType = "template"
            mReaderManager?.contentManager?.fetchAllContents(
                DeleteEverythingListener(listener, this, activityContext),
                options
            )
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, ex))
            listener?.failed()
        }
    }

    /**
     * Builds the list-editions URL and starts the fetch. It returns true once the request is
     * issued; the outcome reaches the listener through DownloadListEditionsListener, not through
     * the return value. Returns false when neither a URL nor a cache buster can be found, or when
     * anything throws, in which case listener.failed also runs.
     */
    override fun downloadListEditions(
        listEditionsUrl: String?,
        cacheBuster: String?,
        editionCount: Int?,
        publicationGuid: String?,
        listener: ListEditionsListener?
    ): Boolean {
        return try {
            // An empty or null argument falls back to the urls_sdk_listEditions resource, and the
            // elvis below returns false when that is also missing.
            val baseUrl = if (!listEditionsUrl.isNullOrEmpty()) {
                listEditionsUrl
            } else {
                mReaderManager?.applicationContext?.getString(StringResIds.urls_sdk_listEditions)
            } ?: return false

            // The caller's cache buster wins; otherwise the config instance's application cache
            // key is used.
            val cache = cacheBuster ?: mConfigInstance?.mCacheKeys?.applicationCache ?: return false

            // Token substitution example:
            // ".../{{{publicationGuid}}}/{{{editionCount}}}?c={{{cacheBuster}}}" with publication
            // "p1", count 10 and cache "k" becomes ".../p1/10?c=k". A null publicationGuid uses
            // applicationGuid, which must already be initialised.
            val urlWithPub = baseUrl
                .replace("{{{publicationGuid}}}", publicationGuid ?: applicationGuid)
                .replace("{{{cacheBuster}}}", cache)

            // Falls back to the first archive entry's limit. An empty archive list makes get(0)
            // throw, which is caught below and reported as a failure.
            val count = editionCount ?: mConfigModel?.archive?.get(0)?.archivelimit
            val finalUrl = urlWithPub
                .replace("{{{editionCount}}}", count.toString())
                .replace("{{{platformId}}}", "2")

            val options = ContentOptions()
            // Offline requests are limited to the cache so a stored list can still be shown.
            options.networkPreference =
                if (NetworkUtils.isConnected(mAppContext)) "prefer_network"
                else "cache_only"

            mReaderManager?.contentManager?.fetchContent(
                finalUrl,
                options,
                DownloadListEditionsListener(listener, this)
            )
            true
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, ex))
            listener?.failed(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, ex))
            false
        }
    }

    /**
     * Runs in two stages: it first fetches published editions with caching off, and on success
     * fetches the list editions, wrapping the caller's listener so both results are joined. The
     * published-editions manager comes from SdkHolder, not this instance. If that holder has none,
     * nothing happens and the listener is never called.
     */
    override fun downloadPreviewEditions(
        listEditionsUrl: String?,
        cacheBuster: String?,
        editionCount: Int?,
        accountGUID: String?,
        appGuid: String?,
        publicationGuid: String?,
        listener: ListEditionsListener?
    ) {
        val editionsManager = SdkHolder.sdkManager?.publishedEditionsManager

        if (editionsManager != null) {
            val options = ContentOptions()
            options.useCache = false

            editionsManager.downloadPublishedEditions(
                accountGuid = accountGUID,
                applicationGuid = appGuid,
                options = options,
                listener = object : PublishedEditionsListener {
                    override fun publishedEditionsObtained(publishedEditions: PublishedEditionsModel?) {
                        // PublishedEditionsObtainedListener receives the published editions from
                        // the first stage along with the caller's listener, so the caller gets a
                        // callback only after both fetches.
                        downloadListEditions(
                            listEditionsUrl,
                            cacheBuster,
                            editionCount,
                            publicationGuid,
                            PublishedEditionsObtainedListener(publishedEditions, this@SdkManager, publicationGuid, listener)
                        )
                    }

                    override fun failed(exception: ContentException?) {
                        listener?.failed(exception)
                    }
                }
            )
        }
    }


    /**
     * Tries to parse the string with up to three patterns: the stored GMT timestamp formatter, a
     * fixed ISO pattern ending in 'Z' read as GMT, and the resource pattern in the device zone. It
     * then reformats with mEditionDateFormatter. If parsing fails (parseDate returns -1), the
     * formatter is unset, the input is empty, or anything throws, the original string is returned
     * unchanged.
     */
    override fun formatTimeStampToDate(timeStamp: String?): String? {
        try {
            if (timeStamp != null && !TextUtils.isEmpty(timeStamp)) {
                val sdf1 = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.getDefault()).apply {
                    timeZone = TimeZone.getTimeZone("GMT")
                }

                val seconds = mReaderManager?.applicationContext?.getString(StringResIds.ps_dateFormat_editionDate_second)
                val sdf2 = SimpleDateFormat(seconds, Locale.getDefault())

                // filterNotNull drops mTimeStampFormatter when startup has not created it, so only
                // the remaining patterns are tried.
                val formats = arrayOf(mTimeStampFormatter, sdf1, sdf2).filterNotNull().toTypedArray()
                val time: Long = ReaderUtils.parseDate(timeStamp, *formats)
                if (time != -1L) {
                    val formatter = mEditionDateFormatter
                    if (formatter != null) {
                        return formatter.format(Date(time))
                    }
                }
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, ex))
        }
        return timeStamp
    }

    /**
     * Strings made only of digits are read as Unix seconds, and anything else is parsed with
     * mTimeStampFormatter. Both are rendered with the short formatter. Every failure path,
     * including a digit string too long for Long, which throws in toLong and is caught by the
     * outer block, returns the input unchanged.
     */
    override fun formatTimeStampToShortDate(timeStamp: String?): String? {
        try {
            if (timeStamp != null && !TextUtils.isEmpty(timeStamp)) {
                if (TextUtils.isDigitsOnly(timeStamp)) {
                    try {
                        val calendar = Calendar.getInstance()
                        // Seconds to milliseconds. "60" becomes 60000 ms.
                        calendar.timeInMillis = timeStamp.toLong() * 1000
                        val formatter = mEditionShortDateFormatter
                        if (formatter != null) {
                            return formatter.format(Date.from(calendar.toInstant()))
                        }
                    } catch (e: ParseException) {
                    }
                } else {
                    val parser = mTimeStampFormatter
                    if (parser != null) {
                        try {
                            val date = parser.parse(timeStamp)
                            if (date != null) {
                                val formatter = mEditionShortDateFormatter
                                if (formatter != null) {
                                    return formatter.format(date)
                                }
                            }
                        } catch (e: ParseException) {
                            e.printStackTrace()
                        }
                    }
                }
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, ex))
        }
        return timeStamp
    }

    /**
     * Treats the value as milliseconds, not seconds. Returns null while mEditionDateFormatter is
     * unset or if formatting throws.
     */
    override fun formatTimeStampToDate(timeStamp: Long): String? {
        return try {
            val cal = Calendar.getInstance()
            cal.timeInMillis = timeStamp
            mEditionDateFormatter?.format(cal.time)
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, ex))
            null
        }
    }

    override val appRatingConfig: AppRatingConfig? get() {
        return mAppRatingConfig
    }

    /**
     * Reads the lateinit applicationGuid, so it throws before initSdk's success callback.
     */
    override val applicationId: String? get() {
        return applicationGuid
    }

    override val configModel: ConfigModel? get() {
        return mConfigModel
    }

    override val currentTextSize: Float get() {
        return mCurrentTextSize
    }

    override val downloadWhileReadingDefault: Boolean get() {
        return false
    }

    /**
     * Null for a null id, before startup, or when no list has been stored for that publication.
     */
    fun getEditions(publicationId: String?): List<TemplateEdition>? {
        return if (publicationId != null) {
            mEditions?.get(publicationId)
        } else null
    }

    /**
     * Template parser from the reader's parser manager. parseListEditions wraps it in a
     * ListParser.
     */
    override val listEditionsParser: BaseParser<*>? get() {
        return mReaderManager?.parserManager?.templateParser
    }

    /**
     * Chooses the header logo for an edition. If the config has a header alternative, the
     * edition's epochPubDate (in milliseconds) picks a weekday config by lowercase English name,
     * such as "monday", and archive items are not scanned. Without an alternative, archive items
     * whose guid matches the edition's application GUID and that have a non-empty logo are used,
     * and the last match wins. With no logo found, the header logo is used, or the dark logo in
     * dark mode.
     */
    override fun getLogo(edition: TemplateEdition?): String? {
        var logoToUse: String? = null
        try {
            val config = configModel
            val alternative = config?.header?.alternative
            if (alternative != null) {
                val usageDate = edition?.epochPubDate
                val calendar = Calendar.getInstance()
                if (usageDate != null) {
                    calendar.timeInMillis = usageDate.toLong()

                    // Locale.ENGLISH plus ROOT lowercasing keeps the key the same on every device
                    // locale, so it matches config keys like "sunday".
                    val day = calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.LONG, Locale.ENGLISH).lowercase(Locale.ROOT)
                    val alternativeConfig = alternative.configs?.get(day)
                    logoToUse = if (alternativeConfig != null) alternativeConfig.headerLogo.toString() else null
                }
            } else if (config != null) {
                val archive = config.archive
                if (!archive.isNullOrEmpty()) {
                    // scan all archive items for matching application guid and non-empty logo
                    archive.forEach { archiveItem ->
                        val items = archiveItem.items
                        if (!items.isNullOrEmpty()) {
                            items.forEach { item ->
                                if (item?.guid == edition?.applicationGuid && item != null && !item.logo.isNullOrEmpty()) {
                                    logoToUse = item.logo
                                }
                            }
                        }
                    }
                }
            }

            // The dark-mode check reads the reader manager through SdkHolder rather than this
            // instance.
            if (TextUtils.isEmpty(logoToUse)) {
                val manager = SdkHolder.sdkManager
                if (manager?.readerManager?.isDarkMode == true) {
                    // In dark mode a missing dark logo returns null, while an empty one falls back
                    // to the normal header logo or "".
                    val darkHeaderLogo = config?.header?.darkheaderlogo ?: return null
                    return if (darkHeaderLogo.isEmpty()) {
                        config.header?.headerLogo ?: ""
                    } else {
                        darkHeaderLogo
                    }
                }
                return config?.header?.headerLogo ?: ""
            }

            return logoToUse
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, ex))
        }
        return logoToUse
    }

    /**
     * Defaults low-resolution images to on when the VM's maximum heap is below 8192 MB. Example: a
     * 512 MB limit gives 512 < 8192, so true. Errors give false.
     */
    override val lowResImagesDefault: Boolean get() {
        try {
            val rt = Runtime.getRuntime()
            val MB = 1024L * 1024L
            val maxMemoryMB = rt.maxMemory() / MB
            return maxMemoryMB < 8192
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, ex))
            return false
        }
    }

    /**
     * Storage location for the placeholder image: filesDir, then "placeholder", then the config's
     * app GUID. Null without an app GUID. cachePlaceholderImage uses it as the image root path.
     */
    override val placeholderImagePath: String? get() {
        val config = mConfigModel
        val guid = config?.app?.guid ?: return null
        val rootPath = mAppContext?.filesDir?.absolutePath
        return Uri.parse(rootPath)
            .buildUpon()
            .appendPath("placeholder")
            .appendPath(guid)
            .build()
            .toString()
    }

    /**
     * Placeholder URL from the config's edition rules. checkAsset returns it as the last resort
     * and when offline.
     */
    override val placeholderImageUrl: String? get() {
        val config = mConfigModel
        return config?.editionRules?.placeholderImage
    }

    override val promptForDownloadWhileReadingDefault: Boolean get() {
        return false
    }

    override val publishedDownloaderClass: Class<out IPublishedEditionDownloader?> get() {
        return PublishedEditionDownloader::class.java
    }

    /**
     * publicationId only decides between null and a lookup. The lookup itself is keyed by
     * applicationId, and the grouped result is flattened into a single list.
     */
    fun getPublishedEditions(
        applicationId: String,
        publicationId: String?
    ): List<PublishedEdition>? {
        return if (publicationId != null) {
            mPublishedEditionsManager?.getPublishedEditions(applicationId)?.getFlattenedList()
        } else null
    }

    override val publishedEditionsManager: IPublishedEditionsManager? get() {
        return mPublishedEditionsManager
    }

    /**
     * Downloader class for reading on the fly, passed with publishedDownloaderClass into
     * PublishedEditionsDownloadManager during initSdk.
     */
    override val readOnTheFlyDownloaderClass: Class<out IPublishedEditionDownloader?> get() {
        return UnpublishedEditionDownloader::class.java
    }

    override val readerManager: IReaderManager? get() {
        return mReaderManager
    }

    override val screenDensityScale: Float get() {
        return mScreenDensityScale
    }

    /**
     * Constant false. loadSettings uses it as the fallback for "enableDoubleTapToZoom", so double
     * tap stays off until a stored preference turns it on.
     */
    override val shouldAllowDoubleTapToZoomDefault: Boolean get() {
        return false
    }

    /**
     * These three defaults come from the reader settings in the config manager. Double-page and
     * page-browser-on-launch default to false when missing, and fit-to-width defaults to true.
     */
    override val shouldUseDoublePageModeDefault: Boolean get() {
        return mReaderManager?.configManager?.config?.reader?.getSettings()?.dpsOnLaunch ?: false
    }

    override val shouldUseFitToWidthDefault: Boolean get() {
        return mReaderManager?.configManager?.config?.reader?.getSettings()?.broadsheet ?: true
    }

    override val shouldUsePageBrowserOnLaunchDefault: Boolean get() {
        return mReaderManager?.configManager?.config?.reader?.getSettings()?.pageBrowserOnLaunch
            ?: false
    }

    /**
     * Hidden developer toggle. Each tap raises the counter and schedules a reset three seconds
     * later, so the first pending reset clears the count three seconds after the earliest tap:
     * seven taps must land inside that window. On the seventh, a non-debug state asks for the
     * developer code. Debug mode, or no manager in SdkHolder, offers to turn it off instead.
     */
    override fun handleVersionClicked(v: View?) {
        if (v == null) return
        try {
            // reset the click counter after a short pause
            v.postDelayed({ mVersionClicks = 0 }, 3000)
            mVersionClicks++

            if (mVersionClicks == 7) {
                val sdkManager = SdkHolder.sdkManager
                if (sdkManager != null && !sdkManager.isDebugMode) {
                    requestDeveloperAccess(v.context)
                } else {
                    promptToRevokeDeveloperAccess(v.context)
                }
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, ex))
        }
    }

    /**
     * Observer for every reader action, registered in initSdk. It handles a few names itself,
     * passes setting changes to updateSetting, then rebroadcasts the action in-process. It returns
     * false on every path, including a null action, which is neither handled nor broadcast.
     */
    @SuppressLint("ApplySharedPref")
    open fun handledAction(action: Action?): Boolean {
        try {
            if (action != null) {
                when (action.name) {
                    Action.ActionName.EDITION_LOADED -> {
                        val params = action.params
                        if (params != null && params.containsKey(Action.ActionParam.EDITION_GUID)) {
                            val editionGuid = params[Action.ActionParam.EDITION_GUID] as? String
                            if (editionGuid != null && !TextUtils.isEmpty(editionGuid)) {
                                val appContext = mAppContext
                                if (appContext != null) {
                                    // Records each loaded edition GUID as true in the
                                    // "previouslyOpened" preferences. commit writes synchronously
                                    // before the action is broadcast.
                                    appContext
                                        .getSharedPreferences("previouslyOpened", Context.MODE_PRIVATE)
                                        ?.edit()
                                        ?.putBoolean(editionGuid, true)
                                        ?.commit()
                                }
                            }
                        }
                    }
                    Action.ActionName.DOWNLOAD_EDITION_FINISHED -> {
                        val params1 = action.params
                        if (params1 != null && params1.containsKey(Action.ActionParam.EDITION_GUID)) {
                            val editionGuid = params1[Action.ActionParam.EDITION_GUID] as? String
                            if (editionGuid != null) {
                                // Hands the finished download to the auto-cleaner with the edition
                                // GUID so later purges can account for it.
                                mReaderManager?.autoCleaner?.saveEditionDownload(mAppContext, editionGuid)
                            }
                        }
                    }
                    Action.ActionName.OPEN_CUSTOM_VIEW -> {
                        val params2 = action.params
                        if (params2 != null && params2.containsKey(Action.ActionParam.CUSTOM_VIEW)) {
                            val viewName = params2[Action.ActionParam.CUSTOM_VIEW] as? String
                            if (!TextUtils.isEmpty(viewName)) {
                                // An app short code in VALUE reloads the whole config through
                                // reloadViaAppCode. An empty code is ignored.
                                if ("appShortCode" == viewName) {
                                    if (params2.containsKey(Action.ActionParam.VALUE)) {
                                        val appCode = params2[Action.ActionParam.VALUE] as? String
                                        if (!TextUtils.isEmpty(appCode)) {
                                            reloadViaAppCode(appCode)
                                        }
                                    }
                                } else if (
                                    "autoDeleteDownloads" == viewName
                                ) {
                                    // This view name is only logged here; nothing else is changed.
                                    Log.d("SettingsMenu", "SdkManager handledAction: AUTO_DELETE_DOWNLOADS via OPEN_CUSTOM_VIEW")
                                }
                            }
                        }
                    }
                    Action.ActionName.CUSTOM_ACTION -> {
                        val params3 = action.params
                        if (params3 != null && params3.containsKey(Action.ActionParam.CUSTOM_ACTION_NAME)) {
                            val actionName = params3[Action.ActionParam.CUSTOM_ACTION_NAME] as? String
                            // Deleting all data is confirmed first in a dialog that cannot be
                            // dismissed without a button. OK calls deleteEverything on the
                            // SdkHolder manager with RestartCompleteListener as its listener.
                            // Cancel does nothing. Without an AppCompatActivity on the reader
                            // manager no dialog appears.
                            if ("deleteAllData" == actionName) {
                                val activity = mReaderManager?.activity as? AppCompatActivity
                                if (activity != null) {
                                    val builder: AlertDialog.Builder = AlertDialog.Builder(activity)
                                        .setTitle(StringResIds.dataManagement_deleteAll_title)
                                        .setMessage(StringResIds.dataManagement_deleteAll_desc)
                                        .setCancelable(false)
                                        .setPositiveButton(android.R.string.ok) { _, _ ->
                                            try {
                                                val sdkManager = SdkHolder.sdkManager
                                                sdkManager?.deleteEverything(activity, RestartCompleteListener(activity, this))
                                            } catch (ex: Throwable) {
                                                ReaderManager.reportError(
                                                    ContentException(
                                                        ContentException.ErrorType2.EXCEPTION,
                                                        javaClass.simpleName,
                                                        ex
                                                    )
                                                )
                                            }
                                        }
                                        .setNegativeButton(android.R.string.cancel, null)
                                    builder.create().show()
                                }
                            }
                        }
                    }
                    // These three names share updateSetting. Inside it, fit-to-width and page-mode
                    // handling are reached only when the params carry no FLAG, FONT_SIZE or
                    // CUSTOM_ACTION_NAME.
                    Action.ActionName.UPDATE_SETTING,
                    Action.ActionName.UPDATED_FIT_TO_WIDTH,
                    Action.ActionName.TOGGLE_PAGE_MODE -> updateSetting(action)
                    else -> { /* no-op */ }
                }

                // Sent after the switch, so receivers on LOCAL_NOTIFICATION_CHANNEL see the action
                // after any synchronous state and preference updates above.
                val localIntent = Intent(LOCAL_NOTIFICATION_CHANNEL).apply {
                    putExtra(LOCAL_NOTIFICATION_ACTION, action)
                }

                mReaderManager?.applicationContext?.let { ctx ->
                    LocalBroadcastManager.getInstance(ctx)?.sendBroadcast(localIntent)
                }
            }
            return false
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, ex))
            return false
        }
    }


    /**
     * Factory hook: initSdk passes its result to ReaderManagerHolder, and later reads the
     * registered manager back from the holder.
     */
    open fun initReaderManager(context: Application): ReaderManager {
        return SdkReaderManager(context)
    }

    /**
     * Convenience overload that reads both GUIDs from string resources before delegating.
     */
    override fun initSdk(
        context: Application,
        apiKey: String,
        startupListener: ReaderManager.StartupListener?
    ) {
        val guid = context.getString(StringResIds.applicationGuid)
        val accountGuid = context.getString(StringResIds.accountGuid)
        initSdk(context, apiKey, startupListener, guid, accountGuid)
    }

    /**
     * The setter stores the flag and then notifies UPDATE_SETTING with FLAG "debug". When that
     * action reaches handledAction, updateSetting saves the already-updated field under
     * "isDebugMode".
     */
    override var isDebugMode: Boolean
        get() {
            return mIsDebugMode
        }
        set(isEnabled) {
            mIsDebugMode = isEnabled
            try {
                val action = Action(Action.ActionName.UPDATE_SETTING, javaClass.simpleName).apply {
                    addParam(Action.ActionParam.FLAG, "debug")
                }
                mReaderManager?.actionManager?.notify(action)
            } catch (ex: Throwable) {
                ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, ex))
            }
        }

    /**
     * Decides whether a toolbar setting shows as selected. Keys are checked in order: FONT_SIZE,
     * FLAG, CUSTOM_ACTION_NAME, CUSTOM_VIEW. Non-toolbar items, missing args and unknown keys give
     * false, and a non-String FLAG throws a ClassCastException that is caught and also gives
     * false.
     */
    override fun isSettingActive(item: IConfigItem?): Boolean {
        return try {
            if (item is ToolbarItem) {
                val args = item.currentItemState?.action?.args
                when {
                    args == null -> {
                        // no args: not active
                        false
                    }
                    // A missing size counts as medium, so the item is active when the current
                    // scale is 1.0.
                    args.containsKey("FONT_SIZE") -> {
                        val fontSize = args["FONT_SIZE"] ?: "textSizeMedium"
                        convertToTextSize(fontSize as String) == mCurrentTextSize
                    }
                    args.containsKey("FLAG") -> {
                        when (args["FLAG"] as String) {
                            "downloadLowResImages"   -> !mUseLowResImages
                            "downloadOnWifiOnly"     -> mReaderManager?.isDownloadOnWifiOnly ?: false
                            "setPageBrowserOnLaunch" -> mPageBrowserOnLaunch
                            "downloadWhileReading"   -> shouldDownloadWhileReading()
                            "usePublishedEditions"   -> !isUsingPublishedEditions
                            "enableDoubleTap"        -> mEnableDoubleTapToZoom
                            "forceCleanup"           -> mReaderManager?.autoCleaner?.isForceCleanup ?: false
                            else -> false
                        }
                    }
                    args.containsKey("CUSTOM_ACTION_NAME") -> {
                        if (args["CUSTOM_ACTION_NAME"] == "editionStorage") {
                            // -2 marks a missing or non-Int VALUE. Any other number, -1 included,
                            // is compared with the auto-cleaner's selected interval, so a value of
                            // 7 is active only when the interval is 7.
                            val selectedSetting: Int = (args["VALUE"] as? Int) ?: -2
                            if (selectedSetting > -2) {
                                val autoCleaner = mReaderManager?.autoCleaner
                                selectedSetting == autoCleaner?.selectedInterval
                            } else {
                                false
                            }
                        } else {
                            false
                        }
                    }
                    args.containsKey("CUSTOM_VIEW") -> {
                        // Fit-to-width and page-mode items read their stored preferences, with the
                        // config-based defaults used when nothing is saved.
                        when (args["CUSTOM_VIEW"]) {
                            Action.ActionName.TOGGLE_FIT_TO_WIDTH.getConfigName() ->
                                AppPreferencesKt.getPreferences().getBoolean("useFitToWidth", shouldUseFitToWidthDefault)
                            Action.ActionName.TOGGLE_PAGE_MODE.getConfigName() ->
                                AppPreferencesKt.getPreferences().getBoolean("useDoublePageMode", shouldUseDoublePageModeDefault)
                            else -> false
                        }
                    }
                    else -> false
                }
            } else {
                false
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
            false
        }
    }

    /**
     * Every setting is enabled except the low-resolution image toggle while a published-edition
     * download is running. Items with a FONT_SIZE arg, without a FLAG, or that are not toolbar
     * items stay enabled, and so does any item whose check throws.
     */
    override fun isSettingEnabled(item: IConfigItem?): Boolean {
        try {
            if (item is ToolbarItem) {
                val args = item.currentItemState?.action?.args
                if (args != null && !args.containsKey("FONT_SIZE") && args.containsKey(
                        "FLAG"
                    )
                ) {
                    val flag = args["FLAG"] as String
                    // low resolution images cannot be toggled while a download is running
                    if (flag == "downloadLowResImages") {
                        return if (mPublishedEditionsDownloadManager?.isDownloadInProgress() == true) false else true
                    }
                }
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
        }
        return true
    }

    override val isUsingPublishedEditions: Boolean get() {
        return mIsUsePublishedEditions
    }

    /**
     * Copies stored preferences into the fields, using the *Default properties where nothing is
     * saved. It returns false on every path. setConfigModel calls it after the config is applied,
     * so the page-browser default reads from the loaded reader settings.
     */
    override fun loadSettings(): Boolean {
        try {
            val prefs = AppPreferencesKt.getPreferences()
            mCurrentTextSize = prefs.getFloat("prefTextSize", 1.0f)
            mIsUsePublishedEditions = prefs.getBoolean("usePreviewMode", true)
            mIsDebugMode = prefs.getBoolean("isDebugMode", false)
            // The key "allowDownloadsOnCellular" holds the Wi-Fi-only value itself. updateSetting
            // writes wifiOnly under the same key, so the two stay consistent.
            mReaderManager?.isDownloadOnWifiOnly = prefs.getBoolean("allowDownloadsOnCellular", false)
            mUseLowResImages = prefs.getBoolean("useLowResImages", lowResImagesDefault)
            mEnableDoubleTapToZoom = prefs.getBoolean("enableDoubleTapToZoom", shouldAllowDoubleTapToZoomDefault)
            mDownloadWhileReading = prefs.getBoolean("downloadWhileReading", downloadWhileReadingDefault)
            mShouldPromptForDownloadWhileReading = prefs.getBoolean(
                "promptDownloadWhileReading",
                promptForDownloadWhileReadingDefault
            )
            mPageBrowserOnLaunch = AppPreferencesKt.getPreferences().getBoolean(
                "usePageBrowserOnLaunch",
                shouldUsePageBrowserOnLaunchDefault
            )

            // Crashlytics custom keys only if Firebase configured
            val ctx = mReaderManager?.applicationContext
            // Crashlytics keys are set only when a FirebaseApp exists, so
            // FirebaseCrashlytics.getInstance is not reached in apps without Firebase.
            val appsAvailable = (ctx != null && !FirebaseApp.getApps(ctx).isEmpty())
            if (appsAvailable) {
                FirebaseCrashlytics.getInstance().apply {
                    setCustomKey("allowDownloadsOnCellular", mReaderManager?.isDownloadOnWifiOnly ?: false)
                    setCustomKey("useLowResImages", mUseLowResImages)
                    setCustomKey("enableDoubleTapToZoom", mEnableDoubleTapToZoom)
                    setCustomKey("downloadWhileReading", mDownloadWhileReading)
                    setCustomKey("promptDownloadWhileReading", mShouldPromptForDownloadWhileReading)
                    setCustomKey("usePageBrowserOnLaunch", mPageBrowserOnLaunch)
                }
            }

            return false
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
            return false
        }
    }

    /**
     * Turns low-resolution images off in memory and notifies UPDATE_SETTING for the
     * downloadLowResImages flag with VALUE false, so observers, this instance's handledAction
     * included, learn of the change.
     */
    override fun lowResNotAvailable() {
        try {
            mUseLowResImages = false

            val action = Action().apply {
                name = Action.ActionName.UPDATE_SETTING
                addParam(Action.ActionParam.FLAG, "downloadLowResImages")
                addParam(Action.ActionParam.VALUE, false)
            }

            mReaderManager?.actionManager?.notify(action)
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
        }
    }


    /**
     * Each of these menu-builder factories returns null until a reader manager with an application
     * context exists, and the callers in updateConfigModelWithDefaults then skip that item.
     */
    open fun makeAccountDeletionMenuBuilder(): RegisterAccountItemFactory? {
        val ctx = mReaderManager?.applicationContext ?: return null
        return RegisterAccountItemFactory(ctx)
    }

    open fun makeDeveloperMenuBuilder(): DebugMenuBuilder {
        return DebugMenuBuilder()
    }

    open fun makePrivacyPolicyMenuBuilder(): PrivacyPolicyMenuBuilder? {
        val ctx = mReaderManager?.applicationContext ?: return null
        return PrivacyPolicyMenuBuilder(ctx)
    }

    open fun makeStyleBuilder(): ReaderStyleFactory? {
        val ctx = mReaderManager?.applicationContext ?: return null
        return ReaderStyleFactory(ctx)
    }

    open fun makeSubscriptionMenuBuilder(): SubscriptionMenuBuilder? {
        val ctx = mReaderManager?.applicationContext ?: return null
        return SubscriptionMenuBuilder(ctx)
    }

    /**
     * Notifies a RESTART action so observers reload with the new config. Used after an app-code
     * config arrives and after the published or preview mode changes.
     */
    open fun notifyConfigReload() {
        try {
            mReaderManager?.actionManager?.notify(Action(Action.ActionName.RESTART, javaClass.simpleName))
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, ex))
        }
    }

    /**
     * Parses a list-editions response. The publication GUID is attached as "pub_guid" extras while
     * parsing and cleared afterwards. A non-null result replaces any stored list for that
     * publication and goes to editionsObtained with true returned. A null result returns false
     * with no callback, and an exception calls failed as well.
     */
    override fun parseListEditions(
        response: Feed?,
        publicationGuid: String,
        listener: ListEditionsListener?
    ): Boolean {
        try {
            val parser: BaseParser<*> = ListParser(listEditionsParser)
            parser.setExtras(bundleOf("pub_guid" to publicationGuid))
            val parsed = mReaderManager?.parserManager?.parseWithListener(parser, response?.content as String?, null) as List<TemplateEdition>?

            // reset extras after parsing
            parser.setExtras(null)

            if (parsed != null) {
                mEditions?.put(publicationGuid, parsed)
                listener?.editionsObtained(parsed)
                return true
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, ex))
            listener?.failed(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, ex))
        }
        return false
    }

    /**
     * Confirmation dialog that turns debug mode off through SdkHolder's manager, whose setter then
     * persists the change via the UPDATE_SETTING action.
     */
    open fun promptToRevokeDeveloperAccess(context: Context) {
        try {
            val builder = AlertDialog.Builder(context)
                .setTitle(StringResIds.developer_dialog_title_disable)
                .setMessage(StringResIds.developer_dialog_desc_disable)
                .setCancelable(false)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    try {
                        SdkHolder.sdkManager?.isDebugMode = false
                    } catch (ex: Throwable) {
                        ReaderManager.reportError(
                            ContentException(
                                ContentException.ErrorType2.EXCEPTION,
                                javaClass.simpleName,
                                ex
                            )
                        )
                    }
                }
                .setNegativeButton(android.R.string.cancel, null)
            builder.create().show()
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
        }
    }

    /**
     * Reloads the config for an app short code and returns updateConfig's result, or false when
     * the code is empty, the cache-key URL is missing or not a web URL, or something throws.
     * Published editions are switched off while the fetch runs and put back if it fails.
     */
    @SuppressLint("ApplySharedPref")
    open fun reloadViaAppCode(appCode: String?): Boolean {
        return try {
            if (!TextUtils.isEmpty(appCode)) {
                val now = System.currentTimeMillis()
                val prefs = AppPreferencesKt.getPreferences()

                // If connected -> bump cache key; otherwise reuse previous
                val cacheKey = if (NetworkUtils.isConnected(ReaderManagerHolder.getReaderManager().applicationContext)) {
                    now
                } else {
                    prefs.getLong("appCodeCacheKey", now)
                }
                prefs.edit().putLong("appCodeCacheKey", cacheKey).commit()

                if (appCode != null) {
                    var cacheKeyUrl = mAppContext?.getString(StringResIds.urls_sdk_appShortCode_cacheKey)
                    cacheKeyUrl = cacheKeyUrl?.replace("{{{appShortCode}}}", appCode)
                    // Example: code "abc" and key 1000 turn
                    // ".../{{{appShortCode}}}?t={{{timeStamp}}}" into ".../abc?t=1000". The config
                    // URL only receives the code.
                    cacheKeyUrl = cacheKeyUrl?.replace("{{{timeStamp}}}", cacheKey.toString())

                    var configUrl = mAppContext?.getString(StringResIds.urls_sdk_appShortCode_config)
                    configUrl = configUrl?.replace("{{{appShortCode}}}", appCode)

                    if (!TextUtils.isEmpty(cacheKeyUrl) && cacheKeyUrl!!.isWebUrl()) {
                        val previousUsePublished = mIsUsePublishedEditions
                        mIsUsePublishedEditions = false
                        // A failed cache-key or config fetch puts the earlier mode back and reports
                        // the error.
                        fun restoreAfterFailure(exception: ContentException?) {
                            exception?.printStackTrace()
                            mIsUsePublishedEditions = previousUsePublished
                            exception?.let { ReaderManager.reportError(it) }
                        }

                        val appGuid = mConfigModel?.id ?: ""
                        // Goes through updateConfig, so setConfigModel runs on the new config
                        // before the listener below sets mConfigModel again and restarts the
                        // reader.
                        return updateConfig(
                            appGuid,
                            cacheKeyUrl,
                            configUrl,
                            object : CacheKeyListener by AppCodeCacheKeyListener() {
                                override fun failed(exception: ContentException?) {
                                    restoreAfterFailure(exception)
                                }
                            },
                            object : ConfigListener {
                                override fun configObtained(config: ConfigModel?) {
                                    Log.w("Jordan", "Obtained mode: $config")
                                    mConfigModel = config
                                    notifyConfigReload()
                                }

                                override fun failed(exception: ContentException?) {
                                    restoreAfterFailure(exception)
                                }
                            }
                        )
                    }
                }
            }
            false
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, ex))
            false
        }
    }

    /**
     * Shows a dialog with a text field for the developer code. OK passes the typed text to
     * verifyDeveloperCode, and cancel closes it without a check.
     */
    open fun requestDeveloperAccess(context: Context) {
        try {
            val input = EditText(context).apply {
                hint = context.getString(StringResIds.developer_dialog_hint)
            }
            val builder = AlertDialog.Builder(context)
                .setTitle(StringResIds.developer_dialog_title)
                .setMessage(StringResIds.developer_dialog_desc)
                .setCancelable(false)
                .setView(input)
                .setPositiveButton(android.R.string.ok) { _, _ ->
                    try {
                        verifyDeveloperCode(input.text.toString())
                    } catch (ex: Throwable) {
                        ReaderManager.reportError(
                            ContentException(
                                ContentException.ErrorType2.EXCEPTION,
                                javaClass.simpleName,
                                ex
                            )
                        )
                    }
                }
                .setNegativeButton(android.R.string.cancel, null)
            builder.create().show()
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
        }
    }

    /**
     * Restarts the app: starts the package's launch intent with CLEAR_TOP, then finishAffinity
     * closes this task's activities. Without a launch intent nothing happens.
     */
    override fun restartApp(context: AppCompatActivity) {
        try {
            val pm: PackageManager = context.packageManager
            val intent = pm.getLaunchIntentForPackage(context.packageName)
            if (intent != null) {
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                context.startActivity(intent)
                ActivityCompat.finishAffinity(context)
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
        }
    }

    /**
     * Marks one edition as downloaded in low resolution in the "lowResEditions" preferences.
     * shouldUseLowResImages checks that same store first.
     */
    @SuppressLint("ApplySharedPref")
    override fun saveLowResEdition(editionGuid: String?) {
        try {
            val appContext = mAppContext
            if (appContext != null) {
                appContext
                    .getSharedPreferences("lowResEditions", Context.MODE_PRIVATE)
                    ?.edit()
                    ?.putBoolean(editionGuid, true)
                    ?.commit()
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
        }
    }

    /**
     * Applies a new config in a fixed order: store it, fill menu defaults, choose the parser, set
     * up tracking, cache the placeholder, start consent, reload preferences, finish styling, apply
     * brand colours, then call the listener. updatePublishedSettings runs before loadSettings, so
     * the parser follows the in-memory mIsUsePublishedEditions, not a freshly read preference.
     */
    override fun setConfigModel(configModel: ConfigModel?, listener: ConfigListener?) {
        mConfigModel = configModel
        updateConfigModelWithDefaults()
        updatePublishedSettings()
        updateTrackingConfig()
        cachePlaceholderImage()
        updateConsentConfig()
        loadSettings()
        val stylingManager = mReaderManager?.stylingManager
        stylingManager?.postInitSetup()
        applyColorFromConfig(configModel)

        updatedConfig(listener)
    }

    /**
     * Ignores an empty id or an empty list, so an empty result never replaces stored editions.
     * Before startup mEditions is null and the put is skipped.
     */
    fun setEditions(publicationId: String?, editions: List<TemplateEdition>?) {
        try {
            if (!publicationId.isNullOrEmpty() && !editions.isNullOrEmpty()) {
                mEditions?.put(publicationId, editions)
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
        }
    }

    override fun shouldAllowDoubleTapToZoom(): Boolean {
        return mEnableDoubleTapToZoom
    }

    override fun shouldDismissLoadingAfterFirstStage(): Boolean {
        return false
    }

    /**
     * False while no reader manager exists.
     */
    override fun shouldDownloadOnWifiOnly(): Boolean {
        return mReaderManager?.isDownloadOnWifiOnly ?: false
    }

    override fun shouldDownloadWhileReading(): Boolean {
        return mDownloadWhileReading
    }

    override fun shouldPromptForAppRating(): Boolean {
        return false
    }

    override fun shouldPromptForDownloadWhileReading(): Boolean {
        return mShouldPromptForDownloadWhileReading
    }

    /**
     * An edition recorded by saveLowResEdition always uses low resolution. Otherwise the global
     * mUseLowResImages flag decides. A preference read that throws is reported and also falls back
     * to the global flag.
     */
    override fun shouldUseLowResImages(editionGuid: String?): Boolean {
        try {
            val contains = mAppContext
                ?.getSharedPreferences("lowResEditions", Context.MODE_PRIVATE)
                ?.contains(editionGuid) == true

            if (contains) return true
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
        }

        return mUseLowResImages
    }

    override fun shouldUsePageBrowserOnLaunch(): Boolean {
        return mPageBrowserOnLaunch
    }

    /**
     * Edits only the first item group in place: any existing developer item is removed, and a new
     * one is appended at the end only in debug mode, so repeated calls never duplicate it. The
     * same settings object is returned. An empty group list throws on get(0), which is reported,
     * and the settings come back unchanged.
     */
    override fun transformSettingsMenu(settings: Settings?): IConfigMenu? {
        if (settings != null) {
            try {
                val section = settings.itemGroups?.get(0)
                val items = section?.items
                if (items != null) {
                    val builder = makeDeveloperMenuBuilder()

                    // remove any existing developer item
                    builder.removeDeveloperItem(items)

                    // add dev menu only if enabled
                    if (isDebugMode) {
                        builder.createDeveloperMenu(items.size)?.let { dev ->
                            items.add(dev)
                        }
                    }
                }
            } catch (ex: Throwable) {
                ReaderManager.reportError(
                    ContentException(
                        ContentException.ErrorType2.EXCEPTION,
                        javaClass.simpleName,
                        ex
                    )
                )
            }
        }
        return settings
    }

    /**
     * Wraps the caller's config listener so setConfigModel runs first and then calls it through
     * updatedConfig. Failures go straight to the caller. Returns false while no config instance
     * exists, which is the case before initSdk succeeds.
     */
    override fun updateConfig(
        applicationGuid: String,
        cacheKeyUrl: String?,
        configUrl: String?,
        cacheKeyListener: CacheKeyListener?,
        configListener: ConfigListener?
    ): Boolean {
        return mConfigInstance?.updateConfig(
            applicationGuid,
            cacheKeyUrl,
            configUrl,
            cacheKeyListener,
            object : ConfigListener {
                override fun configObtained(config: ConfigModel?) {
                    setConfigModel(config, configListener)
                }

                override fun failed(exception: ContentException?) {
                    configListener?.failed(exception)
                }
            }
        ) ?: false
    }

    /**
     * Fills in missing config pieces in place: a default app style, subscription-related menu
     * items in the second settings group, and a footer puzzleArticle copied from the article
     * toolbar. It runs inside setConfigModel before anything reads the config.
     */
    open fun updateConfigModelWithDefaults() {
        try {
            val config = mConfigModel
            if (config != null) {
                // styling
                if (config.styling == null) {
                    config.styling = makeStyleBuilder()?.createAppStyle()
                }

                // subscriptions & related toolbar items
                val subscriptions = config.subscriptionsConfig
                if (subscriptions != null) {
                    val groups = config.settings?.itemGroups
                    var subscriptionGroup: ItemGroup? = null
                    // Subscription items go only into the second item group, so configs with fewer
                    // than two groups get none.
                    if (groups != null && groups.size > 1) {
                        subscriptionGroup = groups.getOrNull(1)

                        // insert subscribe button if missing and enabled in resources
                        val subscribeButton = subscriptionGroup?.items?.find { it.action == "Subscribe" }
                        if (subscribeButton == null) {
                            val ctx = mReaderManager?.applicationContext
                            val res = ctx?.resources
                            if (res != null && res.getBoolean(BoolIds.menu_insertSubscribeButton)) {
                                val subscriptionMenuBuilder = makeSubscriptionMenuBuilder()

                                // Each new item gets the group's current size as its position. A
                                // group of 3 gets the subscribe button at 3 and the subscription
                                // item at 4.
                                var subscribeItem =
                                    subscriptionMenuBuilder?.createSubscribeButton(subscriptionGroup?.items?.size ?: 0)
                                if (subscribeItem != null) subscriptionGroup?.items?.add(subscribeItem)

                                subscribeItem =
                                    subscriptionMenuBuilder?.createSubscriptionItem(subscriptionGroup?.items?.size ?: 0)
                                if (subscribeItem != null) subscriptionGroup?.items?.add(subscribeItem)
                            }
                        }

                        // account deletion button insertion (conditional)
                        val accountDeletion = subscriptionGroup?.items?.find { it.action == "registerAccount" }
                        val login = subscriptionGroup?.items?.find { it.action == "login" }

                        val ctx = mReaderManager?.applicationContext
                        val res = ctx?.resources
                        if (res != null && res.getBoolean(BoolIds.menu_insertAccountDeletion)) {
                            // The account item is added only when a "login" item exists and no
                            // "registerAccount" item does, which also stops it being added twice.
                            if (accountDeletion == null && login != null) {
                                val accountDeletionBuilder = makeAccountDeletionMenuBuilder()
                                val accountDeletionItem =
                                    accountDeletionBuilder?.createRegisterAccountItem(subscriptionGroup?.items?.size ?: 0)
                                if (accountDeletionItem != null) subscriptionGroup?.items?.add(accountDeletionItem)
                            }
                        }

                        // privacy item
                        val privacy = subscriptions.privacy
                        if (privacy != null) {
                            val ctx2 = mReaderManager?.applicationContext
                            val res2 = ctx2?.resources
                            // Needs both privacy details in the subscriptions config and the
                            // resource flag. Its text and URL come from the config.
                            if (res2 != null && res2.getBoolean(BoolIds.menu_insertPrivacyPolicy)) {
                                val privacyPolicyBuilder = makePrivacyPolicyMenuBuilder()
                                if (privacyPolicyBuilder != null) {
                                    val privacyPolicyItem = privacyPolicyBuilder.createPrivacyItem(
                                        subscriptionGroup?.items?.size ?: 0,
                                        privacy.text,
                                        privacy.url
                                    )
                                    if (privacyPolicyItem != null) subscriptionGroup?.items?.add(privacyPolicyItem)
                                }
                            }
                        }
                    }
                }

                // footer.puzzleArticle fallback to a copy of footer.article
                if (config.footer?.puzzleArticle == null && config.footer?.article != null) {
                    val sub = config.footer?.article
                    if (sub != null) {
                        // The JSON round trip makes a separate ToolbarConfig, so trimming the
                        // puzzle copy's right items leaves footer.article untouched.
                        // serializeSpecialFloatingPointValues lets NaN or infinite floats
                        // serialize instead of making Gson throw.
                        val gson = Gson().newBuilder().serializeSpecialFloatingPointValues().create()
                        val puzzleArticle1 = gson.fromJson(gson.toJson(sub, ToolbarConfig::class.java), ToolbarConfig::class.java)

                        config.footer?.puzzleArticle = puzzleArticle1

                        val rightItems = config.footer?.puzzleArticle?.rightItems?.toMutableList()
                        // ToolbarActionFilter decides which right-hand items are dropped from
                        // the puzzle copy.
                        rightItems?.removeAll(ToolbarActionFilter)
                        config.footer?.puzzleArticle?.rightItems = rightItems
                    }
                }
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
        }
    }

    open fun updateConsentConfig() {
        try {
            consentManager?.init()
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
        }
    }

    override fun updateDownloadWhileReading() {

    }

    /**
     * Chooses the parser state from mIsUsePublishedEditions. Published mode gets
     * PublishedEditionParser and preview mode gets PreviewEditionParser, both built from the
     * config manager's current edition rules.
     */
    open fun updatePublishedSettings() {
        try {
            val rm = mReaderManager
            if (rm != null) {
                if (isUsingPublishedEditions) {
                    val parserManager = rm.parserManager
                    parserManager?.setState(PublishedEditionParser(rm.configManager.config.editionRules))
                } else {
                    val parserManager = rm.parserManager
                    parserManager?.setState(PreviewEditionParser(rm.configManager.config.editionRules))
                }
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, ex))
        }
    }

    /**
     * Applies one setting action to fields and preferences. Params are checked in order: FLAG,
     * then FONT_SIZE, then CUSTOM_ACTION_NAME, then the action name for fit-to-width or page mode.
     * An action without params returns at once.
     */
    @SuppressLint("ApplySharedPref")
    open fun updateSetting(action: Action) {
        try {
            val params = action.params ?: return

            // Both editors come from the same preferences. They are committed one after the other
            // at the end, so nothing is written unless the method gets that far without throwing.
            val prefs = AppPreferencesKt.getPreferences().edit()
            val readerPrefs = AppPreferencesKt.getPreferences().edit()

            if (params.containsKey(Action.ActionParam.FLAG)) {
                when (params[Action.ActionParam.FLAG] as? String) {
                    "downloadLowResImages" -> {
                        if (params.containsKey(Action.ActionParam.VALUE)) {
                            // Example: VALUE true with low-res currently on gives lowRes false,
                            // which differs from the field, so low-res is switched off and saved.
                            // A missing VALUE negates the current value, which always counts as a
                            // change.
                            var lowRes = params[Action.ActionParam.VALUE] as? Boolean ?: mUseLowResImages
                            lowRes = !lowRes
                            if (lowRes != mUseLowResImages) {
                                mUseLowResImages = lowRes
                                prefs.putBoolean("useLowResImages", mUseLowResImages)
                                val app = mReaderManager?.applicationContext
                                val isFirebaseConfigured = app != null && !FirebaseApp.getApps(app).isEmpty()
                                if (isFirebaseConfigured) {
                                    FirebaseCrashlytics.getInstance().setCustomKey("useLowResImages", mUseLowResImages)
                                }
                            }
                        }
                    }

                    "downloadOnWifiOnly" -> {
                        if (params.containsKey(Action.ActionParam.VALUE)) {
                            val wifiOnly = params[Action.ActionParam.VALUE] as? Boolean ?: false
                            // A change updates the reader manager, config instance and
                            // published-editions manager together, then persists the value, so
                            // downloads everywhere follow the same Wi-Fi rule.
                            if (mReaderManager == null || wifiOnly != mReaderManager!!.isDownloadOnWifiOnly) {
                                mReaderManager?.isDownloadOnWifiOnly = wifiOnly
                                mConfigInstance?.mDownloadOnWifiOnly = wifiOnly
                                mPublishedEditionsManager?.setDownloadOnWifiOnly(wifiOnly)
                                prefs.putBoolean("allowDownloadsOnCellular", wifiOnly)
                                val app = mReaderManager?.applicationContext
                                val isFirebaseConfigured = app != null && !FirebaseApp.getApps(app).isEmpty()
                                if (isFirebaseConfigured) {
                                    FirebaseCrashlytics.getInstance().setCustomKey("allowDownloadsOnCellular", wifiOnly)
                                }
                                Log.d(
                                    "SettingsMenu",
                                    "SdkManager updateSetting FLAGS_DOWNLOAD_WIFI_ONLY: received=$wifiOnly"
                                )
                            }
                        }
                    }

                    "setPageBrowserOnLaunch" -> {
                        if (params.containsKey(Action.ActionParam.VALUE)) {
                            val launchPageBrowser = params[Action.ActionParam.VALUE] as? Boolean
                                ?: shouldUsePageBrowserOnLaunchDefault
                            // Written through readerPrefs, and skipped when unchanged.
                            if (launchPageBrowser != mPageBrowserOnLaunch) {
                                mPageBrowserOnLaunch = launchPageBrowser
                                readerPrefs.putBoolean("usePageBrowserOnLaunch", mPageBrowserOnLaunch)
                            }
                        }
                    }

                    "debug" -> {
                        // Saves the field, which the isDebugMode setter has already updated before
                        // notifying this action.
                        prefs.putBoolean("isDebugMode", mIsDebugMode)
                    }

                    "downloadWhileReading" -> {
                        if (params.containsKey(Action.ActionParam.VALUE)) {
                            val downloadWhileReading = params[Action.ActionParam.VALUE] as? Boolean ?: mDownloadWhileReading
                            if (downloadWhileReading != mDownloadWhileReading) {
                                mDownloadWhileReading = downloadWhileReading
                                updateDownloadWhileReading()
                                prefs.putBoolean("downloadWhileReading", mDownloadWhileReading)
                                val app = mReaderManager?.applicationContext
                                val isFirebaseConfigured = app != null && !FirebaseApp.getApps(app).isEmpty()
                                if (isFirebaseConfigured) {
                                    FirebaseCrashlytics.getInstance().setCustomKey("downloadWhileReading", mDownloadWhileReading)
                                }
                            }
                        }
                    }

                    "usePublishedEditions" -> {
                        if (params.containsKey(Action.ActionParam.VALUE)) {
                            var usePreview = params[Action.ActionParam.VALUE] as? Boolean ?: mIsUsePublishedEditions
                            // The toolbar's VALUE is negated before it is compared and stored,
                            // matching isSettingActive, which reports !isUsingPublishedEditions
                            // for this flag.
                            usePreview = !usePreview
                            if (usePreview != mIsUsePublishedEditions) {
                                mIsUsePublishedEditions = usePreview
                                prefs.putBoolean("usePreviewMode", mIsUsePublishedEditions)
                                val appGuid = mConfigModel?.app?.guid
                                // A change refetches the config. Published mode uses the
                                // published-config URL with the account GUID resource substituted,
                                // and preview mode passes a null config URL. Nothing is fetched
                                // without an app GUID, and success restarts through
                                // notifyConfigReload.
                                if (appGuid != null) {
                                    var configUrl: String? = null
                                    if (isUsingPublishedEditions) {
                                        val publishedConfigUrl = mAppContext?.getString(StringResIds.urls_sdk_publishedConfig)
                                        if (publishedConfigUrl != null) {
                                            val accountGuidValue = mAppContext?.getString(StringResIds.accountGuid) ?: ""
                                            configUrl = publishedConfigUrl.replace("{{{accountGuid}}}", accountGuidValue)
                                        }
                                    }
                                    updateConfig(
                                        appGuid,
                                        configUrl = configUrl,
                                        configListener = object : ConfigListener {
                                            override fun configObtained(config: ConfigModel?) {
                                                notifyConfigReload()
                                            }

                                            override fun failed(exception: ContentException?) {
                                                exception?.printStackTrace()
                                            }
                                        })
                                }
                            }
                        }
                    }

                    "enableDoubleTap" -> {
                        if (params.containsKey(Action.ActionParam.VALUE)) {
                            val enableDoubleTap = params[Action.ActionParam.VALUE] as? Boolean ?: mEnableDoubleTapToZoom
                            if (enableDoubleTap != mEnableDoubleTapToZoom) {
                                mEnableDoubleTapToZoom = enableDoubleTap
                                prefs.putBoolean("enableDoubleTapToZoom", mEnableDoubleTapToZoom)
                                val app = mReaderManager?.applicationContext
                                val isFirebaseConfigured = app != null && !FirebaseApp.getApps(app).isEmpty()
                                if (isFirebaseConfigured) {
                                    FirebaseCrashlytics.getInstance().setCustomKey("enableDoubleTapToZoom", mEnableDoubleTapToZoom)
                                }
                            }
                        }
                    }

                    "forceCleanup" -> {
                        // Needs no containsKey check: a missing or non-Boolean VALUE casts to null
                        // and is ignored.
                        val forceClean = params[Action.ActionParam.VALUE] as? Boolean
                        if (forceClean != null) {
                            mReaderManager?.autoCleaner?.setForceCleanup(forceClean)
                        }
                    }
                }
            } else if (params.containsKey(Action.ActionParam.FONT_SIZE)) {
                // Unlike isSettingActive, this reads the key through the Action.ActionParam
                // constant. A null value counts as medium, giving 1.0.
                val fontSize = action.params?.get(Action.ActionParam.FONT_SIZE) ?: "textSizeMedium"
                mCurrentTextSize = convertToTextSize(fontSize as String)
                prefs.putFloat("prefTextSize", mCurrentTextSize)
            } else if (params.containsKey(Action.ActionParam.CUSTOM_ACTION_NAME)) {
                if (params[Action.ActionParam.CUSTOM_ACTION_NAME] == "editionStorage") {
                    val selectedSetting = params[Action.ActionParam.VALUE] as? Int
                    if (selectedSetting != null) {
                        val activity = mReaderManager?.activity
                        if (activity != null) {
                            val mPreferenceChangeDialog = AlertDialog.Builder(activity)

                            mPreferenceChangeDialog.setTitle(StringResIds.dataManagement_warning_dialog_title)
                            var message =
                                activity.getResources().getString(StringResIds.dataManagement_warning_dialog_body_donot)
                            // Example: 7 formats the days message with 7 and purges after 7 days.
                            // A negative value shows the do-not-delete message. Nothing changes
                            // until OK is pressed.
                            if (selectedSetting >= 0) {
                                message = java.lang.String.format(
                                    activity.getResources()
                                        .getString(StringResIds.dataManagement_warning_dialog_body_days),
                                    selectedSetting
                                )
                            }
                            mPreferenceChangeDialog.setMessage(message)
                            mPreferenceChangeDialog.setPositiveButton(android.R.string.ok) { dialog, _ ->
                                // -1 disables the automatic purge
                                mReaderManager?.autoCleaner?.setPurgeTimeInDays(
                                    selectedSetting != -1,
                                    selectedSetting,
                                    false,
                                    null
                                )
                                // After the purge period changes, a bare UPDATE_SETTING is
                                // notified so observers refresh the displayed state.
                                mReaderManager?.actionManager?.notify(
                                    Action(Action.ActionName.UPDATE_SETTING, javaClass.simpleName)
                                )
                                dialog.dismiss()
                            }

                            mPreferenceChangeDialog.setNegativeButton(android.R.string.cancel) { dialog, which ->
                                dialog.dismiss()
                            }
                            mPreferenceChangeDialog.show()
                        }
                    }
                }
            } else if (action.name == Action.ActionName.UPDATED_FIT_TO_WIDTH) {
                // A missing FIT_TO_WIDTH falls back to the reader's current mode, then to the
                // config default.
                val fitToWidth =
                    action.params?.get(Action.ActionParam.FIT_TO_WIDTH) as? Boolean
                        ?: ((mReaderManager?.reader?.isFitToWidth) ?: shouldUseFitToWidthDefault)
                readerPrefs.putBoolean("useFitToWidth", fitToWidth)
            } else if (action.name == Action.ActionName.TOGGLE_PAGE_MODE) {
                val doublePage =
                    action.params?.get(Action.ActionParam.VALUE) as? Boolean
                        ?: ((mReaderManager?.reader?.let { it.isDualPageSpread == false }) ?: this.shouldUseDoublePageModeDefault)
                readerPrefs.putBoolean("useDoublePageMode", doublePage)
            }

            prefs.commit()
            readerPrefs.commit()
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
        }
    }



    /**
     * Tracking is configured only when the reader's tracking manager is an ISdkTrackingManager and
     * the config has an app section. setup receives the app keys and tracking-system configs
     * before tracking is enabled.
     */
    open fun updateTrackingConfig() {
        try {
            val trackingManager = mReaderManager?.trackingManager as? ISdkTrackingManager
            if (trackingManager != null) {
                val config = mConfigModel
                val appModel = config?.app
                if (appModel != null) {
                    trackingManager.setup(appModel.keys, appModel.trackingSystemConfigs)
                    trackingManager.enableTracking()
                }
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
        }
    }

    /**
     * Passes the stored config, not the argument, so listeners see any defaults filled in by
     * updateConfigModelWithDefaults. Exceptions from the listener are reported and do not reach
     * the caller.
     */
    open fun updatedConfig(listener: ConfigListener?) {
        if (listener != null) {
            try {
                listener.configObtained(mConfigModel)
            } catch (ex: Throwable) {
                ReaderManager.reportError(
                    ContentException(
                        ContentException.ErrorType2.EXCEPTION,
                        javaClass.simpleName,
                        ex
                    )
                )
            }
        }
    }

    /**
     * Compares the typed code with the code taken from the config's app GUID in SdkHolder. A match
     * turns debug mode on through the holder's manager. Empty input is ignored, and a GUID shorter
     * than eight characters makes substring throw, which is caught and grants nothing.
     */
    open fun verifyDeveloperCode(code: String) {
        try {
            if (!TextUtils.isEmpty(code)) {
                // the developer code is the last 8 characters of the application guid
                val appGuid = SdkHolder.sdkManager?.configModel?.app?.guid ?: ""
                val accessCode = appGuid.substring(appGuid.length - 8)

                if (accessCode == code) {
                    Log.w("Jordan", "Access granted")
                    SdkHolder.sdkManager?.isDebugMode = true
                } else {
                    Log.w("Jordan", "Access denied!")
                }
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, ex))
        }
    }

    /**
     * Registers a reader manager with the holder and finishes setup in its startup callback. A
     * failed startup leaves every field unset and does not call the caller's listener. On success
     * the fields are filled in dependency order, and onStartupFinished(true) runs last, so callers
     * may use the managers as soon as it fires.
     */
    override fun initSdk(
        context: Application,
        apiKey: String,
        startupListener: ReaderManager.StartupListener?,
        applicationGuid: String,
        accountGuid: String
    ) {
        try {
            mStartupListener = startupListener

            ReaderManagerHolder.setReaderManager(
                initReaderManager(context),
                apiKey,
                ReaderManager.StartupListener { success ->
                    if (success) {
                        try {
                            this@SdkManager.applicationGuid = applicationGuid
                            this@SdkManager.accountGuid = accountGuid

                            mEditions = HashMap()

                            // Read back from the holder instead of keeping initReaderManager's
                            // return value, so this instance uses whatever manager the holder now
                            // serves.
                            mReaderManager = ReaderManagerHolder.getReaderManager()

                            mAppContext = context
                            mScreenDensityScale = DisplayUtils.getDensity(context)


                            val ctxTimes = context
                            // Fixed to GMT so timestamps parse the same way in every device time
                            // zone.
                            mTimeStampFormatter = SimpleDateFormat(
                                ctxTimes.getString(StringResIds.ps_dateFormat_editionDate_second),
                                Locale.getDefault()
                            ).apply { timeZone = TimeZone.getTimeZone("GMT") }


                            val localeStr = context.getString(StringResIds.ps_dateFormat_editionDateOutput_locale)
                            // An empty locale resource means the device locale, and the short date
                            // formatter uses the same choice.
                            val effectiveLocale =
                                if (localeStr.isNotEmpty()) Locale.forLanguageTag(localeStr) else Locale.getDefault()
                            mEditionDateFormatter = SimpleDateFormat(
                                context.getString(StringResIds.ps_dateFormat_editionDateOutput),
                                effectiveLocale
                            )


                            mEditionShortDateFormatter = SimpleDateFormat("EEEE MMM d yyyy", effectiveLocale)


                            mReaderManager?.let { readerManager ->
                                mConfigInstance = ConfigInstance(readerManager)
                                // The config instance starts with the reader's current Wi-Fi-only
                                // setting. updateSetting keeps it and the published manager in
                                // step later.
                                mConfigInstance?.mDownloadOnWifiOnly = readerManager.isDownloadOnWifiOnly


                                mPublishedEditionsDownloadManager = PublishedEditionsDownloadManager(
                                    readerManager,
                                    publishedDownloaderClass,
                                    readOnTheFlyDownloaderClass
                                )


                                mPublishedEditionsDownloadManager?.let { dl ->
                                    mPublishedEditionsManager = createPublishedEditionsManager(readerManager, dl)
                                }
                                mPublishedEditionsManager?.setDownloadOnWifiOnly(readerManager.isDownloadOnWifiOnly)


                                // The lambda routes every action into handledAction. It is kept in
                                // mActionListener so the same instance is added and then enabled
                                // as an observer.
                                mActionListener = IActionListener { action -> handledAction(action) }
                                readerManager.actionManager.addObserver(mActionListener)
                                readerManager.actionManager.enableObserver(mActionListener)


                                consentManager = createConsentManager(readerManager)

                                // Called only when the reader manager exists and every step above
                                // succeeded. An exception before this point is reported and the
                                // caller is never told.
                                startupListener?.onStartupFinished(true)
                            }
                        } catch (ex: Throwable) {
                            ReaderManager.reportError(
                                ContentException(
                                    ContentException.ErrorType2.EXCEPTION,
                                    javaClass.simpleName,
                                    ex
                                )
                            )
                        }
                    }
                }
            )
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    ex
                )
            )
        }
    }


    /**
     * Constants for the in-process broadcast that handledAction sends for every non-null action,
     * plus the asset lookup helpers checkAsset uses.
     */
    companion object {
        /** Intent action of the local broadcast sent for each handled action */
        const val LOCAL_NOTIFICATION_CHANNEL = "newsstandManagerNotification"

        /** Action object bundle key */
        const val LOCAL_NOTIFICATION_ACTION = "action"

        /**
         * Resolves the raw URL against the content model, hashes the result, and looks for that
         * file under the cache path, then the root path. It returns the resolved URL, not a file
         * path, when either exists, and null otherwise.
         */
        private fun tryCachedUrl(
            model: PublishedEditionContentModel?,
            me: SdkManager,
            rawUrl: String?
        ): String? {
            if (rawUrl.isNullOrEmpty() || model == null) return null
            val resolved = model.resolveUrl(rawUrl) ?: return null

            val key = me.mReaderManager?.cacheManager?.hashUrl(resolved) ?: return null
            me.mReaderManager?.pathManager?.cachePath?.let { base ->
                if (File(base, key).exists()) return resolved
            }
            me.mReaderManager?.pathManager?.rootPath?.let { base ->
                if (File(base, key).exists()) return resolved
            }
            return null
        }

        /**
         * Hashes the raw URL, appends the hash to the edition folder, and returns the raw URL
         * unchanged when that file exists. Null or empty input, or no cache manager, gives null.
         */
        private fun tryLocalFile(me: SdkManager, baseUri: Uri, rawUrl: String?): String? {
            if (rawUrl.isNullOrEmpty()) return null
            val key = me.mReaderManager?.cacheManager?.hashUrl(rawUrl) ?: return null
            val localUri = baseUri.buildUpon().appendPath(key).build().toString()
            val f = File(localUri)
            return if (f.exists()) rawUrl else null
        }
    }
}

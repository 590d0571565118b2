/*
 * Declares the SDK's public contract: start-up, configuration, published-edition management,
 * reader preference defaults and queries, edition list download and parsing, low-res image
 * handling and timestamp formatting. Only signatures are declared, so behaviour depends on the
 * implementing class.
 */
package com.sollario.timessdk.sdk

import android.app.Application
import android.content.Context
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.sollario.configlib.model.AppRatingConfig
import com.sollario.configlib.model.ConfigModel
import com.sollario.configlib.model.Settings
import com.sollario.configlib.util.CacheKeyListener
import com.sollario.configlib.util.ConfigListener
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.config.IConfigItem
import com.sollario.reader_sdk.component.`object`.config.IConfigMenu
import com.sollario.reader_sdk.component.`object`.content.Feed
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.sdk.published.IPublishedEditionDownloader
import com.sollario.timessdk.sdk.published.IPublishedEditionsDownloadManager
import com.sollario.timessdk.sdk.published.IPublishedEditionsManager
import com.sollario.timessdk.util.ListEditionsListener
import com.sollario.downloads.interfaces.Listeners.CompleteFailedListener
import unnamed.BaseParser

interface ISdkManager {

    fun initSdk(
        application: Application,
        apiKey: String,
        startupListener: ReaderManager.StartupListener? = null
    )

    /**
     * Unlike the first overload, startupListener has no default here, and the application and
     * account GUIDs must be supplied.
     */
    fun initSdk(
        application: Application,
        apiKey: String,
        startupListener: ReaderManager.StartupListener?,
        applicationGuid: String,
        accountGuid: String
    )

    val readerManager: IReaderManager?

    val publishedEditionsManager: IPublishedEditionsManager?

    val isUsingPublishedEditions: Boolean

    /**
     * The star projection lets an implementation return a parser for any model type.
     */
    val listEditionsParser: BaseParser<*>?

    val publishedDownloaderClass: Class<out IPublishedEditionDownloader>

    val readOnTheFlyDownloaderClass: Class<out IPublishedEditionDownloader>

    /**
     * The nullable return lets an implementation decline to supply a manager.
     */
    fun createPublishedEditionsManager(
        readerManager: IReaderManager,
        downloadManager: IPublishedEditionsDownloadManager
    ): IPublishedEditionsManager?

    fun canOpenEdition(context: Context?): Boolean

    fun canDownloadEdition(context: Context?): Boolean

    /**
     * The only mutable property in this interface.
     */
    var isDebugMode: Boolean

    val currentTextSize: Float

    val applicationId: String?

    val downloadWhileReadingDefault: Boolean

    val promptForDownloadWhileReadingDefault: Boolean

    val shouldUsePageBrowserOnLaunchDefault: Boolean

    val shouldAllowDoubleTapToZoomDefault: Boolean

    val shouldUseDoublePageModeDefault: Boolean

    val shouldUseFitToWidthDefault: Boolean

    val screenDensityScale: Float

    fun buildFeedUrl(publishedJsonDomain: String?): String?

    fun loadSettings(): Boolean

    /**
     * Only applicationGuid is required; both URLs and both listeners default to null. Success or
     * failure is reported through the Boolean.
     */
    fun updateConfig(
        applicationGuid: String,
        cacheKeyUrl: String? = null,
        configUrl: String? = null,
        cacheKeyListener: CacheKeyListener? = null,
        configListener: ConfigListener? = null
    ): Boolean

    /**
     * Takes an AppCompatActivity rather than a plain Context, as restartApp does.
     */
    fun deleteEverything(context: AppCompatActivity, listener: CompleteFailedListener?)

    fun shouldDownloadWhileReading(): Boolean

    fun shouldPromptForDownloadWhileReading(): Boolean

    fun shouldDismissLoadingAfterFirstStage(): Boolean

    fun shouldUsePageBrowserOnLaunch(): Boolean

    fun shouldAllowDoubleTapToZoom(): Boolean

    fun updateDownloadWhileReading()

    fun restartApp(context: AppCompatActivity)

    val configModel: ConfigModel?

    fun setConfigModel(configModel: ConfigModel?, configListener: ConfigListener? = null)

    val appRatingConfig: AppRatingConfig?

    val lowResImagesDefault: Boolean

    val placeholderImageUrl: String?

    val placeholderImagePath: String?

    fun shouldUseLowResImages(editionGuid: String?): Boolean

    fun shouldDownloadOnWifiOnly(): Boolean

    fun getLogo(templateEdition: TemplateEdition?): String?

    fun shouldPromptForAppRating(): Boolean

    fun lowResNotAvailable()

    fun handleVersionClicked(clicked: View?)

    fun parseListEditions(
        feed: Feed?,
        guid: String,
        editionsListener: ListEditionsListener? = null
    ): Boolean

    /**
     * Every parameter defaults to null. Unlike downloadPreviewEditions, this returns a Boolean.
     */
    fun downloadListEditions(
        url: String? = null,
        cacheBuster: String? = null,
        editionCount: Int? = null,
        publicationGuid: String? = null,
        editionsListener: ListEditionsListener? = null
    ): Boolean

    /**
     * Adds account and application GUIDs to the downloadListEditions parameters and returns
     * nothing, so results can only reach the caller through editionsListener.
     */
    fun downloadPreviewEditions(
        url: String? = null, cacheBuster: String? = null,
        editionCount: Int? = null,
        accountGuid: String? = null,
        applicationGuid: String? = null,
        publicationGuid: String? = null,
        editionsListener: ListEditionsListener? = null
    )

    fun isSettingEnabled(configItem: IConfigItem?): Boolean

    fun isSettingActive(configItem: IConfigItem?): Boolean

    fun transformSettingsMenu(settings: Settings?): IConfigMenu?

    fun checkAsset(
        shouldUseLowRes: Boolean,
        image: String?,
        imageSmall: String?,
        editionGuid: String?
    ): String?

    fun saveLowResEdition(editionGuid: String?)

    /**
     * Overloaded with the Long version below; the String form accepts null, the Long form cannot.
     */
    fun formatTimeStampToDate(input: String?): String?

    fun formatTimeStampToShortDate(input: String?): String?

    fun formatTimeStampToDate(input: Long): String?
}

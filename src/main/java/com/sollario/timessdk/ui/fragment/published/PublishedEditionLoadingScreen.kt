package com.sollario.timessdk.ui.fragment.published

import com.sollario.timessdk.sdk.published.IPublishedEditionDownloader
import aglibs.loading.skeleton.drawer.ISkeletonDrawer

import android.text.TextUtils
import android.view.View
import android.widget.ProgressBar

import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat

import com.google.android.material.progressindicator.LinearProgressIndicator
import com.sollario.configlib.model.ConfigModel
import com.sollario.configlib.model.Font
import com.sollario.configlib.util.TemplateConsts
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.images.IImageManager
import com.sollario.reader_sdk.component.listener.IBrowsable
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePullout
import com.sollario.reader_sdk.fragment.BaseFragment
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.sdk.SdkManager
import com.sollario.timessdk.util.IPublishedEditionListener

import java.util.HashMap

import unnamed.BoolIds
import unnamed.ColorIds
import unnamed.ColorParser
import unnamed.LayoutIds
import unnamed.LayoutViewIds
import unnamed.LocalizedStrings
import unnamed.SdkHolder
import unnamed.StringResIds
import unnamed.ViewIds

/**
 * Members are open so a subclass can replace views, state or steps. Each step catches Throwable
 * and either prints the stack trace or reports a ContentException through
 * ReaderManager.reportError, so a failure on this screen does not propagate to the caller.
 */
open class PublishedEditionLoadingScreen : BaseFragment() {

    /**
     * A val that defaults to null, so a drawer exists only when a subclass overrides it;
     * hideSkeletons treats it the same way as the skeleton-capable views.
     */
    open val skeletonDrawer: ISkeletonDrawer? = null

    open var configModel: ConfigModel? = null
    open var readerEdition: ReaderEdition? = null
    /**
     * Besides supplying names, dates and the cover, its publishedGUID is the key under which the
     * download listener is added and removed.
     */
    open var publishedEdition: PublishedEdition? = null
    /**
     * When set, its thumbnail takes priority over publishedEdition.image as the cover URL.
     */
    open var templatePullout: TemplatePullout? = null

    open var watermarkView: AppCompatImageView? = null
    open var coverImageView: AppCompatImageView? = null
    open var headerImageView: AppCompatImageView? = null
    open var editionNameView: AppCompatTextView? = null
    open var editionDateView: AppCompatTextView? = null
    open var downloadLabelView: AppCompatTextView? = null
    open var progressBar: ProgressBar? = null
    open var copyrightView: AppCompatTextView? = null

    /**
     * Created in setupComponents and kept so removeDownloadListener can hand the same instance
     * back to the downloads manager.
     */
    open var listener: IPublishedEditionListener? = null

    /**
     * Needs both the stored listener and a GUID; if either is null it returns without touching the
     * downloads manager.
     */
    open fun removeDownloadListener() {
        try {
            val listener = listener ?: return
            val guid = publishedEdition?.publishedGUID ?: return
            SdkHolder.sdkManager?.publishedEditionsManager?.getDownloadsManager()?.removeListener(guid, listener)
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, t))
        }
    }

    /**
     * A ReaderEdition or PublishedEdition replaces only its own field. Any other IBrowsable
     * changes neither field, but the binding steps still run with whatever was stored before.
     */
    fun bindEdition(edition: IBrowsable) {
        try {
            if (edition is ReaderEdition) {
                readerEdition = edition
            } else if (edition is PublishedEdition) {
                publishedEdition = edition
            }
            hideSkeletons()
            loadHeaderLogo()
            updateEditionName()
            loadCoverImage()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    open fun hideSkeletons() {
        try {
            // The safe casts skip any view that does not implement ISkeletonDrawer, and a null
            // drawer or view is skipped too.
            skeletonDrawer?.c()
            (coverImageView as? ISkeletonDrawer)?.c()
            (headerImageView as? ISkeletonDrawer)?.c()
            (editionNameView as? ISkeletonDrawer)?.c()
            (editionDateView as? ISkeletonDrawer)?.c()
            (downloadLabelView as? ISkeletonDrawer)?.c()
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    open fun loadCoverImage() {
        try {
            coverImageView?.let { view ->
                var url: String? = templatePullout?.thumbnail
                if (url == null) {
                    url = publishedEdition?.image
                }
                if (!TextUtils.isEmpty(url)) {
                    // The URL is recorded on the view under tag_imageUrl before the image manager
                    // is asked to load it.
                    view.setTag(ViewIds.tag_imageUrl, url)
                    val imageManager: IImageManager? = ReaderManagerHolder.getReaderManager()?.imageManager
                    imageManager?.setImage(view, url)
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    open fun onDownloadProgress(current: Int, total: Int) {
        try {
            progressBar?.apply {
                // post runs the update on the view's message queue, so this method can be called
                // from any thread. max is set before progress so the value is measured against the
                // new total: current 30, total 120 shows a quarter.
                post {
                    progressBar?.max = total
                    progressBar?.progress = current
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    this.javaClass.simpleName,
                    t
                )
            )
        }
    }

    /**
     * Replaces the downloading text set in setupViews with the localized "opening" text. The
     * listener calls it, and setupViews also calls it directly when the SDK does not download
     * while reading.
     */
    open fun onFirstStageComplete() {
        try {
            downloadLabelView?.apply {
                post {
                    try {
                        // download complete. must be in opening state
                        val labelView = downloadLabelView ?: return@post
                        // The resource string is only the fallback passed to
                        // translateWithFallback. If the fragment has no context it is null.
                        val defaultLabel = this@PublishedEditionLoadingScreen.context?.resources?.getString(StringResIds.published_loading_opening)
                        labelView.text = LocalizedStrings.translateWithFallback("opening", defaultLabel)
                    } catch (t: Throwable) {
                        ReaderManager.reportError(
                            ContentException(
                                ContentException.ErrorType2.EXCEPTION,
                                this@PublishedEditionLoadingScreen.javaClass.simpleName,
                                t
                            )
                        )
                    }
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, t))
        }
    }

    override fun getLayout(): Int {
        return LayoutIds.fragment_published_loadingscreen
    }

    /**
     * Edition name or the default edition name
     * flag set on config dictates which to display
     */
    open fun updateEditionName() {
        try {
            // Starts false so a missing config, styling or reader section shows the default name.
            var enableEditionName = false
            configModel?.let { configModel ->
                enableEditionName = configModel.styling?.reader?.useEditionNameLoadingScreen == true
            }
            if (enableEditionName) {
                // use the edition's own name
                editionNameView?.apply {
                    // Lookup order is readerEdition.publicationName, then
                    // publishedEdition.publicationName, then publishedEdition.name; if all three
                    // are null the text is set to null.
                    var name: String? = null
                    name = readerEdition?.publicationName
                    if (name == null) {
                        name = publishedEdition?.publicationName
                    }
                    if (name == null) {
                        name = publishedEdition?.name
                    }
                    text = name
                }
            } else {
                editionNameView?.apply {
                    // Fragment.getString needs an attached context; if the fragment is not
                    // attached the exception is caught below.
                    text = getString(StringResIds.loading_screen_default_edition_name)
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    open fun loadHeaderLogo() {
        try {
            headerImageView?.let { view ->
                var logo = SdkHolder.sdkManager?.getLogo(readerEdition as? TemplateEdition)
                if (!TextUtils.isEmpty(logo)) {
                    view.setTag(ViewIds.tag_imageUrl, logo)
                    val imageManager: IImageManager? = ReaderManagerHolder.getReaderManager()?.imageManager
                    imageManager?.setImage(view, logo)
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    override fun onDestroy() {
        try {
            // The listener is removed first so no further download callback targets this screen
            // once the views are released.
            removeDownloadListener()
            coverImageView = null
            headerImageView = null
            editionNameView = null
            editionDateView = null
            downloadLabelView = null
        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    this.javaClass.simpleName,
                    t
                )
            )
        }
        // Kept outside the try so the superclass teardown runs even when cleanup throws.
        super.onDestroy()
    }

    override fun setupComponents() {
        super.setupComponents()
        try {

            SdkHolder.sdkManager?.let { manager ->
                manager.configModel?.let { config ->
                    configModel = config
                    config.styling?.reader?.let { reader ->

                        // apply styling
                        // -------------------

                        updateEditionName()
                        reader.loadingScreen?.let { loadingStyle ->
                            val fontDescription: HashMap<TemplateConsts.TemplateFonts, Font>? = loadingStyle.fontMap
                            if (fontDescription != null && fontDescription.containsKey(TemplateConsts.TemplateFonts.FONT_DESCRIPTION)) {
                                val typefaceDescription = fontDescription.get(TemplateConsts.TemplateFonts.FONT_DESCRIPTION)
                                typefaceDescription?.let { font ->
                                    copyrightView?.apply {
                                        val colorDescription = ColorParser.parseColor(font.color)
                                        if (colorDescription != 0) {
                                            setTextColor(colorDescription)
                                        }
                                        if (!TextUtils.isEmpty(font.name)) {
                                            typeface = SdkHolder.sdkManager?.readerManager?.stylingManager?.getTypeface(font.name)
                                        }
                                        if (font.size > 0) {
                                            // The TextView textSize setter takes scaled pixels, so
                                            // a font size of 14 becomes 14sp.
                                            textSize = font.size.toFloat()
                                        }
                                    }
                                }
                            }
                        }
                    }
                    config.app?.let { app ->
                        // copy right
                        val copyright = app.copyright
                        if (copyright != null && resources.getBoolean(BoolIds.flag_showEditionLoadingCopyright) && !TextUtils.isEmpty(copyright)) {
                            copyrightView?.apply {
                                text = copyright
                            }
                        }
                    }
                }
            }

            // Date view priority: a custom edition name, then the published editionDate formatted
            // by the SDK, then the template edition's epoch publication date.
            if (publishedEdition?.useCustomEditionName == true) {
                // use the custom edition name
                editionDateView?.apply {
                    text = publishedEdition?.name
                }
            } else if (publishedEdition?.editionDate?.isNotEmpty() == true) {
                // use the edition date
                editionDateView?.apply {
                    text = SdkHolder.sdkManager?.formatTimeStampToDate(publishedEdition?.editionDate)
                }
            } else {
                // use the template date
                (readerEdition as? TemplateEdition)?.let { templateEdition ->
                    val epochMillis = templateEdition.epochPubDate
                    editionDateView?.apply {
                        text = SdkHolder.sdkManager?.formatTimeStampToDate(epochMillis)
                    }
                }
            }

            loadHeaderLogo()
            loadCoverImage()

            watermarkView?.apply {
                val watermark = SdkHolder.sdkManager?.configModel?.app?.watermarkURL
                if (!TextUtils.isEmpty(watermark)) {
                    setTag(ViewIds.tag_imageUrl, watermark)
                    val imageManager: IImageManager? = ReaderManagerHolder.getReaderManager()?.imageManager
                    imageManager?.setImage(this, watermark)
                }
            }

            listener = object : IPublishedEditionListener {

                override fun firstStageComplete(content: PublishedEditionContentModel?) {
                    onFirstStageComplete()
                }

                override fun downloadedFileList(content: PublishedEditionContentModel?) {
                }

                override fun progressUpdate(guid: String, current: Int, total: Int, page: Int, totalPages: Int) {
                    onDownloadProgress(current, total)
                }

                override fun secondStageComplete(downloadManager: Class<out IPublishedEditionDownloader>) {
                }

                override fun failed(exception: ContentException?) {
                }
            }
            // Registration happens only when a published GUID is already known at this point.
            listener?.let { listener ->
                val guid: String? = publishedEdition?.publishedGUID
                if (guid != null) {
                    SdkHolder.sdkManager?.publishedEditionsManager?.getDownloadsManager()?.addListener(guid, listener)
                }
            }
            // With no edition yet, the skeletons stay until bindEdition clears them.
            if (publishedEdition != null || readerEdition != null) {
                hideSkeletons()
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    this.javaClass.simpleName,
                    t
                )
            )
        }
    }

    override fun setupViews(view: View?) {
        super.setupViews(view)
        try {
            view?.apply {
                // setup background and text color
                ReaderManagerHolder.getReaderManager().stylingManager?.setViewBackgroundColor(this, "reader_primary")
                watermarkView = findViewById(LayoutViewIds.published_loading_watermark)
                coverImageView = findViewById(LayoutViewIds.published_loading_coverImage)
                headerImageView = findViewById(LayoutViewIds.published_loading_headerImage)
                // Each text view takes "reader_text_primary" if styled, otherwise keeps its
                // current layout colour.
                editionNameView = findViewById<AppCompatTextView?>(LayoutViewIds.published_loading_editionName)?.apply {
                    setTextColor(
                        ReaderManagerHolder.getReaderManager().stylingManager.getColorOrDefault(
                            "reader_text_primary",
                            currentTextColor
                        )
                    )
                }
                editionDateView = findViewById<AppCompatTextView?>(LayoutViewIds.published_loading_editionDate)?.apply {
                    setTextColor(
                        ReaderManagerHolder.getReaderManager().stylingManager.getColorOrDefault(
                            "reader_text_primary",
                            currentTextColor
                        )
                    )
                }
                downloadLabelView = findViewById<AppCompatTextView?>(LayoutViewIds.published_loading_downloadLabel)?.apply {
                    setTextColor(
                        ReaderManagerHolder.getReaderManager().stylingManager.getColorOrDefault(
                            "reader_text_primary",
                            currentTextColor
                        )
                    )
                    text = LocalizedStrings.translateWithFallback(
                        "downloadInProgress",
                        context.resources.getString(StringResIds.published_loading_downloading)
                    )
                }
                progressBar = findViewById(LayoutViewIds.published_loading_progressBar)
                progressBar?.let { progressBar ->
                    var color = Int.MAX_VALUE
                    // A parsed brand colour becomes the default for getColorOrDefault, so a styled
                    // "progress_bar" colour overrides it.
                    val brandColor = SdkHolder.sdkManager?.configModel?.app?.theme?.brandColor
                    if (brandColor != null && brandColor.isNotEmpty()) {
                        ColorParser.parseColor(brandColor)?.let { rootColor ->
                            color = rootColor
                        }
                    }
                    // by default use the brand color for the linear progress indicator
                    color = ReaderManagerHolder.getReaderManager().stylingManager.getColorOrDefault(
                        "progress_bar",
                        color
                    )
                    // Only a LinearProgressIndicator is recoloured, with the track taken from
                    // resources; a resulting colour of zero leaves it unchanged.
                    if (color != 0 && progressBar is LinearProgressIndicator) {
                        // colour the linear progress indicator
                        progressBar.trackColor = ContextCompat.getColor(context, ColorIds.defaults_loadingScreens_track_color)
                        progressBar.setIndicatorColor(color)
                    }
                }

                copyrightView = findViewById(LayoutViewIds.published_loading_copyright)
                val manager: SdkManager? = SdkHolder.sdkManager
                // When the SDK does not download while reading, the label switches to "opening"
                // straight away instead of waiting for the first stage.
                if (manager != null && !manager.shouldDownloadWhileReading()) {
                    onFirstStageComplete()
                }
            }
        } catch (t: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, t))
        }
    }
}

/*
 * Shows a single template advert as an image that opens its click-through link in a web view.
 * setupViews finds the image view and hides the details panel, setupComponents attaches the click
 * handler, and scheduleRefresh picks the first advert's configuration for the current orientation
 * and loads its remote image. The click-through URL is carried on the image view as the
 * tag_metaItem tag, which openCustomView reads back when the view is clicked. If the remote image
 * fails to load, the placeholder is shown and the image is reloaded from the local
 * published-edition content model whose hash equals the advert's content URL.
 */
package com.sollario.timessdk.ui.fragment.reader.content

import android.content.res.Configuration
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.widget.ImageView
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ByteContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.template.TemplateAdvert
import com.sollario.reader_sdk.component.`object`.content.template.TemplateAdvertConfig
import unnamed.ImageOptions
import unnamed.LayoutIds6
import unnamed.SdkHolder
import unnamed.ViewIds
import unnamed.ViewIds2

/**
 * Fragment that shows an image advert for template content
 */
open class TemplateAdvertImage : TemplatePageFragment() {
    open var imageView: ImageView? = null
    open var imageDetails: View? = null

    /**
     * Reads the link set by scheduleRefresh from the clicked view's tag_metaItem tag and, when it
     * is a non-empty string, sends an OPEN_CUSTOM_VIEW action that asks for a web view. Nothing
     * happens for a missing or non-string tag, and errors are reported instead of thrown.
     */
    open fun openCustomView(view: View?) {
        try {
            //Get Url
            val urlObj: Any? = view?.getTag(ViewIds.tag_metaItem)
            val url = urlObj as? String
            if (url != null && !TextUtils.isEmpty(url)) {
                //Open custom view via webview
                val opencustomview_action = Action()
                opencustomview_action.setName(Action.ActionName.OPEN_CUSTOM_VIEW)

                //Add default params
                val sdkManager = SdkHolder.sdkManager ?: null
                // Any manager in this chain may be missing; the default params are then skipped,
                // but the action is still built.
                if (sdkManager != null) {
                    val readerManager = sdkManager.readerManager ?: null
                    if (readerManager != null) {
                        val actionManager = readerManager.getActionManager()
                        if (actionManager != null) {
                            actionManager.addDefaultParams(opencustomview_action)
                        }
                    }
                }
                opencustomview_action.addParam(Action.ActionParam.CUSTOM_VIEW, "webview")
                opencustomview_action.addParam(
                    Action.ActionParam.URI,
                    (if (url.startsWith("http")) url else "https://$url")
                )

                //Notify
                val sdkManager2 = SdkHolder.sdkManager ?: null
                // The action is sent only if the SDK, reader and action managers are all present;
                // otherwise the click has no effect.
                if (sdkManager2 != null) {
                    val readerManager2 = sdkManager2.readerManager ?: null
                    if (readerManager2 != null) {
                        val actionManager2 = readerManager2.getActionManager() ?: null
                        actionManager2?.notify(opencustomview_action)
                    }
                }
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    this@TemplateAdvertImage.javaClass.getSimpleName(),
                    ex
                )
            )
        }
    }

    override fun getLayout(): Int {
        return LayoutIds6.fragment_image
    }

    override fun setupViews(view: View?) {
        super.setupViews(view)
        try {
            //image views
            imageView = view?.findViewById<View>(ViewIds2.layout_imageview) as ImageView?
            imageDetails = view?.findViewById<View>(ViewIds2.image_details) ?: null
            // The details panel starts hidden, and nothing in this class shows it again.
            imageDetails?.visibility = View.GONE
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    this@TemplateAdvertImage.javaClass.getSimpleName(),
                    ex
                )
            )
        }
    }

    override fun setupComponents() {
        super.setupComponents()
        try {
            val view = imageView
            // imageView is assigned in setupViews; if it is still null here, no click handler is
            // attached.
            if (view != null) {
                //Click
                view.setOnClickListener { clicked ->
                    this@TemplateAdvertImage.openCustomView(clicked)
                }
            }
        } catch (ex: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    this@TemplateAdvertImage.javaClass.getSimpleName(),
                    ex
                )
            )
        }
    }

    override fun scheduleRefresh() {
        // Without an image view, nothing is loaded.
        if (imageView != null) {
            //Get Orientation
            val c = context
            // Despite its name, this holds the orientation key, "portrait" or "landscape"; with no
            // context it falls back to "landscape".
            val isPortrait =
                if ((c != null) && c.resources?.configuration?.orientation == Configuration.ORIENTATION_PORTRAIT) "portrait" else "landscape"

            val adverts = templatePage?.getAdverts()
            // Only the first advert of the page is shown.
            val item: TemplateAdvert? = adverts?.firstOrNull()

            val orientation = item?.getOrientation()

            val config: TemplateAdvertConfig? = orientation?.get(isPortrait)

            //Check there is content for this orientation
            if (config != null && !TextUtils.isEmpty(config.getContentUrl())) {
                val remoteConfig = config.getRemoteConfigs()?.get("s3")
                val imageUrl =
                    if (remoteConfig != null) "https://" + remoteConfig.getMaskedDomain() + "/" + remoteConfig.getKey() else ""

                val options = ImageOptions()
                options.placeholder =
                    ReaderManagerHolder.getReaderManager().getImageManager().getPlaceholderDrawable()

                // The image URL and the click-through link are stored as view tags; the link is
                // what openCustomView later opens.
                imageView?.setTag(ViewIds.tag_imageUrl, imageUrl)
                imageView?.setTag(ViewIds.tag_metaItem, config.getUrl())
                ReaderManagerHolder.getReaderManager().getImageManager().loadImageInto(imageView, imageUrl, options, object : IContentManager.IContentListener<ByteContent> {
                    override fun deliverContent(content: ByteContent?) {
                        Log.d(TemplateAdvertImage::class.java.simpleName, "deliverContent: ")
                        this@TemplateAdvertImage.hideProgressOnUi()
                    }

                    override fun failed(ex: ContentException) {
                        Log.e(TemplateAdvertImage::class.java.simpleName, "failed: ", ex)

                        try {
                            //Reload default image
                            imageView?.post {
                                imageView?.setImageDrawable(
                                    ReaderManagerHolder.getReaderManager().getImageManager().getPlaceholderDrawable()
                                )
                            }

                            //Reload with Local
                            var localUrl: String? = null
                            val sdkManager = SdkHolder.sdkManager ?: null
                            if (sdkManager != null) {
                                val pubEditionManager =
                                    sdkManager.publishedEditionsManager ?: null
                                if (pubEditionManager != null) {
                                    val models = pubEditionManager.getPublishedEditionsContentModel(
                                        this@TemplateAdvertImage.editionId
                                    )
                                    if (models != null) {
                                        // Here the model hash must equal the content URL exactly,
                                        // unlike the case-insensitive contains match in
                                        // SdkPublishedTemplatePageFragment.resolveLogoUrl.
                                        val url =
                                            models.firstOrNull { it.hash == config.getContentUrl() }
                                        if (url != null) {
                                            localUrl = url.url
                                        }
                                    }
                                }
                            }
                            // localUrl stays null when no model matches, and it is still stored as
                            // the tag and passed to loadImageInto.
                            imageView?.setTag(ViewIds.tag_imageUrl, localUrl)
                            ReaderManagerHolder.getReaderManager().getImageManager().loadImageInto(
                                imageView, localUrl, options,
                                object : IContentManager.IContentListener<ByteContent> {
                                    override fun deliverContent(content: ByteContent?) {
                                        Log.d(
                                            TemplateAdvertImage::class.java.simpleName,
                                            "deliverContent: "
                                        )
                                        this@TemplateAdvertImage.hideProgressOnUi()
                                    }

                                    override fun failed(ex: ContentException) {
                                        Log.e(TemplateAdvertImage::class.java.simpleName, "failed: ", ex)
                                        // The progress indicator is hidden whether or not the
                                        // local reload succeeds.
                                        this@TemplateAdvertImage.hideProgressOnUi()
                                    }
                                }
                            )
                        } catch (ex: Throwable) {
                        }
                    }
                })
            }
        }
    }
}

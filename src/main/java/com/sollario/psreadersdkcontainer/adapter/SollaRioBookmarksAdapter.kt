/*
 * Adapts a reader's bookmark list so that template pages get their own row types, thumbnails,
 * titles and dates, while every other content type falls back to the base adapter. getItemViewType
 * splits template pages into feed-article rows (3) and page rows (1). That type then drives
 * getLayout, onImageDownloaded and updateImageSize, which resize page rows differently in flexible
 * and fixed thumbnail modes. getImageUrl, getTitle and getSubTitle read page, article and edition
 * data from the inherited mEditionMap and from mPublishedEditionsMap. mPublishedEditionsMap must
 * be filled before rows bind if subtitles are to use published-edition dates.
 */
package com.sollario.psreadersdkcontainer.adapter

import android.text.Html
import android.text.TextUtils
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet

import com.sollario.psreadersdkcontainer.R
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.PopupPage
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateArticle
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateImage
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.`object`.content.template.TemplateVideo
import com.sollario.readerui.component.model.ThumbnailMode
import com.sollario.readerui.component.viewholder.ContentViewHolder
import com.sollario.timessdk.data.model.PublishedEdition

import java.util.Calendar

import unnamed.BookmarkListAdapter
import unnamed.IdRes
import unnamed.SdkHolder
import unnamed.ShareItemViewHolder

/**
 * Subclass of BookmarkListAdapter that only overrides its hooks; the click listener is passed
 * straight to the base class.
 */
open class SollaRioBookmarksAdapter(clickListener: View.OnClickListener) : BookmarkListAdapter(clickListener) {

    /**
     * Published editions keyed by edition GUID followed by the edition's publication timestamp
     */
    val mPublishedEditionsMap = HashMap<String, PublishedEdition>()

    /**
     * Picks a thumbnail in priority order. Webview templates use thumbnailUrl. Article and PDF
     * templates use the first article's primary image or video poster, then its first video, then
     * its first image. After that come a preview URL built from iosPid, then thumbnailUrl, then an
     * empty string. By this chain the result is never null.
     */
    fun getImageForTemplatePage(templatePage: TemplatePage?): String? {
        var imageStr: String? = null
        // Defaults to false when no sdkManager is held; the flag goes into every checkAsset call
        // along with both the full and small asset URLs.
        val allowLowQuality = SdkHolder.sdkManager?.shouldUseLowResImages(templatePage?.editionGuid) ?: false

        when (templatePage?.originalTemplateName) {
            "templateWebview" -> {
                if (!TextUtils.isEmpty(templatePage?.thumbnailUrl)) {
                    imageStr = templatePage?.thumbnailUrl
                }
            }
            "templateArticle", "page_pdf", "replica_pdf_page" -> {
                // Only the first article of the page is ever looked at.
                if (templatePage?.fullArticles != null && !templatePage.fullArticles.isNullOrEmpty()) {
                    val article = templatePage.fullArticles?.get(0)

                    if (article != null) {
                        if (TextUtils.isEmpty(imageStr)) {
                            val primaryContent = article.primaryContent
                            if (primaryContent is TemplateImage) {
                                imageStr = SdkHolder.sdkManager?.checkAsset(allowLowQuality, primaryContent.image, primaryContent.imageSmall, templatePage.editionGuid)
                            } else if (primaryContent is TemplateVideo) {
                                imageStr = SdkHolder.sdkManager?.checkAsset(allowLowQuality, primaryContent.videoImageUrl, primaryContent.videoImageUrlSmall, templatePage.editionGuid)
                            }

                            // Reached when the primary content is neither an image nor a video, or
                            // its asset lookup gave an empty result; videos are tried before
                            // images.
                            if (TextUtils.isEmpty(imageStr)) {
                                val videos = article.videos
                                val images = article.images
                                if (videos != null && videos.isNotEmpty()) {
                                    // The first element must be a TemplateVideo, or the cast
                                    // throws ClassCastException.
                                    imageStr = SdkHolder.sdkManager?.checkAsset(allowLowQuality,(videos.get(0) as TemplateVideo).videoImageUrl, (videos.get(0) as TemplateVideo).videoImageUrlSmall, templatePage.editionGuid)
                                } else if (images != null && images.isNotEmpty()) {
                                    // Likewise the first image must be a TemplateImage for this
                                    // cast to succeed.
                                    imageStr = SdkHolder.sdkManager?.checkAsset(allowLowQuality,(images.get(0) as TemplateImage).image, (images.get(0) as TemplateImage).imageSmall, templatePage.editionGuid)
                                }
                            }
                        }
                        if (TextUtils.isEmpty(article.headline) && TextUtils.isEmpty(article.shortHeadline)) {
                        }
                    }
                }
            }
        }

        // Runs for every template name, including names not matched above, whose imageStr is still
        // null at this point.
        if (TextUtils.isEmpty(imageStr)) {
            if (!TextUtils.isEmpty(templatePage?.iosPid)) {
                // A blank preview result is replaced by the next fallback, so a page with an
                // iosPid but no reachable endpoint still gets thumbnailUrl.
                imageStr = SdkHolder.sdkManager?.readerManager?.endpointManager?.getPreviewUrl(templatePage?.iosPid.orEmpty(), templatePage?.isEncrypted ?: false, 0L)?.toString()
            }
            if (TextUtils.isEmpty(imageStr)) {
                imageStr = templatePage?.thumbnailUrl ?: ""
            }
        }
        return imageStr
    }

    /**
     * Every item must be a BaseContent or the cast throws. Article and multi-article templates map
     * to 3, any other TemplatePage maps to 1, and non-template content keeps the base type;
     * getLayout relies on these same two numbers.
     */
    override fun getItemViewType(position: Int): Int {
        val content: BaseContent = getItems()[position] as BaseContent
        if (content is TemplatePage) {
            return if (content.originalTemplateName == "templateArticle" || content.originalTemplateName == "templateMultiArticles") {
                3 // feed article bookmark
            } else {
                1 // page bookmark
            }
        }

        return super.getItemViewType(position)
    }

    /**
     * Only types 1 and 3 get this module's layouts; every other type uses the base layout.
     */
    override fun getLayout(viewType: Int): Int = when (viewType) {
        1 -> R.layout.ps_item_bookmark_page
        3 -> R.layout.ps_item_bookmark_feedarticle
        else -> super.getLayout(viewType)
    }

    override fun onImageDownloaded(holder: ContentViewHolder?) {
        // Prevent downloaded images from changing adapter size for page bookmarks in flexible thumbnail mode
        val safePos = getSafePosition(holder)
        // A negative safePos means the holder has no valid position, so the base handling runs.
        if (safePos >= 0 && getItemViewType(safePos) == 1 && effectiveThumbnailMode == ThumbnailMode.FLEXIBLE) {
            return
        }
        super.onImageDownloaded(holder)
    }

    override fun updateImageSize(contentViewHolder: ContentViewHolder, position: Int) {
        // Custom sizing applies only to page bookmarks at an in-range position; everything else is
        // sized by the base class.
        if (position < 0 || position >= itemCount || getItemViewType(position) != 1) {
            super.updateImageSize(contentViewHolder, position)
            return
        }

        // In flexible mode, row height follows the image. The container loses its square ratio,
        // the image scales to full width, and the controls move below the text. The base
        // updateImageSize is not called on this path.
        if (effectiveThumbnailMode == ThumbnailMode.FLEXIBLE) {
            // Allow variable heights when dynamic height mode is enabled, don't set a fixed adapter height
            contentViewHolder.itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT

            contentViewHolder.itemView.findViewById<ViewGroup>(R.id.imageViewContainer)?.let { container ->
                val lp = container.layoutParams as? ConstraintLayout.LayoutParams
                if (lp != null) {
                    lp.dimensionRatio = null
                    lp.height = 0
                    lp.matchConstraintDefaultHeight = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_WRAP
                    // In ConstraintLayout a max of 0 means no maximum height, so a tall image is
                    // not clipped.
                    lp.matchConstraintMaxHeight = 0
                    container.layoutParams = lp
                }
            }
            contentViewHolder.mImageView?.let { imageView ->
                imageView.layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
                imageView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                imageView.adjustViewBounds = true
                imageView.scaleType = ImageView.ScaleType.FIT_CENTER
                imageView.requestLayout()
            }

            (contentViewHolder.itemView as? ConstraintLayout)?.let { container ->
                ConstraintSet().apply {
                    // Cloning first keeps every other constraint of the row; applyTo writes the
                    // edited set back to the same layout.
                    clone(container)
                    // The bottom link is cleared first so the controls are not anchored to both
                    // the text above and the parent bottom.
                    clear(R.id.controlsLayout, ConstraintSet.BOTTOM)
                    connect(R.id.controlsLayout, ConstraintSet.TOP, IdRes.textView, ConstraintSet.BOTTOM, container.context.resources.getDimensionPixelSize(R.dimen.padding_medium))
                    applyTo(container)
                }
            }
        } else {
            // Fixed mode gives every page row the same height from the dimension resource.
            val appContext = contentViewHolder.itemView.context
            val readerThumbnailHeight = appContext.resources.getDimensionPixelSize(R.dimen.ps_contentRecyclerView_bookmarkItem_height)
            // The reset runs only when the height differs. A holder recycled from flexible mode
            // has WRAP_CONTENT (-2), which never equals a pixel height, so its square container
            // and bottom-anchored controls are restored.
            if (contentViewHolder.itemView.layoutParams.height != readerThumbnailHeight) {
                contentViewHolder.itemView.layoutParams.height = readerThumbnailHeight

                contentViewHolder.itemView.findViewById<ViewGroup>(R.id.imageViewContainer)?.let { container ->
                    val lp = container.layoutParams as? ConstraintLayout.LayoutParams
                    if (lp != null) {
                        // "H,1:1" makes the image container square, with its height derived from
                        // its width.
                        lp.dimensionRatio = "H,1:1"
                        lp.height = 0
                        lp.matchConstraintDefaultHeight = ConstraintLayout.LayoutParams.MATCH_CONSTRAINT_SPREAD
                        lp.matchConstraintMaxHeight = 0
                        container.layoutParams = lp
                    }
                }

                (contentViewHolder.itemView as? ConstraintLayout)?.let { container ->
                    ConstraintSet().apply {
                        clone(container)
                        // This reverses the flexible-mode change: the top link to the text is
                        // dropped and the controls are pinned to the parent's bottom edge.
                        clear(R.id.controlsLayout, ConstraintSet.TOP)
                        connect(R.id.controlsLayout, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM, 0)
                        applyTo(container)
                    }
                }

            }
            // Called on every fixed-mode bind, whether or not the geometry was reset above.
            super.updateImageSize(contentViewHolder, position)

        }
    }

    override fun updatePublicationTitle(contentViewHolder: ContentViewHolder?, content: BaseContent?) {
        try {
            // Instead of a visible title, this sets only the share button's content description.
            // It uses the base getTitle rather than this class's override, and any exception is
            // printed and swallowed.
            if (contentViewHolder is ShareItemViewHolder) {
                contentViewHolder.shareButton?.let { v ->
                    v.contentDescription = super.getTitle(content)
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }

    /**
     * Template pages use the thumbnail chain above; other content, or a null result, goes to the
     * base URL lookup.
     */
    override fun getImageUrl(content: BaseContent?): String {
        if (content is TemplatePage) {
            (content)?.let {
                val imageForTemplatePage = getImageForTemplatePage(it)
                if (imageForTemplatePage != null) {
                    return imageForTemplatePage
                }
            }
        }
        return super.getImageUrl(content)
    }

    ///////////////////////////////
    ///////// GET TITLE ///////////
    ///////////////////////////////
    override fun getTitle(content: BaseContent?): String? {

        // The branches are exclusive, so a TemplatePage that finds no headline or ReaderEdition
        // goes straight to the base title. Article templates use the first article's headline;
        // other templates use the edition's name.
        if (content is TemplatePage) {
            if (content.originalTemplateName == "templateArticle" || content.originalTemplateName == "templateMultiArticles") {
                content.fullArticles?.firstOrNull()?.let {
                    it.headline?.let { headline ->
                        return headline
                    }
                }
            } else if (mEditionMap?.containsKey(content?.editionGuid) == true) {
                // Check if it is a ReaderEdition
                if (mEditionMap?.get(content?.editionGuid) is ReaderEdition) {
                    (mEditionMap?.get(content?.editionGuid) as ReaderEdition).let {
                        return it.name // Return Name of edition, NOT page
                    }
                }
            }
        } else if (content is PopupPage) {
            // Special case for Popup Text
            // Title = Display Name, falling back to Name
            (content.displayName ?: content.name)?.let {
                // Decoded twice so escaped markup is removed too: "&lt;b&gt;Hi&lt;/b&gt;" becomes
                // "<b>Hi</b>" on the first pass, then "Hi".
                return Html.fromHtml(Html.fromHtml(it, Html.FROM_HTML_MODE_LEGACY).toString(), Html.FROM_HTML_MODE_LEGACY).toString()
            }
        } else if (content is BaseReaderPage) {
            // Plain reader pages show the edition's publicationName, whereas template pages above
            // show its name.
            if (mEditionMap?.containsKey(content.editionGuid) == true) {
                // Check if it is a ReaderEdition
                if (mEditionMap?.get(content.editionGuid) is ReaderEdition) {
                    (mEditionMap?.get(content.editionGuid) as ReaderEdition).let {
                        return it.publicationName // Return Name of edition, NOT page
                    }
                }
            }
        }
        return super.getTitle(content)
    }

    ///////////////////////////////
    ///////// GET SUBTITLE ////////
    ///////////////////////////////
    override fun getSubTitle(content: BaseContent?): String? {
        // Template pages try their own date, then the edition's dates, then the first article's
        // publish time. Non-template or null content goes to the base subtitle.
        if (content != null) {
            if (content is TemplatePage) {
                // A formatted page date is preferred; if formatting yields null, the raw string is
                // returned.
                if (!TextUtils.isEmpty(content.date)) {
                    // Return Page Date / Time
                    SdkHolder.sdkManager?.formatTimeStampToDate(content.date)?.let {
                        return it
                    }
                    return content.date ?: ""
                }
                val collection = mEditionMap?.get(content.editionGuid)
                if (collection != null) {
                    if (collection is TemplateEdition) {
                        // Prefer the saved published edition's date, else use the edition's publication timestamp
                        val publishedEditionKey = content.editionGuid + collection.epochPubDate
                        val publishedEdition = if (mPublishedEditionsMap.containsKey(publishedEditionKey)) mPublishedEditionsMap[publishedEditionKey] else null
                        // With no published edition saved, the epoch millis are formatted
                        // directly; this returns null when mOutputDateFormat is unset.
                        if (publishedEdition == null) {
                            val cal: Calendar = Calendar.getInstance()
                            cal.timeInMillis = collection.epochPubDate
                            return mOutputDateFormat?.format(cal.time)
                        }
                        publishedEdition.date?.let { dateStr ->
                            try {
                                // If parsing gives null, the code falls through to the edition's
                                // own date below rather than trying the second format.
                                mInputDateFormat?.parse(dateStr)?.let { date ->
                                    return mOutputDateFormat?.format(date)
                                }
                            } catch (e: Throwable) {
                                try {
                                    // Keeps only the text before the first " - ". The regex then
                                    // drops an ordinal suffix after a digit that is followed by a
                                    // space, so "21st " becomes "21 ". If this parse also throws,
                                    // the error is ignored and the edition date is tried next.
                                    val singleDate = dateStr.split(" - ")[0]
                                    // Take the first date of a range, replace the st, th, rd and nd suffixes
                                    mInputSecondDateFormat?.parse(singleDate.replace(Regex("(\\d)(st|nd|rd|th) "), "$1 "))?.let { date ->
                                        return mOutputDateFormat?.format(date)
                                    }
                                } catch (ex: Throwable) {
                                }
                            }
                        }
                    }
                    if (!TextUtils.isEmpty(collection.date)) {
                        // Tries the shortened edition date, then the raw date, then an empty
                        // string.
                        return SdkHolder.sdkManager?.formatTimeStampToShortDate(collection.date) ?: collection.date ?: ""
                    }
                }
                // Used only when neither the page nor its edition gave a date; the first article's
                // time is shortened, else returned raw.
                if ((content.fullArticles?.size ?: 0) > 0) {
                    val article = content.fullArticles?.get(0)
                    SdkHolder.sdkManager?.formatTimeStampToShortDate(article?.publishDatetime)?.let {
                        return it
                    }
                    // Return Article Publish Date / Time
                    return article?.publishDatetime ?: ""
                }
            }
        }
        return super.getSubTitle(content)
    }

    /**
     * Recoloring runs after the base bind, so the subtitle color set here is the last one applied.
     * The current text color is passed along, or 0 when subText is null. Errors are printed and
     * swallowed.
     */
    override fun onBindViewHolder(contentViewHolder: ContentViewHolder, position: Int) {
        super.onBindViewHolder(contentViewHolder, position)
        try {
            if (contentViewHolder is ShareItemViewHolder) {
                ReaderManagerHolder.getReaderManager().stylingManager?.let { styling ->
                    styling?.setViewColor(contentViewHolder.subText, "reader_icon_primary", contentViewHolder.subText?.currentTextColor ?: 0)
                }
            }
        } catch (ex: Throwable) {
            ex.printStackTrace()
        }
    }
}

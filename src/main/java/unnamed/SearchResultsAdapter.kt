/*
 * Turns search results of three kinds (SearchResult, SearchPageItem, SearchArticleItem) into list
 * rows, choosing title, subtitle, snippet, image URL and image folder per kind and falling back to
 * the parent adapter for any other content. A skeleton count, set by showSkeleton and cleared by
 * resetSkeleton, takes over item count, view type and binding so placeholder rows show in place of
 * results. Binding runs the parent first, then restyles the text through the reader styling
 * manager and fills the page label. Most row-building methods catch errors and report them to
 * NewsstandManager instead of throwing.
 */
package unnamed

import android.annotation.SuppressLint
import android.graphics.Typeface
import android.view.View
import android.widget.ImageView
import androidx.core.text.HtmlCompat
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.`object`.content.ByteContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.SearchResult
import com.sollario.reader_sdk.component.search.SearchArticleItem
import com.sollario.reader_sdk.component.search.SearchPageItem
import com.sollario.reader_sdk.widget.TopCropImageView
import com.sollario.readerui.component.viewholder.ContentViewHolder
import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

open class SearchResultsAdapter(clickListener: View.OnClickListener,
                                listener: View.OnClickListener?,
                                shareClickHandler: ((BaseContent) -> Unit)?)
    : BookmarkListAdapter(clickListener,
        listener,
        shareClickHandler) {

    /**
     * Folder id for SearchResult thumbnails; SearchArticleItem carries its own id. Stays null
     * until setPublicationId is called.
     */
    private var publicationId: String? = null
    /**
     * Number of placeholder rows; any value above zero puts the adapter in skeleton mode.
     */
    private var skeletonCount = 0

    companion object {

        private val isoDateFormat: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.US)
        init {
            // The Z is quoted, so it is matched as text; setting UTC here makes the digits read as
            // a UTC time.
            isoDateFormat.timeZone = TimeZone.getTimeZone("UTC")
        }

        private val isoDateFormatMillis: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US)
        init {
            isoDateFormatMillis.timeZone = TimeZone.getTimeZone("UTC")
        }

        /**
         * Turns an ISO timestamp into a medium-length date in the device locale, returning "-" for
         * null, empty, unparsable or failing input so callers always get something to show.
         */
        fun formatDate(input: String?): String {
            if (input.isNullOrEmpty()) return "-"

            return try {
                // Timestamps with a fractional part need the millisecond pattern
                val parser = if (input.contains("."))
                    isoDateFormatMillis else isoDateFormat

                // parse reads from the start of the string and ignores trailing text, so only a
                // bad leading part throws.
                val parsed = parser.parse(input)

                if (parsed == null) {
                    "-"
                } else {
                    // The output uses the default time zone, so a timestamp near midnight UTC can
                    // show as the neighbouring day.
                    DateFormat.getDateInstance(DateFormat.MEDIUM, Locale.getDefault())
                            .format(parsed)
                }
            } catch (e: Throwable) {
                "-"
            }
        }
    }

    // Turns the skeleton placeholder rows off again.
    fun resetSkeleton() {
        // Skips a full refresh when no skeleton is showing.
        if (skeletonCount > 0) {
            skeletonCount = 0
            notifyDataSetChanged()
        }
    }

    // Page rows (view type 2) are top cropped, all other rows are center cropped.
    override fun loadImage(contentViewHolder: ContentViewHolder, content: BaseContent?) {
        // Rows without an image view load nothing.
        val imageView = contentViewHolder.mImageView ?: return
        try {
            val imageUrl = getImageUrl(content)
            // Tagging the view records which URL this row asked for.
            imageView.setTag(R.id.tag_imageUrl, imageUrl)

            // Article rows (3) and skeleton rows (4) take the center-crop branch.
            val isPageRow = contentViewHolder.itemViewType == 2

            // The cover placeholder covers the error, layout and loading states alike; the built
            // options go to the reader's image manager with a listener that ignores the result.
            ImageOptions().apply {
                errorResId = R.drawable.cover_placeholder
                layoutPlaceholderResId = errorResId
                placeholderResId = errorResId
                rootPath = getImagePath(content)

                // Both must hold: a page row whose view is not a TopCropImageView falls to the
                // center-crop branch.
                if (isPageRow && imageView is TopCropImageView) {
                    imageView.setCroppingEnabled(true)
                    scaleType = ImageView.ScaleType.MATRIX
                    errorScaleType = ImageView.ScaleType.MATRIX
                    placeholderScaleType = ImageView.ScaleType.MATRIX
                    fallbackScaleType = ImageView.ScaleType.MATRIX

                } else {
                    // A recycled view may still have cropping enabled
                    if (imageView is TopCropImageView) {
                        imageView.setCroppingEnabled(false)
                        imageView.scaleType = ImageView.ScaleType.CENTER_CROP
                    }
                    scaleType = ImageView.ScaleType.CENTER_CROP
                    errorScaleType = ImageView.ScaleType.CENTER_CROP
                    placeholderScaleType = ImageView.ScaleType.CENTER_CROP
                    fallbackScaleType = ImageView.ScaleType.CENTER_CROP
                }

            }.let { options ->
                ReaderManagerHolder.getReaderManager()
                        .imageManager
                        .loadImageInto(imageView, imageUrl, options, ByteContentListener())
            }
        } catch (e: Throwable) {
            // Errors are reported, not rethrown, so one bad row does not stop the list from
            // binding.
            NewsstandManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e))
        }
    }

    override fun getImageHeight(): String {
        // Pixel size of the search thumbnail height dimension, returned as a decimal string.
        return ReaderManagerHolder.getReaderManager().applicationContext.resources
                .getDimensionPixelSize(R.dimen.ps_urls_thumbnails_search_imageHeight).toString()
    }

    /**
     * getImagePath reads this for each SearchResult row, so set it before those rows bind.
     */
    fun setPublicationId(pubId: String?) {
        publicationId = pubId
    }

    /**
     * Replaces the real rows with count placeholders (six by default) until resetSkeleton runs; a
     * count of zero or less shows the real items again.
     */
    fun showSkeleton(count: Int = 6) {
        skeletonCount = count
        notifyDataSetChanged()
    }

    // Holder with the page label and the extra text views of a search row
    override fun getViewHolder(view: View, viewType: Int): ContentViewHolder {
        // viewType is ignored, so every row type, skeletons included, gets the same holder class.
        return SearchResultViewHolder(view, mItemClickListener)
    }

    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(contentViewHolder: ContentViewHolder, position: Int) {

        // Skeleton rows have nothing to bind
        if (skeletonCount > 0) return

        // The parent binds first, so the restyling below wins over anything it sets on the same
        // views.
        super.onBindViewHolder(contentViewHolder, position)
        try {

            // The ?. chain skips styling when the manager or its styling part is null.
            ReaderManagerHolder.getReaderManager()
                    ?.stylingManager
                    ?.apply {

                        // Title and subtitle use the bold primary font; page, date and source
                        // labels use the secondary font.
                        setTextColor2(contentViewHolder.text, "reader_text_primary")
                        contentViewHolder.text?.setTypeface(mPrimaryFont, Typeface.BOLD)
                        contentViewHolder.subText?.setTypeface(mPrimaryFont, Typeface.BOLD)

                        if (contentViewHolder is SearchResultViewHolder) {
                            setTextColor2(contentViewHolder.pageLabel(), "reader_text_primary")
                            setTextColor2(contentViewHolder.dateView(), "reader_text_primary")
                            setTextColor2(contentViewHolder.sourceView(), "reader_text_primary")

                            contentViewHolder.pageLabel()?.typeface = mSecondaryFont
                            contentViewHolder.sourceView()?.typeface = mSecondaryFont
                            contentViewHolder.dateView()?.typeface = mSecondaryFont
                        }
                    }

            // A null list or an out-of-range position leaves the row with only the parent's
            // binding.
            items?.getOrNull(position)?.let { content ->

                val pageLabelView = (contentViewHolder as? SearchResultViewHolder)?.pageLabel()
                if (pageLabelView != null) {
                    when (content) {
                        is SearchPageItem -> {
                            pageLabelView.apply {
                                // A set prefix is joined with a space, e.g. prefix Page and page
                                // 12 give "Page 12"; with no prefix the label is just "12".
                                text = (mTitlePrefix?.let { "$it " } ?: "") + content.pageNum
                                visibility = View.VISIBLE
                            }
                        }

                        is SearchResult -> {
                            pageLabelView.apply {
                                text = (mTitlePrefix?.let { "$it " } ?: "") + content.pageNum
                                visibility = View.VISIBLE
                            }
                        }

                        is SearchArticleItem -> {
                            val label = content.section
                            pageLabelView.apply {
                                // A null or empty section falls back to the literal ARTICLE.
                                text = if (label.isNullOrEmpty()) "ARTICLE" else label
                                visibility = View.VISIBLE
                            }
                        }

                        else -> {
                            // Other content hides the label, clearing what a recycled holder
                            // showed before.
                            pageLabelView.visibility = View.GONE
                        }
                    }
                }
            }

        } catch (e: Throwable) {
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName)
            exception.setInternalException(e)
            NewsstandManager.reportError(exception)
        }
    }

    /**
     * These empty overrides drop whatever the parent does after a download or for resizing in
     * search rows.
     */
    override fun onImageDownloaded(holder: ContentViewHolder?) {
        return
    }

    override fun updateImageSize(contentViewHolder: ContentViewHolder, position: Int) {
        return
    }

    override fun updatePopupTitle(holder: ContentViewHolder?, content: BaseContent?) {
        try {
            // Holders that are not PopupTitleHolder get no snippet.
            if (holder !is PopupTitleHolder) return

            when (content) {
                is SearchResult -> {
                    // The result text is parsed as HTML so its markup renders as styling.
                    holder.title?.text = HtmlCompat.fromHtml(content.text, HtmlCompat.FROM_HTML_MODE_LEGACY)
                }

                is SearchPageItem -> {
                    // The snippet is used unless null or empty, then the highlighted text unless
                    // null, then the text; an empty highlighted text is not skipped.
                    val text = content.snippet?.takeIf { it.isNotEmpty() } ?: content.highlightedText ?: content.text
                    // Null or empty text clears the title so a recycled row shows no old snippet.
                    if (text.isNullOrEmpty()) holder.title?.text = ""
                    else holder.title?.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
                }

                is SearchArticleItem -> {
                    // Articles use a non-empty snippet, else the description; both null or empty
                    // clear the title.
                    val text = content.snippet?.takeIf { it.isNotEmpty() } ?: content.description

                    if (text.isNullOrEmpty()) holder.title?.text = ""
                    else holder.title?.text = HtmlCompat.fromHtml(text, HtmlCompat.FROM_HTML_MODE_LEGACY)
                }
            }
        } catch (e: Throwable) {
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName)
            exception.setInternalException(e)
            NewsstandManager.reportError(exception)
        }
    }

    override fun updatePublicationTitle(holder: ContentViewHolder?, content: BaseContent?) {
        try {
            if (holder !is PopupTitleHolder) return

            when (content) {
                is SearchPageItem -> {
                    // Page items show the publication name and articles the formatted edition
                    // date; other types leave the field as it was.
                    holder.publicationTitle?.text = content.publicationName
                }

                is SearchArticleItem -> {
                    holder.publicationTitle?.text = formatDate(content.editionDate)
                }
            }
        } catch (e: Throwable) {
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName)
            exception.setInternalException(e)
            NewsstandManager.reportError(exception)
        }
    }

    // Search rows keep their thumbnails in a temporary folder per publication
    override fun getImagePath(content: BaseContent?): String {
        try {
            when (content) {
                is SearchResult -> {
                    // SearchResult uses the adapter's publicationId, while articles use their own.
                    return ReaderManagerHolder.getReaderManager().pathManager.buildFilePath(publicationId, "thumbnails")
                }

                is SearchArticleItem -> {
                    return ReaderManagerHolder.getReaderManager().pathManager.buildFilePath(content.publicationId, "thumbnails")
                }
            }
        } catch (e: Throwable) {
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName)
            exception.setInternalException(e)
            NewsstandManager.reportError(exception)
        }
        // Reached for other types and after a reported error.
        return super.getImagePath(content)
    }

    /**
     * Articles prefer their own image URL, then a page thumbnail built when there is an edition id
     * and a page number above zero; page items take their first image. Any case without a URL
     * falls through to the parent.
     */
    override fun getImageUrl(content: BaseContent?): String {
        try {
            when (content) {
                is SearchResult -> {
                    return ReaderManagerHolder.getReaderManager().endpointManager.getThumbnailUrl(
                            content.id, content.pageNum.toString(), mImageHeight,
                            content.lastModified).toString()
                }

                is SearchArticleItem -> {
                    if (!content.imageUrl.isNullOrEmpty()) {
                        return content.imageUrl
                    } else if (!content.editionId.isNullOrEmpty() && content.pageNum > 0) {
                        return ReaderManagerHolder.getReaderManager().endpointManager.getThumbnailUrl(
                                content.editionId, content.pageNum.toString(), mImageHeight,
                                content.lastModified).toString()
                    }
                }

                is SearchPageItem -> {
                    if (content.images != null && content.images!!.isNotEmpty()) {
                        // The first entry is cast to String; any other type throws, is reported,
                        // and the parent URL is used.
                        return content.images[0] as String
                    }
                }
            }
        } catch (e: Throwable) {
            val exception = ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName)
            exception.setInternalException(e)
            NewsstandManager.reportError(exception)
        }
        return super.getImageUrl(content)
    }

    override fun getSubTitle(content: BaseContent?): String? {
        return when (content) {

            is SearchResult -> {
                content.displayName
            }

            is SearchPageItem -> {
                // Page items show the formatted edition date, else the publication name, else the
                // parent's subtitle.
                when {
                    !content.editionDate.isNullOrEmpty() -> {
                        formatDate(content.editionDate)
                    }
                    !content.publicationName.isNullOrEmpty() -> {
                        content.publicationName
                    }
                    else -> {
                        super.getSubTitle(content)
                    }
                }
            }

            else -> super.getSubTitle(content)
        }
    }

    /**
     * SearchResult titles use the same prefix-and-page text as their page label.
     */
    override fun getTitle(content: BaseContent?): String? {
        return when (content) {
            is SearchResult -> {
                (mTitlePrefix?.let { "$it " } ?: "") + content.pageNum
            }

            is SearchPageItem -> {
                // The edition name is used only when displayName is null, not when it is empty.
                content.displayName ?: content.editionName
            }

            is SearchArticleItem -> {
                content.headline
            }

            else -> {
                super.getTitle(content)
            }
        }
    }

    override fun getItemCount(): Int {
        // In skeleton mode the count is the placeholder count, whatever items are loaded.
        if (skeletonCount > 0) {
            return skeletonCount
        }
        return super.getItemCount()
    }

    // 2: page row, 3: article row, 4: skeleton row
    override fun getItemViewType(position: Int): Int {
        // Skeleton mode overrides every position, so no row binds real content.
        return if (skeletonCount > 0) {
            4
        } else {
            // Anything that is not an article, including a missing item, counts as a page row.
            when (items?.getOrNull(position)) {
                is SearchArticleItem -> 3
                else -> 2
            }
        }
    }

    override fun getLayout(viewType: Int): Int {
        return when (viewType) {
            // Type 2 and any unknown type use the result layout.
            3 -> R.layout.ps_item_search_article
            4 -> R.layout.ps_item_search_skeleton
            else -> R.layout.ps_item_search_result
        }
    }

    // Image load results are not used here.
    class ByteContentListener : IContentManager.IContentListener<ByteContent> {
        override fun deliverContent(content: ByteContent?) {
        }

        override fun failed(ex: ContentException) {
        }
    }
}

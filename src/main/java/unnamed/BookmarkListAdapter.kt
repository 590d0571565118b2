/*
 * Adapts bookmarked pages into recycler rows, using a bookmark layout for most pages and an
 * article layout for popup pages, and fills each row's title, subtitle, thumbnail and bookmark
 * toggle. The base adapter calls the title and image hooks, and onBindViewHolder then adds the
 * publication and popup titles. mEditionMap and the inherited mPublicationsMap should be set
 * before binding, or edition dates and publication names stay blank. The download button works as
 * a bookmark toggle. Most hooks catch any Throwable, report it through NewsstandManager and fall
 * back to an empty string or leave the row unchanged.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.PopupPage
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.readerui.component.viewholder.ContentViewHolder

/**
 * Standard recycler view adapter for the bookmarks archive
 * Can be replaced with custom adapter if extending this class
 */
open class BookmarkListAdapter(
    clickListener: View.OnClickListener,
    longClickListener: View.OnClickListener? = null,
    val shareClickHandler: ((BaseContent) -> Unit)? = null
) : ArchiveAdapter<BaseContent>(clickListener, longClickListener) {
    /**
     * Optional text put before every title with a separating space: prefix "Page" and page number
     * 5 give "Page 5", and null adds nothing.
     */
    var mTitlePrefix: String? = null
    /**
     * Keyed by edition guid. It supplies the edition name used as the subtitle date, the
     * publication fallback for titles and the edition passed when a bookmark is removed. While it
     * is null, subtitles come back empty.
     */
    var mEditionMap: Map<String, PageCollection>? = null



    /**
     * Popup pages get view type 2 and all other content gets type 1. The index must be in range of
     * items because nothing here guards it.
     */
    override fun getItemViewType(position: Int): Int {
        val content = items[position] as BaseContent
        return if (content is PopupPage) {
            2
        } else {
            1
        }
    }

    /**
     * Type 1 maps to the bookmark row and type 2 to the article row. Any other value falls back to
     * a simple text layout, although getItemViewType only ever returns 1 or 2.
     */
    override fun getLayout(viewType: Int): Int {
        return when (viewType) {
            1 -> R.layout.ps_item_bookmark
            2 -> R.layout.ps_item_bookmark_article
            else -> R.layout.view_simple_text
        }
    }

    /**
     * Type 2 gets a PopupTitleHolder and every other type gets a plain ShareItemViewHolder. Custom
     * download images are copied only when they are set, so the button keeps its own defaults
     * otherwise.
     */
    override fun getViewHolder(view: View, viewType: Int): ContentViewHolder {
        val holder: ShareItemViewHolder = if (viewType == 2) {
            PopupTitleHolder(view, mItemClickListener)
        } else {
            ShareItemViewHolder(view, mItemClickListener)
        }
        if (mDownloadImage != null) {
            holder.mDownloadsBtn?.mDownloadImage = mDownloadImage
        }
        if (mDownloadCompleteImage != null) {
            holder.mDownloadsBtn?.mDownloadCompleteImage = mDownloadCompleteImage
        }
        if (mDownloadSelectorImage != null) {
            holder.mDownloadsBtn?.mDownloadSelector = mDownloadSelectorImage
        }
        // The content is looked up through getSafeContent when the button is clicked, because the
        // holder is created before any item is bound to it. Nothing happens if there is no content
        // or no handler.
        holder.shareButton?.setOnClickListener { shareClicked ->
            val safeContent = getSafeContent(holder)
            if (safeContent != null) {
                shareClickHandler?.invoke(safeContent)
            }
        }
        return holder
    }

    override fun onBindViewHolder(contentViewHolder: ContentViewHolder, position: Int) {
        // Base binding runs first, then the publication and popup titles are written on top of it.
        // A failure is reported and does not break the bind.
        super.onBindViewHolder(contentViewHolder, position)

        try {
            val content: BaseContent? = items[position]

            // This is called even for null content; updatePublicationTitle only acts on a
            // ShareItemViewHolder holding a BaseReaderPage.
            updatePublicationTitle(contentViewHolder, content)

            if (content != null) {
                updatePopupTitle(contentViewHolder, content)
            }
        } catch (e: Throwable) {
            val contentException = ContentException(
                ContentException.ErrorType2.EXCEPTION,
                logTag
            )
            contentException.internalException = e
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * No follow-up is needed here, because onHandleDelete already drops the row itself.
     */
    override fun deletionCompleted(content: BaseContent?) {}

    /**
     * Popup pages are titled by page number and other content by display name, so prefix "Page"
     * and popup page 3 give "Page 3".
     */
    override fun getTitle(content: BaseContent?): String? {
        return if (content is PopupPage) {
            (mTitlePrefix?.let { "$it " } ?: "") + content.pageNum
        } else {
            (mTitlePrefix?.let { "$it " } ?: "") + content?.displayName
        }
    }

    /**
     * The subtitle is the name of the page's edition, passed through getFormattedDate. Non-reader
     * content, an unknown edition or an error gives an empty string.
     */
    override fun getSubTitle(content: BaseContent?): String? {
        try {
            if (content is BaseReaderPage) {
                val page = content

                val editionContent = mEditionMap?.get(page.editionGuid)
                val editionDate = editionContent?.name

                if (editionDate != null) {
                    return getFormattedDate(editionDate)
                }
            }
        } catch (e: Throwable) {
            val contentException = ContentException(
                ContentException.ErrorType2.EXCEPTION,
                logTag
            )
            contentException.internalException = e
            NewsstandManager.reportError(contentException)
        }
        return ""
    }

    /**
     * Returns the bookmark thumbnail height in pixels for the current screen density, converted to
     * a string. It depends on a reader manager being registered.
     */
    override fun getImageHeight(): String {
        return ReaderManagerHolder.getReaderManager()!!.applicationContext.resources.getDimensionPixelSize(
            R.dimen.ps_urls_thumbnails_bookmark_imageHeight
        )
            .toString()
    }

    /**
     * A reader page's thumbnails sit in a "thumbnails" folder under its publication's path; any
     * other content gets an empty path.
     */
    override fun getImagePath(content: BaseContent?): String {
        try {
            if (content is BaseReaderPage) {
                val page = content
                val folderName = ReaderManagerHolder.getReaderManager()!!.pathManager
                    .buildFilePath(page.pubGuid, "thumbnails")

                return folderName
            }
        } catch (e: Throwable) {
            val contentException = ContentException(
                ContentException.ErrorType2.EXCEPTION,
                logTag
            )
            contentException.internalException = e
            NewsstandManager.reportError(contentException)
        }
        return ""
    }

    /**
     * A popup page prefers its own thumbnail URL and otherwise builds one from its page id and
     * last-modified time. Other reader pages build a thumbnail URL from edition, page number and
     * mImageHeight. The PopupPage test comes first, so it wins for any content that matches both
     * types.
     */
    override fun getImageUrl(content: BaseContent?): String {
        try {
            if (content is PopupPage) {
                val page = content

                if (!TextUtils.isEmpty(page.getThumbnailUrl())) {
                    return page.getThumbnailUrl().toString()
                }

                val endpoint = ReaderManagerHolder.getReaderManager()!!.endpointManager
                return endpoint.getImageUrl(
                    page.pageId,
                    page.lastModified
                ).toString()
            } else if (content is BaseReaderPage) {
                val page = content

                val endpoint = ReaderManagerHolder.getReaderManager()!!.endpointManager
                return endpoint.getThumbnailUrl(
                    page.editionGuid,
                    page.pageNum.toString(),
                    mImageHeight,
                    page.lastModified
                ).toString()
            }
        } catch (e: Throwable) {
            val contentException = ContentException(
                ContentException.ErrorType2.EXCEPTION,
                logTag
            )
            contentException.internalException = e
            NewsstandManager.reportError(contentException)
        }
        return ""
    }

    /**
     * Called when the delete button in the popup is being clicked
     */
    override fun onHandleDelete(holder: ContentViewHolder?, content: BaseContent?) {
        try {
            val page = content as? BaseReaderPage
            // Non-reader content is passed as a null page, and an edition missing from mEditionMap
            // is passed as null.
            ReaderManagerHolder.getReaderManager()?.bookmarkManager
                ?.removeBookmark(page, mEditionMap?.get(page?.editionGuid), true, null)
            // The row is dropped only if the content is still listed. Its index is taken before
            // removal so that notifyItemRemoved targets the right row.
            val position: Int = items?.indexOf(content) ?: -1
            if (position != -1) {
                items?.remove(content)
                notifyItemRemoved(position)
            }
        } catch (e: Throwable) {
            val contentException = ContentException(
                ContentException.ErrorType2.EXCEPTION,
                logTag
            )
            contentException.internalException = e
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * A bookmarked item is deleted through onHandleDelete, which also removes its row. Anything
     * else is bookmarked with no edition, and non-reader content is passed as null.
     */
    override fun handleDownloadButtonClick(holder: ContentViewHolder?, content: BaseContent?) {
        try {
            if (content != null && content.isBookmarked()) {
                onHandleDelete(holder, content)
            } else {
                ReaderManagerHolder.getReaderManager()?.let {
                    it.bookmarkManager?.addBookmark(content as? BaseReaderPage, null, true, null)
                }
            }
        } catch (e: Throwable) {
            val contentException = ContentException(
                ContentException.ErrorType2.EXCEPTION,
                logTag
            )
            contentException.internalException = e
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * Bookmarked content shows the completed state. Null or unbookmarked content shows the
     * not-downloaded state.
     */
    override fun updateDownloadButtonState(holder: ContentViewHolder?, content: BaseContent?) {
        try {
            if (content != null && content.isBookmarked()) {
                holder?.mDownloadsBtn?.setDownloadComplete()
            } else {
                holder?.mDownloadsBtn?.setNotDownloaded()
            }
        } catch (e: Throwable) {
            val contentException = ContentException(
                ContentException.ErrorType2.EXCEPTION,
                logTag
            )
            contentException.internalException = e
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * Only article rows, which use PopupTitleHolder, get the content's display name in their title
     * view.
     */
    open fun updatePopupTitle(holder: ContentViewHolder?, content: BaseContent?) {
        try {
            if (holder is PopupTitleHolder) {
                holder.getTitle()?.setText(content?.displayName)
            }
        } catch (e: Throwable) {
            val contentException = ContentException(
                ContentException.ErrorType2.EXCEPTION,
                logTag
            )
            contentException.internalException = e
            NewsstandManager.reportError(contentException)
        }
    }

    /**
     * Shows the publication name on reader-page rows. It is taken from a ReaderEdition when the
     * page has no publication id, and otherwise from the publications map.
     */
    open fun updatePublicationTitle(holder: ContentViewHolder?, content: BaseContent?) {
        try {
            if (holder is ShareItemViewHolder && content is BaseReaderPage) {
                var puGuid = content.pubGuid

                // Without a publication id on the page, fall back to the page's edition
                if (TextUtils.isEmpty(puGuid) && mEditionMap != null && mEditionMap!!.containsKey(content.editionGuid)) {
                    // A ReaderEdition carries its publication name, so that name is shown and the
                    // method returns. Other editions only provide a publication id for the lookup
                    // below.
                    val edition = mEditionMap!![content.editionGuid]
                    if (edition is ReaderEdition) {
                        holder.publicationTitle?.setText(edition.getPublicationName())
                        return
                    } else {
                        puGuid = if (mEditionMap != null) mEditionMap!![content.editionGuid]?.getPublicationId() else null
                    }
                }

                // Publication map keys are matched in lower case, so a guid "ABC" finds the entry
                // "abc". An empty id or a missing entry leaves the title unchanged.
                if (!TextUtils.isEmpty(puGuid) && mPublicationsMap != null && mPublicationsMap!!.containsKey(puGuid?.lowercase())) {
                    val publication = if (mPublicationsMap != null) mPublicationsMap!![puGuid?.lowercase()] as BaseContent? else null
                    if (publication != null) {
                        holder.publicationTitle?.setText(publication.displayName)
                    }
                }
            }
        } catch (e: Throwable) {
            val contentException = ContentException(
                ContentException.ErrorType2.EXCEPTION,
                logTag
            )
            contentException.internalException = e
            NewsstandManager.reportError(contentException)
        }
    }
}

/*
 * Shares a reader page as a title, an edition link and, when one can be built, a thumbnail image.
 * sharePage builds the title, asks the endpoint manager for the share link, and resolves a
 * thumbnail URL with getImageUrl. downloadImageThenShare then either preloads that image through a
 * ShareImageListener, which calls share on this helper once the bytes arrive, or calls share at
 * once when there is no URL. Each method catches any Throwable and reports it as a
 * ContentException through NewsstandManager instead of rethrowing, so callers get no signal that
 * sharing failed.
 */
package unnamed

import android.content.Context
import android.net.Uri
import android.text.TextUtils
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.BaseContent
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PopupPage
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.SearchResult

open class PageShareHelper(manager: IReaderManager) : ShareManager(manager) {

    companion object {
        /**
         * Source tag of every ContentException raised here and in ShareImageListener.
         */
        val TAG: String = PageShareHelper::class.java.simpleName
    }

    /**
     * With a link, the share happens later, when the listener receives the loaded image. With a
     * null link, share runs straight away on the calling thread.
     */
    open fun downloadImageThenShare(
        activity: Context,
        imageLink: Uri?,
        title: String,
        shareLink: String,
        imageName: String,
        edition: ReaderEdition.EditionType? = null,
    ) {
        try {
            imageLink?.let { imageUrl ->
                val imageManager: IContentManager.IContentListener<*> =
                    ShareImageListener(
                        activity,
                        imageName,
                        this,
                        title,
                        shareLink,
                        edition
                    )
                // Uses the manager from ReaderManagerHolder, not the manager given to the
                // constructor.
                ReaderManagerHolder.getReaderManager().imageManager.preloadImage(
                    activity,
                    imageUrl.toString(),
                    imageManager
                )
            } ?: run {
                // Without an image the link is shared on its own
                share(
                    activity,
                    title,
                    "",
                    shareLink,
                    imageLink.toString(),
                    edition,
                    null
                )
            }
        } catch (t: Throwable) {
            // Any error here, including one thrown by preloadImage, is wrapped and reported, and
            // nothing is shared.
            val newsstandException = ContentException(
                ContentException.ErrorType2.EXCEPTION,
                TAG
            )
            newsstandException.setInternalException(t)
            NewsstandManager.reportError(newsstandException)
        }
    }

    /**
     * Returns null for null content, for any other content type, and after any exception.
     */
    open fun getImageUrl(
        content: BaseContent?,
        thumbnailHeight: String?
    ): Uri? {
        try {
            return when (content) {
                is PopupPage -> {
                    // A non-empty thumbnail URL on the popup takes precedence over the URL built by the
                    // endpoint manager.
                    when {
                        // TextUtils.isEmpty is true for both null and "", so either value falls
                        // back to the endpoint URL.
                        !TextUtils.isEmpty(content.thumbnailUrl) -> {
                            Uri.parse(content.thumbnailUrl)
                        }

                        else -> {
                            ReaderManagerHolder.getReaderManager()
                                .endpointManager
                                .getImageUrl(
                                    content.pageId,
                                    content.lastModified
                                )
                        }
                    }
                }

                is BaseReaderPage -> {
                    // Reader page thumbnails are keyed by edition guid and display name, with the
                    // height passed through as a string.
                    ReaderManagerHolder.getReaderManager()
                        .endpointManager
                        .getThumbnailUrl(
                            content.editionGuid,
                            content.displayName,
                            thumbnailHeight,
                            content.lastModified
                        )
                }

                is SearchResult -> {
                    // For a search result the page number is sent as text, so page 7 becomes "7".
                    ReaderManagerHolder.getReaderManager()
                        .endpointManager
                        .getThumbnailUrl(
                            content.getId(),
                            content.getPageNum().toString(),
                            thumbnailHeight,
                            content.lastModified
                        )
                }

                else -> null
            }
        } catch (t: Throwable) {
            val newsstandException = ContentException(
                ContentException.ErrorType2.EXCEPTION,
                TAG
            )
            newsstandException.setInternalException(t)
            NewsstandManager.reportError(newsstandException)
        }

        // Reached only when the try block threw, after the error has been reported.
        return null
    }

    open fun sharePage(
        activity: Context,
        content: BaseContent?,
        publicationName: String,
        editionGuid: String,
        editionTitle: String,
    ) {
        // Delegates with a null edition type.
        sharePage(
            activity,
            content,
            publicationName,
            editionGuid,
            editionTitle,
            null
        )
    }

    open fun sharePage(
        activity: Context,
        content: BaseContent?,
        publicationName: String,
        editionGuid: String,
        editionTitle: String,
        edition: ReaderEdition.EditionType?,
    ) {
        try {
            // Null content shares nothing. Any content type other than a reader page or a search
            // result links to page 1.
            content?.let { con ->
                val pageNum: Int = when (con) {
                    is BaseReaderPage -> {
                        con.pageNum
                    }

                    is SearchResult -> {
                        con.pageNum
                    }

                    else -> 1
                }
                // For example, "Daily", "Monday", a prefix resource reading "Page" and display
                // name "3" give "Daily, Monday - Page 3".
                val title = "${publicationName}, ${editionTitle} - ${
                    activity.getString(R.string.ps_prefixes_library_page)
                } ${con.displayName}"
                // The link uses the editionGuid argument, not a guid read from the content.
                val shareLink = ReaderManagerHolder.getReaderManager()
                    .endpointManager
                    .getEditionShareUrl(editionGuid, pageNum, edition)
                    .toString()
                // The height resource is read in pixels and turned into text, so 300 px is passed
                // as "300".
                val imageUrl = getImageUrl(
                    con,
                    activity.resources.getDimensionPixelSize(R.dimen.ps_urls_thumbnails_imageHeight)
                        .toString()
                )
                // Content without an id falls back to "image", so all such pages write to the same
                // cached file name.
                val imageName = content.id ?: "image"
                downloadImageThenShare(
                    activity,
                    imageUrl,
                    title,
                    shareLink,
                    imageName,
                    edition
                )
            }
        } catch (t: Throwable) {
            // Failures from resource lookup, the endpoint manager or downloadImageThenShare end
            // here.
            val newsstandException = ContentException(
                ContentException.ErrorType2.EXCEPTION,
                TAG
            )
            newsstandException.setInternalException(t)
            NewsstandManager.reportError(newsstandException)
        }
    }
}

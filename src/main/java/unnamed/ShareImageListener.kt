/*
 * Receives the image requested by PageShareHelper.downloadImageThenShare and completes the share.
 * deliverContent hands the loaded content to saveAndShare. That method decodes the bytes into a
 * bitmap, writes it as a JPEG named after imageName, and passes the FileProvider URI to
 * PageShareHelper.share together with the stored title, link and edition. A failed load is
 * reported through NewsstandManager, as are decode and other errors. File write errors go through
 * ReaderManager.reportError instead. In every failure case nothing is shared.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import androidx.core.content.FileProvider
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ByteContent
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.IContent
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException

// Stores the downloaded page image in the external cache and shares it through the FileProvider
class ShareImageListener(
    private val activity: Context,
    private val imageName: String,
    private val pageShareHelper: PageShareHelper,
    private val title: String,
    private val shareLink: String,
    private val edition: ReaderEdition.EditionType?,
) : IContentManager.IContentListener<IContent> {
    /**
     * Called by the content manager when the preload finishes. The content is cast to ByteContent
     * before saveAndShare runs.
     */
    override fun deliverContent(content: IContent?) {
        saveAndShare(content as ByteContent?)
    }

    /**
     * A failed load is wrapped in a new ContentException and reported, and no share is attempted.
     */
    override fun failed(ex: ContentException) {
        val newsstandException = ContentException(
            ContentException.ErrorType2.EXCEPTION,
            PageShareHelper.TAG
        )
        newsstandException.setInternalException(ex)
        NewsstandManager.reportError(newsstandException)
    }


    /**
     * Null content, or bytes that BitmapFactory cannot decode, end the call silently, with no
     * share and no report.
     */
    fun saveAndShare(
        content: ByteContent?,
    ) {
        content?.let {  byteContent ->
            try {
                // Content whose payload is not a ByteArray throws here and is caught by the outer
                // handler.
                val bytes = byteContent.getContent() as ByteArray
                val bitmap = BitmapFactory.decodeByteArray(
                    bytes,
                    0,
                    bytes.size
                )
                bitmap?.let { bm ->
                    val path: String =
                        activity.externalCacheDir.toString() + "/" + imageName + ".jpeg"
                    // For example, a cache dir "/x/cache" and imageName "p12" give
                    // "/x/cache/p12.jpeg".
                    val file = File(path)
                    try {
                        // FileOutputStream truncates an existing file, so sharing the same image
                        // name again replaces the earlier image.
                        val outputStream = FileOutputStream(file.toString())
                        bm.compress(Bitmap.CompressFormat.JPEG, 100, outputStream) //Quality 0-100
                        outputStream.close()
                    } catch (e: FileNotFoundException) {
                        val policyException = ContentException(
                            ContentException.ErrorType2.EXCEPTION,
                            PageShareHelper.TAG
                        )
                        policyException.setInternalException(e)
                        ReaderManager.reportError(policyException)
                        // Returning here skips the share when the file cannot be opened.
                        return
                    } catch (e: IOException) {
                        val policyException = ContentException(
                            ContentException.ErrorType2.EXCEPTION,
                            PageShareHelper.TAG
                        )
                        policyException.setInternalException(e)
                        ReaderManager.reportError(policyException)
                        // Returning here skips the share when writing or closing the file fails.
                        return
                    }
                    // A content URI lets the receiving app read the cached file. The authority
                    // must match a FileProvider registered under packageName plus
                    // ".shareProvider", or getUriForFile throws.
                    val imageUrl: Uri = FileProvider.getUriForFile(
                        activity,
                        activity.applicationContext.packageName + ".shareProvider",
                        file
                    )
                    pageShareHelper.share(
                        activity,
                        title,
                        "",
                        shareLink,
                        imageUrl,
                        edition,
                        null
                    )
                }
            } catch (t: Throwable) {
                // Catches cast, decode and FileProvider errors that the inner handlers do not
                // cover.
                val newsstandException = ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    PageShareHelper.TAG
                )
                newsstandException.setInternalException(t)
                NewsstandManager.reportError(newsstandException)
            }
        }
    }
}

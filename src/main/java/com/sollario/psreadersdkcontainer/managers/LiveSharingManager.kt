package com.sollario.psreadersdkcontainer.managers

import android.content.Context
import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import unnamed.PageShareHelper
import unnamed.normalizeSpaces

@Suppress("unused")
class LiveSharingManager(readerManager: IReaderManager?) : PageShareHelper(readerManager!!) {

    /**
     * Craft a share body from raw data
     * @param context - context
     * @param title - link title (shown over the link)
     * @param description - message to prefill to body (optional value prior to link)
     * @param shareLink - link to append
     * @param editionType - the edition type a share is being called from, may be null
     */
    override fun buildShareBody(context: Context?, title: String?, description: String?, shareLink: String?, editionType: ReaderEdition.EditionType?): String {
        // Without a link, the base share body is used unchanged.
        if (shareLink.isNullOrEmpty()) {
            return super.buildShareBody(context, title, description, shareLink, editionType)
        }

        val urlToAppend = maskUrl(context, shareLink)
        val message = if (description.isNullOrEmpty()) {
            "$title\n$urlToAppend"
        } else {
            // User supplied message can contain %s, meaning URL goes in that exact point
            if (description.contains("%s")) {
                // For example, "Read this: %s" becomes "Read this: " followed by the masked link.
                try {
                    String.format(description, urlToAppend)
                } catch (e: java.util.IllegalFormatException) {
                    description.replaceFirst("%s", urlToAppend)
                }
            } else {
                "$description\n\n$title\n$urlToAppend"
            }
        }
        // The result is trimmed and always ends with a blank line. For example, with no
        // description the result is "title\nlink\n\n".
        return "${message.trim().normalizeSpaces()}\n\n"
    }
}

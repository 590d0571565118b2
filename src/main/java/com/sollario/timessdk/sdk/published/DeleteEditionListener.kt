/*
 * Handles a successful deletion of a downloaded edition. It first tracks the deletion. For a
 * template edition, it then clears the download state and drops the published edition record.
 * Last, it reloads the page collection so that DeleteEditionContentListener can announce the
 * deletion. The caller's listener hears the result in the finally block, right away.
 */
package com.sollario.timessdk.sdk.published

import com.sollario.downloads.interfaces.Listeners
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.ReaderEdition
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.sdk.manager.tracking.ISdkTrackingManager

internal class DeleteEditionListener(internal val listener: Listeners.CompleteFailedListener?, internal val downloadedEdition: PageCollection, private val manager: PublishedEditionsManager) : IContentManager.IContentListener<PageCollection> {
	override fun failed(ex: ContentException?) {
		try {
			listener?.failed()
		} catch (t: Throwable) {
			t.printStackTrace()
		}
	}

	override fun deliverContent(content: PageCollection?) {
		var succeeded = true
		try {
			//Notify tracker
			val trackingParams = hashMapOf<String, Any?>(
					"%DATE%" to downloadedEdition.date,
					"%PUBLICATION_NAME%" to (content as? ReaderEdition)?.publicationName
			)
			// Tracking only happens when the reader's tracking manager is an ISdkTrackingManager.
			// Otherwise it is skipped without any error.
			val tracker =
					ReaderManagerHolder.getReaderManager()?.trackingManager as? ISdkTrackingManager
			// The date comes from the deleted edition. The publication name is null unless the
			// content is a ReaderEdition.
			tracker?.trackEvent("feedEdition.downloadDeleted", trackingParams)

			if (content is TemplateEdition) {
				// The flag and download time are reset on the content object itself before the
				// reload, so the reload sees it as not downloaded.
				content.isDownloaded = false
				content.downloadTime = 0
				// The record key joins editionGuid and epochPubDate, the same combination the
				// manager stores published editions under.
				val editionGUID = content.editionGuid + content.epochPubDate
				// The record is read before it is deleted, so it can still be handed to the
				// content listener for the action's dates.
				val edition = manager.loadPublishedEdition(editionGUID)
				manager.deletePublishedEdition(editionGUID, edition)
				manager.mReaderManager.contentManager?.loadPageCollection(content, DeleteEditionContentListener(manager, downloadedEdition, edition, listener))
			}
		} catch (t: Throwable) {
			// Any throw in this block is reported to ReaderManager and makes the finally block
			// call failed instead of complete.
			succeeded = false
			ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, manager.mTag, t))
		}
		finally {
			// Runs after any outcome, reporting failed if an exception was caught, and does not wait for the
			// reload above. That reload's listener may later report failed to the same listener.
			if (succeeded) listener?.complete() else listener?.failed()
		}
	}
}

/*
 * Handles the completion of a published edition downloader. It passes the edition to the listeners
 * the manager finds for the published GUID. When this downloader's class is the manager's main
 * published downloader class, it also marks the edition as complete.
 */
package com.sollario.timessdk.sdk.published

import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.util.ITemplateEditionListener

internal class SecondStageCompleteListener(
		private val manager: PublishedEditionsManager,
		private val publishedEdition: PublishedEdition,
		private val downloaderType: Class<out IPublishedEditionDownloader>) : ITemplateEditionListener {

	override fun obtainedTemplateEdition(templateEdition: TemplateEdition?) {
		// The listeners are looked up by publishedGUID. A null result means nobody is waiting, and
		// only the completion check follows.
		val secondStageListeners = manager.findFirstStageDownloadListener(publishedEdition.publishedGUID)
		secondStageListeners?.forEach { it.obtainedTemplateEdition(templateEdition) }

		// The class names are compared ignoring case. For example, two names that differ only in
		// letter case still count as the main downloader, so the edition is marked complete.
		if (downloaderType.name.equals(manager.mPublishedEditionsDownloadManager.getPublishedDownloaderClass()?.name, true)) {	//This is the main downloader
			//We're finished dealing with the edition!
			manager.markPublishedEditionAsComplete(publishedEdition, downloaderType)
		}
	}
}

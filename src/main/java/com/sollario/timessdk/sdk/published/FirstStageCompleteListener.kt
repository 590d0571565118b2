/*
 * Ends the first download stage for a published edition. It tells every second-stage download
 * listener registered under the edition's published GUID, passing the content model. Only after
 * that does it pass the edition on to the caller's completion.
 */
package com.sollario.timessdk.sdk.published

import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import com.sollario.timessdk.util.ITemplateEditionListener

internal class FirstStageCompleteListener(
		private val manager: PublishedEditionsManager,
		private val publishedEdition: PublishedEdition,
		private val completion: ITemplateEditionListener?, private val publishedEditionContentModel: PublishedEditionContentModel
) : ITemplateEditionListener {
	override fun obtainedTemplateEdition(templateEdition: TemplateEdition?) {
		// The lookup uses publishedGUID. A null result means no listeners are waiting, and the
		// forEach is skipped.
		val secondStageListeners = manager.findPublishedEditionDownloadListener(publishedEdition.publishedGUID)
		secondStageListeners?.forEach { it.firstStageComplete(publishedEditionContentModel) }
		// The caller is notified last, so registered listeners already have the content model when
		// it runs.
		completion?.obtainedTemplateEdition(templateEdition)
	}
}

/*
 * Turns a reloaded edition into a DELETED_EDITION action and sends it through the reader's action
 * manager. DeleteEditionListener builds this listener after it has removed the published edition
 * record. It passes in that record, which may be null, so the action can still carry its dates.
 * Errors while building or sending the action are printed and go no further.
 */
package com.sollario.timessdk.sdk.published

import com.sollario.downloads.interfaces.Listeners
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.config.ConfigItemState
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import com.sollario.timessdk.data.model.PublishedEdition
import unnamed.SdkHolder

internal class DeleteEditionContentListener(private val manager: PublishedEditionsManager, private val downloadedEdition: PageCollection, private val publishedEdition: PublishedEdition?, private val listener: Listeners.CompleteFailedListener?) :
		IContentManager.IContentListener<PageCollection> {
	/**
	 * Only the caller's failed callback runs. No action is sent, and a throw from that callback is
	 * printed rather than passed on.
	 */
	override fun failed(ex: ContentException?) {
		try {
			listener?.failed()
		} catch (t: Throwable) {
			t.printStackTrace()
		}
	}

	override fun deliverContent(content: PageCollection?) {
		try {
			// The action is tagged with the manager's tag, so receivers can tell where it came
			// from.
			val action =  Action(Action.ActionName.DELETED_EDITION, manager.mTag)
			action.addParam(Action.ActionParam.STATE, ConfigItemState.ConfigItemStateType.DEFAULT)
			// The GUID comes from the edition that was deleted, not from the reloaded content. It
			// is set even when content is null.
			action.addParam(Action.ActionParam.EDITION_GUID, downloadedEdition.editionGuid)
			action.addParam(Action.ActionParam.EDITION, content)
			action.addParam(Action.ActionParam.PAGE, Int.MAX_VALUE)	//Magic number max value
			// The application GUID and the date parameters are added only for template content.
			// The dates also need a non-null published record.
			if (content is TemplateEdition) {
				action.addParam(Action.ActionParam.APPLICATION_GUID, content.applicationGuid)
				publishedEdition?.apply {
					action.addParam(Action.ActionParam.PUBLISHED_DATE, this.datePublished)
					// If SdkHolder has no sdkManager, the DATE parameter is added with a null
					// value.
					action.addParam(Action.ActionParam.DATE, SdkHolder.sdkManager?.formatTimeStampToDate(date))
				}
			}
			// Nothing is sent if the reader has no action manager. Even then, this listener never
			// calls complete.
			manager.mReaderManager.actionManager?.notify(action)
		} catch (t: Throwable) {
			t.printStackTrace()
		}
	}
}

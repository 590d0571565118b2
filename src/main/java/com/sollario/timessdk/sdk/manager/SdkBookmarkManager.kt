/*
 * Adds published-edition details to bookmark actions. After the base class builds the action,
 * template editions look up their published record, and when one is found they add its published
 * date, a formatted date and the edition's application guid.
 */
package com.sollario.timessdk.sdk.manager

import com.sollario.reader_sdk.IReaderManager
import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.content.BaseReaderPage
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition
import unnamed.BookmarkManager2
import unnamed.SdkHolder

open class SdkBookmarkManager(readerManager: IReaderManager?) : BookmarkManager2(readerManager) {
    override fun buildBookmarkAction(edition: PageCollection?, page: BaseReaderPage?, isAdding: Boolean, actionName: Action.ActionName?): Action {
        val action = super.buildBookmarkAction(edition, page, isAdding, actionName)

        if (edition is TemplateEdition) {
            // The lookup key is the edition guid joined directly to the epoch publication date
            // with no separator. For example, "g1" and 1700 give "g11700". The lookup runs only
            // when both the manager and its published-editions manager exist.
            val publishedEdition = if (SdkHolder.sdkManager != null && SdkHolder.sdkManager?.publishedEditionsManager != null)
                SdkHolder.sdkManager?.publishedEditionsManager?.loadPublishedEdition(edition.getEditionGuid() + edition.getEpochPubDate())
            else null
            // With no matching record, or for a non-template edition, the action is returned
            // exactly as the base class built it.
            if (publishedEdition != null) {
                action.addParam(Action.ActionParam.PUBLISHED_DATE, publishedEdition.datePublished)
                action.addParam(Action.ActionParam.DATE, SdkHolder.sdkManager?.formatTimeStampToDate(publishedEdition.date))
                action.addParam(Action.ActionParam.APPLICATION_GUID, edition.applicationGuid)
            }
        }

        return action
    }

}

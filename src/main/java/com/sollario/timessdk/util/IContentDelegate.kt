/*
 * Declares how callers query a loaded content source for its current section, its editions and the
 * positions of its pages, and how they hand it actions to perform. Implementers must supply every
 * member except getPageCount, whose default body reports no pages.
 */
package com.sollario.timessdk.util

import com.sollario.reader_sdk.component.action.Action
import com.sollario.reader_sdk.component.`object`.content.PageCollection
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage
import com.sollario.reader_sdk.component.`object`.content.template.TemplateSection
import com.sollario.timessdk.data.model.PublishedEdition

interface IContentDelegate {

    fun isLoaded(): Boolean

    fun getSection() : TemplateSection?

    fun getCurrentEditionGuid(): String?

    fun getEdition(editionGuid : String? = null) : PageCollection?

    fun getCurrentPageId() : String?

    fun getPageNumber(page: TemplatePage?): Int

    fun getPageIndex(page : TemplatePage?) : Int?

    fun getPageIndexOrNull(page: TemplatePage?): Int?

    fun getPagePositionById(pageId : String?) : Int

    fun getPagePosition(page: TemplatePage?) : Int

    fun getPublishedEdition(editionGuid: String?) : PublishedEdition?

    fun getEditionTitle(): String?

    fun getPageCount(): Int{
        // Implementers that do not override this report 0 pages.
        return 0
    }

    fun performAction(action: Action)
}

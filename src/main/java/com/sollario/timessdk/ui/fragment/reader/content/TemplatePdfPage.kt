package com.sollario.timessdk.ui.fragment.reader.content

import com.sollario.reader_sdk.fragment.page.edition.pdf.PSPdfPageFragment
import com.sollario.timessdk.util.IContentDelegate

/**
 * A single PDF page of a template edition (page_pdf / replica_pdf_page), as the cover and DPS
 * template fragments are for their pages.
 */
open class TemplatePdfPage : PSPdfPageFragment() {

    open var mDelegate: IContentDelegate? = null

    override fun getEditionId(): String {
        return "template"
    }
}

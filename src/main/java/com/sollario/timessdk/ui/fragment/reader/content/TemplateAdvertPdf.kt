/*
 * Shows a template page whose first advert is a PDF, pointing the page at that advert's content
 * URL for the current orientation before the base PDF page loads it.
 */
package com.sollario.timessdk.ui.fragment.reader.content

import android.content.res.Configuration
import com.sollario.reader_sdk.component.content.IContentManager
import com.sollario.reader_sdk.component.`object`.content.PageSpread
import com.sollario.reader_sdk.component.`object`.content.template.TemplatePage

open class TemplateAdvertPdf : TemplatePdfPage() {
    /**
     * Only adverts of type pdf or advert_pdf change the URL. The landscape configuration is used
     * only when the device reports landscape, and any other or unknown orientation picks portrait.
     * Exceptions are ignored, and after the catch super.loadPageGroupContent runs with whatever
     * URL the primary page then holds.
     */
    override fun loadPageGroupContent(
        template: PageSpread?,
        pageLoadListener: IContentManager.IContentListener<*>?
    ) {
        try {
            //Select url based on portrait or landscape view
            val primaryPage = template?.primaryPage
            if (primaryPage is TemplatePage) {
                //Check has adverts
                val adverts = primaryPage.getAdverts()
                if (adverts != null && adverts.size > 0) {
                    val advert = adverts[0]

                    //Check form
                    if ("pdf" == advert.getType() || "advert_pdf" == advert.getType()) {
                        //Check we have layouts
                        //Set its url
                        val orientations = advert.getOrientation()
                        if (orientations.size > 0) {
                            val c = this@TemplateAdvertPdf.getContext()
                            val ori = c?.resources?.configuration?.orientation
                            val config =
                                if (ori != null && ori == Configuration.ORIENTATION_LANDSCAPE) orientations["landscape"] else orientations["portrait"]
                            // A missing configuration for the chosen orientation leaves the page's
                            // existing URL unchanged.
                            if (config != null) {
                                primaryPage.setUrl(config.getContentUrl())
                            }
                        }
                    }
                }
            }
        } catch (exc: Exception) {
        }
        super.loadPageGroupContent(template, pageLoadListener)
    }
}

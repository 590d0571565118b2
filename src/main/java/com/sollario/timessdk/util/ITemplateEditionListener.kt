package com.sollario.timessdk.util

import com.sollario.reader_sdk.component.`object`.content.template.TemplateEdition

interface ITemplateEditionListener {
    /**
     * The edition may be null when none could be built.
     */
    fun obtainedTemplateEdition(templateEdition: TemplateEdition?)
}

/*
 * Article element that pairs a Story2 with a params map and reports the PARTNER_READS view type,
 * code 103.
 */
package com.calbevel.ink.metro.module.article.model

import uicomponents.model.article.ArticleElement
import unnamed.Story2

data class PartnerReadsElement(val story: Story2, val params: Map<String, Any>) : ArticleElement {
    override val viewType = ArticleViewType.PARTNER_READS
}

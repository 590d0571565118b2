/*
 * Inserts a PartnerReadsElement into the fragment's article adapter and skips the insert when
 * articleAdapter is null.
 */
package com.calbevel.ink.metro.module.article.ui

import com.calbevel.ink.metro.module.article.model.PartnerReadsElement

internal class PartnerReadsCoroutine(private val fragment: ArticleFragment) {
  suspend operator fun invoke(element: PartnerReadsElement) {
    with(fragment) {
      articleAdapter?.insertPartnerReads(element)
    }
  }
}

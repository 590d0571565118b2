/*
 * Unpacks an EntryStatusPair and passes both of its parts to the fragment's
 * showExternalOpenDialog.
 */
package com.calbevel.ink.metro.module.article.ui

import unnamed.EntryStatusPair

internal class PairActionCoroutine(private val fragment: ArticleFragment) {
  suspend operator fun invoke(pair: EntryStatusPair) {
    with(fragment) {
      showExternalOpenDialog(pair.first, pair.second)
    }
  }
}

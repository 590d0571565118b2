/*
 * Launches DialogWebActivity for the given URL; requireContext throws if the fragment is not
 * attached.
 */
package com.calbevel.ink.metro.module.article.ui

import com.calbevel.ink.metro.common.ui.DialogWebActivity

internal class OpenWebPage(private val fragment: ArticleFragment) {

    suspend operator fun invoke(
        url: String
    ) = DialogWebActivity.launcher.start(fragment.requireContext(), url)
}

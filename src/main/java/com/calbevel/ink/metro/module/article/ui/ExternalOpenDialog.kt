/*
 * Asks the user, through the fragment's message display manager, whether to open a URL outside the
 * app; confirming first reports the URL to the view model and then starts a view intent, while
 * declining does nothing.
 */
package com.calbevel.ink.metro.module.article.ui

import android.content.Intent
import android.net.Uri
import unnamed.R

internal class ExternalOpenDialog(private val fragment: ArticleFragment) {

    suspend operator fun invoke(url: String) = fragment.messageDisplayManager
        .createDialogBuilder(
            fragment.getString(R.string.external_open_dialog_message),
            fragment.getString(R.string.external_open_dialog_title),
            R.style.MaterialTheme_Dialog,
            fragment.requireContext()
        )
        .positiveButton(
            fragment.getString(R.string.external_open_dialog_positive_button),
            { fragment.openInBrowser(url) }
        )
        .negativeButton(
            fragment.getString(R.string.external_open_dialog_negative_button),
            { noOp() }
        )
        .show()

    companion object {

        private fun ArticleFragment.openInBrowser(url: String) {
            articleViewModel.onExternalUrlOpened(url)

            with(Intent(Intent.ACTION_VIEW, Uri.parse(url))) {
                // Clearing the component keeps the intent implicit, so the system picks the
                // handling app from the action and URI.
                component = null
                startActivity(this)
            }
        }

        private fun noOp() = Unit
    }
}

/*
 * Opens an email composer addressed to the given address through an ACTION_SENDTO intent with a
 * mailto: URI.
 */
package com.calbevel.ink.metro.module.article.ui

import android.content.Intent
import android.net.Uri

internal class SendEmailCoroutine(private val fragment: ArticleFragment) {
  suspend operator fun invoke(emailAddress: String) {
    with(fragment) {
      val intent = Intent(Intent.ACTION_SENDTO)
      intent.data = Uri.parse("mailto:")
      intent.putExtra(Intent.EXTRA_EMAIL, arrayOf(emailAddress))

      val packageManager = activity?.packageManager
      // Starts the activity only when an activity is attached and some app resolves the intent,
      // which avoids ActivityNotFoundException.
      if (packageManager != null && intent.resolveActivity(packageManager) != null) {
        if (intent.resolveActivity(packageManager) != null) {
          startActivity(intent)
        }
      }
    }
  }
}

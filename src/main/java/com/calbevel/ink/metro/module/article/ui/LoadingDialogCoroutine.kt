/*
 * Shows or hides the LoadingDialogFragment tagged "loading_dialog", keeping the shown instance in
 * the fragment's loadingDialog field.
 */
package com.calbevel.ink.metro.module.article.ui

import com.calbevel.ink.metro.common.ui.LoadingDialogFragment

internal class LoadingDialogCoroutine(private val fragment: ArticleFragment) {
  suspend operator fun invoke(show: Boolean) {
    with(fragment) {
      // With no attached activity there is no fragment manager, so nothing happens.
      val activity = activity ?: return@with

      if (show) {
        LoadingDialogFragment().also {
          it.show(activity.supportFragmentManager, "loading_dialog")
          loadingDialog = it
        }

        return@with
      }

      // Hiding uses the stored instance first and falls back to the tag lookup otherwise.
      if (loadingDialog != null) {
        loadingDialog?.dismiss()
      } else {
        // No stored dialog: look it up in the FragmentManager by its tag
        (activity.supportFragmentManager.findFragmentByTag(
          "loading_dialog"
        ) as? LoadingDialogFragment)
          ?.dismiss()
      }
    }
  }
}

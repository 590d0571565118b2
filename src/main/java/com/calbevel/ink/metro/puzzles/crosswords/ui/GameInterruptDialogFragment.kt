package com.calbevel.ink.metro.puzzles.crosswords.ui

import android.app.Dialog
import android.view.ViewGroup
import android.view.WindowManager
import kotlin.math.min
import unnamed.DimenIds
import unnamed.DisplayUtils

open class GameInterruptDialogFragment: BaseDialogFragment() {

    companion object {
        const val DIALOG_MARGIN_DP = 40
    }

    override fun onResume() {
        super.onResume()
        // Reapplied on every resume, because the size is set on the window rather than in the
        // layout.
        dialog?.let {
            applyDialogWidth(it)
        }
    }

    private fun applyDialogWidth(dialog: Dialog) {

        val ctx = requireContext()
        val metrics = DisplayUtils.displayMetrics(ctx)
        val width = metrics.widthPixels

        val layoutParams = WindowManager.LayoutParams()
        layoutParams.copyFrom(dialog.window?.attributes)
        // Screen width less DIALOG_MARGIN_DP on each side, capped at the max width. Example at
        // density 1: 1080 px with a 600 px cap gives 600; 400 px gives 320.
        layoutParams.width = min(width - (DIALOG_MARGIN_DP * 2 * metrics.density).toInt(), ctx.resources.getDimensionPixelSize(
            DimenIds.puzzles_dialog_max_width))
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
        dialog.window?.attributes = layoutParams
    }
}

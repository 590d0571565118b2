package unnamed

import android.app.Dialog
import android.view.WindowManager

open class ResizableDialogFragment : BaseDialogFragment() {

    companion object {
        const val DIALOG_MARGIN_DP = 40
    }

    /**
     * Applied on every resume so the width is recomputed when the dialog returns, e.g. after
     * rotation.
     */
    override fun onResume() {
        super.onResume()
        dialog?.let { dialog ->
            applyDialogWidth(dialog)
        }
    }

    /**
     * Adjusts the dialog's width based on the screen width.
     *
     * This function dynamically resizes the dialog to ensure it fits within the screen bounds with margins.
     * The final width is determined by the available screen width reduced by a constant margin, capped at a maximum width
     * defined in the dimension resources.
     *
     * @param dialog The [Dialog] instance to be resized.
     */
    private fun applyDialogWidth(dialog: Dialog) {
        val context = requireContext()
        val screenWidth = context.windowSizes().widthPixels
        val dialogMargins = (DIALOG_MARGIN_DP * 2 * context.resources.displayMetrics.density).toInt()
        // For example, at density 1 a 1080 px screen minus 80 gives 1000, capped at puzzles_dialog_max_width.
        val finalDialogWidth = (screenWidth - dialogMargins).coerceAtMost(
            context.resources.getDimensionPixelSize(R.dimen.puzzles_dialog_max_width)
        )

        val lp = WindowManager.LayoutParams()
        // Existing attributes are copied so only width and height change.
        lp.copyFrom(dialog.window?.attributes)
        lp.width = finalDialogWidth
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT
        dialog.window?.attributes = lp
    }
}

package unnamed

import android.app.Activity
import androidx.appcompat.app.AlertDialog

/**
 * A dialog with a positive and an optional negative button; each button closes the dialog after
 * its listener runs.
 */
fun Activity.createAlertDialog(
    title: String?,
    message: String?,
    positiveButtonText: String?,
    positiveListener: () -> Unit = {},
    negativeButtonText: String? = null,
    negativeListener: () -> Unit = {},
): AlertDialog =
    AlertDialog.Builder(this)
        .setTitle(title)
        .setMessage(message)
        .setCancelable(false)
        .setPositiveButton(positiveButtonText) { _, _ -> positiveListener() }
        .apply { if (negativeButtonText != null) setNegativeButton(negativeButtonText) { _, _ -> negativeListener() } }
        .create()

/*
 * Chains AlertDialog.Builder calls behind DialogBuilderWrapper. create returns a new wrapper
 * holding a builder for the context and theme, each setter forwards to that builder and returns
 * the same wrapper, and show builds and displays the dialog. Calls must start from what create
 * returns: the injected instance holds no builder, so every other method called on it throws
 * IllegalStateException.
 */
package unnamed

import android.app.Dialog
import android.content.Context
import androidx.appcompat.app.AlertDialog
import com.calbevel.ink.metro.common.ui.DialogBuilderWrapper
import javax.inject.Inject

class DialogBuilderWrapperImpl @Inject constructor() : DialogBuilderWrapper {

    private var builder: AlertDialog.Builder? = null

    // Each dialog gets its own wrapper, so the retained instance is never changed by a caller.
    override fun create(context: Context, style: Int): DialogBuilderWrapper =
        DialogBuilderWrapperImpl().also { it.builder = AlertDialog.Builder(context, style) }

    override fun setTitle(title: String): DialogBuilderWrapper = apply { requireBuilder().setTitle(title) }

    override fun setMessage(message: String): DialogBuilderWrapper = apply { requireBuilder().setMessage(message) }

    override fun setPositiveButton(text: String, onClick: () -> Unit): DialogBuilderWrapper = apply {
        // The dialog and which arguments are dropped; AlertDialog dismisses the dialog after the
        // click runs.
        requireBuilder().setPositiveButton(text) { _, _ -> onClick() }
    }

    override fun setNegativeButton(text: String, onClick: () -> Unit): DialogBuilderWrapper = apply {
        requireBuilder().setNegativeButton(text) { _, _ -> onClick() }
    }

    override fun setOnCancelListener(onCancel: () -> Unit): DialogBuilderWrapper = apply {
        requireBuilder().setOnCancelListener { onCancel() }
    }

    override fun setOnDismissListener(onDismiss: () -> Unit): DialogBuilderWrapper = apply {
        // A dismiss also follows a cancel and a button click, so this listener runs in more cases
        // than the cancel listener.
        requireBuilder().setOnDismissListener { onDismiss() }
    }

    /**
     * Each call builds and shows a new dialog from the builder's current settings.
     */
    override fun show(): Dialog = requireBuilder().show()

    private fun requireBuilder(): AlertDialog.Builder =
        builder ?: throw IllegalStateException("create() was not called")
}

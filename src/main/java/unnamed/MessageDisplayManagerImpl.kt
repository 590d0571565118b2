/*
 * Implements MessageDisplayManager. Dialog builders come from the injected DialogBuilderWrapper,
 * created for the given context and style with the title and message already set. Snackbars are
 * built through SnackbarUtils and shown at once.
 */
package unnamed

import android.content.Context
import android.view.View
import com.calbevel.ink.metro.common.ui.DialogBuilderWrapper
import com.calbevel.ink.metro.common.ui.MessageDisplayManager
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject

class MessageDisplayManagerImpl @Inject constructor(
    private val dialogBuilderWrapper: DialogBuilderWrapper
) : MessageDisplayManager {

    override fun createDialogBuilder(message: String, title: String, style: Int, context: Context): DialogBuilderWrapper =
        dialogBuilderWrapper.create(context, style).setTitle(title).setMessage(message)

    /**
     * A positive timeStamp is how long, in milliseconds, the snackbar stays; 0 keeps the long
     * default. onDismiss gets the dismiss event.
     */
    override fun showSnackBar(message: String, root: View, timeStamp: Long, onDismiss: (Int) -> Unit) {
        // A negative timeStamp also falls back to LENGTH_LONG, while a value of 3000, for example,
        // shows the snackbar for 3000 ms.
        val duration = if (timeStamp > 0L) timeStamp.toInt() else Snackbar.LENGTH_LONG
        SnackbarUtils.makeSnackbar(root, message, duration)
            .addCallback(object : BaseTransientBottomBar.BaseCallback<Snackbar>() {
                // This runs once per dismissal, whether by timeout, swipe or a newer snackbar, and
                // passes on Snackbar's code for that event.
                override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                    onDismiss(event)
                }
            })
            .show()
    }
}

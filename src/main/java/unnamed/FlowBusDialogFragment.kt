/*
 * Dialog fragment that builds its dialog from the host activity and, on every dismissal, posts an
 * event carrying its own tag on the injected bus.
 */
package unnamed

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import uicomponents.common.event.GlobalEvent

@AndroidEntryPoint
class FlowBusDialogFragment : BaseDialogFragment() {
    /**
     * Set by Hilt; reading it before injection throws, since it is lateinit.
     */
    @Inject
    lateinit var flowBus: FlowBus

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return requireActivity().createDialog()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // Tell listeners which dialog went away
        flowBus.post(GlobalEvent.DialogDismissed(tag))
    }
}

package au.com.obvelix.pubapps.audio.delegate

import android.content.Context
import unnamed.PaywallDelegateImpl

/**
 * Public interface for paywall delegation.
 */
interface PaywallDelegate {
    /**
     * Requests access for premium content.
     *
     * @param pageTitle Title of page requesting access
     * @param onGranted Callback when access is granted
     */
    fun requestAccess(pageTitle: String, onGranted: (Unit) -> Unit)

    /**
     * The implementation is built from the given context on each call.
     */
    companion object {
        fun create(context: Context): PaywallDelegate = PaywallDelegateImpl(context)
    }
}

package unnamed

import android.content.Context
import au.com.obvelix.pubapps.audio.delegate.PaywallDelegate

/**
 * The audio module's own paywall, used when the host's bridge hands in none: a host that sells
 * podcasts supplies its delegate, so without one the host puts no paywall before its podcasts
 * (it has no podcast entitlement) and access is granted.
 */
class PaywallDelegateImpl(context: Context) : PaywallDelegate {
    override fun requestAccess(pageTitle: String, onGranted: (Unit) -> Unit) {
        onGranted(Unit)
    }
}

package unnamed

import android.content.Context
import au.com.obvelix.pubapps.audio.delegate.PaywallDelegate

/**
 * The audio module's own paywall, used when the host's bridge hands in none. The module has no
 * way to check a purchase itself, so it never grants access: hosts that sell podcasts supply
 * their delegate, and the paywall stays in force without one.
 */
class PaywallDelegateImpl(context: Context) : PaywallDelegate {
    override fun requestAccess(pageTitle: String, onGranted: (Unit) -> Unit) {
    }
}

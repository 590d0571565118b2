package au.com.obvelix.pubapps.core.utils.app

import android.os.Bundle

/**
 * Default no-op lets implementers opt in to cloud message handling.
 */
interface CloudMessageReceiver {

    /**
     * Implement this method to receive cloud messages as Bundles.
     */
    fun onMessageReceived(payload: Bundle) = Unit
}

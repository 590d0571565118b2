/*
 * Moves the SDK's config load on to the next loading step: completion and failure both call the
 * fragment's loadRemoteConfig with the same listener.
 */
package com.sollario.psreadersdkcontainer.ui.fragment.tab

import com.sollario.configlib.model.ConfigModel
import com.sollario.downloads.interfaces.Listeners.CompleteFailedListener
class DeliverContentListener(private val fragment: SollaRioEditionFragment, private val listener : (configModel: ConfigModel?) -> Unit) : CompleteFailedListener {

    override fun complete() {
        fragment.loadRemoteConfig(listener)
    }

    override fun failed() {
        fragment.loadRemoteConfig(listener)
    }
}

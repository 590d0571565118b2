/*
 * Defines a delegate that exposes observable state and opens URLs; the companion builds its
 * implementation from an enabled flag.
 */
package com.calbevel.ink.metro.modules.outbrain

import android.content.Context
import kotlinx.coroutines.flow.StateFlow

interface OutBrainDelegation {

    companion object Factory {
        fun create(enabled: Boolean): OutBrainDelegation = OutBrainDelegationImpl(enabled)
    }

    /**
     * The star projection means collectors receive values typed only as Any?.
     */
    val state: StateFlow<*>

    fun openUrl(url: String, context: Context)


}

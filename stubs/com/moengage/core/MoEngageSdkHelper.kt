// Stand-in for the MoEngage SDK's logout helper (the SDK is served by no registry).
package com.moengage.core

import android.content.Context
import com.moengage.core.listeners.OnLogoutCompleteListener
import java.util.concurrent.CopyOnWriteArraySet

/**
 * Logs the user out: the stored identity is forgotten and every registered listener is told.
 */
object MoEngageSdkHelper {
    private val logoutListeners = CopyOnWriteArraySet<OnLogoutCompleteListener>()

    fun addLogoutListener(listener: OnLogoutCompleteListener) {
        logoutListeners.add(listener)
    }

    fun removeLogoutListener(listener: OnLogoutCompleteListener) {
        logoutListeners.remove(listener)
    }

    fun logout(context: Context) {
        AnalyticsHelper.clearIdentities(context)
        logoutListeners.forEach { it.logoutComplete() }
    }
}

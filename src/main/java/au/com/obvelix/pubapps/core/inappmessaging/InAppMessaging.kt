/*
 * Defines an in-app messaging contract in which only setContexts must be implemented, since
 * configure and reset default to doing nothing. The factory builds a new default instance on each
 * call, so instances are never shared.
 */
package au.com.obvelix.pubapps.core.inappmessaging

import android.content.Context
import unnamed.MoEngageInAppMessaging

interface InAppMessaging {
    fun configure(workspaceId: String, projectId: String) {}

    fun setContexts(vararg contexts: String)

    fun reset() {}

    companion object Factory {
        fun getInstance(context: Context): InAppMessaging {
            // The default implementation doesn't need the context.
            return createDefault()
        }

        fun createDefault(): InAppMessaging {
            return MoEngageInAppMessaging()
        }
    }
}

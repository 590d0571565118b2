/*
 * Defines the notification permission monitor contract, with a listener for changes to the default
 * status and to single topics. Its factory always returns a NotificationPermissionMonitor built
 * from the given arguments.
 */
package com.obvelix.pubapps.messagingcategories.domain.permission

import android.content.Context
import au.com.obvelix.pubapps.core.persistence.preferences.Preferences
import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import unnamed.MessagingConfig
import unnamed.MessagingSettingsHandler
import unnamed.TopicSubscriptionUpdater
import unnamed.coroutineScope

interface PermissionMonitor {
    /**
     * The default body ignores the listener, so only implementations that override this method
     * register anything.
     */
    fun addListener(listener: Listener?){}
    interface Listener {
        fun onDefaultStatusChanged(defaultStatus: Boolean)
        fun onTopicChanged(topic: MessagingTopic)
    }

    fun isGranted(): Boolean

    companion object {
        /**
         * By default, scope comes from the context's coroutineScope and is null when context is
         * null, and the dispatcher is Dispatchers.IO; topicSync and preferences may be omitted.
         */
        fun create(
            context: Context?,
            handleMessagingSettingChange: MessagingSettingsHandler,
            topicSync: TopicSubscriptionUpdater? = null,
            config: MessagingConfig,
            scope: CoroutineScope? = context?.coroutineScope,
            dispatcher: CoroutineDispatcher = Dispatchers.IO,
            preferences: Preferences? = null
        ): PermissionMonitor {
            return NotificationPermissionMonitor(
                context,
                handleMessagingSettingChange,
                topicSync,
                config = config,
                scope,
                dispatcher,
                preferences
            )
        }
    }
}

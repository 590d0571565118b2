/*
 * Declares suspending operations to read, save and update subscriptions for messaging topics. Two
 * companion factories are provided: one builds a source backed by RemoteConfig and the other
 * builds a default source from an Android Context. Callers must invoke every operation from a
 * coroutine.
 */
package com.obvelix.pubapps.messagingcategories.data

import android.content.Context
import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig
import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic
import com.obvelix.pubapps.messagingcategories.data.remote.RemoteMessagingTopicSource
import unnamed.DefaultMessagingTopicSource

internal interface MessagingTopicSource {

    companion object {
        fun createForRemoteConfig(remoteConfig: RemoteConfig): MessagingTopicSource =
            RemoteMessagingTopicSource(remoteConfig)

        fun createForContext(context: Context): MessagingTopicSource = DefaultMessagingTopicSource(context)
    }

    /**
     * fromBackup is false when omitted, and each implementation decides what the flag changes.
     */
    suspend fun getMessagingTopics(fromBackup: Boolean = false): List<MessagingTopic>

    suspend fun saveTopics(topics: List<MessagingTopic>)

    /**
     * The topic parameter is nullable, so every implementation must handle a null argument.
     */
    suspend fun saveTopic(topic: MessagingTopic?)

    suspend fun updateSubscription(topicId: String, isSubscribed: Boolean)
}

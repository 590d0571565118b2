/*
 * Declares the messaging topic repository contract and a factory that builds the implementation
 * from two sources: one created for the Android context and one backed by remote config.
 */
package com.obvelix.pubapps.messagingcategories.data.repository

import android.content.Context
import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig
import com.obvelix.pubapps.messagingcategories.data.MessagingTopicSource
import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic
import unnamed.MessagingTopicRepositoryImpl

interface MessagingTopicRepository {
    suspend fun getMessagingTopics(fromBackup: Boolean = false): List<MessagingTopic>
    suspend fun setDefaultStatus(defaultStatus: Boolean): List<MessagingTopic>
    suspend fun saveTopic(topic: MessagingTopic?)
    suspend fun setTopicSubscribed(topicId: String, isSubscribed: Boolean)

    companion object {
        // Each call constructs a new MessagingTopicRepositoryImpl, passing the context-based
        // source first and the remote-config source second.
        fun create(context: Context, remoteConfig: RemoteConfig): MessagingTopicRepository =
            MessagingTopicRepositoryImpl(
                MessagingTopicSource.createForContext(context),
                MessagingTopicSource.createForRemoteConfig(remoteConfig)
            )
    }
}

/*
 * Reads messaging topics from a JSON string in remote config and parses it with Gson into a
 * wrapper whose topic list is returned. The save and subscription-update methods throw
 * UnsupportedOperationException, so callers can use this source only for reads.
 */
package com.obvelix.pubapps.messagingcategories.data.remote

import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.obvelix.pubapps.messagingcategories.data.MessagingTopicSource
import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic
import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopicsWrapper

internal class RemoteMessagingTopicSource(private val remoteConfig: RemoteConfig) : MessagingTopicSource {

    private val gson: Gson by lazy {
        GsonBuilder()
            .create()
    }

    override suspend fun getMessagingTopics(fromBackup: Boolean): List<MessagingTopic> {
        // The empty-list JSON is passed to fetchString as the fallback value, and fromBackup has
        // no effect on what is fetched.
        val topicsJson = remoteConfig.fetchString(REMOTE_CONFIG_MESSAGING_TOPICS, EMPTY_TOPICS_JSON)

        val wrapperType = object : TypeToken<MessagingTopicsWrapper>() {}.type
        // Malformed JSON, or a null parse result that the !! turns into a NullPointerException,
        // falls back to an empty wrapper, so parsing never throws out of this method.
        val wrapper = try {
            gson.fromJson<MessagingTopicsWrapper>(topicsJson, wrapperType)!!
        } catch (e: Exception) {
            MessagingTopicsWrapper(emptyList())
        }
        return wrapper.topics
    }

    override suspend fun saveTopics(topics: List<MessagingTopic>) {
        throw UnsupportedOperationException("Save messaging topics to remote backup is not supported yet.")
    }

    override suspend fun saveTopic(topic: MessagingTopic?) {
        throw UnsupportedOperationException("Saving a topic to remote backup is not supported yet.")
    }

    override suspend fun updateSubscription(topicId: String, isSubscribed: Boolean) {
        throw UnsupportedOperationException("Updating topic subscription state preference on remote is not supported yet.")
    }

    companion object {
        private const val REMOTE_CONFIG_MESSAGING_TOPICS = "android_push_notification_topic_list"
        private const val EMPTY_TOPICS_JSON = "{\"push_notification_topics\":[]}"
    }
}

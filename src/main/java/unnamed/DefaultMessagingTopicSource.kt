package unnamed

import android.content.Context
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.obvelix.pubapps.messagingcategories.data.MessagingTopicSource
import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic

/**
 * Topic source kept on the device: the current topics with their status, and a backup of the
 * topics the reader had subscribed when messaging was turned off, so they can be restored.
 */
internal class DefaultMessagingTopicSource(context: Context) : MessagingTopicSource {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)
    private val gson = Gson()

    override suspend fun getMessagingTopics(fromBackup: Boolean): List<MessagingTopic> =
        read(if (fromBackup) KEY_BACKUP else KEY_TOPICS)

    override suspend fun saveTopics(topics: List<MessagingTopic>) = write(KEY_TOPICS, topics)

    /**
     * Adds the topic to the backup, replacing one with the same id; null clears the backup.
     */
    override suspend fun saveTopic(topic: MessagingTopic?) {
        if (topic == null) {
            preferences.edit().remove(KEY_BACKUP).apply()
            return
        }
        write(KEY_BACKUP, read(KEY_BACKUP).filter { it.topicId != topic.topicId } + topic)
    }

    override suspend fun updateSubscription(topicId: String, isSubscribed: Boolean) =
        write(KEY_TOPICS, read(KEY_TOPICS).map { if (it.topicId == topicId) it.copy(subscribed = isSubscribed) else it })

    private fun read(key: String): List<MessagingTopic> {
        val json = preferences.getString(key, null) ?: return emptyList()
        return try {
            gson.fromJson<List<MessagingTopic>>(json, object : TypeToken<List<MessagingTopic>>() {}.type) ?: emptyList()
        } catch (e: Exception) {
            Logger.e(e, "DefaultMessagingTopicSource: unreadable $key")
            emptyList()
        }
    }

    private fun write(key: String, topics: List<MessagingTopic>) {
        preferences.edit().putString(key, gson.toJson(topics)).apply()
    }

    private companion object {
        const val PREFERENCES_NAME = "messaging_topics"
        const val KEY_TOPICS = "topics"
        const val KEY_BACKUP = "topics_backup"
    }
}

/*
 * Gson target for a JSON object whose push_notification_topics array becomes the topics list.
 */
package com.obvelix.pubapps.messagingcategories.data.model

import com.google.gson.annotations.SerializedName

internal data class MessagingTopicsWrapper(
    @SerializedName("push_notification_topics")
    val topics: List<MessagingTopic>
)

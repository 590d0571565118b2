/*
 * Gson maps the JSON keys topic_id, title, description and subscribed onto these fields. The
 * description and subscribed fields may be null, and subscribed defaults to null.
 */
package com.obvelix.pubapps.messagingcategories.data.model

import com.google.gson.annotations.SerializedName

data class MessagingTopic(
    @SerializedName("topic_id")
    val topicId: String,
    @SerializedName("title")
    val title: String,
    @SerializedName("description")
    val description: String?,
    @SerializedName("subscribed")
    val subscribed: Boolean? = null
)

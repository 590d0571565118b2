/*
 * Immutable cloud message with identifier, title, body and string data, defaulting to empty.
 */
package au.com.obvelix.pubapps.core.cloudmessaging.model

data class CloudMessage(
    val messageId: String,
    val title: String,
    val body: String,
    val data: Map<String, String> = emptyMap()
)

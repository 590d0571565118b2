/*
 * Notification channel description whose description and importance are optional and default to
 * null.
 */
package au.com.obvelix.pubapps.core.cloudmessaging.model

data class MessagingChannel(
    val id: String,
    val name: String,
    val desc: String? = null,
    val importance: Int? = null
)

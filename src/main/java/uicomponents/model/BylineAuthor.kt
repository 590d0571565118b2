/*
 * Author shown in a byline; woodcut defaults to null when it is omitted.
 */
package uicomponents.model

data class BylineAuthor(
    val name: String,
    val title: String?,
    val avatar: String?,
    val profile: Boolean,
    val woodcut: String? = null
)

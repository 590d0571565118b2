/*
 * Widget base template record; id defaults to 1 unless given.
 */
package unnamed

data class WidgetBaseTemplateEntity(
    val id: Long = 1,
    val mode: String,
    val baseWidgetJsUrl: String,
    val baseTemplateLastHash: String,
    val hasNext: Boolean
)

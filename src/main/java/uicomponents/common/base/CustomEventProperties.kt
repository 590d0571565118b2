package uicomponents.common.base

/**
 * The custom entity sent with an event: its schema and its properties.
 */
data class CustomEventProperties(
    val schema: String,
    val properties: Map<*, *>,
)

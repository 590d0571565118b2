package uicomponents.model

/**
 * A link to open, with the title shown for it.
 */
data class Link(val link: String, val title: String)

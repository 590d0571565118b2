package uicomponents.model

/**
 * A tap on a section of the menu: its title and position in the list.
 */
open class SectionClick(val title: String, val position: Int)

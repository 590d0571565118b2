/*
 * A section click that carries a path; title and position pass to SectionClick.
 */
package uicomponents.model

class InternalSectionClick(
    val path: String,
    title: String,
    position: Int,
) : SectionClick(title, position)

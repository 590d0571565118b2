/*
 * Section click that also carries a link, while title and position pass to SectionClick.
 */
package uicomponents.model

class ExternalSectionClick(val link: String, title: String, position: Int) :
    SectionClick(title, position)

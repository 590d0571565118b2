package uicomponents.model.more

/**
 * A section of the menu, top level or sub-section.
 */
interface IASection {
    val name: String
    val path: String?
    val query: SectionQuery?
}

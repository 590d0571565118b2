package unnamed

/**
 * The section header a content unit group names (its sectionHeaderName in the app config).
 */
enum class SectionHeaderType(val value: String) {
    SECTION_HEADER_DEFAULT("SectionHeaderDefault"),
    SECTION_HEADER_STRONG("SectionHeaderStrong"),
    SECTION_HEADER_TAKEOVER("SectionHeaderTakeover"),
}

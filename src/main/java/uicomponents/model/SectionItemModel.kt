/*
 * Wraps a section for a list row and, on click, sets an event into a shared state flow for
 * observers.
 */
package uicomponents.model

import kotlinx.coroutines.flow.MutableStateFlow

import uicomponents.model.more.IASection

data class SectionItemModel(
    val section: IASection,
    private val clickState: MutableStateFlow<SectionClick?>
) {
    fun handleItemClick(position: Int) {
        // Query type "ExternalContentQuery" takes the query link, otherwise the path, with null
        // becoming empty.
        val click = if (isExternal()) {
            ExternalSectionClick(section.query?.link ?: "", section.name, position)
        } else {
            InternalSectionClick(section.path ?: "", section.name, position)
        }
        clickState.value = click
    }

    fun isExternal(): Boolean {
        return section.query?.type == "ExternalContentQuery"
    }
}

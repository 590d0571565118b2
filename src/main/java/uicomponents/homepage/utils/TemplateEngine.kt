package uicomponents.homepage.utils

import uicomponents.model.BoardItem
import uicomponents.model.ContentInsertionItem
import uicomponents.model.ContentUnit
import uicomponents.model.MobileAppCustomComponentIframe
import uicomponents.model.SectionAsset

import unnamed.SectionTemplate

/**
 * Core infrastructure interface responsible for transforming raw asset data
 * into UI-ready components for the homepage feed.
 */
interface TemplateEngine {
    /**
     * A registry of available UI templates.
     */
    val templates: MutableMap<Any, SectionTemplate>

    /**
     * Determines the status of the rendering engine.
     */
    val enabled: Boolean

    /**
     * Maps abstract insertion points to their UI representations.
     *
     * @param contentInsertionItem The descriptor of the insertion point.
     * @return The components designated for the provided insertion reference.
     */
    fun getInsertionComponents(
        contentInsertionItem: ContentInsertionItem,
    ): Array<SectionTemplate>

    /**
     * Builds the component for a group of content units.
     *
     * @param contentUnitGroups The content unit groups to be displayed.
     * @param key The key identifying the group.
     * @param heading The display heading for the generated component.
     */
    fun buildGroupComponent(
        contentUnitGroups: List<*>,
        key: String,
        heading: String,
    ): SectionTemplate?

    /**
     * Transforms a custom component item into a collection of UI components.
     *
     * @param customComponentItem The custom component item to be rendered.
     */
    fun renderCustomComponent(
        customComponentItem: MobileAppCustomComponentIframe,
    ): Array<SectionTemplate>

    /**
     * Transforms a board item into a collection of UI components.
     *
     * @param boardItem The [BoardItem] object to be rendered.
     */
    fun renderBoard(
        boardItem: BoardItem,
    ): Array<SectionTemplate>

    /**
     * Builds the layout for a [sectionAsset] from the given [contentUnits] and [layoutMappings].
     *
     * @param contentUnits The content units of the homepage.
     * @param layoutMappings The layout mappings used to select the layout.
     * @param sectionAsset The section asset to build the layout for.
     * @return A pair describing the resulting layout.
     */
    fun buildAssetLayout(
        contentUnits: List<ContentUnit>,
        layoutMappings: List<*>,
        sectionAsset: SectionAsset,
    ): Pair<*, *>

    /**
     * Defines the default action triggered when an interactive UI element is interacted with.
     * Null by default, meaning no handler is set.
     *
     * @param target The specific data model or view object involved in the interaction.
     */
    val clickHandler: ((target: Any?) -> Unit)?
        get() = null
}

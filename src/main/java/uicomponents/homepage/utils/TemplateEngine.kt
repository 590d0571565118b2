package uicomponents.homepage.utils

import uicomponents.model.BoardItem
import uicomponents.model.ContentInsertionItem
import uicomponents.model.ContentUnit
import uicomponents.model.ContentUnitGroup
import uicomponents.model.LayoutMapping
import uicomponents.model.MobileAppCustomComponentIframe
import uicomponents.model.SectionAsset

import unnamed.ArticleLayout

/**
 * Core infrastructure interface responsible for transforming raw asset data
 * into UI-ready components for the homepage feed.
 */
interface TemplateEngine {
    /**
     * A registry of available UI templates, keyed by layout name and whether the medium breakpoint
     * applies.
     */
    val layoutsByName: Map<Pair<String?, Boolean>, Array<ArticleLayout>>

    /**
     * Gives the heading shown for a section key, when one is set.
     */
    val headingResolver: ((String) -> String?)?

    /**
     * Determines the status of the rendering engine.
     */
    fun isEnabled(): Boolean

    /**
     * Maps abstract insertion points to their UI representations.
     *
     * @param contentInsertionItem The descriptor of the insertion point.
     * @return The components designated for the provided insertion reference.
     */
    fun getInsertionComponents(
        contentInsertionItem: ContentInsertionItem,
    ): Array<ArticleLayout>?

    /**
     * Builds the component for a group of content units.
     *
     * @param contentUnitGroups The content unit groups to be displayed.
     * @param key The key identifying the group.
     * @param heading The display heading for the generated component.
     */
    fun buildGroupComponent(
        contentUnitGroups: List<ContentUnitGroup>,
        key: String,
        heading: String,
    ): ArticleLayout?

    /**
     * Transforms a custom component item into a collection of UI components.
     *
     * @param customComponentItem The custom component item to be rendered.
     */
    fun renderCustomComponent(
        customComponentItem: MobileAppCustomComponentIframe,
    ): Array<ArticleLayout>?

    /**
     * Transforms a board item into a collection of UI components.
     *
     * @param boardItem The [BoardItem] object to be rendered.
     */
    fun renderBoard(
        boardItem: BoardItem,
    ): Array<ArticleLayout>?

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
        layoutMappings: List<LayoutMapping>,
        sectionAsset: SectionAsset,
    ): Pair<String, Array<ArticleLayout>?>

    /**
     * Defines the default action triggered when an interactive UI element is interacted with.
     * Null by default, meaning no handler is set.
     *
     * @param target The specific data model or view object involved in the interaction.
     */
    val clickHandler: ((target: Any?) -> Unit)?
        get() = null
}

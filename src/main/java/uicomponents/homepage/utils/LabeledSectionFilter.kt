package uicomponents.homepage.utils

import uicomponents.model.Section
import uicomponents.model.SectionAsset

/**
 * An interface used to group items under labeled sections and perform
 * filtering based on the associated sub-section keys.
 *
 * This serves as a base for filters that need to organize assets within a
 * hierarchy of sections and sub-sections.
 */
interface LabeledSectionFilter : SectionFilter {
    /**
     * Groups assets into clusters based on a hierarchical mapping of [sections]
     * and [allAssets].
     *
     * ### Logic Flow:
     * 1. **Iterates** through each provided [Section].
     * 2. **Filters** the broader [allAssets] pool to find entries matching the
     *    current section's sub-keys via [filterAssetsBySubSections].
     * 3. **Flattens** the content of those matching assets into a single list.
     *
     * @param sections The sections whose sub-sections are used for categorization.
     * @param allAssets Globally available assets to be categorized.
     * @return A list of pairs where the first element is the [Section] and the
     *         second is the flattened content of the assets it qualifies for.
     */
    fun groupAssetsBySection(
        sections: List<Section>,
        allAssets: List<SectionAsset>,
    ) =
        sections.map { section ->
            val pool = filterAssetsBySubSections(listOf(section), allAssets)
            // Every section gets an entry, with an empty list when nothing matches. An asset
            // matching several sections appears under each of them.
            section to pool.flatMap { it.assets }
        }

    /**
     * Filters a collection of [allAssets] to only those whose key matches one of
     * the sub-section keys defined in the provided [sections].
     *
     * @param sections The source of sub-section keys used for filtration.
     * @param allAssets The pool of assets to be filtered.
     * @return A list of [SectionAsset] objects that qualify for inclusion
     *         based on their associated keys.
     */
    fun filterAssetsBySubSections(
        sections: List<Section>,
        allAssets: List<SectionAsset>,
    ): List<SectionAsset> {
        val matchedAssets = mutableListOf<SectionAsset>()

        // The result keeps the order of allAssets, and an asset listed twice is kept twice. With
        // no sections or no sub-sections, nothing matches and the list is empty.
        allAssets.forEach { asset ->
            val allowedKeys =
                sections.flatMap { section ->
                    section.subSections.map { it.value }
                }

            // Only the asset's own key is tested. Its nested assets are not searched.
            if (allowedKeys.contains(asset.key)) {
                matchedAssets.add(asset)
            }
        }

        return matchedAssets
    }
}

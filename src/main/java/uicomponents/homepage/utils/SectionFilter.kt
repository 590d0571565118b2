package uicomponents.homepage.utils

import uicomponents.core.UiComponents
import uicomponents.model.ContentUnit
import uicomponents.model.SectionAsset

import unnamed.HomepageAdManagerImpl
import unnamed.createSectionAsset

/**
 * An interface providing the core orchestration logic for organizing [SectionAsset] lists
 * into a coherent presentation layer.
 */
interface SectionFilter {
    /**
     * Organizes and orders a collection of assets based on a predefined [contentUnits]
     * structure.
     *
     * ### Logic Flow:
     * 1. **Scoping:** Collects the assets matching the [ContentUnit] keys (excluding ads).
     * 2. **Ordering:**
     *    - If isAFR is true, orders by the content unit index, then by section order.
     *    - Otherwise, applies a standard section order comparator.
     * 3. **Ad Injection:** If [adActive] is true, inserts an ad entry after each asset whose key
     *    directly precedes an ad unit, shifting subsequent items downward.
     *
     * @param contentUnits The master list of available layout slots.
     * @param allAssets The collection of assets to be arranged.
     * @param adActive A flag indicating whether advertisement slots should be populated.
     * @return A filtered and sorted list of assets.
     */
    fun arrangeAssets(
        contentUnits: List<ContentUnit>,
        allAssets: List<SectionAsset>,
        adActive: Boolean,
    ): List<SectionAsset> {
        val rankedAssets = mutableListOf<SectionAsset>()
        // Ad units are dropped here, so only ads inserted below can appear. Assets whose key
        // matches no unit are discarded.
        val validUnits = contentUnits.filterNot { HomepageAdManagerImpl.isCustomAdKey(it.key) }

        for (unit in validUnits) {
            // Assets are gathered in content-unit order. A key used by two units adds its assets
            // twice.
            val matches = allAssets.filter { it.key == unit.key }
            rankedAssets.addAll(matches)
        }

        val configuredItems =
            if (UiComponents.uicConfig.isAFR) {
                // Indices count ad units too, so units [A, ad, B] give A→0 and B→2. If a key
                // repeats, toMap keeps its last index.
                val positionStore = contentUnits.mapIndexed { index, unit -> unit.key to index }.toMap()
                val indexSort = MapIndexComparator(positionStore)

                // sortedWith is stable, and ties on unit index fall back to sectionOrder.
                rankedAssets.sortedWith(
                    ChainedOrderComparator(
                        primary = indexSort,
                    ),
                )
            } else {
                // Equal sectionOrder values keep their content-unit order because the sort is
                // stable.
                rankedAssets.sortedWith(SectionOrderComparator())
            }.toMutableList()

        if (adActive) {
            val adTargets =
                contentUnits
                    .filter { HomepageAdManagerImpl.isCustomAdKey(it.key) }
                    .mapNotNull { adUnit ->
                        val currentIdx = contentUnits.indexOf(adUnit)
                        // An ad in the first slot has no preceding unit and gets no insertion
                        // point.
                        if (currentIdx != 0) {
                            // If two ads follow the same key, toMap keeps only the later ad.
                            contentUnits[currentIdx - 1].key to adUnit.key
                        } else {
                            null
                        }
                    }.toMap()

            // The points are in list order, so each inserted ad pushes the later targets down by
            // one.
            val insertionPoints =
                configuredItems
                    .withIndex()
                    .filter { adTargets.containsKey(it.value.key) }
                    .map { it.index to adTargets[it.value.key] }

            var shiftOffset = 0
            insertionPoints.forEach { (insertIdx, adKey) ->
                adKey?.let { targetKey ->
                    val adEntry = createSectionAsset(targetKey)
                    // The +1 puts the ad after its target, and shiftOffset counts the ads already
                    // inserted. For example, targets at 0 and 2 get ads at 1 and 4.
                    configuredItems.add(insertIdx + shiftOffset + 1, adEntry)
                }
                shiftOffset++
            }
        }
        return configuredItems
    }
}

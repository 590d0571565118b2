package uicomponents.homepage.utils

import uicomponents.model.SectionAsset

/**
 * Used to determine the order in which the assets for a specific section will appear.
 * The order is determined by the index mapped to the asset's [SectionAsset.key];
 * assets without a mapped index are placed last.
 */
class MapIndexComparator(
    private val map: Map<String, Int>,
) : Comparator<SectionAsset> {
    override fun compare(
        o1: SectionAsset,
        o2: SectionAsset,
    ): Int {
        // Unmapped keys get Int.MAX_VALUE, so they sort after every mapped key and tie with each
        // other. compareTo cannot overflow the way subtraction could.
        val v1 = map[o1.key] ?: Int.MAX_VALUE
        val v2 = map[o2.key] ?: Int.MAX_VALUE
        return v1.compareTo(v2)
    }
}

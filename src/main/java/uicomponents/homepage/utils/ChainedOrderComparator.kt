package uicomponents.homepage.utils

import uicomponents.model.SectionAsset

/**
 * Enables ordering of assets for a specific section by applying the [primary] comparator first,
 * then [SectionAsset.sectionOrder].
 */
class ChainedOrderComparator(
    private val primary: Comparator<SectionAsset>,
) : Comparator<SectionAsset> {

    override fun compare(o1: SectionAsset, o2: SectionAsset): Int {
        val result: Int = primary.compare(o1, o2)
        // The primary result decides unless it is 0. For example, two assets with the same unit
        // index are then ordered by sectionOrder.
        return if (result == 0) compareValues(o1.sectionOrder, o2.sectionOrder) else result
    }
}

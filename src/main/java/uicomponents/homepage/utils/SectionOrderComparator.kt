package uicomponents.homepage.utils

import uicomponents.model.SectionAsset

/**
 * Compares two asset elements by their [SectionAsset.sectionOrder].
 */
class SectionOrderComparator : Comparator<SectionAsset> {
    override fun compare(a1: SectionAsset, a2: SectionAsset): Int {
        // compareValues accepts nulls and orders a null before any value.
        return compareValues(a1.sectionOrder, a2.sectionOrder)
    }

}

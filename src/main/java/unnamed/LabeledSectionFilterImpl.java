package unnamed;

import java.util.List;

import uicomponents.homepage.utils.LabeledSectionFilter;

/**
 * Stateless. Every method forwards to a default from LabeledSectionFilter or SectionFilter, so the
 * filtering, ordering and grouping rules live there.
 */
public final class LabeledSectionFilterImpl implements LabeledSectionFilter {

    @Override
    public List filterAssetsBySubSections(List list, List list2) {
        return LabeledSectionFilter.super.filterAssetsBySubSections(list, list2);
    }
    @Override
    public List arrangeAssets(List list, List list2, boolean z) {
        return LabeledSectionFilter.super.arrangeAssets(list, list2, z);
    }

    @Override
    public List groupAssetsBySection(List list, List list2) {
        return LabeledSectionFilter.super.groupAssetsBySection(list, list2);
    }

}

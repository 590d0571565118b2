/*
 * Concrete LabeledSectionFilter whose three methods pass their arguments unchanged to the
 * interface defaults, with no state or logic of its own. FeedModuleProvider creates it.
 */
package unnamed;

import java.util.List;

import uicomponents.homepage.utils.LabeledSectionFilter;

public final class LabeledSectionFilterImpl implements LabeledSectionFilter {

    @Override
    public List filterAssetsBySubSections(List sections, List allAssets) {
        return LabeledSectionFilter.super.filterAssetsBySubSections(sections, allAssets);
    }
    @Override
    public List arrangeAssets(List contentUnits, List allAssets, boolean adActive) {
        return LabeledSectionFilter.super.arrangeAssets(contentUnits, allAssets, adActive);
    }

    @Override
    public List groupAssetsBySection(List sections, List allAssets) {
        return LabeledSectionFilter.super.groupAssetsBySection(sections, allAssets);
    }

}

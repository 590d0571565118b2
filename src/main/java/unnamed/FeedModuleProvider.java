/*
 * Creates the feed factories and helpers, each call returning a new instance of the matching
 * implementation in this package. The recommendations delegation is the only product that depends
 * on input: its variant is chosen by whether the device is a tablet.
 */
package unnamed;

import com.calbevel.ink.metro.module.topstories.viewmodel.SectionedNewsFeedItemModelFactory;
import com.calbevel.ink.metro.modules.recommendations.RecommendationsDelegation;

import uicomponents.common.dependencies.DeviceInfo;
import uicomponents.homepage.utils.LabeledSectionFilter;
import uicomponents.homepage.viewmodel.ArticleFeedItemModelFactory;
import uicomponents.model.SectionItemModelFactory;

import kotlin.jvm.internal.Intrinsics;

public final class FeedModuleProvider {

    public final SectionedNewsFeedItemModelFactory createSectionedNewsFeedItemModelFactory() {
        return new SectionedNewsFeedItemModelFactoryImpl();
    }

    public final ArticleFeedItemModelFactory createArticleFeedItemModelFactory() {
        return new ArticleFeedItemModelFactoryImpl();
    }

    public final LabeledSectionFilter createLabeledSectionFilter() {
        return new LabeledSectionFilterImpl();
    }

    public final SectionItemModelFactory createSectionItemModelFactory() {
        return new SectionItemModelFactoryImpl();
    }

    public final RecommendationsDelegation createRecommendationsDelegation(DeviceInfo deviceInfo) {
        RecommendationsDelegation.Companion companion = RecommendationsDelegation.Companion;
        // Throws the Kotlin null-parameter error when deviceInfo is null, before isTablet is read.
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        return companion.create(deviceInfo.isTablet());
    }
}

/*
 * Supplies HomepageFragment.FeedFragmentFactory with the homepage's dependencies. The constructor
 * takes nineteen of them, forwards them to the superclass in the superclass's own order together
 * with three fixed values (null, 0, null), and only then null-checks each argument. The class adds
 * no behaviour beyond this wiring.
 */
package unnamed;

import uicomponents.common.base.Analytics;
import uicomponents.common.dependencies.BaseAppInterface;
import uicomponents.common.dependencies.DeviceInfo;
import uicomponents.common.dependencies.ImageUrlFormatter;
import uicomponents.common.dependencies.MetroErrorUtil;
import uicomponents.common.repository.BaseConfigRepository;
import uicomponents.common.utils.FeatureFlagManager;
import uicomponents.common.utils.PerformanceTraceHelper;
import uicomponents.core.network.Environment;
import uicomponents.core.repository.NuidRepository;
import uicomponents.homepage.ads.HomepageAdsPolicy;
import uicomponents.homepage.refresh.AutoRefreshManager;
import uicomponents.homepage.repository.BaseLatestPostsRepository;
import uicomponents.homepage.ui.HomepageFragment;
import uicomponents.homepage.utils.SectionFilter;
import uicomponents.homepage.utils.TemplateEngine;
import uicomponents.homepage.viewmodel.NewsFeedItemModelFactory;
import uicomponents.model.utils.StoryTileViewFactory;

import kotlin.jvm.internal.Intrinsics;

/**
 * All fragment-building behaviour is inherited; this subclass only fixes the constructor
 * arguments.
 */
public final class HomepageFragmentConfig extends HomepageFragment.FeedFragmentFactory {

    /**
     * Every instance passes the same null, 0 and trailing null to the superclass, so those
     * settings cannot be changed through this constructor. Varying them needs another constructor
     * or another subclass.
     */
    public HomepageFragmentConfig(BaseAppInterface appInterface, TemplateEngine templateEngine, BaseNewsFeedRepository newsFeedRepository, SectionFilter sectionFilter, DeviceInfo deviceInfo, ImageUrlFormatter imageUrlFormatter, BaseConfigRepository configRepository, NewsFeedItemModelFactory newsFeedItemModelFactory, HomepageAdsPolicy adPolicy, Environment environment, Analytics analytics, MetroErrorUtil metroErrorUtil, AutoRefreshManager autoRefreshManager, FeatureFlagManager featureFlagManager, NuidRepository nuidRepository, GlobalEventBus flowBus, PerformanceTraceHelper performanceTraceHelper, BaseLatestPostsRepository latestPostsRepository, StoryTileViewFactory storyTileViewFactory) {
        // The superclass order differs from this constructor's. flowBus comes before a null and 0,
        // nuidRepository follows them, and performanceTraceHelper comes after
        // latestPostsRepository. Keep positions matched when adding or reordering parameters. The
        // trailing null is the declared default of collectionChildAssetsRepository.
        super(appInterface, templateEngine, newsFeedRepository, sectionFilter, deviceInfo, imageUrlFormatter, configRepository, newsFeedItemModelFactory, adPolicy, environment, analytics, metroErrorUtil, autoRefreshManager, featureFlagManager, flowBus, null, 0, nuidRepository, latestPostsRepository, performanceTraceHelper, storyTileViewFactory, null);
        // Java requires the super call first, so these checks run after the superclass constructor
        // has already received every argument. A null argument therefore reaches the superclass
        // before it is rejected here. Each name string must match its parameter so the failure
        // names the right argument.
        Intrinsics.checkNotNullParameter(appInterface, "appInterface");
        Intrinsics.checkNotNullParameter(templateEngine, "templateEngine");
        Intrinsics.checkNotNullParameter(newsFeedRepository, "newsFeedRepository");
        Intrinsics.checkNotNullParameter(sectionFilter, "sectionFilter");
        Intrinsics.checkNotNullParameter(deviceInfo, "deviceInfo");
        Intrinsics.checkNotNullParameter(imageUrlFormatter, "imageUrlFormatter");
        Intrinsics.checkNotNullParameter(configRepository, "configRepository");
        Intrinsics.checkNotNullParameter(newsFeedItemModelFactory, "newsFeedItemModelFactory");
        Intrinsics.checkNotNullParameter(adPolicy, "adPolicy");
        Intrinsics.checkNotNullParameter(environment, "environment");
        Intrinsics.checkNotNullParameter(analytics, "analytics");
        Intrinsics.checkNotNullParameter(metroErrorUtil, "metroErrorUtil");
        Intrinsics.checkNotNullParameter(autoRefreshManager, "autoRefreshManager");
        Intrinsics.checkNotNullParameter(featureFlagManager, "featureFlagManager");
        Intrinsics.checkNotNullParameter(nuidRepository, "nuidRepository");
        Intrinsics.checkNotNullParameter(flowBus, "flowBus");
        Intrinsics.checkNotNullParameter(performanceTraceHelper, "performanceTraceHelper");
        Intrinsics.checkNotNullParameter(latestPostsRepository, "latestPostsRepository");
        // The checks follow this constructor's signature order, not the super call's order, so the
        // first null in signature order is the one reported. A new parameter needs both a slot in
        // the super call and its own check here.
        Intrinsics.checkNotNullParameter(storyTileViewFactory, "storyTileViewFactory");
    }
}

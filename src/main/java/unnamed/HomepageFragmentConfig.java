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

/**
 * Supplies every homepage dependency to FeedFragmentFactory. All nineteen parameters are required.
 */
public final class HomepageFragmentConfig extends HomepageFragment.FeedFragmentFactory {

    public HomepageFragmentConfig(BaseAppInterface appInterface, TemplateEngine templateEngine, BaseNewsFeedRepository newsFeedRepository, SectionFilter sectionFilter, DeviceInfo deviceInfo, ImageUrlFormatter imageUrlFormatter, BaseConfigRepository configRepository, NewsFeedItemModelFactory newsFeedItemModelFactory, HomepageAdsPolicy adPolicy, Environment environment, Analytics analytics, MetroErrorUtil metroErrorUtil, AutoRefreshManager autoRefreshManager, FeatureFlagManager featureFlagManager, NuidRepository nuidRepository, GlobalEventBus flowBus, PerformanceTraceHelper performanceTraceHelper, BaseLatestPostsRepository latestPostsRepository, StoryTileViewFactory storyTileViewFactory) {
        ny7.i(appInterface, "appInterface");
        ny7.i(templateEngine, "templateEngine");
        ny7.i(newsFeedRepository, "newsFeedRepository");
        ny7.i(sectionFilter, "sectionFilter");
        ny7.i(deviceInfo, "deviceInfo");
        ny7.i(imageUrlFormatter, "imageUrlFormatter");
        ny7.i(configRepository, "configRepository");
        ny7.i(newsFeedItemModelFactory, "newsFeedItemModelFactory");
        ny7.i(adPolicy, "adPolicy");
        ny7.i(environment, "environment");
        ny7.i(analytics, "analytics");
        ny7.i(metroErrorUtil, "metroErrorUtil");
        ny7.i(autoRefreshManager, "autoRefreshManager");
        ny7.i(featureFlagManager, "featureFlagManager");
        ny7.i(nuidRepository, "nuidRepository");
        ny7.i(flowBus, "flowBus");
        ny7.i(performanceTraceHelper, "performanceTraceHelper");
        ny7.i(latestPostsRepository, "latestPostsRepository");
        ny7.i(storyTileViewFactory, "storyTileViewFactory");
        // The superclass order differs from this constructor's. flowBus comes before a null and 0,
        // nuidRepository follows them, and performanceTraceHelper comes after
        // latestPostsRepository. Keep positions matched when adding or reordering parameters. The
        // trailing null, 2097152 and null are passed unchanged.
        super(appInterface, templateEngine, newsFeedRepository, sectionFilter, deviceInfo, imageUrlFormatter, configRepository, newsFeedItemModelFactory, adPolicy, environment, analytics, metroErrorUtil, autoRefreshManager, featureFlagManager, flowBus, null, 0, nuidRepository, latestPostsRepository, performanceTraceHelper, storyTileViewFactory, null, 2097152, null);
    }
}

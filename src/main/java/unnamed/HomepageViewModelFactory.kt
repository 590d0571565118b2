/*
 * ViewModel factory that keeps the homepage's seventeen dependencies. On each create call it
 * passes them, in declaration order, into a new HomepageViewModel2, so every view model it makes
 * shares the same repository, policy and manager instances.
 */
package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import uicomponents.common.base.Analytics
import uicomponents.common.dependencies.BaseAppInterface
import uicomponents.common.dependencies.DeviceInfo
import uicomponents.common.dependencies.ImageUrlFormatter
import uicomponents.common.dependencies.MetroErrorUtil
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.common.utils.FeatureFlagManager
import uicomponents.core.network.Environment
import uicomponents.core.repository.NuidRepository
import uicomponents.homepage.ads.HomepageAdsPolicy
import uicomponents.homepage.refresh.AutoRefreshManager
import uicomponents.homepage.repository.BaseCollectionChildAssetsRepository
import uicomponents.homepage.repository.BaseLatestPostsRepository
import uicomponents.homepage.utils.SectionFilter
import uicomponents.homepage.utils.TemplateEngine
import uicomponents.homepage.viewmodel.NewsFeedItemModelFactory

/**
 * Builds the homepage view model from the fragment's dependencies.
 */
class HomepageViewModelFactory(
    private val appInterface: BaseAppInterface,
    private val newsFeedRepository: BaseNewsFeedRepository,
    private val sectionFilter: SectionFilter,
    private val deviceInfo: DeviceInfo,
    private val imageUrlFormatter: ImageUrlFormatter,
    private val configRepository: BaseConfigRepository,
    private val newsFeedItemModelFactory: NewsFeedItemModelFactory,
    private val adPolicy: HomepageAdsPolicy,
    private val environment: Environment,
    private val analytics: Analytics,
    private val metroErrorUtil: MetroErrorUtil,
    private val templateEngine: TemplateEngine,
    private val autoRefreshManager: AutoRefreshManager,
    private val featureFlagManager: FeatureFlagManager,
    private val nuidRepository: NuidRepository,
    private val latestPostsRepository: BaseLatestPostsRepository,
    private val collectionChildAssetsRepository: BaseCollectionChildAssetsRepository?,
) : ViewModelProvider.Factory {

    /**
     * modelClass is ignored: the result is always a HomepageViewModel2 cast to T. Because generics
     * are erased, the cast is not checked here, so a request for another class fails with
     * ClassCastException only where the caller uses the result. The nullable
     * collectionChildAssetsRepository is passed through as is, so a null reaches the view model
     * unchanged. Each call builds a new instance, and whether that instance is reused is up to the
     * ViewModelProvider that calls create.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T =
        HomepageViewModel2(
            appInterface,
            newsFeedRepository,
            sectionFilter,
            deviceInfo,
            imageUrlFormatter,
            configRepository,
            newsFeedItemModelFactory,
            adPolicy,
            environment,
            analytics,
            metroErrorUtil,
            templateEngine,
            autoRefreshManager,
            featureFlagManager,
            nuidRepository,
            latestPostsRepository,
            collectionChildAssetsRepository
        ) as T
}

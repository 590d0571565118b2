package unnamed

import io.reactivex.Observable
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.mapNotNull
import uicomponents.common.repository.BaseConfigRepository
import uicomponents.core.repository.dataprovider.BaseDataProvider
import uicomponents.core.repository.dataprovider.DataResult
import uicomponents.homepage.repository.NewsFeedRepository
import uicomponents.model.Menu
import uicomponents.model.SectionAsset
import uicomponents.model.more.SectionFeedInfo
import uicomponents.model.more.IASection

/**
 * Reads the menu sections from the configuration that [configRepository] keeps.
 */
class ConfigInteractorImpl(
    private val configRepository: BaseConfigRepository,
    private val newsFeedRepository: NewsFeedRepository
) : SectionInteractor {

    override fun getSectionMenu(): Flow<Menu> =
        configRepository.observeConfigFlow().map { it.data!!.mobileAppConfig.config.menu }

    override fun sectionMenu(): Observable<Menu> =
        configRepository.observeConfig().map { it.data!!.mobileAppConfig.config.menu }

    /**
     * The top section whose path, or one of whose sub-sections' paths, is [path]; nothing is
     * emitted for a config that has no such section.
     */
    override fun getSections(path: String?, id: Any?): Flow<IASection> =
        getSectionMenu().mapNotNull { menu ->
            menu.sections.firstOrNull { section ->
                section.path == path || section.subSections.any { it.path == path }
            }
        }

    override fun getSubSections(path: String?, id: Any?): Flow<List<IASection>> =
        getSectionMenu().map { menu ->
            menu.sections.firstOrNull { it.path == path }?.subSections ?: emptyList()
        }

    /**
     * The section feeds sit beside the home feed: a REST section's feed is the home feed's folder
     * followed by the section's path.
     */
    override fun getSectionFeed(section: IASection, showAds: Boolean): Observable<DataResult<SectionAsset>> =
        configRepository.observeConfig().take(1).flatMap { config ->
            val homeFeedPath = config.data!!.mobileAppConfig.config.homePage.feed.path
            newsFeedRepository.getSectionData(
                SectionFeedInfo(homeFeedPath.substringBeforeLast('/') + "/"),
                section,
                BaseDataProvider.DataProviderType.REMOTE_OR_CACHE,
                showAds
            )
        }
}

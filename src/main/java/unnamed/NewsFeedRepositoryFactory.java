/*
 * Provides the NewsFeedRepository, built from the API, the DAOs, the paywall and config
 * repositories, the section feed repository, the event bus and the ad manager, with
 * Dispatchers.getIO() passed as the last argument. checkNotNullFromProvides throws if the result
 * is null.
 */
package unnamed;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import kotlinx.coroutines.Dispatchers;

import uicomponents.common.repository.BaseConfigRepository;
import uicomponents.common.repository.BasePaywallRuleRepository;
import uicomponents.core.repository.local.ArticleActivityDao;
import uicomponents.core.repository.local.ArticleDao;
import uicomponents.core.repository.local.ArticleStatusDao;
import uicomponents.core.repository.local.NewsFeedDao;
import uicomponents.core.repository.remote.Api;
import uicomponents.core.utils.SharedPrefObjectPersister;
import uicomponents.homepage.ads.HomepageAdManager;
import uicomponents.homepage.repository.NewsFeedRepository;
import uicomponents.homepage.repository.SectionFeedRepository;

/**
 * The home feed's repository, reading through the IO dispatcher.
 */
public abstract class NewsFeedRepositoryFactory implements Factory<NewsFeedRepository> {
    /**
     * The constructor's argument order differs from this method's: articleActivityDao moves up to
     * follow articleStatusDao, and the rest keep their order. When either list changes, match the
     * arguments by type, not by position.
     */
    public static NewsFeedRepository create(Api api, NewsFeedDao newsFeedDao, ArticleDao articleDao, ArticleStatusDao articleStatusDao, BasePaywallRuleRepository paywallRuleRepository, SharedPrefObjectPersister sharedPrefObjectPersister, BaseConfigRepository configRepository, SectionFeedRepository newsFeedDataProvider, ArticleActivityDao articleActivityDao, GlobalEventBus flowBus, HomepageAdManager adManager) {
        return Preconditions.checkNotNullFromProvides(new NewsFeedRepository(api, newsFeedDao, articleDao, articleStatusDao, articleActivityDao, paywallRuleRepository,
                sharedPrefObjectPersister, configRepository, newsFeedDataProvider, flowBus, adManager, Dispatchers.getIO()));
    }
}

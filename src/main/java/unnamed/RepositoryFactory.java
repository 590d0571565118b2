/*
 * Supplies a BaseNewsFeedRepository for Dagger's Factory contract. createRepository passes its
 * eleven dependencies, in the same order, to RepositoryModule.Companion.createRepository. The
 * returned repository then goes through Preconditions.checkNotNullFromProvides and is cast back to
 * BaseNewsFeedRepository. The class is abstract and holds no state, so it is reached only through
 * this static method.
 */
package unnamed;

import dagger.internal.Factory;

import uicomponents.common.repository.BasePaywallRuleRepository;
import uicomponents.core.repository.local.ArticleActivityDao;
import uicomponents.core.repository.local.ArticleDao;
import uicomponents.core.repository.local.ArticleStatusDao;
import uicomponents.core.repository.local.NewsFeedDao;
import uicomponents.core.repository.remote.Api;
import uicomponents.core.utils.SharedPrefObjectPersister;
import uicomponents.homepage.ads.HomepageAdManager;
import uicomponents.homepage.repository.ConfigRepository;
import uicomponents.homepage.repository.SectionFeedRepository;

public abstract class RepositoryFactory implements Factory<BaseNewsFeedRepository> {

    public static BaseNewsFeedRepository createRepository(
            Api api,
            NewsFeedDao newsFeedDao,
            ArticleDao articleDao,
            ArticleStatusDao articleStatusDao,
            BasePaywallRuleRepository paywallRuleRepository,
            SharedPrefObjectPersister sharedPrefObjectPersister,
            ConfigRepository configRepository,
            SectionFeedRepository sectionFeedRepository,
            ArticleActivityDao articleActivityDao,
            GlobalEventBus globalEventBus,
            HomepageAdManager homepageAdManager) {
        // The argument order has to match the module method's parameter list, because each
        // dependency is passed by position.
        return (BaseNewsFeedRepository) Preconditions.checkNotNullFromProvides(RepositoryModule.Companion.createRepository(
                api,
                newsFeedDao,
                articleDao,
                articleStatusDao,
                paywallRuleRepository,
                sharedPrefObjectPersister,
                configRepository,
                sectionFeedRepository,
                articleActivityDao,
                globalEventBus,
                homepageAdManager));
    }
}

/*
 * Builds the app's dependency graph as a chain of nested components: AppComponentImpl holds
 * application-wide singletons, ActivityRetainedComponentImpl holds objects that outlive one
 * activity instance, and the ViewModel, Activity, Fragment, View and ViewWithFragment components
 * sit below. Each component is created by a small builder that checks its required input. Most
 * bindings come from a switching provider whose get() runs one case of a switch on an integer id,
 * reading its inputs from parent components' provider fields at that moment. Scoped bindings wrap
 * that provider in DoubleCheck, so the first get() builds the object and later calls reuse it.
 * Inject methods then hand these objects to activities, fragments, views, widget receivers and the
 * application.
 */
package com.calbevel.ink.metro;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.hilt.work.HiltWorkerFactory;
import androidx.hilt.work.WorkerFactoryModule_ProvideFactoryFactory;
import androidx.work.WorkManager;
import androidx.work.WorkerParameters;

import au.com.obvelix.pubapps.access.Access;
import au.com.obvelix.pubapps.ads.classification.Classification;
import au.com.obvelix.pubapps.analytics.Analytics;
import au.com.obvelix.pubapps.analytics.gdpr.GdprPolicy;
import au.com.obvelix.pubapps.article.delegate.StoryDelegate;
import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics;
import au.com.obvelix.pubapps.audio.delegate.EndpointUrls;
import au.com.obvelix.pubapps.audio.delegate.FeatureFlag;
import au.com.obvelix.pubapps.audio.delegate.UrlDelegate;
import au.com.obvelix.pubapps.audio.di.AudioBridge;
import au.com.obvelix.pubapps.core.inappmessaging.InAppMessaging;
import au.com.obvelix.pubapps.core.network.Network;
import au.com.obvelix.pubapps.core.network.cookies.Cookies;
import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig;

import com.calbevel.ink.metro.access.interactor.UserProfileInteractor;
import com.calbevel.ink.metro.analytics.AnalyticsAdapter;
import com.calbevel.ink.metro.common.ui.CustomTabManager;
import com.calbevel.ink.metro.common.ui.DialogBuilderWrapper;
import com.calbevel.ink.metro.common.ui.DialogWebActivity;
import com.calbevel.ink.metro.common.ui.LoadingDialogFragment;
import com.calbevel.ink.metro.common.ui.MessageDisplayManager;
import com.calbevel.ink.metro.common.ui.WebViewActivity;
import com.calbevel.ink.metro.common.ui.WebViewFragment;
import com.calbevel.ink.metro.common.utils.AppStartup;
import com.calbevel.ink.metro.common.utils.NotificationRouter;
import com.calbevel.ink.metro.common.utils.UrlValidator;
import com.calbevel.ink.metro.common.utils.UrlValidatorImpl;
import com.calbevel.ink.metro.module.accountlinking.AccountLinkingActivity;
import com.calbevel.ink.metro.module.ads.WebViewAdConfig;
import com.calbevel.ink.metro.module.article.gifting.ArticleGiftingViewModel;
import com.calbevel.ink.metro.module.article.ui.ArticleFragment;
import com.calbevel.ink.metro.module.article.ui.ArticlePagerActivity;
import com.calbevel.ink.metro.module.article.ui.MeteringFragment;
import com.calbevel.ink.metro.module.article.ui.PhotoViewActivity;
import com.calbevel.ink.metro.module.article.ui.StandardArticleActivity;
import com.calbevel.ink.metro.module.article.ui.views.AvatarImageView;
import com.calbevel.ink.metro.module.article.ui.views.InlineImageView;
import com.calbevel.ink.metro.module.article.viewmodel.ArticleViewModel;
import com.calbevel.ink.metro.module.article.viewmodel.ArticlePagerViewModel;
import unnamed.ArticlePagerViewModelKeyModule;
import unnamed.ArticlePagerViewModelKeyName;
import unnamed.ArticlePagerViewModelMapKey;
import com.calbevel.ink.metro.module.deeplink.ui.DeepLinkActivity;
import com.calbevel.ink.metro.module.login.ui.AppleSignInActivity;
import com.calbevel.ink.metro.module.login.ui.LoginActivity;
import com.calbevel.ink.metro.module.login.ui.RegisterActivity;
import com.calbevel.ink.metro.module.login.ui.ResetPasswordActivity;
import com.calbevel.ink.metro.module.login.ui.ResetPasswordConfirmFragment;
import com.calbevel.ink.metro.module.login.ui.ResetPasswordFragment;
import com.calbevel.ink.metro.module.main.more.ui.MoreFragment;
import com.calbevel.ink.metro.module.main.sections.ui.SectionNewsFeedFragment;
import com.calbevel.ink.metro.module.main.sections.ui.SectionsActivity;
import com.calbevel.ink.metro.module.main.settings.ui.SettingsActivity;
import com.calbevel.ink.metro.module.main.settings.ui.SettingsFragment;
import com.calbevel.ink.metro.module.main.ui.MainActivity;
import com.calbevel.ink.metro.module.main.userprofile.ui.UserProfileFragment;
import com.calbevel.ink.metro.module.mynews.ui.MyNewsFeedFragment;
import com.calbevel.ink.metro.module.mynews.ui.MyNewsSelectorActivity;
import com.calbevel.ink.metro.module.mynews.ui.MyNewsSelectorFragment;
import com.calbevel.ink.metro.module.paywall.analytics.PaywallAnalytics;
import com.calbevel.ink.metro.module.paywall.ui.PaywallPackageFragment;
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity;
import com.calbevel.ink.metro.module.puzzles.PuzzlesApi;
import com.calbevel.ink.metro.module.search.SearchActivity;
import com.calbevel.ink.metro.module.search.viewmodel.SearchHistoryProvider;
import com.calbevel.ink.metro.module.splash.ui.SplashActivity;
import com.calbevel.ink.metro.module.splash.viewmodel.SplashViewModel;
import com.calbevel.ink.metro.module.todayspaper.sollario.ui.SollaRioActivity;
import com.calbevel.ink.metro.module.todayspaper.ui.TodaysPaperTabFragment;
import com.calbevel.ink.metro.module.topstories.viewmodel.SectionedNewsFeedItemModelFactory;
import com.calbevel.ink.metro.module.widget.MetroAppLargeWidgetReceiver;
import com.calbevel.ink.metro.module.widget.MetroAppMediumWidgetReceiver;
import com.calbevel.ink.metro.module.widget.MetroAppSmallWidgetReceiver;
import com.calbevel.ink.metro.module.widget.WidgetRefreshWorker;
import com.calbevel.ink.metro.module.widget.WidgetRefreshWorker_AssistedFactory;
import com.calbevel.ink.metro.module.widget.data.WidgetModelRepository;
import com.calbevel.ink.metro.modules.recommendations.RecommendationsDelegation;
import com.calbevel.ink.metro.puzzles.common.PuzzlesService;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;
import com.google.gson.Gson;

import dagger.hilt.android.ActivityRetainedLifecycle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.internal.builders.ActivityComponentBuilder;
import dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder;
import dagger.hilt.android.internal.builders.FragmentComponentBuilder;
import dagger.hilt.android.internal.builders.ViewComponentBuilder;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.builders.ViewWithFragmentComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;
import dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory;
import dagger.internal.Provider;

import java.util.Map;
import java.util.Set;

import kotlinx.coroutines.CoroutineScope;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;

import uicomponents.article.ads.ArticleAdElementFactory;
import uicomponents.article.ads.ArticleAdManager;
import uicomponents.article.ads.SectionAdElementFactory;
import uicomponents.article.ads.SectionAdManager;
import uicomponents.article.ads.VideoAdManager;
import uicomponents.article.instagram.InstagramManager;
import uicomponents.article.interactor.BaseArticleInteractor;
import uicomponents.article.interactor.BasePaywallRuleInteractor;
import uicomponents.article.model.ArticleBodyTokenizer;
import uicomponents.article.model.ArticleElementsProvider;
import uicomponents.article.model.ArticleElementsProviderImpl;
import uicomponents.article.model.ArticleParser;
import uicomponents.article.model.ArticleParserImpl;
import uicomponents.article.model.BodyTokenizer;
import uicomponents.article.model.ElementFactoryProvider;
import uicomponents.article.model.ElementFactoryProviderImpl;
import uicomponents.article.model.MetadataFactory;
import uicomponents.article.model.MetadataFactoryImpl;
import uicomponents.article.repository.PaywallRuleRepository;
import uicomponents.article.utils.HtmlPostProcessor;
import uicomponents.common.TrackingEligibility;
import uicomponents.common.base.BaseFragment_MembersInjector;
import uicomponents.common.dependencies.ActivityLifeCycleHelper;
import uicomponents.common.dependencies.BaseAdPolicy;
import uicomponents.common.dependencies.BaseAppInterface;
import uicomponents.common.dependencies.CustomTabsManager;
import uicomponents.common.dependencies.DeviceInfo;
import uicomponents.common.dependencies.ImageUrlFormatter;
import uicomponents.common.dependencies.MetroErrorUtil;
import uicomponents.common.interactor.BaseEntitlementInteractor;
import uicomponents.common.repository.BaseConfigRepository;
import uicomponents.common.repository.BasePaywallRuleRepository;
import uicomponents.common.utils.CustomTabsPackageHelper;
import uicomponents.common.utils.FeatureFlagManager;
import uicomponents.common.utils.PerformanceTraceHelper;
import uicomponents.core.network.Environment;
import uicomponents.core.network.EnvironmentImpl;
import uicomponents.core.network.NetworkMonitor;
import uicomponents.core.network.QueryBuilder;
import uicomponents.core.network.RetrofitExceptionWrapper;
import uicomponents.core.repository.NuidRepository;
import uicomponents.core.repository.dataprovider.BaseDataProvider;
import uicomponents.core.repository.local.ArticleActivityDao;
import uicomponents.core.repository.local.ArticleDao;
import uicomponents.core.repository.local.ArticleStatusDao;
import uicomponents.core.repository.local.Database;
import uicomponents.core.repository.local.NewsFeedDao;
import uicomponents.core.repository.remote.Api;
import uicomponents.core.utils.SharedPrefObjectPersister;
import uicomponents.homepage.ads.HomepageAdManager;
import uicomponents.homepage.ads.HomepageAdsPolicy;
import uicomponents.homepage.interactor.SearchInteractor;
import uicomponents.homepage.refresh.AutoRefreshManager;
import uicomponents.homepage.refresh.AutoRefreshManagerImpl;
import uicomponents.homepage.repository.BaseLatestPostsRepository;
import uicomponents.homepage.repository.ConfigRepository;
import uicomponents.homepage.repository.MyNewsSelectorRepository;
import uicomponents.homepage.repository.SectionFeedRepository;
import uicomponents.homepage.utils.LabeledSectionFilter;
import uicomponents.homepage.utils.SectionFilter;
import uicomponents.homepage.utils.TemplateEngine;
import uicomponents.homepage.viewmodel.ArticleFeedItemModelFactory;
import uicomponents.homepage.viewmodel.NewsFeedItemModelFactory;
import uicomponents.model.SectionItemModelFactory;
import uicomponents.model.utils.StoryTileViewFactory;

import unnamed.AccessFactory;
import unnamed.AccessInteractor;
import unnamed.AccessInteractorFactory;
import unnamed.AccountLinkingActivityInjector;
import com.calbevel.ink.metro.module.accountlinking.viewmodel.AccountLinkingViewModel;
import unnamed.AccountLinkingViewModelKeyModule;
import unnamed.AccountLinkingViewModelKeyName;
import unnamed.AccountLinkingViewModelMapKey;
import unnamed.ActivityLifeCycleHelperFactory;
import unnamed.AdPolicyFactory;
import unnamed.AnalyticsAdapterFactory;
import unnamed.AnalyticsFactory;
import unnamed.AnalyticsHostFactory;
import unnamed.ApiFactory;
import unnamed.AppStartupFactory;
import unnamed.ApplicationScopeFactory;
import unnamed.ArticleActivityDaoFactory;
import unnamed.ArticleAdElementFactoryImpl;
import unnamed.ArticleAdManagerImpl;
import unnamed.ArticleDaoFactory;
import unnamed.ArticleDataProvider;
import unnamed.ArticleFeedItemModelFactoryProvider;
import unnamed.ArticleFragmentInjector;
import unnamed.ArticleGiftingViewModelKeyModule;
import unnamed.ArticleGiftingViewModelKeyName;
import unnamed.ArticleGiftingViewModelMapKey;
import unnamed.ArticleInteractor;
import unnamed.ArticleRepository;
import unnamed.ArticleRepositoryImpl;
import unnamed.ArticleStatusDaoFactory;
import unnamed.ArticleViewModelKeyModule;
import unnamed.ArticleViewModelKeyName;
import unnamed.ArticleViewModelMapKey;
import unnamed.AudioAnalyticsFactory;
import unnamed.AudioBridgeContractFactory;
import unnamed.AudioFeatureFlagFactory;
import unnamed.AvatarImageViewMembersInjector;
import unnamed.BaseActivityInjector;
import unnamed.BaseAnalyticsFactory;
import unnamed.BaseAppInterfaceImpl;
import unnamed.ComposeActivityMembersInjector;
import unnamed.BaseFeedFragmentInjector;
import unnamed.BaseFragmentInjector;
import unnamed.CacheInterceptorFactory;
import dagger.internal.Preconditions;
import dagger.internal.LazyClassKeyMap;
import unnamed.ClassificationFactory;
import unnamed.ComponentProviderFactory;
import unnamed.ComponentProviders;
import dagger.hilt.android.internal.managers.SavedStateHandleHolder;
import unnamed.SectionInteractor;
import unnamed.ConfigInteractorImpl;
import unnamed.ConnectivityInterceptorFactory;
import unnamed.ContextFactory;
import unnamed.ContextHolder;
import unnamed.CookiesFactory;
import unnamed.CustomTabManagerFactory;
import unnamed.CustomTabsManagerFactory;
import unnamed.CustomTabsPackageHelperFactory;
import unnamed.DatabaseFactory;
import unnamed.DeepLinkActivityInjector;
import unnamed.HomepageAdFactory;
import unnamed.DeviceInfoFactory;
import unnamed.DialogBuilderWrapperImpl;
import unnamed.DispatcherFactory;
import unnamed.EndpointUrlsFactory;
import unnamed.EntitlementInteractorFactory;
import unnamed.EntitlementViewModel;
import unnamed.EntitlementViewModelKeyModule;
import unnamed.EntitlementViewModelKeyName;
import unnamed.EntitlementViewModelMapKey;
import unnamed.FeatureFlagHelper;
import unnamed.FeatureFlagManagerFactory;
import unnamed.FeedAudienceLoader;
import unnamed.FeedAudienceLoaderFactory;
import unnamed.FeedModuleProvider;
import unnamed.GdprPolicyFactory;
import unnamed.GlobalEventBus;
import unnamed.GlobalEventBusFactory;
import unnamed.GsonFactory;
import unnamed.HeadersInterceptorFactory;
import unnamed.HomepageAdManagerImpl;
import unnamed.HomepageAdsPolicyFactory;
import unnamed.HomepageFragmentConfig;
import unnamed.HtmlPostProcessorImpl;
import unnamed.ImageUrlFormatterImpl;
import unnamed.InAppMessagingFactory;
import unnamed.InkSingletonComponent;
import unnamed.InlineImageViewInjector;
import unnamed.InstagramManagerImpl;
import unnamed.FeedRecycledViewPool;
import unnamed.LabeledSectionFilterFactory;
import unnamed.LatestPostsDataSource;
import unnamed.LatestPostsRepository;
import unnamed.LoadingDialogFragmentInjector;
import unnamed.LoggingInterceptorFactory;
import unnamed.LoginActivityInjector;
import unnamed.LoginCredentialsValidator;
import unnamed.LoginViewModel;
import unnamed.LoginViewModelKeyModule;
import unnamed.LoginViewModelKeyName;
import unnamed.LoginViewModelMapKey;
import unnamed.MainActivityInjector;
import unnamed.MainViewModel;
import unnamed.MainViewModelKeyModule;
import unnamed.MainViewModelKeyName;
import unnamed.MainViewModelMapKey;
import unnamed.MessageDisplayManagerImpl;
import unnamed.MeteringViewModel;
import unnamed.MeteringViewModelKeyModule;
import unnamed.MeteringViewModelKeyName;
import unnamed.MeteringViewModelMapKey;
import unnamed.MetroErrorUtilFactory;
import unnamed.MoreFragmentInjector;
import unnamed.SectionsViewModel2;
import unnamed.SectionsViewModel2KeyModule;
import unnamed.SectionsViewModel2KeyName;
import unnamed.SectionsViewModel2MapKey;
import unnamed.MyNewsFeedViewModelKeyModule;
import unnamed.MyNewsFeedViewModelKeyName;
import unnamed.MyNewsFeedViewModelMapKey;
import unnamed.MyNewsSelectorViewModel;
import unnamed.MyNewsSelectorViewModelKeyModule;
import unnamed.MyNewsSelectorViewModelKeyName;
import unnamed.MyNewsSelectorViewModelMapKey;
import unnamed.NetworkFactory;
import unnamed.NetworkMonitorFactory;
import unnamed.NewsConfigInteractor;
import unnamed.NewsFeedViewModel;
import unnamed.StartupConfigViewModel;
import unnamed.NewsFeedDaoFactory;
import unnamed.NewsFeedItemModelFactoryProvider;
import uicomponents.homepage.repository.NewsFeedRepository;
import unnamed.NewsFeedRepositoryFactory;
import unnamed.NotificationRouterFactory;
import unnamed.NuidRepositoryFactory;
import unnamed.OkHttpClientFactory;
import unnamed.OnboardingViewModel;
import unnamed.OnboardingViewModelKeyModule;
import unnamed.OnboardingViewModelKeyName;
import unnamed.OnboardingViewModelMapKey;
import unnamed.PaywallAnalyticsFactory;
import unnamed.PaywallPackageViewModel;
import unnamed.PaywallPackageViewModelKeyModule;
import unnamed.PaywallPackageViewModelKeyName;
import unnamed.PaywallPackageViewModelMapKey;
import unnamed.PaywallRuleInteractor;
import unnamed.PaywallRuleViewModel;
import unnamed.PaywallRuleViewModelKeyModule;
import unnamed.PaywallRuleViewModelKeyName;
import unnamed.PaywallRuleViewModelMapKey;
import unnamed.PerformanceTraceHelperFactory;
import unnamed.PersistentStore;
import unnamed.PremiumPaywallActivityInjector;
import unnamed.PremiumPaywallViewModel;
import unnamed.PremiumPaywallViewModelKeyModule;
import unnamed.PremiumPaywallViewModelKeyName;
import unnamed.PremiumPaywallViewModelMapKey;
import unnamed.PuzzlesApiFactory;
import unnamed.QueryBuilderFactory;
import unnamed.RecommendationsDelegationFactory;
import unnamed.RegisterActivityInjector;
import unnamed.RegisterCredentialsValidator;
import unnamed.RegisterViewModel;
import unnamed.RegisterViewModelKeyModule;
import unnamed.RegisterViewModelKeyName;
import unnamed.RegisterViewModelMapKey;
import unnamed.RemoteConfigFactory;
import unnamed.RemoteConfigModule;
import unnamed.RemotePuzzlesService;
import com.calbevel.ink.metro.module.login.viewmodel.ResetPasswordConfirmViewModel;
import unnamed.ResetPasswordConfirmViewModelKeyModule;
import unnamed.ResetPasswordConfirmViewModelKeyName;
import unnamed.ResetPasswordConfirmViewModelMapKey;
import unnamed.ResetPasswordViewModel;
import unnamed.ResetPasswordViewModelKeyModule;
import unnamed.ResetPasswordViewModelKeyName;
import unnamed.ResetPasswordViewModelMapKey;
import unnamed.RetrofitBuilderFactory;
import unnamed.RetrofitExceptionWrapperFactory;
import dagger.internal.DoubleCheck;
import unnamed.SearchHistoryProviderFactory;
import unnamed.SearchInteractorFactory;
import unnamed.SearchModule;
import unnamed.SearchRepository;
import unnamed.SearchViewModel;
import unnamed.SearchFeedViewModel;
import unnamed.SearchFeedViewModelKeyModule;
import unnamed.SearchFeedViewModelKeyName;
import unnamed.SearchFeedViewModelMapKey;
import unnamed.FeedViewModel;
import unnamed.FeedViewModelKeyModule;
import unnamed.FeedViewModelKeyName;
import unnamed.FeedViewModelMapKey;
import unnamed.SearchViewModelKeyModule;
import unnamed.SearchViewModelKeyName;
import unnamed.SearchViewModelMapKey;
import unnamed.SectionAdElementFactoryImpl;
import unnamed.SectionAdManagerImpl;
import unnamed.SectionFilterFactory;
import unnamed.SectionItemModelFactoryProvider;
import unnamed.SectionNewsFeedViewModel;
import unnamed.SectionNewsFeedViewModelKeyModule;
import unnamed.SectionNewsFeedViewModelKeyName;
import unnamed.SectionNewsFeedViewModelMapKey;
import unnamed.SectionedItemModelFactoryProvider;
import unnamed.SectionsActivityInjector;
import unnamed.SectionsViewModel;
import unnamed.SectionsViewModelKeyModule;
import unnamed.SectionsViewModelKeyName;
import unnamed.SectionsViewModelMapKey;
import unnamed.SectionSelectorRepository;
import unnamed.SettingsFragmentMembersInjector;
import unnamed.SettingsStoreFactory;
import unnamed.SettingsViewModel;
import unnamed.SettingsViewModelKeyModule;
import unnamed.SettingsViewModelKeyName;
import unnamed.SettingsViewModelMapKey;
import unnamed.SharedPrefObjectPersisterFactory;
import unnamed.SharedPreferencesFactory;
import unnamed.SignInViewModel;
import unnamed.SignInViewModelKeyModule;
import unnamed.SignInViewModelKeyName;
import unnamed.SignInViewModelMapKey;
import dagger.internal.SingleCheck;
import unnamed.SplashActivityMembersInjector;
import unnamed.SplashViewModelKeyModule;
import unnamed.SplashViewModelKeyName;
import unnamed.SplashViewModelMapKey;
import unnamed.StandardArticleActivityInjector;
import unnamed.StoryDelegateFactory;
import unnamed.StoryTileViewImpl;
import unnamed.SubSectionsViewModel;
import unnamed.SubSectionsViewModelKeyModule;
import unnamed.SubSectionsViewModelKeyName;
import unnamed.SubSectionsViewModelMapKey;
import unnamed.TemplateEngineFactory;
import unnamed.TimingInterceptorFactory;
import unnamed.TodaysPaperViewModel;
import unnamed.TodaysPaperViewModelKeyModule;
import unnamed.TodaysPaperViewModelKeyName;
import unnamed.TodaysPaperViewModelMapKey;
import unnamed.TopStoriesFeedViewModel;
import unnamed.TopStoriesViewModelKeyModule;
import unnamed.TopStoriesViewModelKeyName;
import unnamed.TopStoriesViewModelMapKey;
import unnamed.TraceHelperModule;
import unnamed.TraceSettings;
import unnamed.TrackingEligibilityFactory;
import unnamed.UrlDelegateFactory;
import unnamed.UserProfileInteractorFactory;
import unnamed.UserProfileViewModel;
import unnamed.UserProfileViewModelKeyModule;
import unnamed.UserProfileViewModelKeyName;
import unnamed.UserProfileViewModelMapKey;
import unnamed.VideoAdManagerImpl;
import unnamed.WebViewAdConfigFactory;
import unnamed.WebViewFragmentInjector;
import unnamed.ArticleUrlDelegate;
import unnamed.WidgetRefreshScheduler;
import unnamed.WidgetMembersInjector;

public abstract class DaggerInkComponents {
    /**
     * Returns a new builder on every call and caches nothing here. Two builds therefore give two
     * independent graphs, each with its own set of DoubleCheck-cached singletons, its own database
     * provider and its own OkHttp client.
     */
    public static AppComponentBuilder builder() {
        return new AppComponentBuilder();
    }

    public static final class AppComponentBuilder {
        /**
         * Required input. build() throws IllegalStateException while this is still null. Every
         * ContextFactory.provideContext call in the application switch reads the Context from the
         * module stored here, so it is the only source of Context for app-level bindings.
         */
        public ContextHolder contextHolder;

        /**
         * Optional input with no fluent setter in this builder. build() creates a default
         * TraceHelperModule when the field is left null. The component later stores it as
         * viewModelModule, and id 65 passes it to PerformanceTraceHelperFactory.provide.
         */
        public TraceHelperModule traceHelperModule;

        /**
         * Optional input, defaulted in build() when null. The component passes this
         * RemoteConfigModule to RemoteConfigFactory for id 8 and to FeatureFlagManagerFactory for
         * id 10, so both bindings see the same module object.
         */
        public RemoteConfigModule preferencesModule;

        public AppComponentBuilder contextHolder(ContextHolder contextHolder) {
            // checkNotNull throws NullPointerException right away for a null argument. A bad call
            // therefore fails here rather than later in build(). The cast only restates the
            // declared type.
            this.contextHolder = (ContextHolder) Preconditions.checkNotNull(contextHolder);
            return this;
        }

        public InkSingletonComponent build() {
            // Throws IllegalStateException naming ContextHolder if contextHolder(...) was never
            // called. The two module defaults below are filled in only after this check passes.
            Preconditions.checkBuilderRequirement(this.contextHolder, ContextHolder.class);
            // The defaults are written back into the builder's own fields. A second build() on the
            // same builder therefore reuses these module objects while still creating a fresh
            // AppComponentImpl with fresh providers.
            if (this.traceHelperModule == null) {
                this.traceHelperModule = new TraceHelperModule();
            }
            if (this.preferencesModule == null) {
                this.preferencesModule = new RemoteConfigModule();
            }
            // The argument order is context, trace module, remote-config module. This matches the
            // constructor signature, which stores the three values as appModule, viewModelModule
            // and preferencesModule.
            return new AppComponentImpl(contextHolder, traceHelperModule, preferencesModule);
        }

        public AppComponentBuilder() {
        }
    }

    /**
     * The application-level graph. Each Provider field holds either a raw SwitchingProvider (the
     * fields ending in Factory) or a DoubleCheck or SingleCheck wrapper around one. Readers
     * elsewhere in this class use the wrapped fields, so each scoped object is built on the first
     * get() and reused for the life of this instance.
     */
    public static final class AppComponentImpl extends InkSingletonComponent {
        /**
         * Id 5, built from the application Context. Read by the object persister (4), analytics
         * (9), feature flags (10), the ad policy (57), and several activity and fragment
         * injections that take SharedPreferences directly.
         */
        public Provider sharedPreferences;

        public Provider gson;

        public Provider sharedPrefObjectPersister;

        /**
         * The raw id 3 provider. It is kept only so the next field can wrap it. Calling get() on
         * it directly would build a second EnvironmentImpl that no other binding receives.
         */
        public Provider environmentFactory;

        /**
         * The shared Environment. It is the most widely read binding in this file: network,
         * repositories, audio, puzzles, search and many view models all take this one cached
         * EnvironmentImpl.
         */
        public Provider environment;

        public Provider feedAudienceLoader;

        public Provider imageUrlFormatterFactory;

        public Provider imageUrlFormatter;

        public Provider widgetModelRepository;

        /**
         * Holds the SingleCheck-wrapped id 0, the WidgetRefreshWorker assisted factory.
         * getWorkerMap places this provider, not a built factory, into the worker map.
         */
        public Provider widgetRefreshWorkerFactory;

        public Provider remoteConfig;

        public Provider featureFlagManager;

        public Provider deviceInfo;

        public Provider cookies;

        /**
         * interceptor1 to interceptor5 are ids 18, 19, 21, 22 and 23 (headers, connectivity,
         * cache, logging and timing factories). OkHttpClientFactory.create receives them in the
         * order 1 to 5, so reassigning ids between these fields changes the order the client
         * factory gets them in.
         */
        public Provider interceptor1;

        public Provider networkMonitor;

        public Provider interceptor2;

        public Provider interceptor3;

        public Provider interceptor4;

        public Provider interceptor5;

        public Provider okHttpClient;

        public Provider retrofitExceptionWrapper;

        public Provider retrofitBuilder;

        public Provider api;

        public Provider queryBuilder;

        public Provider configRepository;

        public Provider access;

        public Provider nuidRepository;

        public Provider network;

        public Provider applicationScope;

        public Provider analyticsHost;

        public Provider gdprPolicy;

        public Provider analytics;

        public Provider analyticsAdapter;

        public Provider appStartup;

        public Provider webViewAdConfig;

        public Provider storyDelegate;

        public Provider puzzlesApi;

        public Provider baseAnalytics;

        public Provider puzzlesServiceFactory;

        public Provider puzzlesService;

        public Provider activityLifeCycleHelper;

        public Provider database;

        public Provider articleStatusDao;

        public Provider articleDao;

        public Provider baseDataProviderFactory;

        public Provider baseDataProvider;

        public Provider newsFeedDao;

        public Provider basePaywallRuleRepositoryFactory;

        public Provider basePaywallRuleRepository;

        public Provider articleRepositoryFactory;

        public Provider articleRepository;

        public Provider basePaywallRuleInteractorFactory;

        public Provider basePaywallRuleInteractor;

        public Provider baseEntitlementInteractor;

        public Provider notificationRouter;

        /**
         * Id 49. Every reader casts its value to WorkManager: createWidgetHelper,
         * createArticleInteractor and the retained component's id 5.
         */
        public Provider settingsStore;

        public Provider audioAnalytics;

        public Provider endpointUrls;

        public Provider audioFeatureFlag;

        public Provider globalEventBus;

        public Provider articleActivityDao;

        public Provider baseAdPolicy;

        public Provider trackingEligibility;

        public Provider homepageAdManagerFactory;

        public Provider homepageAdManager;

        public Provider newsFeedRepository;

        public Provider templateEngine;

        public Provider sectionFilter;

        public Provider newsFeedItemModelFactory;

        public Provider homepageAdsPolicy;

        public Provider metroErrorUtil;

        public Provider autoRefreshManagerFactory;

        public Provider autoRefreshManager;

        public Provider performanceTraceHelper;

        public Provider latestPostsRepositoryFactory;

        public Provider latestPostsRepository;

        public Provider componentProvider;

        public Provider featureFlagHelper;

        public Provider persistentStore;

        public Provider userProfileInteractor;

        public Provider classification;

        public Provider urlValidatorFactory;

        public Provider urlValidator;

        public Provider paywallAnalytics;

        public Provider searchInteractor;

        /**
         * Passed to every SwitchingProvider built below. Each provider keeps a reference to this
         * instance rather than to field values, so it sees whatever the fields hold when get()
         * eventually runs.
         */
        public final AppComponentImpl self = this;

        /**
         * The ContextHolder from the builder. Every Context handed to app-level bindings comes
         * from ContextFactory.provideContext over this module.
         */
        public final ContextHolder appModule;

        public final RemoteConfigModule preferencesModule;

        /**
         * The TraceHelperModule from the builder. Only id 65 reads it.
         */
        public final TraceHelperModule viewModelModule;

        public AppComponentImpl(ContextHolder appModuleParam, TraceHelperModule viewModelModuleParam,
                RemoteConfigModule preferencesModuleParam) {
            this.appModule = appModuleParam;
            this.preferencesModule = preferencesModuleParam;
            this.viewModelModule = viewModelModuleParam;
            // The four init methods only create provider objects and call no get(), so
            // constructing the component builds nothing. Order between fields matters only where a
            // line wraps a field assigned earlier. Cases read sibling fields lazily, so all four
            // methods just need to finish before the first get().
            initProvidersA(appModuleParam, viewModelModuleParam, preferencesModuleParam);
            initProvidersB(appModuleParam, viewModelModuleParam, preferencesModuleParam);
            initProvidersC(appModuleParam, viewModelModuleParam, preferencesModuleParam);
            initProvidersD(appModuleParam, viewModelModuleParam, preferencesModuleParam);
        }

        /**
         * Unscoped: each call builds a new SectionFeedRepository over the shared NewsFeedDao, Api,
         * Environment and QueryBuilder. Case 54 calls it, and because that case sits behind
         * DoubleCheck it runs once per component. As a result, newsFeedRepository keeps the one
         * instance made on its first get().
         */
        public SectionFeedRepository createHomepageRepository() {
            return new SectionFeedRepository((NewsFeedDao) newsFeedDao.get(), (Api) api.get(),
                    (Environment) environment.get(), (QueryBuilder) queryBuilder.get());
        }

        /**
         * Builds a new SearchRepository per call. Only case 74 uses it.
         */
        public SearchRepository createRemoteRepository() {
            // The inputs are the same cached Environment, Api and QueryBuilder used by the
            // homepage and section repositories. Only the argument order differs, with Environment
            // first.
            return new SearchRepository((Environment) environment.get(), (Api) api.get(),
                    (QueryBuilder) queryBuilder.get());
        }

        public ConfigInteractorImpl createConfigInteractor() {
            // Builds a fresh ConfigInteractorImpl per call for case 74. ViewModelComponentImpl id
            // 20 builds the same type from the same two app singletons. That instance is cached
            // per view-model component, so the search interactor never shares an instance with the
            // section view models.
            return new ConfigInteractorImpl((BaseConfigRepository) configRepository.get(),
                    (NewsFeedRepository) newsFeedRepository.get());
        }

        public WidgetRefreshScheduler createWidgetHelper() {
            // Each widget receiver injection gets its own WidgetRefreshScheduler. All of them wrap
            // the single cached value of settingsStore (id 49), cast to WorkManager, so a change
            // to what id 49 returns would surface here as a ClassCastException.
            return new WidgetRefreshScheduler((WorkManager) settingsStore.get());
        }

        @Override
        public PuzzlesService puzzlesService() {
            // Reads through the DoubleCheck wrapper, not puzzlesServiceFactory, so repeated calls
            // return the same RemotePuzzlesService. Its first call also builds puzzlesApi,
            // baseAnalytics, gson, environment and queryBuilder if they are not yet cached.
            return (PuzzlesService) puzzlesService.get();
        }

        @Override
        public WidgetModelRepository getRepository() {
            // Returns the same cached WidgetModelRepository that id 0 hands to every
            // WidgetRefreshWorker it creates. Receivers and workers therefore read from one
            // repository.
            return (WidgetModelRepository) widgetModelRepository.get();
        }

        @Override
        public void injectMetroAppMediumWidgetReceiver(MetroAppMediumWidgetReceiver mediumWidgetReceiver) {
            // Delegates to the typed helper, which sets a new WidgetRefreshScheduler. The small
            // and large receiver overrides below follow the same path.
            injectMediumWidgetReceiver(mediumWidgetReceiver);
        }

        @Override
        public void injectInkApplication(InkApplication inkApplication) {
            // Delegates to injectInkApplication2, which fills the application's fields. Some of
            // those fields are resolved eagerly and some through Lazy wrappers.
            injectInkApplication2(inkApplication);
        }

        @Override
        public NotificationRouter notificationRouter() {
            // Returns the cached router. Its first get() pulls activityLifeCycleHelper, the
            // paywall-rule and entitlement interactors, the Context and baseAnalytics, which in
            // turn force articleRepository and the database chain.
            return (NotificationRouter) notificationRouter.get();
        }

        @Override
        public void injectMetroAppSmallWidgetReceiver(MetroAppSmallWidgetReceiver smallWidgetReceiver) {
            injectSmallWidgetReceiver(smallWidgetReceiver);
        }

        @Override
        public void injectMetroAppLargeWidgetReceiver(MetroAppLargeWidgetReceiver largeWidgetReceiver) {
            injectLargeWidgetReceiver(largeWidgetReceiver);
        }

        @Override
        public Set getDisableFragmentGetContextFix() {
            // Always returns an empty immutable set, built fresh from the factory method on each
            // call.
            return ImmutableSet.of();
        }

        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // A new builder per call. Its build() requires savedStateHandleHolder(...) first and
            // yields a separate ActivityRetainedComponentImpl. That component's six cached
            // bindings are not shared with any other retained component.
            return new ActivityRetainedComponentBuilder2(self);
        }

        /**
         * Each call builds a new ArticleRepositoryImpl over the shared DAOs and repositories. Case
         * 41 runs its own constructor, so this object is never the one articleRepository.get()
         * returns. The activities injected through ComposeActivityMembersInjector each receive one of
         * these fresh instances.
         */
        public ArticleRepositoryImpl createArticleRepository() {
            return new ArticleRepositoryImpl((ArticleStatusDao) articleStatusDao.get(),
                    (BaseDataProvider) baseDataProvider.get(), (ArticleDao) articleDao.get(),
                    (NewsFeedDao) newsFeedDao.get(), (BasePaywallRuleRepository) basePaywallRuleRepository.get());
        }

        public AccessInteractor createAccessInteractor() {
            // Unscoped. LoginViewModel (15), RegisterViewModel (29), SettingsViewModel (40) and
            // SignInViewModel (41) each receive a separate AccessInteractor. All of those
            // instances wrap the same Access, paywall-rule repository and Environment singletons.
            return AccessInteractorFactory.create((Access) access.get(),
                    (BasePaywallRuleRepository) basePaywallRuleRepository.get(), (Environment) environment.get());
        }

        /**
         * Builds a new HiltWorkerFactory over a freshly built worker map on each call. The map's
         * only value is the shared widgetRefreshWorkerFactory provider.
         */
        public HiltWorkerFactory createHiltWorkerFactory() {
            // The returned factory looks workers up by fully qualified class name in the map from
            // getWorkerMap. A worker class with no entry there gets no match from this factory.
            return WorkerFactoryModule_ProvideFactoryFactory.provideFactory(getWorkerMap());
        }

        public HomepageAdFactory createDeviceHelper() {
            // Called only from case 56. The HomepageAdFactory it returns wraps the cached
            // DeviceInfo, and because case 56 is scoped it is built once.
            return new HomepageAdFactory((DeviceInfo) deviceInfo.get());
        }

        public final void initProvidersA(ContextHolder appModuleParam, TraceHelperModule viewModelModuleParam,
                RemoteConfigModule preferencesModuleParam) {
            // Each DoubleCheck.provider wraps a provider that has built nothing yet. The first
            // get() through the wrapper runs the switch case and caches the result, and later
            // calls return that cache. Field order in this method is free except where a line
            // wraps a field assigned just before it.
            this.sharedPreferences = DoubleCheck.provider(new SwitchingProvider(self, 5));
            this.gson = DoubleCheck.provider(new SwitchingProvider(self, 6));
            // Ids need not follow field order. This field uses id 4, while its inputs
            // sharedPreferences and gson use 5 and 6. The switch on id, not the position of the
            // line, chooses the case.
            this.sharedPrefObjectPersister = DoubleCheck.provider(new SwitchingProvider(self, 4));
            // environmentFactory must be assigned before the next line wraps it. Swapping the two
            // lines would pass null to DoubleCheck.provider.
            this.environmentFactory = new SwitchingProvider(self, 3);
            this.environment = DoubleCheck.provider(environmentFactory);
            // Id 2 builds the FeedAudienceLoader from the cached Environment. Its first get()
            // therefore also builds the persister, SharedPreferences and Gson chain behind
            // Environment.
            this.feedAudienceLoader = DoubleCheck.provider(new SwitchingProvider(self, 2));
            this.imageUrlFormatterFactory = new SwitchingProvider(self, 7);
            // imageUrlFormatterFactory is only read on this line. Every consumer in the file goes
            // through this wrapped field, so one ImageUrlFormatterImpl is shared by the widget
            // repository, metadata factory, search, feeds and image views.
            this.imageUrlFormatter = DoubleCheck.provider(imageUrlFormatterFactory);
            this.widgetModelRepository = DoubleCheck.provider(new SwitchingProvider(self, 1));
            // The only binding in this component wrapped with SingleCheck.provider instead of
            // DoubleCheck.provider.
            this.widgetRefreshWorkerFactory = SingleCheck.provider(new SwitchingProvider(self, 0));
            // Id 8. The application's injection resolves it eagerly, and FeatureFlagManager (10),
            // AppStartup (32) and PaywallRuleInteractor's feature-flag input reuse the same cached
            // RemoteConfig.
            this.remoteConfig = DoubleCheck.provider(new SwitchingProvider(self, 8));
            // Id 10 needs the RemoteConfigModule, SharedPreferences and RemoteConfig. Many
            // bindings read it, including analytics, ad config, audio flags, paywall rules,
            // entitlements and most view models.
            this.featureFlagManager = DoubleCheck.provider(new SwitchingProvider(self, 10));
            this.deviceInfo = DoubleCheck.provider(new SwitchingProvider(self, 12));
            this.cookies = DoubleCheck.provider(new SwitchingProvider(self, 17));
            this.interceptor1 = DoubleCheck.provider(new SwitchingProvider(self, 18));
            // networkMonitor (id 20) is assigned between interceptor1 and interceptor2. Id 19
            // reads it only when get() runs, so this position has no effect on the result.
            this.networkMonitor = DoubleCheck.provider(new SwitchingProvider(self, 20));
            this.interceptor2 = DoubleCheck.provider(new SwitchingProvider(self, 19));
            this.interceptor3 = DoubleCheck.provider(new SwitchingProvider(self, 21));
            this.interceptor4 = DoubleCheck.provider(new SwitchingProvider(self, 22));
            this.interceptor5 = DoubleCheck.provider(new SwitchingProvider(self, 23));
            // Worked chain for the first get(). Id 16 resolves cookies (17), which needs
            // environment (3), then sharedPrefObjectPersister (4), then sharedPreferences (5) and
            // gson (6). It then resolves ids 18, 19 (which builds networkMonitor 20), 21, 22 and
            // 23. All of these are cached, so a later api.get() reuses them.
            this.okHttpClient = DoubleCheck.provider(new SwitchingProvider(self, 16));
            this.retrofitExceptionWrapper = DoubleCheck.provider(new SwitchingProvider(self, 24));
            // One cached Retrofit.Builder is shared by Api (14), PuzzlesApi (36) and
            // UrlValidatorImpl (72). Its first build also forces the OkHttp chain and
            // RetrofitExceptionWrapper (24).
            this.retrofitBuilder = DoubleCheck.provider(new SwitchingProvider(self, 15));
            // Id 14 turns the shared Retrofit.Builder into the Api. Config, NUID, article data,
            // paywall rules, news feed, search, section repositories and InstagramManagerImpl all
            // read this one instance.
            this.api = DoubleCheck.provider(new SwitchingProvider(self, 14));
            this.queryBuilder = DoubleCheck.provider(new SwitchingProvider(self, 25));
        }

        public final void initProvidersB(ContextHolder appModuleParam, TraceHelperModule viewModelModuleParam,
                RemoteConfigModule preferencesModuleParam) {
            // Id 13 builds ConfigRepository from the Api, QueryBuilder, persister, Gson,
            // Environment and a dispatcher from DispatcherFactory.create(). Because the case is
            // scoped, that dispatcher call runs only once for this binding.
            this.configRepository = DoubleCheck.provider(new SwitchingProvider(self, 13));
            this.access = DoubleCheck.provider(new SwitchingProvider(self, 26));
            this.nuidRepository = DoubleCheck.provider(new SwitchingProvider(self, 27));
            this.network = DoubleCheck.provider(new SwitchingProvider(self, 28));
            this.applicationScope = DoubleCheck.provider(new SwitchingProvider(self, 29));
            // Id 11. Resolving it pulls six singletons: deviceInfo, configRepository, access,
            // nuidRepository, network and applicationScope. Both Analytics (9) and BaseAnalytics
            // (37) read it, so they see the same host.
            this.analyticsHost = DoubleCheck.provider(new SwitchingProvider(self, 11));
            this.gdprPolicy = DoubleCheck.provider(new SwitchingProvider(self, 30));
            // Id 9 needs sharedPreferences, featureFlagManager, analyticsHost and gdprPolicy. A
            // first get() here can therefore build most of the network stack through
            // analyticsHost's config repository.
            this.analytics = DoubleCheck.provider(new SwitchingProvider(self, 9));
            this.analyticsAdapter = DoubleCheck.provider(new SwitchingProvider(self, 31));
            // Id 32 receives DoubleCheck.lazy(analytics) rather than a built Analytics.
            // Constructing AppStartup therefore does not force the analytics chain, while
            // RemoteConfig and the application scope are resolved at once.
            this.appStartup = DoubleCheck.provider(new SwitchingProvider(self, 32));
            this.webViewAdConfig = DoubleCheck.provider(new SwitchingProvider(self, 33));
            // Id 34 takes no inputs from this graph. It calls createStoryDelegate on
            // StoryDelegateFactory's static instance field.
            this.storyDelegate = DoubleCheck.provider(new SwitchingProvider(self, 34));
            this.puzzlesApi = DoubleCheck.provider(new SwitchingProvider(self, 36));
            this.baseAnalytics = DoubleCheck.provider(new SwitchingProvider(self, 37));
            this.puzzlesServiceFactory = new SwitchingProvider(self, 35);
            // The wrapper, not puzzlesServiceFactory, is what puzzlesService() returns, so the
            // service is cached per component.
            this.puzzlesService = DoubleCheck.provider(puzzlesServiceFactory);
            this.activityLifeCycleHelper = DoubleCheck.provider(new SwitchingProvider(self, 39));
            // Id 43 builds the Database from the Context. ArticleStatusDao (42), ArticleDao (45),
            // NewsFeedDao (46) and ArticleActivityDao (55) are each taken from this one cached
            // database.
            this.database = DoubleCheck.provider(new SwitchingProvider(self, 43));
            this.articleStatusDao = DoubleCheck.provider(new SwitchingProvider(self, 42));
            this.articleDao = DoubleCheck.provider(new SwitchingProvider(self, 45));
            this.baseDataProviderFactory = new SwitchingProvider(self, 44);
            // Id 44 builds ArticleDataProvider from the Api, both article DAOs, QueryBuilder, Gson
            // and Environment. It is read as BaseDataProvider by the article repository paths.
            this.baseDataProvider = DoubleCheck.provider(baseDataProviderFactory);
            this.newsFeedDao = DoubleCheck.provider(new SwitchingProvider(self, 46));
            this.basePaywallRuleRepositoryFactory = new SwitchingProvider(self, 47);
            // Id 47 builds PaywallRuleRepository. The article repositories, paywall-rule
            // interactor, entitlement interactor, access interactor and news feed repository all
            // share this cached instance.
            this.basePaywallRuleRepository = DoubleCheck.provider(basePaywallRuleRepositoryFactory);
        }

        public final void initProvidersC(ContextHolder appModuleParam, TraceHelperModule viewModelModuleParam,
                RemoteConfigModule preferencesModuleParam) {
            this.articleRepositoryFactory = new SwitchingProvider(self, 41);
            // Id 41. Most readers cast the value to ArticleRepository, while activity id 3 casts
            // it to ArticleRepositoryImpl. That cast holds only because case 41 constructs that
            // class.
            this.articleRepository = DoubleCheck.provider(articleRepositoryFactory);
            this.basePaywallRuleInteractorFactory = new SwitchingProvider(self, 40);
            // Id 40 builds PaywallRuleInteractor, so its first get() also builds articleRepository
            // and everything behind it.
            this.basePaywallRuleInteractor = DoubleCheck.provider(basePaywallRuleInteractorFactory);
            // Id 48 needs Access, the paywall-rule repository and FeatureFlagManager. Entitlement
            // state is then shared by activities, fragments, custom tabs, paywall analytics and
            // many view models.
            this.baseEntitlementInteractor = DoubleCheck.provider(new SwitchingProvider(self, 48));
            // Id 38. The field is assigned after ids 39 to 48 only by line position; case 38 reads
            // them at get time, so the order here changes nothing.
            this.notificationRouter = DoubleCheck.provider(new SwitchingProvider(self, 38));
            this.settingsStore = DoubleCheck.provider(new SwitchingProvider(self, 49));
            this.audioAnalytics = DoubleCheck.provider(new SwitchingProvider(self, 50));
            this.endpointUrls = DoubleCheck.provider(new SwitchingProvider(self, 51));
            this.audioFeatureFlag = DoubleCheck.provider(new SwitchingProvider(self, 52));
            // Id 53, one bus per AppComponentImpl. Fragments, BaseActivityInjector, the news feed
            // repository, the paywall view models and BaseAppInterfaceImpl all receive this same
            // object.
            this.globalEventBus = DoubleCheck.provider(new SwitchingProvider(self, 53));
            this.articleActivityDao = DoubleCheck.provider(new SwitchingProvider(self, 55));
            this.baseAdPolicy = DoubleCheck.provider(new SwitchingProvider(self, 57));
            this.trackingEligibility = DoubleCheck.provider(new SwitchingProvider(self, 58));
            this.homepageAdManagerFactory = new SwitchingProvider(self, 56);
            // Id 56 builds HomepageAdManagerImpl from baseAdPolicy, a HomepageAdFactory from
            // createDeviceHelper and trackingEligibility. Id 54 takes this cached value.
            this.homepageAdManager = DoubleCheck.provider(homepageAdManagerFactory);
            // Id 54 has eleven inputs, and resolving it first can build the database, network
            // stack, config repository, event bus and homepage ad chain in one call.
            this.newsFeedRepository = DoubleCheck.provider(new SwitchingProvider(self, 54));
            this.templateEngine = DoubleCheck.provider(new SwitchingProvider(self, 59));
            this.sectionFilter = DoubleCheck.provider(new SwitchingProvider(self, 60));
            this.newsFeedItemModelFactory = DoubleCheck.provider(new SwitchingProvider(self, 61));
            this.homepageAdsPolicy = DoubleCheck.provider(new SwitchingProvider(self, 62));
            this.metroErrorUtil = DoubleCheck.provider(new SwitchingProvider(self, 63));
            this.autoRefreshManagerFactory = new SwitchingProvider(self, 64);
            // Id 64 builds AutoRefreshManagerImpl over the cached config repository.
            // fragmentFactory() passes it to each HomepageFragmentConfig.
            this.autoRefreshManager = DoubleCheck.provider(autoRefreshManagerFactory);
            // Id 65 uses viewModelModule and a new TraceSettings. The section activity, web view
            // fragment, more fragment and homepage config all share the cached helper.
            this.performanceTraceHelper = DoubleCheck.provider(new SwitchingProvider(self, 65));
        }

        public final void initProvidersD(ContextHolder appModuleParam, TraceHelperModule viewModelModuleParam,
                RemoteConfigModule preferencesModuleParam) {
            this.latestPostsRepositoryFactory = new SwitchingProvider(self, 66);
            // Id 66 wraps a LatestPostsDataSource from createSectionRepository. Because of the
            // cache, that data source is built once per component.
            this.latestPostsRepository = DoubleCheck.provider(latestPostsRepositoryFactory);
            // Id 67. Readers cast the value to ComponentProviders.Factory; both ArticleInteractor
            // paths take it.
            this.componentProvider = DoubleCheck.provider(new SwitchingProvider(self, 67));
            this.featureFlagHelper = DoubleCheck.provider(new SwitchingProvider(self, 68));
            this.persistentStore = DoubleCheck.provider(new SwitchingProvider(self, 69));
            this.userProfileInteractor = DoubleCheck.provider(new SwitchingProvider(self, 70));
            this.classification = DoubleCheck.provider(new SwitchingProvider(self, 71));
            this.urlValidatorFactory = new SwitchingProvider(self, 72);
            // Id 72 builds UrlValidatorImpl from the shared Retrofit.Builder. ArticleViewModel is
            // its reader in this file.
            this.urlValidator = DoubleCheck.provider(urlValidatorFactory);
            this.paywallAnalytics = DoubleCheck.provider(new SwitchingProvider(self, 73));
            // Id 74 is built on first use by SearchViewModel (view-model id 34). That first build
            // also runs createConfigInteractor and createRemoteRepository once each.
            this.searchInteractor = DoubleCheck.provider(new SwitchingProvider(self, 74));
        }

        /**
         * During application injection, only the worker factory, remoteConfig, featureFlagManager
         * and applicationScope are fetched. Analytics, AnalyticsAdapter, Environment, AppStartup,
         * WebViewAdConfig, Access and StoryDelegate are passed through DoubleCheck.lazy, so
         * this path does not call their get(). featureFlagManager.get() still builds
         * sharedPreferences and remoteConfig.
         */
        public final InkApplication injectInkApplication2(InkApplication instance) {
            // createHiltWorkerFactory builds a fresh factory here, but the worker provider inside
            // it is the shared SingleCheck-wrapped id 0. No WidgetRefreshWorker exists until a
            // worker is created through that factory.
            InkApplicationInjector.injectWorkerFactory(instance, createHiltWorkerFactory());
            // Resolving RemoteConfig first means the featureFlagManager.get() below finds it
            // already cached rather than building it.
            InkApplicationInjector.injectRemoteConfig(instance, (RemoteConfig) remoteConfig.get());
            // DoubleCheck.lazy defers resolution until the Lazy's first get(). Because analytics
            // is already DoubleCheck-scoped, the value it yields is the same object every other
            // reader of analytics receives.
            InkApplicationInjector.injectAnalytics(instance, DoubleCheck.lazy(analytics));
            InkApplicationInjector.injectAnalyticsAdapter(instance, DoubleCheck.lazy(analyticsAdapter));
            InkApplicationInjector.injectEnvironment(instance, DoubleCheck.lazy(environment));
            // Builds FeatureFlagManager eagerly, which also builds SharedPreferences if nothing
            // has built it yet.
            InkApplicationInjector.injectFeatureFlagManager(instance, (FeatureFlagManager) featureFlagManager.get());
            InkApplicationInjector.injectAppStartup(instance, DoubleCheck.lazy(appStartup));
            InkApplicationInjector.injectWebViewAdConfig(instance, DoubleCheck.lazy(webViewAdConfig));
            // Resolves id 29 eagerly. AnalyticsHost and AppStartup later receive this same cached
            // CoroutineScope.
            InkApplicationInjector.injectApplicationScope(instance, (CoroutineScope) applicationScope.get());
            InkApplicationInjector.injectAccess(instance, DoubleCheck.lazy(access));
            InkApplicationInjector.injectStoryDelegate(instance, DoubleCheck.lazy(storyDelegate));
            return instance;
        }

        public final MetroAppLargeWidgetReceiver injectLargeWidgetReceiver(MetroAppLargeWidgetReceiver instance) {
            // The three receiver methods differ only in parameter type. Each call sets a brand-new
            // WidgetRefreshScheduler over the same cached value of id 49.
            WidgetMembersInjector.setWidgetField(instance, createWidgetHelper());
            return instance;
        }

        public final MetroAppMediumWidgetReceiver injectMediumWidgetReceiver(MetroAppMediumWidgetReceiver instance) {
            WidgetMembersInjector.setWidgetField(instance, createWidgetHelper());
            return instance;
        }

        public final MetroAppSmallWidgetReceiver injectSmallWidgetReceiver(MetroAppSmallWidgetReceiver instance) {
            WidgetMembersInjector.setWidgetField(instance, createWidgetHelper());
            return instance;
        }

        /**
         * Called only by case 66. Its result goes straight into a new LatestPostsRepository, and
         * both objects are effectively built once because that case is cached.
         */
        public LatestPostsDataSource createSectionRepository() {
            return new LatestPostsDataSource((NewsFeedDao) newsFeedDao.get(), (Api) api.get(),
                    (Environment) environment.get(), (QueryBuilder) queryBuilder.get());
        }

        public Map getWorkerMap() {
            // A single entry keyed by the worker's fully qualified class name as a string.
            // Renaming or moving WidgetRefreshWorker without changing this literal leaves lookups
            // under the new name with no entry.
            return ImmutableMap.of("com.calbevel.ink.metro.module.widget.WidgetRefreshWorker",
                    widgetRefreshWorkerFactory);
        }

        // Creates the application-scoped binding selected by id.
        public static final class SwitchingProvider implements Provider {
            public final AppComponentImpl componentImpl;

            /**
             * Fixed at construction. Ids 0 to 74 each have a case, and any other value reaches the
             * default branch and throws AssertionError on get().
             */
            public final int id;

            public SwitchingProvider(AppComponentImpl componentImpl, int id) {
                this.componentImpl = componentImpl;
                this.id = id;
            }

            @Override
            public Object get() {
                // Each case reads sibling providers through componentImpl at call time. A case may
                // therefore depend on a field assigned later in the init methods, as long as
                // construction finished before the first get().
                switch (id) {
                    case 0:
                        // WidgetRefreshWorker_AssistedFactory
                        return new WidgetRefreshWorker_AssistedFactory() {
                            @Override
                            public WidgetRefreshWorker create(Context context, WorkerParameters workerParams) {
                                return new WidgetRefreshWorker(context, workerParams,
                                        (WidgetModelRepository) componentImpl.widgetModelRepository.get());
                            }
                        };
                    case 1:
                        // WidgetModelRepository
                        return new WidgetModelRepository((FeedAudienceLoader) componentImpl.feedAudienceLoader.get(),
                                (ImageUrlFormatter) componentImpl.imageUrlFormatter.get(),
                                ContextFactory.provideContext(componentImpl.appModule), DispatcherFactory.create());
                    case 2:
                        // Builds the loader through a static factory from the cached Environment.
                        // The result is wrapped by DoubleCheck in initProvidersA.
                        return FeedAudienceLoaderFactory.create((Environment) componentImpl.environment.get());
                    case 3:
                        // uicomponents.core.network.Environment
                        return new EnvironmentImpl((SharedPrefObjectPersister) componentImpl.sharedPrefObjectPersister.get());
                    case 4:
                        // uicomponents.core.utils.SharedPrefObjectPersister
                        return SharedPrefObjectPersisterFactory.create(
                                (SharedPreferences) componentImpl.sharedPreferences.get(),
                                (Gson) componentImpl.gson.get());
                    case 5:
                        // android.content.SharedPreferences
                        return SharedPreferencesFactory.create(ContextFactory.provideContext(componentImpl.appModule));
                    case 6:
                        // com.google.gson.Gson
                        return GsonFactory.create();
                    case 7:
                        // uicomponents.common.dependencies.ImageUrlFormatter
                        return new ImageUrlFormatterImpl((Environment) componentImpl.environment.get());
                    case 8:
                        // au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig
                        return RemoteConfigFactory.create(componentImpl.preferencesModule);
                    case 9:
                        // au.com.obvelix.pubapps.analytics.Analytics
                        return AnalyticsFactory.createAnalytics((SharedPreferences) componentImpl.sharedPreferences.get(),
                                (FeatureFlagManager) componentImpl.featureFlagManager.get(),
                                (Analytics.AnalyticsHost) componentImpl.analyticsHost.get(),
                                (GdprPolicy) componentImpl.gdprPolicy.get());
                    case 10:
                        // uicomponents.common.utils.FeatureFlagManager
                        return FeatureFlagManagerFactory.create(componentImpl.preferencesModule,
                                (SharedPreferences) componentImpl.sharedPreferences.get(),
                                (RemoteConfig) componentImpl.remoteConfig.get());
                    case 11:
                        // au.com.obvelix.pubapps.analytics.Analytics.AnalyticsHost
                        return AnalyticsHostFactory.create((DeviceInfo) componentImpl.deviceInfo.get(),
                                (BaseConfigRepository) componentImpl.configRepository.get(),
                                (Access) componentImpl.access.get(),
                                (NuidRepository) componentImpl.nuidRepository.get(),
                                (Network) componentImpl.network.get(),
                                (CoroutineScope) componentImpl.applicationScope.get());
                    case 12:
                        // uicomponents.common.dependencies.DeviceInfo
                        return DeviceInfoFactory.create(ContextFactory.provideContext(componentImpl.appModule));
                    case 13:
                        // uicomponents.common.repository.BaseConfigRepository
                        return new ConfigRepository((Api) componentImpl.api.get(),
                                (QueryBuilder) componentImpl.queryBuilder.get(),
                                (SharedPrefObjectPersister) componentImpl.sharedPrefObjectPersister.get(),
                                (Gson) componentImpl.gson.get(), (Environment) componentImpl.environment.get(),
                                DispatcherFactory.create());
                    case 14:
                        // uicomponents.core.repository.remote.Api
                        return ApiFactory.create((Retrofit.Builder) componentImpl.retrofitBuilder.get());
                    case 15:
                        // retrofit2.Retrofit.Builder
                        return RetrofitBuilderFactory.create(ContextFactory.provideContext(componentImpl.appModule),
                                (OkHttpClient) componentImpl.okHttpClient.get(),
                                (RetrofitExceptionWrapper) componentImpl.retrofitExceptionWrapper.get());
                    case 16:
                        // okhttp3.OkHttpClient
                        return OkHttpClientFactory.create((Cookies) componentImpl.cookies.get(),
                                (Interceptor) componentImpl.interceptor1.get(),
                                (Interceptor) componentImpl.interceptor2.get(),
                                (Interceptor) componentImpl.interceptor3.get(),
                                (Interceptor) componentImpl.interceptor4.get(),
                                (Interceptor) componentImpl.interceptor5.get());
                    case 17:
                        // au.com.obvelix.pubapps.core.network.cookies.Cookies
                        return CookiesFactory.create((Environment) componentImpl.environment.get());
                    case 18:
                        // okhttp3.Interceptor
                        return HeadersInterceptorFactory.create(ContextFactory.provideContext(componentImpl.appModule));
                    case 19:
                        // okhttp3.Interceptor
                        return ConnectivityInterceptorFactory.create(
                                ContextFactory.provideContext(componentImpl.appModule),
                                (NetworkMonitor) componentImpl.networkMonitor.get());
                    case 20:
                        // uicomponents.core.network.NetworkMonitor
                        return NetworkMonitorFactory.create(ContextFactory.provideContext(componentImpl.appModule));
                    case 21:
                        // okhttp3.Interceptor
                        return CacheInterceptorFactory.create(ContextFactory.provideContext(componentImpl.appModule));
                    case 22:
                        // okhttp3.Interceptor
                        return LoggingInterceptorFactory.create();
                    case 23:
                        // okhttp3.Interceptor
                        return TimingInterceptorFactory.create();
                    case 24:
                        // uicomponents.core.network.RetrofitExceptionWrapper
                        return RetrofitExceptionWrapperFactory.create(
                                ContextFactory.provideContext(componentImpl.appModule));
                    case 25:
                        // uicomponents.core.network.QueryBuilder
                        return QueryBuilderFactory.create();
                    case 26:
                        // au.com.obvelix.pubapps.access.Access
                        return AccessFactory.create((Environment) componentImpl.environment.get());
                    case 27:
                        // uicomponents.core.repository.NuidRepository
                        return NuidRepositoryFactory.INSTANCE.createNuidRepository((Api) componentImpl.api.get(),
                                (Environment) componentImpl.environment.get());
                    case 28:
                        // au.com.obvelix.pubapps.core.network.Network
                        return NetworkFactory.provideNetwork(ContextFactory.provideContext(componentImpl.appModule));
                    case 29:
                        // kotlinx.coroutines.CoroutineScope
                        return ApplicationScopeFactory.create();
                    case 30:
                        // au.com.obvelix.pubapps.analytics.gdpr.GdprPolicy
                        return GdprPolicyFactory.create();
                    case 31:
                        // com.calbevel.ink.metro.analytics.AnalyticsAdapter
                        return AnalyticsAdapterFactory.provideAnalyticsAdapter((Analytics) componentImpl.analytics.get());
                    case 32:
                        // com.calbevel.ink.metro.common.utils.AppStartup
                        return AppStartupFactory.create((RemoteConfig) componentImpl.remoteConfig.get(),
                                DoubleCheck.lazy(componentImpl.analytics),
                                (CoroutineScope) componentImpl.applicationScope.get());
                    case 33:
                        // com.calbevel.ink.metro.module.ads.WebViewAdConfig
                        return WebViewAdConfigFactory.create((FeatureFlagManager) componentImpl.featureFlagManager.get());
                    case 34:
                        // au.com.obvelix.pubapps.article.delegate.StoryDelegate
                        return StoryDelegateFactory.instance.createStoryDelegate();
                    case 35:
                        // com.calbevel.ink.metro.puzzles.common.PuzzlesService
                        return new RemotePuzzlesService((PuzzlesApi) componentImpl.puzzlesApi.get(),
                                (uicomponents.common.base.Analytics) componentImpl.baseAnalytics.get(),
                                (Gson) componentImpl.gson.get(), (Environment) componentImpl.environment.get(),
                                (QueryBuilder) componentImpl.queryBuilder.get());
                    case 36:
                        // com.calbevel.ink.metro.module.puzzles.PuzzlesApi
                        return PuzzlesApiFactory.create((Retrofit.Builder) componentImpl.retrofitBuilder.get());
                    case 37:
                        // uicomponents.common.base.Analytics
                        return BaseAnalyticsFactory.create((Analytics.AnalyticsHost) componentImpl.analyticsHost.get(),
                                (Analytics) componentImpl.analytics.get());
                    case 38:
                        // com.calbevel.ink.metro.common.utils.NotificationRouter
                        return NotificationRouterFactory.create(
                                (ActivityLifeCycleHelper) componentImpl.activityLifeCycleHelper.get(),
                                (BasePaywallRuleInteractor) componentImpl.basePaywallRuleInteractor.get(),
                                (BaseEntitlementInteractor) componentImpl.baseEntitlementInteractor.get(),
                                ContextFactory.provideContext(componentImpl.appModule),
                                (uicomponents.common.base.Analytics) componentImpl.baseAnalytics.get());
                    case 39:
                        // uicomponents.common.dependencies.ActivityLifeCycleHelper
                        return ActivityLifeCycleHelperFactory.create(
                                ContextFactory.provideContext(componentImpl.appModule),
                                (GdprPolicy) componentImpl.gdprPolicy.get());
                    case 40:
                        // uicomponents.article.interactor.BasePaywallRuleInteractor
                        return new PaywallRuleInteractor((ArticleRepository) componentImpl.articleRepository.get(),
                                (BasePaywallRuleRepository) componentImpl.basePaywallRuleRepository.get(),
                                (FeatureFlagManager) componentImpl.featureFlagManager.get());
                    case 41:
                        // Same five inputs, in the same order, as createArticleRepository. When
                        // the constructor changes, both call sites need the same change.
                        return new ArticleRepositoryImpl((ArticleStatusDao) componentImpl.articleStatusDao.get(),
                                (BaseDataProvider) componentImpl.baseDataProvider.get(),
                                (ArticleDao) componentImpl.articleDao.get(),
                                (NewsFeedDao) componentImpl.newsFeedDao.get(),
                                (BasePaywallRuleRepository) componentImpl.basePaywallRuleRepository.get());
                    case 42:
                        // uicomponents.core.repository.local.ArticleStatusDao
                        return ArticleStatusDaoFactory.create((Database) componentImpl.database.get());
                    case 43:
                        // uicomponents.core.repository.local.Database
                        return DatabaseFactory.create(ContextFactory.provideContext(componentImpl.appModule));
                    case 44:
                        // uicomponents.core.repository.dataprovider.BaseDataProvider
                        return new ArticleDataProvider((Api) componentImpl.api.get(),
                                (ArticleDao) componentImpl.articleDao.get(),
                                (ArticleStatusDao) componentImpl.articleStatusDao.get(),
                                (QueryBuilder) componentImpl.queryBuilder.get(), (Gson) componentImpl.gson.get(),
                                (Environment) componentImpl.environment.get());
                    case 45:
                        // uicomponents.core.repository.local.ArticleDao
                        return ArticleDaoFactory.create((Database) componentImpl.database.get());
                    case 46:
                        // uicomponents.core.repository.local.NewsFeedDao
                        return NewsFeedDaoFactory.provideNewsFeedDao((Database) componentImpl.database.get());
                    case 47:
                        // uicomponents.article.repository.PaywallRuleRepository
                        return new PaywallRuleRepository((Api) componentImpl.api.get(),
                                (QueryBuilder) componentImpl.queryBuilder.get(),
                                (SharedPrefObjectPersister) componentImpl.sharedPrefObjectPersister.get(),
                                (Environment) componentImpl.environment.get());
                    case 48:
                        // uicomponents.common.interactor.BaseEntitlementInteractor
                        return EntitlementInteractorFactory.create((Access) componentImpl.access.get(),
                                (BasePaywallRuleRepository) componentImpl.basePaywallRuleRepository.get(),
                                (FeatureFlagManager) componentImpl.featureFlagManager.get());
                    // WorkManager from context alone. Widget helpers and both ArticleInteractor
                    // paths read it.
                    case 49:
                        return SettingsStoreFactory.create(ContextFactory.provideContext(componentImpl.appModule));
                    case 50:
                        // au.com.obvelix.pubapps.audio.delegate.AudioAnalytics
                        return AudioAnalyticsFactory.provideAudioAnalytics((AnalyticsAdapter) componentImpl.analyticsAdapter.get());
                    case 51:
                        // au.com.obvelix.pubapps.audio.delegate.EndpointUrls
                        return EndpointUrlsFactory.create((Environment) componentImpl.environment.get());
                    case 52:
                        // au.com.obvelix.pubapps.audio.delegate.FeatureFlag
                        return AudioFeatureFlagFactory.create((FeatureFlagManager) componentImpl.featureFlagManager.get(),
                                ContextFactory.provideContext(componentImpl.appModule));
                    case 53:
                        // Takes no inputs. Caching in initProvidersC is what makes the bus a
                        // single shared object.
                        return GlobalEventBusFactory.create();
                    case 54:
                        // Builds the homepage repository from createHomepageRepository() inside
                        // this case, along with the cached homepage ad manager. The first get() of
                        // newsFeedRepository therefore also constructs a SectionFeedRepository and
                        // a HomepageAdFactory.
                        return NewsFeedRepositoryFactory.create((Api) componentImpl.api.get(),
                                (NewsFeedDao) componentImpl.newsFeedDao.get(),
                                (ArticleDao) componentImpl.articleDao.get(),
                                (ArticleStatusDao) componentImpl.articleStatusDao.get(),
                                (BasePaywallRuleRepository) componentImpl.basePaywallRuleRepository.get(),
                                (SharedPrefObjectPersister) componentImpl.sharedPrefObjectPersister.get(),
                                (ConfigRepository) componentImpl.configRepository.get(),
                                componentImpl.createHomepageRepository(),
                                (ArticleActivityDao) componentImpl.articleActivityDao.get(),
                                (GlobalEventBus) componentImpl.globalEventBus.get(),
                                (HomepageAdManager) componentImpl.homepageAdManager.get());
                    case 55:
                        // uicomponents.core.repository.local.ArticleActivityDao
                        return ArticleActivityDaoFactory.create((Database) componentImpl.database.get());
                    case 56:
                        // uicomponents.homepage.ads.HomepageAdManager
                        return new HomepageAdManagerImpl((BaseAdPolicy) componentImpl.baseAdPolicy.get(),
                                componentImpl.createDeviceHelper(),
                                (TrackingEligibility) componentImpl.trackingEligibility.get());
                    case 57:
                        // uicomponents.common.dependencies.BaseAdPolicy
                        return AdPolicyFactory.create(ContextFactory.provideContext(componentImpl.appModule),
                                (SharedPreferences) componentImpl.sharedPreferences.get());
                    case 58:
                        // uicomponents.common.TrackingEligibility
                        return TrackingEligibilityFactory.provideTrackingEligibility((GdprPolicy) componentImpl.gdprPolicy.get());
                    case 59:
                        // uicomponents.homepage.utils.TemplateEngine
                        return TemplateEngineFactory.create(ContextFactory.provideContext(componentImpl.appModule));
                    case 60:
                        // uicomponents.homepage.utils.SectionFilter
                        return SectionFilterFactory.create();
                    case 61:
                        // uicomponents.homepage.viewmodel.NewsFeedItemModelFactory
                        return NewsFeedItemModelFactoryProvider.create();
                    case 62:
                        // uicomponents.homepage.ads.HomepageAdsPolicy
                        return HomepageAdsPolicyFactory.create((FeatureFlagManager) componentImpl.featureFlagManager.get());
                    case 63:
                        // uicomponents.common.dependencies.MetroErrorUtil
                        return MetroErrorUtilFactory.create(ContextFactory.provideContext(componentImpl.appModule));
                    case 64:
                        // uicomponents.homepage.refresh.AutoRefreshManager
                        return new AutoRefreshManagerImpl((BaseConfigRepository) componentImpl.configRepository.get());
                    case 65:
                        // uicomponents.common.utils.PerformanceTraceHelper
                        return PerformanceTraceHelperFactory.provide(componentImpl.viewModelModule, new TraceSettings());
                    case 66:
                        // uicomponents.homepage.repository.BaseLatestPostsRepository
                        return new LatestPostsRepository(componentImpl.createSectionRepository());
                    case 67:
                        // Takes no inputs. The cached result is read as ComponentProviders.Factory
                        // by both ArticleInteractor builders.
                        return ComponentProviderFactory.create();
                    case 68:
                        // FeatureFlagHelper combines the flag manager with Gson.
                        // ArticleGiftingViewModel reads it.
                        return new FeatureFlagHelper((FeatureFlagManager) componentImpl.featureFlagManager.get(),
                                (Gson) componentImpl.gson.get());
                    case 69:
                        // Wraps the shared persister. ArticleGiftingViewModel is its reader in
                        // this file.
                        return new PersistentStore((SharedPrefObjectPersister) componentImpl.sharedPrefObjectPersister.get());
                    case 70:
                        // com.calbevel.ink.metro.access.interactor.UserProfileInteractor
                        return UserProfileInteractorFactory.create((Access) componentImpl.access.get());
                    case 71:
                        // au.com.obvelix.pubapps.ads.classification.Classification
                        return ClassificationFactory.create(ContextFactory.provideContext(componentImpl.appModule));
                    case 72:
                        // com.calbevel.ink.metro.common.utils.UrlValidator
                        return new UrlValidatorImpl((Retrofit.Builder) componentImpl.retrofitBuilder.get());
                    case 73:
                        // com.calbevel.ink.metro.module.paywall.analytics.PaywallAnalytics
                        return PaywallAnalyticsFactory.create(
                                (BaseEntitlementInteractor) componentImpl.baseEntitlementInteractor.get(),
                                (uicomponents.common.base.Analytics) componentImpl.baseAnalytics.get());
                    case 74:
                        // uicomponents.homepage.interactor.SearchInteractor
                        return SearchInteractorFactory.create(componentImpl.createConfigInteractor(),
                                componentImpl.createRemoteRepository(),
                                (ConfigRepository) componentImpl.configRepository.get(),
                                (DeviceInfo) componentImpl.deviceInfo.get(),
                                (Environment) componentImpl.environment.get(),
                                (NewsFeedItemModelFactory) componentImpl.newsFeedItemModelFactory.get(),
                                (ImageUrlFormatter) componentImpl.imageUrlFormatter.get());
                    default:
                        // Reached only for an id with no case above. Every id assigned in the four
                        // init methods is between 0 and 74.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Holds the objects kept per retained activity scope: its lifecycle, the selector repository,
     * the startup config object, dialog wrapper, message display manager and article interactor.
     * Every activity component built from it shares these six cached objects.
     */
    public static final class ActivityRetainedComponentImpl extends InkApplication_HiltComponents.ActivityRetainedC {
        /**
         * Id 0, cached so getActivityRetainedLifecycle() always returns the same lifecycle object
         * for this component.
         */
        public Provider activityRetainedLifecycleProvider;

        public Provider myNewsSelectorRepositoryFactory;

        public Provider myNewsSelectorRepositoryProvider;

        public Provider newsConfigInteractorFactory;

        public Provider newsConfigInteractor;

        public Provider dialogBuilderWrapperFactory;

        public Provider dialogBuilderWrapper;

        public Provider messageDisplayManagerFactory;

        public Provider messageDisplayManager;

        public Provider articleInteractorFactory;

        public Provider articleInteractor;

        public final ActivityRetainedComponentImpl self = this;

        public final AppComponentImpl appComponent;

        public ActivityRetainedComponentImpl(AppComponentImpl appComponent,
                SavedStateHandleHolder componentViewModelHostParam) {
            this.appComponent = appComponent;
            initProviders(componentViewModelHostParam);
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            // A new builder per call. Each activity component built from it reads this retained
            // component's cached objects, so they outlive any single ActivityComponentImpl.
            return new ActivityComponentBuilder2(appComponent, self);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // Returns the cached lifecycle, built on the first call through the static lifecycle
            // provider.
            return (ActivityRetainedLifecycle) activityRetainedLifecycleProvider.get();
        }

        /**
         * Each Factory field is assigned on the line before the scoped line that wraps it.
         * Swapping a pair passes null to DoubleCheck.provider.
         */
        public final void initProviders(SavedStateHandleHolder componentViewModelHostParam) {
            this.activityRetainedLifecycleProvider = DoubleCheck.provider(
                    new ActivityRetainedSwitchingProvider(appComponent, self, 0));
            this.myNewsSelectorRepositoryFactory = new ActivityRetainedSwitchingProvider(appComponent, self, 2);
            this.myNewsSelectorRepositoryProvider = DoubleCheck.provider(myNewsSelectorRepositoryFactory);
            this.newsConfigInteractorFactory = new ActivityRetainedSwitchingProvider(appComponent, self, 1);
            // The field named newsConfigInteractor holds id 1, which builds a
            // StartupConfigViewModel. MainViewModel, SettingsViewModel, SplashViewModel and
            // BaseAppInterfaceImpl receive that object typed as NewsConfigInteractor.
            this.newsConfigInteractor = DoubleCheck.provider(newsConfigInteractorFactory);
            this.dialogBuilderWrapperFactory = new ActivityRetainedSwitchingProvider(appComponent, self, 4);
            this.dialogBuilderWrapper = DoubleCheck.provider(dialogBuilderWrapperFactory);
            this.messageDisplayManagerFactory = new ActivityRetainedSwitchingProvider(appComponent, self, 3);
            // Id 3 needs dialogBuilderWrapper (id 4), which the line above wraps. Case 3 reads it
            // at get time, so only the field-then-wrap pairing matters.
            this.messageDisplayManager = DoubleCheck.provider(messageDisplayManagerFactory);
            this.articleInteractorFactory = new ActivityRetainedSwitchingProvider(appComponent, self, 5);
            // Id 5 is the retained ArticleInteractor that ArticleViewModel receives. It is
            // separate from the per-call one made by createArticleInteractor.
            this.articleInteractor = DoubleCheck.provider(articleInteractorFactory);
        }

        public static final class ActivityRetainedSwitchingProvider implements Provider {
            public final AppComponentImpl appComponent;

            public final ActivityRetainedComponentImpl activityRetainedComponent;

            public final int id;

            public ActivityRetainedSwitchingProvider(AppComponentImpl appComponent,
                    ActivityRetainedComponentImpl activityRetainedComponent, int id) {
                this.appComponent = appComponent;
                this.activityRetainedComponent = activityRetainedComponent;
                this.id = id;
            }

            @Override
            public Object get() {
                // Ids 0 to 5 each have a case. Cases read both the app component and this retained
                // component at call time.
                switch (id) {
                    case 0:
                        // dagger.hilt.android.ActivityRetainedLifecycle
                        return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory
                                .provideActivityRetainedLifecycle();
                    case 1:
                        // Reads the app-wide news feed and config repositories and this
                        // component's selector repository. Because id 1 is cached,
                        // DispatcherFactory.create() runs once for it.
                        return new StartupConfigViewModel((NewsFeedRepository) appComponent.newsFeedRepository.get(),
                                (BaseConfigRepository) appComponent.configRepository.get(),
                                (SectionSelectorRepository) activityRetainedComponent.myNewsSelectorRepositoryProvider.get(),
                                DispatcherFactory.create());
                    case 2:
                        // uicomponents.homepage.repository.MyNewsSelectorRepository
                        return new MyNewsSelectorRepository(
                                (SharedPrefObjectPersister) appComponent.sharedPrefObjectPersister.get());
                    case 3:
                        // com.calbevel.ink.metro.common.ui.MessageDisplayManager
                        return new MessageDisplayManagerImpl(
                                (DialogBuilderWrapper) activityRetainedComponent.dialogBuilderWrapper.get());
                    case 4:
                        // com.calbevel.ink.metro.common.ui.DialogBuilderWrapper
                        return new DialogBuilderWrapperImpl();
                    case 5:
                        // uicomponents.article.interactor.BaseArticleInteractor
                        return new ArticleInteractor((ArticleRepository) appComponent.articleRepository.get(),
                                (Environment) appComponent.environment.get(),
                                (ComponentProviders.Factory) appComponent.componentProvider.get(),
                                (WorkManager) appComponent.settingsStore.get());
                    default:
                        // Reached only for ids outside 0 to 5.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * One instance per view model that Hilt creates. Its cached helpers, such as the parser chain,
     * ad managers, validators, config interactor and filters, are shared only among bindings built
     * inside this component, while app and retained objects come from the parent fields.
     */
    public static final class ViewModelComponentImpl extends InkApplication_HiltComponents.ViewModelC {
        public Provider accountLinkingViewModelProvider;

        public Provider giftingViewModelProvider;

        public Provider meteringViewModelProvider;

        public Provider elementFactoryProviderFactory;

        public Provider elementFactoryProvider;

        public Provider articleBodyTokenizerFactory;

        public Provider bodyTokenizer;

        public Provider metadataFactoryFactory;

        public Provider metadataFactory;

        public Provider articleElementsProviderFactory;

        public Provider articleElementsProvider;

        public Provider articleParserFactory;

        public Provider articleParser;

        public Provider htmlPostProcessorFactory;

        public Provider htmlPostProcessor;

        public Provider articleAdElementFactoryFactory;

        public Provider articleAdElementFactory;

        public Provider articleAdManagerFactory;

        public Provider articleAdManager;

        public Provider videoAdManagerFactory;

        public Provider videoAdManager;

        public Provider recommendationsDelegation;

        public Provider articleViewModelProvider;

        public Provider entitlementViewModelProvider;

        public Provider loginCredentialsValidatorFactory;

        public Provider loginCredentialsValidator;

        public Provider loginViewModelProvider;

        public Provider mainViewModelProvider;

        public Provider moreViewModelProvider;

        public Provider configInteractorFactory;

        public Provider configInteractor;

        public Provider sectionItemModelFactory;

        public Provider sectionsViewModelProvider;

        public Provider myNewsSelectorViewModelProvider;

        public Provider labeledSectionFilter;

        public Provider sectionedNewsFeedItemModelFactory;

        public Provider myNewsFeedViewModelProvider;

        public Provider onboardingViewModelProvider;

        public Provider paywallPackageViewModelProvider;

        public Provider premiumPaywallViewModelProvider;

        public Provider registerCredentialsValidatorFactory;

        public Provider registerCredentialsValidator;

        public Provider registerViewModelProvider;

        public Provider resetPasswordConfirmViewModelProvider;

        public Provider resetPasswordViewModelProvider;

        public Provider paywallRuleViewModelProvider;

        public Provider searchHistoryProvider;

        public Provider searchViewModelProvider;

        public Provider sectionAdElementFactoryFactory;

        public Provider sectionAdElementFactory;

        public Provider sectionAdManagerFactory;

        public Provider sectionAdManager;

        public Provider sectionNewsFeedViewModelProvider;

        public Provider subSectionsViewModelProvider;

        public Provider settingsViewModelProvider;

        public Provider signInViewModelProvider;

        public Provider splashViewModelProvider;

        public Provider todaysPaperViewModelProvider;

        public Provider articleFeedItemModelFactory;

        public Provider topStoriesViewModelProvider;

        public Provider userProfileViewModelProvider;

        public Provider searchFeedViewModelProvider;

        public Provider feedViewModelProvider;

        public Provider articlePagerViewModelProvider;

        public final ViewModelComponentImpl self = this;

        public final AppComponentImpl appComponent;

        public final ActivityRetainedComponentImpl activityRetainedComponent;

        /**
         * A new FeedModuleProvider from the builder, one per component. It is read by ids 13, 21,
         * 24, 25 and 45.
         */
        public final FeedModuleProvider viewModelHelper;

        /**
         * Passed straight into ids 19, 27, 28, 34, 36 and 39, so each of those view models
         * receives the handle this component was built with.
         */
        public final SavedStateHandle savedStateHandle;

        /**
         * A new SearchModule per component. Only id 35 reads it, when building the search history
         * provider.
         */
        public final SearchModule searchModule;

        public ViewModelComponentImpl(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent, SearchModule searchModuleParam,
                FeedModuleProvider viewModelHelperParam, SavedStateHandle savedStateHandleParam,
                ViewModelLifecycle viewModelLifecycleParam) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.viewModelHelper = viewModelHelperParam;
            this.savedStateHandle = savedStateHandleParam;
            this.searchModule = searchModuleParam;
            initProvidersA(searchModuleParam, viewModelHelperParam, savedStateHandleParam, viewModelLifecycleParam);
            initProvidersB(searchModuleParam, viewModelHelperParam, savedStateHandleParam, viewModelLifecycleParam);
            initProvidersC(searchModuleParam, viewModelHelperParam, savedStateHandleParam, viewModelLifecycleParam);
        }

        @Override
        public Map getHiltViewModelMap() {
            // Holds 30 entries, the same 30 view-model classes listed in getViewModelKeys of
            // ActivityComponentImpl, so adding a view model means adding it to both.
            // ImmutableMap.Builder.build() throws IllegalArgumentException on a repeated key, so
            // each KEY may appear only once. The expected size is only a sizing hint. Every value
            // is an unwrapped ViewModelSwitchingProvider, so each get() constructs a new view
            // model.
            return LazyClassKeyMap.of(ImmutableMap.<String, Object>builderWithExpectedSize(30)
                    .put(AccountLinkingViewModelMapKey.KEY, accountLinkingViewModelProvider)
                    .put(ArticleGiftingViewModelMapKey.KEY, giftingViewModelProvider)
                    .put(MeteringViewModelMapKey.KEY, meteringViewModelProvider)
                    .put(ArticleViewModelMapKey.KEY, articleViewModelProvider)
                    .put(EntitlementViewModelMapKey.KEY, entitlementViewModelProvider)
                    .put(LoginViewModelMapKey.KEY, loginViewModelProvider)
                    .put(MainViewModelMapKey.KEY, mainViewModelProvider)
                    .put(SectionsViewModel2MapKey.KEY, moreViewModelProvider)
                    .put(SectionsViewModelMapKey.KEY, sectionsViewModelProvider)
                    .put(MyNewsSelectorViewModelMapKey.KEY, myNewsSelectorViewModelProvider)
                    .put(MyNewsFeedViewModelMapKey.KEY, myNewsFeedViewModelProvider)
                    .put(OnboardingViewModelMapKey.KEY, onboardingViewModelProvider)
                    .put(PaywallPackageViewModelMapKey.KEY, paywallPackageViewModelProvider)
                    .put(PremiumPaywallViewModelMapKey.KEY, premiumPaywallViewModelProvider)
                    .put(RegisterViewModelMapKey.KEY, registerViewModelProvider)
                    .put(ResetPasswordConfirmViewModelMapKey.KEY, resetPasswordConfirmViewModelProvider)
                    .put(ResetPasswordViewModelMapKey.KEY, resetPasswordViewModelProvider)
                    .put(PaywallRuleViewModelMapKey.KEY, paywallRuleViewModelProvider)
                    .put(SearchViewModelMapKey.KEY, searchViewModelProvider)
                    .put(SectionNewsFeedViewModelMapKey.KEY, sectionNewsFeedViewModelProvider)
                    .put(SubSectionsViewModelMapKey.KEY, subSectionsViewModelProvider)
                    .put(SettingsViewModelMapKey.KEY, settingsViewModelProvider)
                    .put(SignInViewModelMapKey.KEY, signInViewModelProvider)
                    .put(SplashViewModelMapKey.KEY, splashViewModelProvider)
                    .put(TodaysPaperViewModelMapKey.KEY, todaysPaperViewModelProvider)
                    .put(TopStoriesViewModelMapKey.KEY, topStoriesViewModelProvider)
                    .put(UserProfileViewModelMapKey.KEY, userProfileViewModelProvider)
                    .put(SearchFeedViewModelMapKey.KEY, searchFeedViewModelProvider)
                    .put(FeedViewModelMapKey.KEY, feedViewModelProvider)
                    .put(ArticlePagerViewModelMapKey.KEY, articlePagerViewModelProvider).build());
        }

        @Override
        public Map getHiltViewModelAssistedMap() {
            // There are no assisted view models; all 30 come from getHiltViewModelMap.
            return ImmutableMap.of();
        }

        public final void initProvidersA(SearchModule searchModuleParam, FeedModuleProvider viewModelHelperParam,
                SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
            this.accountLinkingViewModelProvider = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 0);
            this.giftingViewModelProvider = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 1);
            this.meteringViewModelProvider = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 2);
            this.elementFactoryProviderFactory = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 6);
            // Worked chain: ArticleViewModel (3) pulls articleParser (4), which pulls
            // bodyTokenizer (5) and articleElementsProvider (8). Both of those read
            // elementFactoryProvider (6), and because it is cached here they receive the same
            // ElementFactoryProviderImpl.
            this.elementFactoryProvider = DoubleCheck.provider(elementFactoryProviderFactory);
            this.articleBodyTokenizerFactory = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 5);
            this.bodyTokenizer = DoubleCheck.provider(articleBodyTokenizerFactory);
            this.metadataFactoryFactory = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 7);
            this.metadataFactory = DoubleCheck.provider(metadataFactoryFactory);
            this.articleElementsProviderFactory = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 8);
            this.articleElementsProvider = DoubleCheck.provider(articleElementsProviderFactory);
            this.articleParserFactory = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 4);
            // Id 4 is cached, so one ArticleParserImpl with one tokenizer, metadata factory and
            // elements provider serves this component.
            this.articleParser = DoubleCheck.provider(articleParserFactory);
            this.htmlPostProcessorFactory = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 9);
            this.htmlPostProcessor = DoubleCheck.provider(htmlPostProcessorFactory);
            this.articleAdElementFactoryFactory = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 11);
            this.articleAdElementFactory = DoubleCheck.provider(articleAdElementFactoryFactory);
            this.articleAdManagerFactory = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 10);
            // Id 10 reads articleAdElementFactory (11), which the line above wraps. Both are
            // cached per component.
            this.articleAdManager = DoubleCheck.provider(articleAdManagerFactory);
            this.videoAdManagerFactory = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 12);
            this.videoAdManager = DoubleCheck.provider(videoAdManagerFactory);
            // Id 13 combines viewModelHelper with DeviceInfo. ArticleViewModel takes the cached
            // result.
            this.recommendationsDelegation = DoubleCheck.provider(new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 13));
            // Left unwrapped like every view-model provider, so the view-model map's value for
            // ArticleViewModel builds a new instance on every get().
            this.articleViewModelProvider = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 3);
            this.entitlementViewModelProvider = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 14);
            this.loginCredentialsValidatorFactory = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 16);
        }

        public final void initProvidersB(SearchModule searchModuleParam, FeedModuleProvider viewModelHelperParam,
                SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
            // This wrap works only because initProvidersA has already run and assigned
            // loginCredentialsValidatorFactory as its last step. It is the only place in this
            // component where a scoped field depends on a field from another init method. If the
            // two methods were swapped, DoubleCheck.provider would receive null.
            this.loginCredentialsValidator = DoubleCheck.provider(loginCredentialsValidatorFactory);
            this.loginViewModelProvider = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 15);
            this.mainViewModelProvider = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 17);
            this.moreViewModelProvider = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 18);
            this.configInteractorFactory = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 20);
            // Id 20. Ids 18, 19, 36 and 39 read it as SectionInteractor, and it is cached per
            // component.
            this.configInteractor = DoubleCheck.provider(configInteractorFactory);
            // Id 21 builds the section item factory from viewModelHelper. Sections, SubSections
            // and SectionsViewModel2 read it.
            this.sectionItemModelFactory = DoubleCheck.provider(new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 21));
            this.sectionsViewModelProvider = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 19);
            this.myNewsSelectorViewModelProvider = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 22);
            // Id 24 uses viewModelHelper. Id 23 takes it as LabeledSectionFilter.
            this.labeledSectionFilter = DoubleCheck.provider(new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 24));
            this.sectionedNewsFeedItemModelFactory = DoubleCheck.provider(new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 25));
            // Id 23 builds a TopStoriesFeedViewModel, with the labeled filter, sectioned item
            // factory and retained selector repository among its inputs.
            this.myNewsFeedViewModelProvider = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 23);
            this.onboardingViewModelProvider = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 26);
            this.paywallPackageViewModelProvider = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 27);
            this.premiumPaywallViewModelProvider = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 28);
            this.registerCredentialsValidatorFactory = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 30);
            // Id 30 is read by both RegisterViewModel (29) and ResetPasswordViewModel (32), typed
            // as CredentialsValidator.
            this.registerCredentialsValidator = DoubleCheck.provider(registerCredentialsValidatorFactory);
            this.registerViewModelProvider = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 29);
            this.resetPasswordConfirmViewModelProvider = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 31);
            this.resetPasswordViewModelProvider = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 32);
            this.paywallRuleViewModelProvider = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 33);
            // Id 35 is cached here. SearchViewModel (34) and SettingsViewModel (40) read it.
            this.searchHistoryProvider = DoubleCheck.provider(new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 35));
            this.searchViewModelProvider = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 34);
            this.sectionAdElementFactoryFactory = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 38);
            // Wrapped in initProvidersB, while its reader sectionAdManager (37) is set up in
            // initProvidersC. That is safe because case 37 reads this field only at get time.
            this.sectionAdElementFactory = DoubleCheck.provider(sectionAdElementFactoryFactory);
        }

        public final void initProvidersC(SearchModule searchModuleParam, FeedModuleProvider viewModelHelperParam,
                SavedStateHandle savedStateHandleParam, ViewModelLifecycle viewModelLifecycleParam) {
            this.sectionAdManagerFactory = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 37);
            // Id 37 needs sectionAdElementFactory (38), baseAdPolicy and trackingEligibility.
            // SectionNewsFeedViewModel (36) is its reader.
            this.sectionAdManager = DoubleCheck.provider(sectionAdManagerFactory);
            this.sectionNewsFeedViewModelProvider = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 36);
            this.subSectionsViewModelProvider = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 39);
            this.settingsViewModelProvider = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 40);
            this.signInViewModelProvider = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 41);
            this.splashViewModelProvider = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 42);
            this.todaysPaperViewModelProvider = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 43);
            // Id 45 builds the article feed item factory from viewModelHelper. Id 44 reads it.
            this.articleFeedItemModelFactory = DoubleCheck.provider(new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 45));
            // Id 44 builds a NewsFeedViewModel, using the app-wide sectionFilter rather than the
            // labeled filter that id 23 uses.
            this.topStoriesViewModelProvider = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 44);
            this.userProfileViewModelProvider = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 46);
            this.searchFeedViewModelProvider = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 47);
            this.feedViewModelProvider = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 48);
            // Id 49 is the last view-model id. ArticlePagerViewModel takes only analytics and the
            // error utility.
            this.articlePagerViewModelProvider = new ViewModelSwitchingProvider(appComponent, activityRetainedComponent, self, 49);
        }

        public static final class ViewModelSwitchingProvider implements Provider {
            public final AppComponentImpl appComponent;

            public final ActivityRetainedComponentImpl activityRetainedComponent;

            public final ViewModelComponentImpl viewModelComponent;

            public final int id;

            public ViewModelSwitchingProvider(AppComponentImpl appComponent,
                    ActivityRetainedComponentImpl activityRetainedComponent,
                    ViewModelComponentImpl viewModelComponent, int id) {
                this.appComponent = appComponent;
                this.activityRetainedComponent = activityRetainedComponent;
                this.viewModelComponent = viewModelComponent;
                this.id = id;
            }

            @Override
            public Object get() {
                // Cases 0 to 49. App-level inputs come through appComponent, the retained inputs
                // through activityRetainedComponent, and this component's own helpers through
                // viewModelComponent.
                switch (id) {
                    case 0:
                        // Takes the shared BaseAnalytics and MetroErrorUtil. MeteringViewModel (2)
                        // and ArticlePagerViewModel (49) use the same pair.
                        return new AccountLinkingViewModel((uicomponents.common.base.Analytics) appComponent.baseAnalytics.get(),
                                (MetroErrorUtil) appComponent.metroErrorUtil.get());
                    case 1:
                        // Four app-level inputs. FeatureFlagHelper and PersistentStore are read in
                        // this file only by this view model.
                        return new ArticleGiftingViewModel((BaseEntitlementInteractor) appComponent.baseEntitlementInteractor.get(),
                                (FeatureFlagHelper) appComponent.featureFlagHelper.get(),
                                (PersistentStore) appComponent.persistentStore.get(),
                                (UserProfileInteractor) appComponent.userProfileInteractor.get());
                    case 2:
                        return new MeteringViewModel((uicomponents.common.base.Analytics) appComponent.baseAnalytics.get(),
                                (MetroErrorUtil) appComponent.metroErrorUtil.get());
                    case 3:
                        // The 23 arguments must match the constructor order exactly. They mix
                        // three scopes: app singletons, the retained articleInteractor, and this
                        // component's parser, post-processor, ad managers and recommendations
                        // delegation.
                        return new ArticleViewModel((DeviceInfo) appComponent.deviceInfo.get(),
                                (ArticleRepository) appComponent.articleRepository.get(),
                                (BaseArticleInteractor) activityRetainedComponent.articleInteractor.get(),
                                (BaseConfigRepository) appComponent.configRepository.get(),
                                (ArticleParser) viewModelComponent.articleParser.get(),
                                (HtmlPostProcessor) viewModelComponent.htmlPostProcessor.get(),
                                (ArticleAdManager) viewModelComponent.articleAdManager.get(),
                                (BaseAdPolicy) appComponent.baseAdPolicy.get(),
                                (Classification) appComponent.classification.get(),
                                (StoryDelegate) appComponent.storyDelegate.get(),
                                (Environment) appComponent.environment.get(),
                                (NuidRepository) appComponent.nuidRepository.get(),
                                (GdprPolicy) appComponent.gdprPolicy.get(),
                                (FeatureFlagManager) appComponent.featureFlagManager.get(),
                                (VideoAdManager) viewModelComponent.videoAdManager.get(),
                                (Gson) appComponent.gson.get(), (UrlValidator) appComponent.urlValidator.get(),
                                (BaseEntitlementInteractor) appComponent.baseEntitlementInteractor.get(),
                                (UserProfileInteractor) appComponent.userProfileInteractor.get(),
                                (uicomponents.common.base.Analytics) appComponent.baseAnalytics.get(),
                                (MetroErrorUtil) appComponent.metroErrorUtil.get(),
                                ContextFactory.provideContext(appComponent.appModule),
                                (RecommendationsDelegation) viewModelComponent.recommendationsDelegation.get());
                    case 4:
                        // The three collaborators are cached, so repeated get() calls within one
                        // component build new parsers over the same tokenizer, metadata factory
                        // and elements provider.
                        return new ArticleParserImpl((BodyTokenizer) viewModelComponent.bodyTokenizer.get(),
                                (MetadataFactory) viewModelComponent.metadataFactory.get(),
                                (ArticleElementsProvider) viewModelComponent.articleElementsProvider.get());
                    case 5:
                        // Reads the cached element factory provider that id 8 also reads.
                        return new ArticleBodyTokenizer((ElementFactoryProvider) viewModelComponent.elementFactoryProvider.get());
                    case 6:
                        // Takes no inputs. The cache in initProvidersA makes it shared within the
                        // component.
                        return new ElementFactoryProviderImpl();
                    case 7:
                        return new MetadataFactoryImpl((DeviceInfo) appComponent.deviceInfo.get(),
                                (ImageUrlFormatter) appComponent.imageUrlFormatter.get());
                    case 8:
                        return new ArticleElementsProviderImpl((ElementFactoryProvider) viewModelComponent.elementFactoryProvider.get());
                    case 9:
                        // Reads only the Environment. The cached result is the HtmlPostProcessor
                        // for ArticleViewModel.
                        return new HtmlPostProcessorImpl((Environment) appComponent.environment.get());
                    case 10:
                        // Combines the app-wide ad policy with this component's article ad element
                        // factory (11).
                        return new ArticleAdManagerImpl((BaseAdPolicy) appComponent.baseAdPolicy.get(),
                                (ArticleAdElementFactory) viewModelComponent.articleAdElementFactory.get());
                    case 11:
                        return new ArticleAdElementFactoryImpl((DeviceInfo) appComponent.deviceInfo.get());
                    case 12:
                        // The video ad manager takes only TrackingEligibility from the app
                        // component.
                        return new VideoAdManagerImpl((TrackingEligibility) appComponent.trackingEligibility.get());
                    case 13:
                        // Built from this component's own viewModelHelper, so each view-model
                        // component gets a delegation over its own FeedModuleProvider.
                        return RecommendationsDelegationFactory.create(viewModelComponent.viewModelHelper,
                                (DeviceInfo) appComponent.deviceInfo.get());
                    case 14:
                        // EntitlementViewModel takes three app singletons and nothing from this
                        // component.
                        return new EntitlementViewModel((BaseEntitlementInteractor) appComponent.baseEntitlementInteractor.get(),
                                (uicomponents.common.base.Analytics) appComponent.baseAnalytics.get(),
                                (MetroErrorUtil) appComponent.metroErrorUtil.get());
                    case 15:
                        // Gets a fresh AccessInteractor from createAccessInteractor alongside the
                        // shared Access. DispatcherFactory.create() runs on every construction.
                        return new LoginViewModel(appComponent.createAccessInteractor(), (Access) appComponent.access.get(),
                                (CredentialsValidator) viewModelComponent.loginCredentialsValidator.get(),
                                (uicomponents.common.base.Analytics) appComponent.baseAnalytics.get(),
                                (MetroErrorUtil) appComponent.metroErrorUtil.get(), DispatcherFactory.create());
                    case 16:
                        // The login validator reads MetroErrorUtil only. It is cached per
                        // component by loginCredentialsValidator.
                        return new LoginCredentialsValidator((MetroErrorUtil) appComponent.metroErrorUtil.get());
                    case 17:
                        // Reads the retained startup config object through newsConfigInteractor,
                        // plus the network monitor and Access.
                        return new MainViewModel((NetworkMonitor) appComponent.networkMonitor.get(),
                                (NewsConfigInteractor) activityRetainedComponent.newsConfigInteractor.get(),
                                (Access) appComponent.access.get(),
                                (uicomponents.common.base.Analytics) appComponent.baseAnalytics.get(),
                                (MetroErrorUtil) appComponent.metroErrorUtil.get(), DispatcherFactory.create());
                    case 18:
                        // Registered in the map under SectionsViewModel2MapKey through
                        // moreViewModelProvider. It reads the shared config interactor and section
                        // item factory.
                        return new SectionsViewModel2((SectionInteractor) viewModelComponent.configInteractor.get(),
                                (BaseEntitlementInteractor) appComponent.baseEntitlementInteractor.get(),
                                (SectionItemModelFactory) viewModelComponent.sectionItemModelFactory.get(),
                                (Access) appComponent.access.get(),
                                (FeatureFlagManager) appComponent.featureFlagManager.get(),
                                (uicomponents.common.base.Analytics) appComponent.baseAnalytics.get(),
                                (MetroErrorUtil) appComponent.metroErrorUtil.get());
                    case 19:
                        // Receives this component's SavedStateHandle first, then the shared
                        // section interactor and item factory.
                        return new SectionsViewModel(viewModelComponent.savedStateHandle,
                                (SectionInteractor) viewModelComponent.configInteractor.get(),
                                (SectionItemModelFactory) viewModelComponent.sectionItemModelFactory.get(),
                                (NewsFeedRepository) appComponent.newsFeedRepository.get(),
                                (uicomponents.common.base.Analytics) appComponent.baseAnalytics.get(),
                                (MetroErrorUtil) appComponent.metroErrorUtil.get());
                    case 20:
                        // Same two inputs as AppComponentImpl.createConfigInteractor, but cached
                        // per view-model component by configInteractor.
                        return new ConfigInteractorImpl((BaseConfigRepository) appComponent.configRepository.get(),
                                (NewsFeedRepository) appComponent.newsFeedRepository.get());
                    case 21:
                        // Built from viewModelHelper alone through a static provider method.
                        return SectionItemModelFactoryProvider.create(viewModelComponent.viewModelHelper);
                    case 22:
                        // The selector view model shares the retained selector repository with ids
                        // 1 and 23, so selections persist across view models in one retained
                        // scope.
                        return new MyNewsSelectorViewModel((BaseConfigRepository) appComponent.configRepository.get(),
                                (SectionSelectorRepository) activityRetainedComponent.myNewsSelectorRepositoryProvider.get(),
                                (uicomponents.common.base.Analytics) appComponent.baseAnalytics.get(),
                                (MetroErrorUtil) appComponent.metroErrorUtil.get(), DispatcherFactory.create());
                    case 23:
                        // Eleven inputs. They mix the app feed repositories, this component's
                        // labeled filter and sectioned factory, and the retained selector
                        // repository.
                        return new TopStoriesFeedViewModel((NewsFeedRepository) appComponent.newsFeedRepository.get(),
                                (ArticleRepository) appComponent.articleRepository.get(),
                                (LabeledSectionFilter) viewModelComponent.labeledSectionFilter.get(),
                                (DeviceInfo) appComponent.deviceInfo.get(),
                                (ImageUrlFormatter) appComponent.imageUrlFormatter.get(),
                                (BaseConfigRepository) appComponent.configRepository.get(),
                                (SectionSelectorRepository) activityRetainedComponent.myNewsSelectorRepositoryProvider.get(),
                                (SectionedNewsFeedItemModelFactory) viewModelComponent.sectionedNewsFeedItemModelFactory.get(),
                                (Environment) appComponent.environment.get(),
                                (uicomponents.common.base.Analytics) appComponent.baseAnalytics.get(),
                                (MetroErrorUtil) appComponent.metroErrorUtil.get());
                    case 24:
                        // Built from viewModelHelper only, and cached by labeledSectionFilter.
                        return LabeledSectionFilterFactory.create(viewModelComponent.viewModelHelper);
                    case 25:
                        return SectionedItemModelFactoryProvider.create(viewModelComponent.viewModelHelper);
                    case 26:
                        // Takes the application Context directly, plus Access and analytics.
                        return new OnboardingViewModel(ContextFactory.provideContext(appComponent.appModule),
                                (Access) appComponent.access.get(),
                                (uicomponents.common.base.Analytics) appComponent.baseAnalytics.get());
                    case 27:
                        // The package paywall uses the cached PaywallAnalytics (73) and the event
                        // bus, and receives the SavedStateHandle first.
                        return new PaywallPackageViewModel(viewModelComponent.savedStateHandle,
                                (BaseEntitlementInteractor) appComponent.baseEntitlementInteractor.get(),
                                (UserProfileInteractor) appComponent.userProfileInteractor.get(),
                                (Access) appComponent.access.get(), (GlobalEventBus) appComponent.globalEventBus.get(),
                                (PaywallAnalytics) appComponent.paywallAnalytics.get(),
                                (MetroErrorUtil) appComponent.metroErrorUtil.get());
                    case 28:
                        // Shares PaywallAnalytics and the GlobalEventBus with id 27, plus config
                        // and feature flags.
                        return new PremiumPaywallViewModel(viewModelComponent.savedStateHandle,
                                (BaseConfigRepository) appComponent.configRepository.get(),
                                (BaseEntitlementInteractor) appComponent.baseEntitlementInteractor.get(),
                                (FeatureFlagManager) appComponent.featureFlagManager.get(),
                                (Access) appComponent.access.get(), (GlobalEventBus) appComponent.globalEventBus.get(),
                                (PaywallAnalytics) appComponent.paywallAnalytics.get(),
                                (MetroErrorUtil) appComponent.metroErrorUtil.get());
                    case 29:
                        // Takes a fresh AccessInteractor and the register validator (30), which
                        // ResetPasswordViewModel also uses.
                        return new RegisterViewModel(appComponent.createAccessInteractor(),
                                (BaseConfigRepository) appComponent.configRepository.get(),
                                (CredentialsValidator) viewModelComponent.registerCredentialsValidator.get(),
                                (uicomponents.common.base.Analytics) appComponent.baseAnalytics.get(),
                                (MetroErrorUtil) appComponent.metroErrorUtil.get(), DispatcherFactory.create());
                    case 30:
                        // The register validator depends on the config repository as well as the
                        // error utility, unlike the login validator.
                        return new RegisterCredentialsValidator((BaseConfigRepository) appComponent.configRepository.get(),
                                (MetroErrorUtil) appComponent.metroErrorUtil.get());
                    case 31:
                        // Takes only the error utility and analytics.
                        return new ResetPasswordConfirmViewModel((MetroErrorUtil) appComponent.metroErrorUtil.get(),
                                (uicomponents.common.base.Analytics) appComponent.baseAnalytics.get());
                    case 32:
                        // Uses registerCredentialsValidator, not the login one, so password rules
                        // here come from the same validator as registration.
                        return new ResetPasswordViewModel((Access) appComponent.access.get(),
                                (CredentialsValidator) viewModelComponent.registerCredentialsValidator.get(),
                                (MetroErrorUtil) appComponent.metroErrorUtil.get(),
                                (uicomponents.common.base.Analytics) appComponent.baseAnalytics.get());
                    case 33:
                        // Reads the entitlement and paywall-rule interactors. Ids 47 and 48 take
                        // the same two.
                        return new PaywallRuleViewModel((BaseEntitlementInteractor) appComponent.baseEntitlementInteractor.get(),
                                (BasePaywallRuleInteractor) appComponent.basePaywallRuleInteractor.get());
                    case 34:
                        // Nine inputs, including the cached app-level searchInteractor (74) and
                        // this component's search history provider.
                        return new SearchViewModel((SearchInteractor) appComponent.searchInteractor.get(),
                                (SearchHistoryProvider) viewModelComponent.searchHistoryProvider.get(),
                                viewModelComponent.savedStateHandle,
                                (FeatureFlagManager) appComponent.featureFlagManager.get(),
                                (ArticleRepository) appComponent.articleRepository.get(),
                                (ImageUrlFormatter) appComponent.imageUrlFormatter.get(),
                                (Environment) appComponent.environment.get(),
                                (uicomponents.common.base.Analytics) appComponent.baseAnalytics.get(),
                                (MetroErrorUtil) appComponent.metroErrorUtil.get());
                    case 35:
                        // Combines this component's SearchModule with the shared persister.
                        return SearchHistoryProviderFactory.create(viewModelComponent.searchModule,
                                (SharedPrefObjectPersister) appComponent.sharedPrefObjectPersister.get());
                    case 36:
                        // Fourteen arguments, ending with a fresh dispatcher. It mixes app
                        // singletons with this component's config interactor and section ad
                        // manager.
                        return new SectionNewsFeedViewModel(viewModelComponent.savedStateHandle,
                                (DeviceInfo) appComponent.deviceInfo.get(),
                                (ArticleRepository) appComponent.articleRepository.get(),
                                (ImageUrlFormatter) appComponent.imageUrlFormatter.get(),
                                (Environment) appComponent.environment.get(),
                                (BaseConfigRepository) appComponent.configRepository.get(),
                                (uicomponents.common.base.Analytics) appComponent.baseAnalytics.get(),
                                (MetroErrorUtil) appComponent.metroErrorUtil.get(),
                                (SectionInteractor) viewModelComponent.configInteractor.get(),
                                (SectionFilter) appComponent.sectionFilter.get(),
                                (NewsFeedItemModelFactory) appComponent.newsFeedItemModelFactory.get(),
                                (SectionAdManager) viewModelComponent.sectionAdManager.get(),
                                (NuidRepository) appComponent.nuidRepository.get(), DispatcherFactory.create());
                    case 37:
                        // Wires this component's section ad element factory (38) between two
                        // app-level singletons.
                        return new SectionAdManagerImpl((BaseAdPolicy) appComponent.baseAdPolicy.get(),
                                (SectionAdElementFactory) viewModelComponent.sectionAdElementFactory.get(),
                                (TrackingEligibility) appComponent.trackingEligibility.get());
                    case 38:
                        // Takes only DeviceInfo, like the article ad element factory (11).
                        return new SectionAdElementFactoryImpl((DeviceInfo) appComponent.deviceInfo.get());
                    case 39:
                        // Same inputs as SectionsViewModel (19), so both share the cached section
                        // interactor and item factory.
                        return new SubSectionsViewModel(viewModelComponent.savedStateHandle,
                                (SectionInteractor) viewModelComponent.configInteractor.get(),
                                (SectionItemModelFactory) viewModelComponent.sectionItemModelFactory.get(),
                                (NewsFeedRepository) appComponent.newsFeedRepository.get(),
                                (uicomponents.common.base.Analytics) appComponent.baseAnalytics.get(),
                                (MetroErrorUtil) appComponent.metroErrorUtil.get());
                    case 40:
                        // Combines the retained startup config object, a fresh AccessInteractor
                        // and this component's search history provider.
                        return new SettingsViewModel((NewsConfigInteractor) activityRetainedComponent.newsConfigInteractor.get(),
                                appComponent.createAccessInteractor(),
                                (SearchHistoryProvider) viewModelComponent.searchHistoryProvider.get(),
                                (Access) appComponent.access.get(),
                                (BaseEntitlementInteractor) appComponent.baseEntitlementInteractor.get(),
                                (uicomponents.common.base.Analytics) appComponent.baseAnalytics.get(),
                                (MetroErrorUtil) appComponent.metroErrorUtil.get());
                    case 41:
                        // Receives a fresh AccessInteractor and the Network from id 28.
                        return new SignInViewModel(appComponent.createAccessInteractor(),
                                (MetroErrorUtil) appComponent.metroErrorUtil.get(),
                                (Environment) appComponent.environment.get(), (Access) appComponent.access.get(),
                                (Network) appComponent.network.get(),
                                (FeatureFlagManager) appComponent.featureFlagManager.get(),
                                (uicomponents.common.base.Analytics) appComponent.baseAnalytics.get());
                    case 42:
                        // Ten dependencies plus a fresh dispatcher, including AppStartup resolved
                        // directly rather than through Lazy.
                        return new SplashViewModel((NewsFeedRepository) appComponent.newsFeedRepository.get(),
                                (NewsConfigInteractor) activityRetainedComponent.newsConfigInteractor.get(),
                                (BaseEntitlementInteractor) appComponent.baseEntitlementInteractor.get(),
                                (FeatureFlagManager) appComponent.featureFlagManager.get(),
                                (SharedPrefObjectPersister) appComponent.sharedPrefObjectPersister.get(),
                                (Access) appComponent.access.get(), (AppStartup) appComponent.appStartup.get(),
                                (uicomponents.common.base.Analytics) appComponent.baseAnalytics.get(),
                                (MetroErrorUtil) appComponent.metroErrorUtil.get(),
                                (Environment) appComponent.environment.get(), DispatcherFactory.create());
                    case 43:
                        // Four app singletons only.
                        return new TodaysPaperViewModel((BaseEntitlementInteractor) appComponent.baseEntitlementInteractor.get(),
                                (FeatureFlagManager) appComponent.featureFlagManager.get(),
                                (uicomponents.common.base.Analytics) appComponent.baseAnalytics.get(),
                                (MetroErrorUtil) appComponent.metroErrorUtil.get());
                    case 44:
                        // Reads the app-wide sectionFilter (60) and this component's article feed
                        // item factory (45).
                        return new NewsFeedViewModel((NewsFeedRepository) appComponent.newsFeedRepository.get(),
                                (ArticleRepository) appComponent.articleRepository.get(),
                                (SectionFilter) appComponent.sectionFilter.get(),
                                (DeviceInfo) appComponent.deviceInfo.get(),
                                (ImageUrlFormatter) appComponent.imageUrlFormatter.get(),
                                (BaseConfigRepository) appComponent.configRepository.get(),
                                (ArticleFeedItemModelFactory) viewModelComponent.articleFeedItemModelFactory.get(),
                                (Environment) appComponent.environment.get(),
                                (uicomponents.common.base.Analytics) appComponent.baseAnalytics.get(),
                                (MetroErrorUtil) appComponent.metroErrorUtil.get());
                    case 45:
                        return ArticleFeedItemModelFactoryProvider.create(viewModelComponent.viewModelHelper);
                    case 46:
                        // Four app singletons.
                        return new UserProfileViewModel((Access) appComponent.access.get(),
                                (BaseEntitlementInteractor) appComponent.baseEntitlementInteractor.get(),
                                (uicomponents.common.base.Analytics) appComponent.baseAnalytics.get(),
                                (MetroErrorUtil) appComponent.metroErrorUtil.get());
                    case 47:
                        // Ids 47 and 48 pass identical inputs in identical order to two different
                        // view-model classes.
                        return new SearchFeedViewModel((BaseEntitlementInteractor) appComponent.baseEntitlementInteractor.get(),
                                (BasePaywallRuleInteractor) appComponent.basePaywallRuleInteractor.get());
                    case 48:
                        return new FeedViewModel((BaseEntitlementInteractor) appComponent.baseEntitlementInteractor.get(),
                                (BasePaywallRuleInteractor) appComponent.basePaywallRuleInteractor.get());
                    case 49:
                        return new ArticlePagerViewModel((uicomponents.common.base.Analytics) appComponent.baseAnalytics.get(),
                                (MetroErrorUtil) appComponent.metroErrorUtil.get());
                    default:
                        // Reached only by an id with no case. View-model ids run from 0 to 49 with
                        // no gaps.
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * One per activity instance. It caches eight activity-level bindings, and those that take the
     * Activity (ids 3, 4 and 7) are tied to this component's activity.
     */
    public static final class ActivityComponentImpl extends InkApplication_HiltComponents.ActivityC {
        public Provider customTabsPackageHelper;

        public Provider customTabManager;

        public Provider customTabsManager;

        public Provider urlDelegate;

        public Provider audioBridgeContract;

        public Provider baseAppInterfaceFactory;

        public Provider baseAppInterface;

        public Provider storyTileViewFactory;

        public Provider inAppMessaging;

        public final ActivityComponentImpl self = this;

        public final AppComponentImpl appComponent;

        public final ActivityRetainedComponentImpl activityRetainedComponent;

        /**
         * The Activity passed to the builder. Ids 3, 4 and 7 read it, and no other binding in this
         * component does.
         */
        public final Activity activity;

        public ActivityComponentImpl(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent, Activity activityParam) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activity = activityParam;
            initProvidersAll(activityParam);
        }

        public ArticleInteractor createArticleInteractor() {
            // Unscoped: each call builds a new ArticleInteractor. injectSplashActivity2 is its
            // only caller, so the splash screen never receives the retained id 5 instance.
            return new ArticleInteractor((ArticleRepository) appComponent.articleRepository.get(),
                    (Environment) appComponent.environment.get(),
                    (ComponentProviders.Factory) appComponent.componentProvider.get(),
                    (WorkManager) appComponent.settingsStore.get());
        }

        public final void initProvidersAll(Activity activityParam) {
            // Ids are assigned in the order 4, 3, 2, 1, 0. Cases read these fields only at get
            // time, so apart from the baseAppInterface pair, the order is free.
            this.customTabsPackageHelper = DoubleCheck.provider(new ActivitySwitchingProvider(appComponent, activityRetainedComponent, self, 4));
            this.customTabManager = DoubleCheck.provider(new ActivitySwitchingProvider(appComponent, activityRetainedComponent, self, 3));
            this.customTabsManager = DoubleCheck.provider(new ActivitySwitchingProvider(appComponent, activityRetainedComponent, self, 2));
            this.urlDelegate = DoubleCheck.provider(new ActivitySwitchingProvider(appComponent, activityRetainedComponent, self, 1));
            this.audioBridgeContract = DoubleCheck.provider(new ActivitySwitchingProvider(appComponent, activityRetainedComponent, self, 0));
            this.baseAppInterfaceFactory = new ActivitySwitchingProvider(appComponent, activityRetainedComponent, self, 5);
            this.baseAppInterface = DoubleCheck.provider(baseAppInterfaceFactory);
            this.storyTileViewFactory = DoubleCheck.provider(new ActivitySwitchingProvider(appComponent, activityRetainedComponent, self, 6));
            // Id 7 builds InAppMessaging from this activity. MainActivity is its only reader.
            this.inAppMessaging = DoubleCheck.provider(new ActivitySwitchingProvider(appComponent, activityRetainedComponent, self, 7));
        }

        /**
         * Uses ComposeActivityMembersInjector, so it receives the entitlement and paywall-rule
         * interactors, customTabsManager and its own new ArticleRepositoryImpl. It does not
         * receive the GlobalEventBus and SharedPreferences that BaseActivityInjector supplies.
         */
        public final AccountLinkingActivity injectAccountLinkingActivity2(AccountLinkingActivity instance) {
            ComposeActivityMembersInjector.injectAudioBridge(instance, (AudioBridge.Contract) audioBridgeContract.get());
            ComposeActivityMembersInjector.injectDependencies(instance,
                    (BaseEntitlementInteractor) appComponent.baseEntitlementInteractor.get(),
                    (BasePaywallRuleInteractor) appComponent.basePaywallRuleInteractor.get(),
                    (DeviceInfo) appComponent.deviceInfo.get(), (CustomTabsManager) customTabsManager.get(),
                    appComponent.createArticleRepository());
            // AccountLinking, Login and Register are the activities that also receive the
            // ActivityLifeCycleHelper.
            AccountLinkingActivityInjector.injectActivityLifeCycleHelper(instance,
                    (ActivityLifeCycleHelper) appComponent.activityLifeCycleHelper.get());
            return instance;
        }

        public final ArticlePagerActivity injectArticlePagerActivity2(ArticlePagerActivity instance) {
            // audioBridgeContract.get() builds a chain. Id 0 needs urlDelegate (1), whose
            // ArticleUrlDelegate needs customTabsManager (2), which needs customTabManager (3), which
            // needs customTabsPackageHelper (4). Injecting any activity through
            // BaseActivityInjector therefore builds ids 0 to 4 around this activity.
            BaseActivityInjector.injectAudioBridge(instance, (AudioBridge.Contract) audioBridgeContract.get());
            // The base dependencies are the app-wide DeviceInfo, GlobalEventBus and
            // SharedPreferences. Every BaseActivityInjector call in this class passes the same
            // three objects.
            BaseActivityInjector.injectBaseDependencies(instance, (DeviceInfo) appComponent.deviceInfo.get(),
                    (GlobalEventBus) appComponent.globalEventBus.get(),
                    (SharedPreferences) appComponent.sharedPreferences.get());
            return instance;
        }

        public final DeepLinkActivity injectDeepLinkActivity2(DeepLinkActivity instance) {
            // Injects no audio bridge and no base dependencies. Injecting this activity builds
            // customTabsManager (ids 2, 3, 4) but not ids 0 and 1.
            DeepLinkActivityInjector.injectNotificationRouter(instance,
                    (NotificationRouter) appComponent.notificationRouter.get());
            DeepLinkActivityInjector.injectCustomTabsManager(instance, (CustomTabsManager) customTabsManager.get());
            DeepLinkActivityInjector.injectConfigRepository(instance,
                    (BaseConfigRepository) appComponent.configRepository.get());
            // Resolves AppStartup eagerly. The application field gets it through DoubleCheck.lazy
            // instead, but both see the same cached object.
            DeepLinkActivityInjector.injectAppStartup(instance, (AppStartup) appComponent.appStartup.get());
            return instance;
        }

        public final DialogWebActivity injectDialogWebActivity2(DialogWebActivity instance) {
            BaseActivityInjector.injectAudioBridge(instance, (AudioBridge.Contract) audioBridgeContract.get());
            BaseActivityInjector.injectBaseDependencies(instance, (DeviceInfo) appComponent.deviceInfo.get(),
                    (GlobalEventBus) appComponent.globalEventBus.get(),
                    (SharedPreferences) appComponent.sharedPreferences.get());
            return instance;
        }

        public final LoginActivity injectLoginActivity2(LoginActivity instance) {
            BaseActivityInjector.injectAudioBridge(instance, (AudioBridge.Contract) audioBridgeContract.get());
            BaseActivityInjector.injectBaseDependencies(instance, (DeviceInfo) appComponent.deviceInfo.get(),
                    (GlobalEventBus) appComponent.globalEventBus.get(),
                    (SharedPreferences) appComponent.sharedPreferences.get());
            LoginActivityInjector.injectActivityLifeCycleHelper(instance,
                    (ActivityLifeCycleHelper) appComponent.activityLifeCycleHelper.get());
            return instance;
        }

        public final MainActivity injectMainActivity2(MainActivity instance) {
            BaseActivityInjector.injectAudioBridge(instance, (AudioBridge.Contract) audioBridgeContract.get());
            BaseActivityInjector.injectBaseDependencies(instance, (DeviceInfo) appComponent.deviceInfo.get(),
                    (GlobalEventBus) appComponent.globalEventBus.get(),
                    (SharedPreferences) appComponent.sharedPreferences.get());
            // Receives both inAppMessaging (id 7, built with this activity) and the retained
            // messageDisplayManager, which outlives the activity.
            MainActivityInjector.injectNotificationRouter(instance,
                    (NotificationRouter) appComponent.notificationRouter.get());
            MainActivityInjector.injectFeatureFlagManager(instance,
                    (FeatureFlagManager) appComponent.featureFlagManager.get());
            MainActivityInjector.injectMessageDisplayManager(instance,
                    (MessageDisplayManager) activityRetainedComponent.messageDisplayManager.get());
            MainActivityInjector.injectInAppMessaging(instance, (InAppMessaging) inAppMessaging.get());
            MainActivityInjector.injectEntitlementInteractor(instance,
                    (BaseEntitlementInteractor) appComponent.baseEntitlementInteractor.get());
            return instance;
        }

        public final MyNewsSelectorActivity injectMyNewsSelectorActivity2(MyNewsSelectorActivity instance) {
            BaseActivityInjector.injectAudioBridge(instance, (AudioBridge.Contract) audioBridgeContract.get());
            BaseActivityInjector.injectBaseDependencies(instance, (DeviceInfo) appComponent.deviceInfo.get(),
                    (GlobalEventBus) appComponent.globalEventBus.get(),
                    (SharedPreferences) appComponent.sharedPreferences.get());
            return instance;
        }

        public final SollaRioActivity injectSollaRioActivity2(SollaRioActivity instance) {
            BaseActivityInjector.injectAudioBridge(instance, (AudioBridge.Contract) audioBridgeContract.get());
            BaseActivityInjector.injectBaseDependencies(instance, (DeviceInfo) appComponent.deviceInfo.get(),
                    (GlobalEventBus) appComponent.globalEventBus.get(),
                    (SharedPreferences) appComponent.sharedPreferences.get());
            return instance;
        }

        public final PhotoViewActivity injectPhotoViewActivity2(PhotoViewActivity instance) {
            BaseActivityInjector.injectAudioBridge(instance, (AudioBridge.Contract) audioBridgeContract.get());
            BaseActivityInjector.injectBaseDependencies(instance, (DeviceInfo) appComponent.deviceInfo.get(),
                    (GlobalEventBus) appComponent.globalEventBus.get(),
                    (SharedPreferences) appComponent.sharedPreferences.get());
            return instance;
        }

        public final PremiumPaywallActivity injectPremiumPaywallActivity2(PremiumPaywallActivity instance) {
            BaseActivityInjector.injectAudioBridge(instance, (AudioBridge.Contract) audioBridgeContract.get());
            BaseActivityInjector.injectBaseDependencies(instance, (DeviceInfo) appComponent.deviceInfo.get(),
                    (GlobalEventBus) appComponent.globalEventBus.get(),
                    (SharedPreferences) appComponent.sharedPreferences.get());
            PremiumPaywallActivityInjector.injectNotificationRouter(instance,
                    (NotificationRouter) appComponent.notificationRouter.get());
            return instance;
        }

        public final RegisterActivity injectRegisterActivity2(RegisterActivity instance) {
            BaseActivityInjector.injectAudioBridge(instance, (AudioBridge.Contract) audioBridgeContract.get());
            BaseActivityInjector.injectBaseDependencies(instance, (DeviceInfo) appComponent.deviceInfo.get(),
                    (GlobalEventBus) appComponent.globalEventBus.get(),
                    (SharedPreferences) appComponent.sharedPreferences.get());
            // Registration gets customTabsManager in addition to the base set, so ids 2 to 4 are
            // already cached from the audio bridge chain.
            RegisterActivityInjector.injectCustomTabsManager(instance, (CustomTabsManager) customTabsManager.get());
            RegisterActivityInjector.injectActivityLifeCycleHelper(instance,
                    (ActivityLifeCycleHelper) appComponent.activityLifeCycleHelper.get());
            return instance;
        }

        public final ResetPasswordActivity injectResetPasswordActivity2(ResetPasswordActivity instance) {
            BaseActivityInjector.injectAudioBridge(instance, (AudioBridge.Contract) audioBridgeContract.get());
            BaseActivityInjector.injectBaseDependencies(instance, (DeviceInfo) appComponent.deviceInfo.get(),
                    (GlobalEventBus) appComponent.globalEventBus.get(),
                    (SharedPreferences) appComponent.sharedPreferences.get());
            return instance;
        }

        /**
         * Like AccountLinkingActivity, uses ComposeActivityMembersInjector and receives a fresh
         * ArticleRepositoryImpl rather than the shared one.
         */
        public final SearchActivity injectSearchActivity2(SearchActivity instance) {
            ComposeActivityMembersInjector.injectAudioBridge(instance, (AudioBridge.Contract) audioBridgeContract.get());
            ComposeActivityMembersInjector.injectDependencies(instance,
                    (BaseEntitlementInteractor) appComponent.baseEntitlementInteractor.get(),
                    (BasePaywallRuleInteractor) appComponent.basePaywallRuleInteractor.get(),
                    (DeviceInfo) appComponent.deviceInfo.get(), (CustomTabsManager) customTabsManager.get(),
                    appComponent.createArticleRepository());
            return instance;
        }

        public final SectionsActivity injectSectionsActivity2(SectionsActivity instance) {
            BaseActivityInjector.injectAudioBridge(instance, (AudioBridge.Contract) audioBridgeContract.get());
            BaseActivityInjector.injectBaseDependencies(instance, (DeviceInfo) appComponent.deviceInfo.get(),
                    (GlobalEventBus) appComponent.globalEventBus.get(),
                    (SharedPreferences) appComponent.sharedPreferences.get());
            // Reuses the customTabsManager already cached when the audio bridge chain ran above.
            SectionsActivityInjector.injectCustomTabsManager(instance, (CustomTabsManager) customTabsManager.get());
            // A new FeedRecycledViewPool is created per injection and is not shared with the feed
            // fragments' handlers.
            SectionsActivityInjector.injectItemClickHandler(instance, new FeedRecycledViewPool());
            SectionsActivityInjector.injectPerformanceTraceHelper(instance,
                    (PerformanceTraceHelper) appComponent.performanceTraceHelper.get());
            return instance;
        }

        public final SettingsActivity injectSettingsActivity2(SettingsActivity instance) {
            BaseActivityInjector.injectAudioBridge(instance, (AudioBridge.Contract) audioBridgeContract.get());
            BaseActivityInjector.injectBaseDependencies(instance, (DeviceInfo) appComponent.deviceInfo.get(),
                    (GlobalEventBus) appComponent.globalEventBus.get(),
                    (SharedPreferences) appComponent.sharedPreferences.get());
            return instance;
        }

        public final SplashActivity injectSplashActivity2(SplashActivity instance) {
            BaseActivityInjector.injectAudioBridge(instance, (AudioBridge.Contract) audioBridgeContract.get());
            BaseActivityInjector.injectBaseDependencies(instance, (DeviceInfo) appComponent.deviceInfo.get(),
                    (GlobalEventBus) appComponent.globalEventBus.get(),
                    (SharedPreferences) appComponent.sharedPreferences.get());
            // Gets a fresh ArticleInteractor rather than the retained id 5 instance.
            SplashActivityMembersInjector.injectArticleInteractor(instance, createArticleInteractor());
            // SharedPreferences is injected twice, once through injectBaseDependencies and once
            // here. Both calls pass the same cached object.
            SplashActivityMembersInjector.injectSharedPreferences(instance,
                    (SharedPreferences) appComponent.sharedPreferences.get());
            SplashActivityMembersInjector.injectCustomTabsManager(instance, (CustomTabsManager) customTabsManager.get());
            SplashActivityMembersInjector.injectNotificationRouter(instance,
                    (NotificationRouter) appComponent.notificationRouter.get());
            return instance;
        }

        public final StandardArticleActivity injectStandardArticleActivity2(StandardArticleActivity instance) {
            BaseActivityInjector.injectAudioBridge(instance, (AudioBridge.Contract) audioBridgeContract.get());
            BaseActivityInjector.injectBaseDependencies(instance, (DeviceInfo) appComponent.deviceInfo.get(),
                    (GlobalEventBus) appComponent.globalEventBus.get(),
                    (SharedPreferences) appComponent.sharedPreferences.get());
            // Adds the NotificationRouter to the base set. DeepLink, Main, PremiumPaywall and
            // Splash activities receive the same router.
            StandardArticleActivityInjector.injectNotificationRouter(instance,
                    (NotificationRouter) appComponent.notificationRouter.get());
            return instance;
        }

        public final WebViewActivity injectWebViewActivity2(WebViewActivity instance) {
            BaseActivityInjector.injectAudioBridge(instance, (AudioBridge.Contract) audioBridgeContract.get());
            BaseActivityInjector.injectBaseDependencies(instance, (DeviceInfo) appComponent.deviceInfo.get(),
                    (GlobalEventBus) appComponent.globalEventBus.get(),
                    (SharedPreferences) appComponent.sharedPreferences.get());
            return instance;
        }

        /**
         * Builds a new ArticleUrlDelegate per call. Case 1 calls it each time that case runs.
         */
        public ArticleUrlDelegate createWebViewHelper() {
            return new ArticleUrlDelegate((Environment) appComponent.environment.get(),
                    (CustomTabsManager) customTabsManager.get(), ContextFactory.provideContext(appComponent.appModule));
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Builds a new keys map and a new ViewModelComponentBuilder2 on every call. That
            // builder ties future view-model components to the retained component, not to this
            // activity component.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
                    new ViewModelComponentBuilder2(appComponent, activityRetainedComponent));
        }

        @Override
        public void injectRegisterActivity(RegisterActivity registerActivity) {
            injectRegisterActivity2(registerActivity);
        }

        @Override
        public HomepageFragmentConfig fragmentFactory() {
            // Returns a new HomepageFragmentConfig per call. Every argument is a cached object, so
            // two calls give configs over identical collaborators.
            return new HomepageFragmentConfig((BaseAppInterface) baseAppInterface.get(),
                    (TemplateEngine) appComponent.templateEngine.get(),
                    (NewsFeedRepository) appComponent.newsFeedRepository.get(),
                    (SectionFilter) appComponent.sectionFilter.get(), (DeviceInfo) appComponent.deviceInfo.get(),
                    (ImageUrlFormatter) appComponent.imageUrlFormatter.get(),
                    (BaseConfigRepository) appComponent.configRepository.get(),
                    (NewsFeedItemModelFactory) appComponent.newsFeedItemModelFactory.get(),
                    (HomepageAdsPolicy) appComponent.homepageAdsPolicy.get(),
                    (Environment) appComponent.environment.get(),
                    (uicomponents.common.base.Analytics) appComponent.baseAnalytics.get(),
                    (MetroErrorUtil) appComponent.metroErrorUtil.get(),
                    (AutoRefreshManager) appComponent.autoRefreshManager.get(),
                    (FeatureFlagManager) appComponent.featureFlagManager.get(),
                    (NuidRepository) appComponent.nuidRepository.get(),
                    (GlobalEventBus) appComponent.globalEventBus.get(),
                    (PerformanceTraceHelper) appComponent.performanceTraceHelper.get(),
                    (BaseLatestPostsRepository) appComponent.latestPostsRepository.get(),
                    (StoryTileViewFactory) storyTileViewFactory.get());
        }

        @Override
        public void injectLoginActivity(LoginActivity loginActivity) {
            injectLoginActivity2(loginActivity);
        }

        @Override
        public void injectAccountLinkingActivity(AccountLinkingActivity accountLinkingActivity) {
            injectAccountLinkingActivity2(accountLinkingActivity);
        }

        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            // A new builder per call. Each view component it builds reads this activity
            // component's fields.
            return new ViewComponentBuilder2(appComponent, activityRetainedComponent, self);
        }

        @Override
        public void injectSearchActivity(SearchActivity searchActivity) {
            injectSearchActivity2(searchActivity);
        }

        @Override
        public void injectPremiumPaywallActivity(PremiumPaywallActivity premiumPaywallActivity) {
            injectPremiumPaywallActivity2(premiumPaywallActivity);
        }

        @Override
        public void injectResetPasswordActivity(ResetPasswordActivity resetPasswordActivity) {
            injectResetPasswordActivity2(resetPasswordActivity);
        }

        @Override
        public void injectSectionsActivity(SectionsActivity sectionsActivity) {
            injectSectionsActivity2(sectionsActivity);
        }

        @Override
        public void injectDeepLinkActivity(DeepLinkActivity deepLinkActivity) {
            injectDeepLinkActivity2(deepLinkActivity);
        }

        @Override
        public void injectStandardArticleActivity(StandardArticleActivity standardArticleActivity) {
            injectStandardArticleActivity2(standardArticleActivity);
        }

        @Override
        public void injectSettingsActivity(SettingsActivity settingsActivity) {
            injectSettingsActivity2(settingsActivity);
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // A new builder per call. Each fragment component reads this component's
            // customTabsManager, so fragments in one activity share it.
            return new FragmentComponentBuilder2(appComponent, activityRetainedComponent, self);
        }

        @Override
        public void injectArticlePagerActivity(ArticlePagerActivity articlePagerActivity) {
            injectArticlePagerActivity2(articlePagerActivity);
        }

        @Override
        public void injectMyNewsSelectorActivity(MyNewsSelectorActivity myNewsSelectorActivity) {
            injectMyNewsSelectorActivity2(myNewsSelectorActivity);
        }

        @Override
        public Map getViewModelKeys() {
            // Mirrors the 30 keys of getHiltViewModelMap in ViewModelComponentImpl. The Boolean
            // for each class comes from its KeyModule.provide(). The map is rebuilt on every call.
            return LazyClassKeyMap.of(ImmutableMap.<String, Object>builderWithExpectedSize(30)
                    .put(AccountLinkingViewModelKeyName.KEY, Boolean.valueOf(AccountLinkingViewModelKeyModule.provide()))
                    .put(ArticleGiftingViewModelKeyName.KEY, Boolean.valueOf(ArticleGiftingViewModelKeyModule.provide()))
                    .put(MeteringViewModelKeyName.KEY, Boolean.valueOf(MeteringViewModelKeyModule.provide()))
                    .put(ArticleViewModelKeyName.KEY, Boolean.valueOf(ArticleViewModelKeyModule.provide()))
                    .put(EntitlementViewModelKeyName.KEY, Boolean.valueOf(EntitlementViewModelKeyModule.provide()))
                    .put(LoginViewModelKeyName.KEY, Boolean.valueOf(LoginViewModelKeyModule.provide()))
                    .put(MainViewModelKeyName.KEY, Boolean.valueOf(MainViewModelKeyModule.provide()))
                    .put(SectionsViewModel2KeyName.KEY, Boolean.valueOf(SectionsViewModel2KeyModule.provide()))
                    .put(SectionsViewModelKeyName.KEY, Boolean.valueOf(SectionsViewModelKeyModule.provide()))
                    .put(MyNewsSelectorViewModelKeyName.KEY, Boolean.valueOf(MyNewsSelectorViewModelKeyModule.provide()))
                    .put(MyNewsFeedViewModelKeyName.KEY, Boolean.valueOf(MyNewsFeedViewModelKeyModule.provide()))
                    .put(OnboardingViewModelKeyName.KEY, Boolean.valueOf(OnboardingViewModelKeyModule.provide()))
                    .put(PaywallPackageViewModelKeyName.KEY, Boolean.valueOf(PaywallPackageViewModelKeyModule.provide()))
                    .put(PremiumPaywallViewModelKeyName.KEY, Boolean.valueOf(PremiumPaywallViewModelKeyModule.provide()))
                    .put(RegisterViewModelKeyName.KEY, Boolean.valueOf(RegisterViewModelKeyModule.provide()))
                    .put(ResetPasswordConfirmViewModelKeyName.KEY, Boolean.valueOf(ResetPasswordConfirmViewModelKeyModule.provide()))
                    .put(ResetPasswordViewModelKeyName.KEY, Boolean.valueOf(ResetPasswordViewModelKeyModule.provide()))
                    .put(PaywallRuleViewModelKeyName.KEY, Boolean.valueOf(PaywallRuleViewModelKeyModule.provide()))
                    .put(SearchViewModelKeyName.KEY, Boolean.valueOf(SearchViewModelKeyModule.provide()))
                    .put(SectionNewsFeedViewModelKeyName.KEY, Boolean.valueOf(SectionNewsFeedViewModelKeyModule.provide()))
                    .put(SubSectionsViewModelKeyName.KEY, Boolean.valueOf(SubSectionsViewModelKeyModule.provide()))
                    .put(SettingsViewModelKeyName.KEY, Boolean.valueOf(SettingsViewModelKeyModule.provide()))
                    .put(SignInViewModelKeyName.KEY, Boolean.valueOf(SignInViewModelKeyModule.provide()))
                    .put(SplashViewModelKeyName.KEY, Boolean.valueOf(SplashViewModelKeyModule.provide()))
                    .put(TodaysPaperViewModelKeyName.KEY, Boolean.valueOf(TodaysPaperViewModelKeyModule.provide()))
                    .put(TopStoriesViewModelKeyName.KEY, Boolean.valueOf(TopStoriesViewModelKeyModule.provide()))
                    .put(UserProfileViewModelKeyName.KEY, Boolean.valueOf(UserProfileViewModelKeyModule.provide()))
                    .put(SearchFeedViewModelKeyName.KEY, Boolean.valueOf(SearchFeedViewModelKeyModule.provide()))
                    .put(FeedViewModelKeyName.KEY, Boolean.valueOf(FeedViewModelKeyModule.provide()))
                    .put(ArticlePagerViewModelKeyName.KEY, Boolean.valueOf(ArticlePagerViewModelKeyModule.provide()))
                    .build());
        }

        @Override
        public void injectMainActivity(MainActivity mainActivity) {
            injectMainActivity2(mainActivity);
        }

        @Override
        public void injectSplashActivity(SplashActivity splashActivity) {
            injectSplashActivity2(splashActivity);
        }

        @Override
        public void injectDialogWebActivity(DialogWebActivity dialogWebActivity) {
            injectDialogWebActivity2(dialogWebActivity);
        }

        @Override
        public void injectAppleSignInActivity(AppleSignInActivity appleSignInActivity) {
        }

        @Override
        public void injectPhotoViewActivity(PhotoViewActivity photoViewActivity) {
            injectPhotoViewActivity2(photoViewActivity);
        }

        @Override
        public void injectWebViewActivity(WebViewActivity webViewActivity) {
            injectWebViewActivity2(webViewActivity);
        }

        @Override
        public void injectSollaRioActivity(SollaRioActivity sollaRioActivity) {
            injectSollaRioActivity2(sollaRioActivity);
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            // A new builder per call with no SavedStateHandle or lifecycle set. build() throws
            // IllegalStateException until both are supplied.
            return new ViewModelComponentBuilder2(appComponent, activityRetainedComponent);
        }

        public static final class ActivitySwitchingProvider implements Provider {
            public final AppComponentImpl appComponent;

            public final ActivityRetainedComponentImpl activityRetainedComponent;

            public final ActivityComponentImpl activityComponent;

            public final int id;

            public ActivitySwitchingProvider(AppComponentImpl appComponent,
                    ActivityRetainedComponentImpl activityRetainedComponent,
                    ActivityComponentImpl activityComponent, int id) {
                this.appComponent = appComponent;
                this.activityRetainedComponent = activityRetainedComponent;
                this.activityComponent = activityComponent;
                this.id = id;
            }

            @Override
            public Object get() {
                // Ids 0 to 7. Cases may read sibling fields through activityComponent, as ids 0,
                // 1, 2, 3 and 5 do.
                switch (id) {
                    case 0:
                        // au.com.obvelix.pubapps.audio.di.AudioBridge.Contract
                        return AudioBridgeContractFactory.create((AudioAnalytics) appComponent.audioAnalytics.get(),
                                (EndpointUrls) appComponent.endpointUrls.get(),
                                (UrlDelegate) activityComponent.urlDelegate.get(),
                                (FeatureFlag) appComponent.audioFeatureFlag.get());
                    case 1:
                        // au.com.obvelix.pubapps.audio.delegate.UrlDelegate
                        return UrlDelegateFactory.create(activityComponent.createWebViewHelper());
                    case 2:
                        // uicomponents.common.dependencies.CustomTabsManager
                        return CustomTabsManagerFactory.create((BaseConfigRepository) appComponent.configRepository.get(),
                                (BaseEntitlementInteractor) appComponent.baseEntitlementInteractor.get(),
                                (CustomTabManager) activityComponent.customTabManager.get(),
                                (FeatureFlagManager) appComponent.featureFlagManager.get());
                    case 3:
                        // com.calbevel.ink.metro.common.ui.CustomTabManager
                        return CustomTabManagerFactory.create(
                                (CustomTabsPackageHelper) activityComponent.customTabsPackageHelper.get(),
                                (BaseConfigRepository) appComponent.configRepository.get(),
                                (ArticleRepositoryImpl) appComponent.articleRepository.get(), activityComponent.activity,
                                (BaseEntitlementInteractor) appComponent.baseEntitlementInteractor.get());
                    case 4:
                        // uicomponents.common.utils.CustomTabsPackageHelper
                        return CustomTabsPackageHelperFactory.create(activityComponent.activity);
                    case 5:
                        // uicomponents.common.dependencies.BaseAppInterface
                        return new BaseAppInterfaceImpl((NewsFeedDao) appComponent.newsFeedDao.get(),
                                (ArticleRepository) appComponent.articleRepository.get(),
                                (BasePaywallRuleInteractor) appComponent.basePaywallRuleInteractor.get(),
                                (BaseEntitlementInteractor) appComponent.baseEntitlementInteractor.get(),
                                (NewsConfigInteractor) activityRetainedComponent.newsConfigInteractor.get(),
                                (CustomTabsManager) activityComponent.customTabsManager.get(),
                                (BaseConfigRepository) appComponent.configRepository.get(),
                                (FeatureFlagManager) appComponent.featureFlagManager.get(),
                                (MessageDisplayManager) activityRetainedComponent.messageDisplayManager.get(),
                                (uicomponents.common.base.Analytics) appComponent.baseAnalytics.get(),
                                (GlobalEventBus) appComponent.globalEventBus.get(), (Access) appComponent.access.get());
                    // Only app-level inputs, but scoped per activity component.
                    // fragmentFactory() reads it.
                    case 6:
                        // uicomponents.model.utils.StoryTileViewFactory
                        return new StoryTileViewImpl((FeatureFlagManager) appComponent.featureFlagManager.get(),
                                (GdprPolicy) appComponent.gdprPolicy.get(),
                                (NuidRepository) appComponent.nuidRepository.get(),
                                (BaseConfigRepository) appComponent.configRepository.get());
                    case 7:
                        // au.com.obvelix.pubapps.core.inappmessaging.InAppMessaging
                        return InAppMessagingFactory.create(activityComponent.activity);
                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Keeps only the parent links. The View passed to the constructor is not stored, and both
     * inject methods read app-level singletons alone.
     */
    public static final class ViewComponentImpl extends InkApplication_HiltComponents.ViewC {
        public final ViewComponentImpl self = this;

        public final AppComponentImpl appComponent;

        public final ActivityRetainedComponentImpl activityRetainedComponent;

        public final ActivityComponentImpl activityComponent;

        public ViewComponentImpl(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent,
                ActivityComponentImpl activityComponent, View viewParam) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }

        @Override
        public void injectInlineImageView(InlineImageView inlineImageView) {
            injectInlineImageView2(inlineImageView);
        }

        @Override
        public void injectAvatarImageView(AvatarImageView avatarImageView) {
            injectAvatarImageView2(avatarImageView);
        }

        public final AvatarImageView injectAvatarImageView2(AvatarImageView instance) {
            // Only the cached ImageUrlFormatter. InlineImageView also gets DeviceInfo.
            AvatarImageViewMembersInjector.injectImageUrlFormatter(instance,
                    (ImageUrlFormatter) appComponent.imageUrlFormatter.get());
            return instance;
        }

        public final InlineImageView injectInlineImageView2(InlineImageView instance) {
            InlineImageViewInjector.injectImageUrlFormatter(instance,
                    (ImageUrlFormatter) appComponent.imageUrlFormatter.get());
            InlineImageViewInjector.injectDeviceInfo(instance, (DeviceInfo) appComponent.deviceInfo.get());
            return instance;
        }
    }

    /**
     * One per fragment instance. It caches only the InstagramManager; everything else comes from
     * the parent components.
     */
    public static final class FragmentComponentImpl extends InkApplication_HiltComponents.FragmentC {
        public Provider instagramManagerFactory;

        public Provider instagramManager;

        public final FragmentComponentImpl self = this;

        public final AppComponentImpl appComponent;

        public final ActivityRetainedComponentImpl activityRetainedComponent;

        public final ActivityComponentImpl activityComponent;

        public FragmentComponentImpl(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent,
                ActivityComponentImpl activityComponent, Fragment fragmentParam) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
            initProviders(fragmentParam);
        }

        public final SectionNewsFeedFragment injectSectionNewsFeedFragment2(SectionNewsFeedFragment instance) {
            BaseFragmentInjector.injectEventBus(instance, (GlobalEventBus) appComponent.globalEventBus.get());
            BaseFragmentInjector.injectDeviceInfo(instance, (DeviceInfo) appComponent.deviceInfo.get());
            // Takes the parent activity's cached customTabsManager, so all feed fragments in one
            // activity share it.
            BaseFeedFragmentInjector.injectCustomTabsManager(instance,
                    (CustomTabsManager) activityComponent.customTabsManager.get());
            // A new FeedRecycledViewPool is created per fragment injection.
            BaseFeedFragmentInjector.injectItemClickHandler(instance, new FeedRecycledViewPool());
            return instance;
        }

        public final SettingsFragment injectSettingsFragment2(SettingsFragment instance) {
            // Does not go through BaseFragmentInjector, so this fragment receives no event bus or
            // DeviceInfo.
            SettingsFragmentMembersInjector.injectSharedPreferences(instance,
                    (SharedPreferences) appComponent.sharedPreferences.get());
            SettingsFragmentMembersInjector.injectAccess(instance, (Access) appComponent.access.get());
            SettingsFragmentMembersInjector.injectCustomTabsManager(instance,
                    (CustomTabsManager) activityComponent.customTabsManager.get());
            SettingsFragmentMembersInjector.injectMessageDisplayManager(instance,
                    (MessageDisplayManager) activityRetainedComponent.messageDisplayManager.get());
            return instance;
        }

        public final TodaysPaperTabFragment injectTodaysPaperTabFragment2(TodaysPaperTabFragment instance) {
            // Uses BaseFragment_MembersInjector rather than BaseFragmentInjector, but passes the
            // same two singletons.
            BaseFragment_MembersInjector.injectFlowBus(instance, (GlobalEventBus) appComponent.globalEventBus.get());
            BaseFragment_MembersInjector.injectDeviceInfo(instance, (DeviceInfo) appComponent.deviceInfo.get());
            return instance;
        }

        public final UserProfileFragment injectUserProfileFragment2(UserProfileFragment instance) {
            BaseFragmentInjector.injectEventBus(instance, (GlobalEventBus) appComponent.globalEventBus.get());
            BaseFragmentInjector.injectDeviceInfo(instance, (DeviceInfo) appComponent.deviceInfo.get());
            return instance;
        }

        public final WebViewFragment injectWebViewFragment2(WebViewFragment instance) {
            BaseFragmentInjector.injectEventBus(instance, (GlobalEventBus) appComponent.globalEventBus.get());
            BaseFragmentInjector.injectDeviceInfo(instance, (DeviceInfo) appComponent.deviceInfo.get());
            WebViewFragmentInjector.injectConfigRepository(instance,
                    (BaseConfigRepository) appComponent.configRepository.get());
            WebViewFragmentInjector.injectNetworkMonitor(instance, (NetworkMonitor) appComponent.networkMonitor.get());
            WebViewFragmentInjector.injectCookies(instance, (Cookies) appComponent.cookies.get());
            WebViewFragmentInjector.injectFeatureFlagManager(instance,
                    (FeatureFlagManager) appComponent.featureFlagManager.get());
            WebViewFragmentInjector.injectEnvironment(instance, (Environment) appComponent.environment.get());
            WebViewFragmentInjector.injectPerformanceTraceHelper(instance,
                    (PerformanceTraceHelper) appComponent.performanceTraceHelper.get());
            WebViewFragmentInjector.injectEntitlementInteractor(instance,
                    (BaseEntitlementInteractor) appComponent.baseEntitlementInteractor.get());
            return instance;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegates to the parent activity component, so a fragment's view models use the same
            // keys and retained component as the activity's.
            return activityComponent.getHiltInternalFactoryFactory();
        }

        @Override
        public void injectMyNewsSelectorFragment(MyNewsSelectorFragment myNewsSelectorFragment) {
            injectMyNewsSelectorFragment2(myNewsSelectorFragment);
        }

        @Override
        public void injectSettingsFragment(SettingsFragment settingsFragment) {
            injectSettingsFragment2(settingsFragment);
        }

        @Override
        public void injectMyNewsFeedFragment(MyNewsFeedFragment myNewsFeedFragment) {
            injectMyNewsFeedFragment2(myNewsFeedFragment);
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            // Passes self so the built component keeps a link to this fragment component.
            return new ViewWithFragmentComponentBuilder2(appComponent, activityRetainedComponent, activityComponent, self);
        }

        @Override
        public void injectResetPasswordConfirmFragment(ResetPasswordConfirmFragment resetPasswordConfirmFragment) {
            injectResetPasswordConfirmFragment2(resetPasswordConfirmFragment);
        }

        @Override
        public void injectResetPasswordFragment(ResetPasswordFragment resetPasswordFragment) {
            injectResetPasswordFragment2(resetPasswordFragment);
        }

        @Override
        public void injectPaywallPackageFragment(PaywallPackageFragment paywallPackageFragment) {
            injectPaywallPackageFragment2(paywallPackageFragment);
        }

        @Override
        public void injectWebViewFragment(WebViewFragment webViewFragment) {
            injectWebViewFragment2(webViewFragment);
        }

        @Override
        public void injectSectionNewsFeedFragment(SectionNewsFeedFragment sectionNewsFeedFragment) {
            injectSectionNewsFeedFragment2(sectionNewsFeedFragment);
        }

        @Override
        public void injectMoreFragment(MoreFragment moreFragment) {
            injectMoreFragment2(moreFragment);
        }

        @Override
        public void injectMeteringFragment(MeteringFragment meteringFragment) {
            injectMeteringFragment2(meteringFragment);
        }

        @Override
        public void injectArticleFragment(ArticleFragment articleFragment) {
            injectArticleFragment2(articleFragment);
        }

        @Override
        public void injectUserProfileFragment(UserProfileFragment userProfileFragment) {
            injectUserProfileFragment2(userProfileFragment);
        }

        @Override
        public void injectLoadingDialogFragment(LoadingDialogFragment loadingDialogFragment) {
            injectLoadingDialogFragment2(loadingDialogFragment);
        }

        @Override
        public void injectTodaysPaperTabFragment(TodaysPaperTabFragment todaysPaperTabFragment) {
            injectTodaysPaperTabFragment2(todaysPaperTabFragment);
        }

        public final void initProviders(Fragment fragmentParam) {
            this.instagramManagerFactory = new FragmentSwitchingProvider(appComponent, activityRetainedComponent, activityComponent, self, 0);
            // Id 0 is the only fragment-level binding. The wrapper makes one InstagramManagerImpl
            // per fragment component.
            this.instagramManager = DoubleCheck.provider(instagramManagerFactory);
        }

        public final ArticleFragment injectArticleFragment2(ArticleFragment instance) {
            BaseFragmentInjector.injectEventBus(instance, (GlobalEventBus) appComponent.globalEventBus.get());
            BaseFragmentInjector.injectDeviceInfo(instance, (DeviceInfo) appComponent.deviceInfo.get());
            ArticleFragmentInjector.injectNetworkMonitor(instance, (NetworkMonitor) appComponent.networkMonitor.get());
            // Reads the per-fragment cached InstagramManager, so each article fragment gets its
            // own.
            ArticleFragmentInjector.injectInstagramManager(instance, (InstagramManager) instagramManager.get());
            ArticleFragmentInjector.injectMessageDisplayManager(instance,
                    (MessageDisplayManager) activityRetainedComponent.messageDisplayManager.get());
            ArticleFragmentInjector.injectCustomTabsManager(instance,
                    (CustomTabsManager) activityComponent.customTabsManager.get());
            ArticleFragmentInjector.injectImageUrlFormatter(instance,
                    (ImageUrlFormatter) appComponent.imageUrlFormatter.get());
            // Resolves WebViewAdConfig directly, while the application receives it through
            // DoubleCheck.lazy. Both get the same cached object.
            ArticleFragmentInjector.injectWebViewAdConfig(instance, (WebViewAdConfig) appComponent.webViewAdConfig.get());
            return instance;
        }

        public final LoadingDialogFragment injectLoadingDialogFragment2(LoadingDialogFragment instance) {
            // Only the event bus, through a dedicated injector.
            LoadingDialogFragmentInjector.injectEventBus(instance, (GlobalEventBus) appComponent.globalEventBus.get());
            return instance;
        }

        public final MeteringFragment injectMeteringFragment2(MeteringFragment instance) {
            BaseFragmentInjector.injectEventBus(instance, (GlobalEventBus) appComponent.globalEventBus.get());
            BaseFragmentInjector.injectDeviceInfo(instance, (DeviceInfo) appComponent.deviceInfo.get());
            return instance;
        }

        public final MoreFragment injectMoreFragment2(MoreFragment instance) {
            BaseFragmentInjector.injectEventBus(instance, (GlobalEventBus) appComponent.globalEventBus.get());
            BaseFragmentInjector.injectDeviceInfo(instance, (DeviceInfo) appComponent.deviceInfo.get());
            MoreFragmentInjector.injectCustomTabsManager(instance,
                    (CustomTabsManager) activityComponent.customTabsManager.get());
            MoreFragmentInjector.injectFeatureFlagManager(instance,
                    (FeatureFlagManager) appComponent.featureFlagManager.get());
            MoreFragmentInjector.injectMessageDisplayManager(instance,
                    (MessageDisplayManager) activityRetainedComponent.messageDisplayManager.get());
            MoreFragmentInjector.injectEnvironment(instance, (Environment) appComponent.environment.get());
            MoreFragmentInjector.injectPerformanceTraceHelper(instance,
                    (PerformanceTraceHelper) appComponent.performanceTraceHelper.get());
            return instance;
        }

        public final MyNewsFeedFragment injectMyNewsFeedFragment2(MyNewsFeedFragment instance) {
            BaseFragmentInjector.injectEventBus(instance, (GlobalEventBus) appComponent.globalEventBus.get());
            BaseFragmentInjector.injectDeviceInfo(instance, (DeviceInfo) appComponent.deviceInfo.get());
            BaseFeedFragmentInjector.injectCustomTabsManager(instance,
                    (CustomTabsManager) activityComponent.customTabsManager.get());
            // Like the section feed fragment, gets a new FeedRecycledViewPool on each injection.
            BaseFeedFragmentInjector.injectItemClickHandler(instance, new FeedRecycledViewPool());
            return instance;
        }

        public final MyNewsSelectorFragment injectMyNewsSelectorFragment2(MyNewsSelectorFragment instance) {
            BaseFragmentInjector.injectEventBus(instance, (GlobalEventBus) appComponent.globalEventBus.get());
            BaseFragmentInjector.injectDeviceInfo(instance, (DeviceInfo) appComponent.deviceInfo.get());
            return instance;
        }

        public final PaywallPackageFragment injectPaywallPackageFragment2(PaywallPackageFragment instance) {
            BaseFragmentInjector.injectEventBus(instance, (GlobalEventBus) appComponent.globalEventBus.get());
            BaseFragmentInjector.injectDeviceInfo(instance, (DeviceInfo) appComponent.deviceInfo.get());
            return instance;
        }

        public final ResetPasswordConfirmFragment injectResetPasswordConfirmFragment2(ResetPasswordConfirmFragment instance) {
            BaseFragmentInjector.injectEventBus(instance, (GlobalEventBus) appComponent.globalEventBus.get());
            BaseFragmentInjector.injectDeviceInfo(instance, (DeviceInfo) appComponent.deviceInfo.get());
            return instance;
        }

        public final ResetPasswordFragment injectResetPasswordFragment2(ResetPasswordFragment instance) {
            BaseFragmentInjector.injectEventBus(instance, (GlobalEventBus) appComponent.globalEventBus.get());
            BaseFragmentInjector.injectDeviceInfo(instance, (DeviceInfo) appComponent.deviceInfo.get());
            return instance;
        }

        public static final class FragmentSwitchingProvider implements Provider {
            public final AppComponentImpl appComponent;

            public final ActivityRetainedComponentImpl activityRetainedComponent;

            public final ActivityComponentImpl activityComponent;

            public final FragmentComponentImpl fragmentComponent;

            public final int id;

            public FragmentSwitchingProvider(AppComponentImpl appComponent,
                    ActivityRetainedComponentImpl activityRetainedComponent,
                    ActivityComponentImpl activityComponent, FragmentComponentImpl fragmentComponent, int id) {
                this.appComponent = appComponent;
                this.activityRetainedComponent = activityRetainedComponent;
                this.activityComponent = activityComponent;
                this.fragmentComponent = fragmentComponent;
                this.id = id;
            }

            @Override
            public Object get() {
                // Only id 0 exists, and any other value throws AssertionError.
                switch (id) {
                    case 0:
                        // uicomponents.article.instagram.InstagramManager
                        return new InstagramManagerImpl((Api) appComponent.api.get());
                    default:
                        throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Holds the four parent links only. The View argument is not stored and no providers are
     * created.
     */
    public static final class ViewWithFragmentComponentImpl extends InkApplication_HiltComponents.ViewWithFragmentC {
        public final ViewWithFragmentComponentImpl self = this;

        public final AppComponentImpl appComponent;

        public final ActivityRetainedComponentImpl activityRetainedComponent;

        public final ActivityComponentImpl activityComponent;

        public final FragmentComponentImpl fragmentComponent;

        public ViewWithFragmentComponentImpl(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent,
                ActivityComponentImpl activityComponent, FragmentComponentImpl fragmentComponent,
                View viewParam) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
            this.fragmentComponent = fragmentComponent;
        }
    }

    /**
     * Both the handle and the lifecycle must be set before build(). build() also creates a new
     * SearchModule and FeedModuleProvider for each component.
     */
    public static final class ViewModelComponentBuilder2 implements InkApplication_HiltComponents.ViewModelC.Builder {
        public SavedStateHandle savedStateHandle;

        public ViewModelLifecycle viewModelLifecycle;

        public final AppComponentImpl appComponent;

        public final ActivityRetainedComponentImpl activityRetainedComponent;

        @Override
        public InkApplication_HiltComponents.ViewModelC build() {
            // Throws IllegalStateException when savedStateHandle(...) was not called. The
            // lifecycle is checked on the next line.
            Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            Preconditions.checkBuilderRequirement(viewModelLifecycle, ViewModelLifecycle.class);
            // Passes the ViewModelLifecycle to the constructor, where it reaches the init methods.
            return new ViewModelComponentImpl(appComponent, activityRetainedComponent, new SearchModule(),
                    new FeedModuleProvider(), savedStateHandle, viewModelLifecycle);
        }

        @Override
        public ViewModelComponentBuilder2 savedStateHandle(SavedStateHandle handle) {
            // checkNotNull throws NullPointerException on null, so a missing handle is reported at
            // this call rather than at build().
            this.savedStateHandle = (SavedStateHandle) Preconditions.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelComponentBuilder2 viewModelLifecycle(ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = (ViewModelLifecycle) Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }

        public ViewModelComponentBuilder2(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }
    }

    public static final class ViewComponentBuilder2 implements InkApplication_HiltComponents.ViewC.Builder {
        public View view;

        public final AppComponentImpl appComponent;

        public final ActivityRetainedComponentImpl activityRetainedComponent;

        public final ActivityComponentImpl activityComponent;

        @Override
        public InkApplication_HiltComponents.ViewC build() {
            // Throws IllegalStateException until view(...) has set a non-null View.
            Preconditions.checkBuilderRequirement(view, View.class);
            return new ViewComponentImpl(appComponent, activityRetainedComponent, activityComponent, view);
        }

        @Override
        public ViewComponentBuilder2 view(View view) {
            this.view = (View) Preconditions.checkNotNull(view);
            return this;
        }

        public ViewComponentBuilder2(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent,
                ActivityComponentImpl activityComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }
    }

    public static final class ViewWithFragmentComponentBuilder2 implements InkApplication_HiltComponents.ViewWithFragmentC.Builder {
        public View view;

        public final AppComponentImpl appComponent;

        public final ActivityRetainedComponentImpl activityRetainedComponent;

        public final ActivityComponentImpl activityComponent;

        public final FragmentComponentImpl fragmentComponent;

        @Override
        public InkApplication_HiltComponents.ViewWithFragmentC build() {
            Preconditions.checkBuilderRequirement(view, View.class);
            // The View is required by the check above but is not kept by the component it builds.
            return new ViewWithFragmentComponentImpl(appComponent, activityRetainedComponent, activityComponent,
                    fragmentComponent, view);
        }

        @Override
        public ViewWithFragmentComponentBuilder2 view(View view) {
            this.view = (View) Preconditions.checkNotNull(view);
            return this;
        }

        public ViewWithFragmentComponentBuilder2(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent,
                ActivityComponentImpl activityComponent, FragmentComponentImpl fragmentComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
            this.fragmentComponent = fragmentComponent;
        }
    }

    public static final class FragmentComponentBuilder2 implements InkApplication_HiltComponents.FragmentC.Builder {
        public Fragment fragment;

        public final AppComponentImpl appComponent;

        public final ActivityRetainedComponentImpl activityRetainedComponent;

        public final ActivityComponentImpl activityComponent;

        @Override
        public InkApplication_HiltComponents.FragmentC build() {
            // Throws IllegalStateException until fragment(...) has been called.
            Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentComponentImpl(appComponent, activityRetainedComponent, activityComponent, fragment);
        }

        @Override
        public FragmentComponentBuilder2 fragment(Fragment fragment) {
            this.fragment = (Fragment) Preconditions.checkNotNull(fragment);
            return this;
        }

        public FragmentComponentBuilder2(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent,
                ActivityComponentImpl activityComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
            this.activityComponent = activityComponent;
        }
    }

    public static final class ActivityComponentBuilder2 implements InkApplication_HiltComponents.ActivityC.Builder {
        public Activity activity;

        public final AppComponentImpl appComponent;

        public final ActivityRetainedComponentImpl activityRetainedComponent;

        @Override
        public ActivityComponentBuilder2 activity(Activity activity) {
            this.activity = (Activity) Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public InkApplication_HiltComponents.ActivityC build() {
            // Throws IllegalStateException until activity(...) has set the Activity. Ids 3, 4 and
            // 7 depend on it.
            Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityComponentImpl(appComponent, activityRetainedComponent, activity);
        }

        public ActivityComponentBuilder2(AppComponentImpl appComponent,
                ActivityRetainedComponentImpl activityRetainedComponent) {
            this.appComponent = appComponent;
            this.activityRetainedComponent = activityRetainedComponent;
        }
    }

    public static final class ActivityRetainedComponentBuilder2 implements InkApplication_HiltComponents.ActivityRetainedC.Builder {
        public SavedStateHandleHolder componentViewModelHost;

        public final AppComponentImpl appComponent;

        @Override
        public InkApplication_HiltComponents.ActivityRetainedC build() {
            // Throws IllegalStateException until savedStateHandleHolder(...) has been called. The
            // holder is handed to the constructor.
            Preconditions.checkBuilderRequirement(componentViewModelHost, SavedStateHandleHolder.class);
            return new ActivityRetainedComponentImpl(appComponent, componentViewModelHost);
        }

        @Override
        public ActivityRetainedComponentBuilder2 savedStateHandleHolder(SavedStateHandleHolder componentViewModelHost) {
            this.componentViewModelHost = (SavedStateHandleHolder) Preconditions.checkNotNull(componentViewModelHost);
            return this;
        }

        /**
         * Holds only the app component. Each build() creates a retained component over it.
         */
        public ActivityRetainedComponentBuilder2(AppComponentImpl appComponent) {
            this.appComponent = appComponent;
        }
    }
}

/*
 * Builds the app's object graph as nested scopes: an application scope made once through
 * ComponentBuilder, a retained scope per RetainedStateHolder, then activity, view-model, fragment
 * and view scopes, each made from its parent by a small builder that null-checks its required
 * input. Every scope keeps its bindings in Provider fields whose get() switches on an integer id
 * to construct the object, reading dependencies from its own fields or from references to the
 * outer scopes. Most shared bindings are read through a CachingProviders.memoize wrapper, while
 * view models and several create methods are built anew on each request. The inject methods copy
 * these objects into the application, widget receivers, activities, fragments and views through
 * per-class injector helpers.
 */
package com.calbevel.ink.metro;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;
import androidx.work.WorkerParameters;

import au.com.obvelix.pubapps.access.Access;
import au.com.obvelix.pubapps.ads.classification.Classification;
import au.com.obvelix.pubapps.analytics.Analytics;
import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics;
import au.com.obvelix.pubapps.audio.delegate.EndpointUrls;
import au.com.obvelix.pubapps.audio.delegate.FeatureFlag;
import au.com.obvelix.pubapps.audio.delegate.UrlDelegate;
import au.com.obvelix.pubapps.audio.di.AudioBridge;
import au.com.obvelix.pubapps.core.inappmessaging.InAppMessaging;
import au.com.obvelix.pubapps.core.network.Network;
import au.com.obvelix.pubapps.core.network.cookies.Cookies;
import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig;
import au.com.obvelix.pubapps.core.utils.region.gdpr.GdprPolicy;

import com.calbevel.ink.metro.common.ui.CustomTabManager;
import com.calbevel.ink.metro.common.ui.DialogBuilderWrapper;
import com.calbevel.ink.metro.common.ui.DialogWebActivity;
import com.calbevel.ink.metro.common.ui.MessageDisplayManager;
import com.calbevel.ink.metro.common.ui.WebViewActivity;
import com.calbevel.ink.metro.common.utils.NotificationRouter;
import com.calbevel.ink.metro.common.utils.UrlValidator;
import com.calbevel.ink.metro.common.utils.UrlValidatorImpl;
import com.calbevel.ink.metro.module.accountlinking.AccountLinkingActivity;
import com.calbevel.ink.metro.module.article.ui.ArticleFragment;
import com.calbevel.ink.metro.module.article.ui.ArticlePageFragment;
import com.calbevel.ink.metro.module.article.ui.ArticlePagerActivity;
import com.calbevel.ink.metro.module.article.ui.PhotoViewActivity;
import com.calbevel.ink.metro.module.article.ui.StandardArticleActivity;
import com.calbevel.ink.metro.module.article.ui.views.AvatarImageView;
import com.calbevel.ink.metro.module.article.ui.views.InlineImageView;
import com.calbevel.ink.metro.module.article.viewmodel.ArticleViewModel;
import com.calbevel.ink.metro.module.deeplink.ui.DeepLinkActivity;
import com.calbevel.ink.metro.module.login.ui.AppleSignInActivity;
import com.calbevel.ink.metro.module.login.ui.LoginActivity;
import com.calbevel.ink.metro.module.login.ui.RegisterActivity;
import com.calbevel.ink.metro.module.login.ui.ResetPasswordActivity;
import com.calbevel.ink.metro.module.main.sections.ui.SectionsActivity;
import com.calbevel.ink.metro.module.main.sections.ui.SectionsFragment;
import com.calbevel.ink.metro.module.main.settings.ui.SettingsActivity;
import com.calbevel.ink.metro.module.main.settings.ui.SettingsFragment;
import com.calbevel.ink.metro.module.main.ui.MainActivity;
import com.calbevel.ink.metro.module.mynews.ui.MyNewsFragment;
import com.calbevel.ink.metro.module.mynews.ui.MyNewsSelectorActivity;
import com.calbevel.ink.metro.module.sollario.ui.SollaRioActivity;
import com.calbevel.ink.metro.module.paywall.analytics.PaywallAnalytics;
import com.calbevel.ink.metro.module.paywall.ui.PaywallPackageFragment;
import com.calbevel.ink.metro.module.paywall.ui.PremiumPaywallActivity;
import com.calbevel.ink.metro.module.puzzles.PuzzlesApi;
import com.calbevel.ink.metro.module.search.SearchActivity;
import com.calbevel.ink.metro.module.search.viewmodel.SearchHistoryProvider;
import com.calbevel.ink.metro.module.splash.ui.SplashActivity;
import com.calbevel.ink.metro.module.splash.viewmodel.SplashViewModel;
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
import com.obvelix.pubapps.messagingcategories.data.repository.MessagingTopicRepository;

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
import uicomponents.article.utils.HtmlPostProcessor;
import uicomponents.auth.CredentialsValidator;
import uicomponents.auth.interactor.UserProfileInteractor;
import uicomponents.common.TrackingEligibility;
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
import uicomponents.homepage.repository.HomepageRepository;
import uicomponents.homepage.repository.MyNewsSelectorRepository;
import uicomponents.homepage.utils.LabeledSectionFilter;
import uicomponents.homepage.utils.SectionFilter;
import uicomponents.homepage.utils.TemplateEngine;
import uicomponents.homepage.viewmodel.ArticleFeedItemModelFactory;
import uicomponents.homepage.viewmodel.NewsFeedItemModelFactory;
import uicomponents.model.SectionItemModelFactory;
import uicomponents.model.utils.StoryTileViewFactory;
import uicomponents.paywall.interactor.BasePaywallRuleInteractor;
import uicomponents.paywall.repository.PaywallRuleRepository;

import unnamed.AccessCheckViewModel;
import unnamed.AccessCheckViewModelBindsKey;
import unnamed.AccessCheckViewModelKeyProvider;
import unnamed.AccessCheckViewModelProvideKey;
import unnamed.AccessFactory;
import unnamed.AccountLinkingActivityInjector;
import unnamed.AccountLinkingViewModel;
import unnamed.AccountLinkingViewModelBindsKey;
import unnamed.AccountLinkingViewModelKeyProvider;
import unnamed.AccountLinkingViewModelProvideKey;
import unnamed.ActivityLifeCycleHelperFactory;
import unnamed.AdPolicyFactory;
import unnamed.AnalyticsAdapterFactory;
import unnamed.AnalyticsDelegateFactory;
import unnamed.AnalyticsFactory;
import unnamed.ApiFactory;
import unnamed.AppInterfaceImpl;
import unnamed.AppSession;
import unnamed.AppSessionFactory;
import unnamed.AppWorkerFactory;
import unnamed.AppleSignInViewModel;
import unnamed.AppleSignInViewModelBindsKey;
import unnamed.AppleSignInViewModelKeyProvider;
import unnamed.AppleSignInViewModelProvideKey;
import unnamed.ArticleActivityDaoFactory;
import unnamed.ArticleAdElementFactoryImpl;
import unnamed.ArticleAdManagerImpl;
import unnamed.ArticleDaoFactory;
import unnamed.ArticleDataProvider;
import unnamed.ArticleFeedItemModelFactoryProvider;
import unnamed.ArticleFragmentInjector;
import unnamed.ArticleInteractor;
import unnamed.ArticlePagerViewModel;
import unnamed.ArticlePagerViewModelBindsKey;
import unnamed.ArticlePagerViewModelKeyProvider;
import unnamed.ArticlePagerViewModelProvideKey;
import unnamed.ArticleRepository;
import unnamed.ArticleRepositoryImpl;
import unnamed.ArticleStatusDaoFactory;
import unnamed.ArticleViewModelBindsKey;
import unnamed.ArticleViewModelKeyProvider;
import unnamed.ArticleViewModelProvideKey;
import unnamed.AudioAnalyticsFactory;
import unnamed.AudioBridgeContractFactory;
import unnamed.AudioFeatureFlagFactory;
import unnamed.AudioUrlHandler;
import unnamed.AuthInterceptorFactory;
import unnamed.AvatarImageViewInjector;
import unnamed.BaseActivityInjector;
import unnamed.BaseAnalyticsFactory;
import unnamed.BaseConfigInteractor;
import unnamed.BaseFragmentInjector;
import unnamed.BaseMyNewsSelectorRepository;
import unnamed.BuilderChecks;
import unnamed.CachingProviders;
import unnamed.ClassKeyMaps;
import unnamed.ClassificationFactory;
import unnamed.ConfigInteractor;
import unnamed.ContentRouter;
import unnamed.ContentRouterFactoryProvider;
import unnamed.ContextFactory;
import unnamed.ContextHolder;
import unnamed.CookiesFactory;
import unnamed.CoroutineScopeFactory;
import unnamed.CustomTabManagerFactory;
import unnamed.CustomTabsManagerFactory;
import unnamed.CustomTabsPackageHelperFactory;
import unnamed.DataModule;
import unnamed.DatabaseFactory;
import unnamed.DeepLinkActivityInjector;
import unnamed.DeviceAdapter;
import unnamed.DeviceInfoFactory;
import unnamed.DialogBuilderWrapperImpl;
import unnamed.DispatcherFactory;
import unnamed.EndpointUrlsFactory;
import unnamed.EntitlementInteractorFactory;
import unnamed.EntitlementViewModel;
import unnamed.EntitlementViewModelBindsKey;
import unnamed.EntitlementViewModelKeyProvider;
import unnamed.EntitlementViewModelProvideKey;
import unnamed.EntryRepository;
import unnamed.FeatureFlagManagerFactory;
import unnamed.FeedRepository;
import unnamed.FeedRepositoryFactory;
import unnamed.GdprPolicyFactory;
import unnamed.GsonFactory;
import unnamed.HomeFragment;
import unnamed.HomeFragmentInjector;
import unnamed.HomepageAdManagerImpl;
import unnamed.HomepageAdsPolicyFactory;
import unnamed.HomepageComponents;
import unnamed.HtmlPostProcessorImpl;
import unnamed.InAppMessagingFactory;
import unnamed.InkApplicationComponent;
import unnamed.InkApplicationInjector;
import unnamed.InlineImageViewInjector;
import unnamed.InstagramManagerImpl;
import unnamed.InterceptorChainFactory;
import unnamed.LabeledSectionFilterFactory;
import unnamed.LatestPostsRepository;
import unnamed.LazyProviders;
import unnamed.LoggingInterceptorFactory;
import unnamed.LoginActivityInjector;
import unnamed.LoginCredentialsValidator;
import unnamed.LoginDialogFragment;
import unnamed.LoginDialogFragmentInjector;
import unnamed.LoginViewModel;
import unnamed.LoginViewModelBindsKey;
import unnamed.LoginViewModelKeyProvider;
import unnamed.LoginViewModelProvideKey;
import unnamed.MainActivityInjector;
import unnamed.MainViewModel;
import unnamed.MainViewModelBindsKey;
import unnamed.MainViewModelKeyProvider;
import unnamed.MainViewModelProvideKey;
import unnamed.MessageDisplayManagerImpl;
import unnamed.MessagingTopicRepositoryFactory;
import unnamed.MetroErrorUtilFactory;
import unnamed.MyNewsFeedFragment;
import unnamed.MyNewsInteractor;
import unnamed.MyNewsInteractorImpl;
import unnamed.MyNewsSelectorViewModel;
import unnamed.MyNewsSelectorViewModelBindsKey;
import unnamed.MyNewsSelectorViewModelKeyProvider;
import unnamed.MyNewsSelectorViewModelProvideKey;
import unnamed.MyNewsViewModel;
import unnamed.MyNewsViewModelBindsKey;
import unnamed.MyNewsViewModelKeyProvider;
import unnamed.MyNewsViewModelProvideKey;
import unnamed.NetworkFactory;
import unnamed.NetworkMonitorFactory;
import unnamed.NetworkStateInterceptorFactory;
import unnamed.NewsFeedDaoFactory;
import unnamed.NewsFeedItemModelFactoryProvider;
import unnamed.NewsFeedRepository;
import unnamed.NewsFeedRepositoryFactory;
import unnamed.NewsFeedSource;
import unnamed.NotificationRouterFactory;
import unnamed.NotificationSettingsViewModel;
import unnamed.NotificationSettingsViewModelBindsKey;
import unnamed.NotificationSettingsViewModelKeyProvider;
import unnamed.NotificationSettingsViewModelProvideKey;
import unnamed.NuidRepositoryFactory;
import unnamed.OkHttpClientFactory;
import unnamed.SollaRioViewModel;
import unnamed.SollaRioViewModelBindsKey;
import unnamed.SollaRioViewModelKeyProvider;
import unnamed.SollaRioViewModelProvideKey;
import unnamed.PaywallActivityInjector;
import unnamed.PaywallAnalyticsFactory;
import unnamed.PaywallInteractors;
import unnamed.PaywallPackageViewModel;
import unnamed.PaywallPackageViewModelBindsKey;
import unnamed.PaywallPackageViewModelKeyProvider;
import unnamed.PaywallPackageViewModelProvideKey;
import unnamed.PaywallRuleInteractor;
import unnamed.PaywallRuleViewModel;
import unnamed.PaywallRuleViewModelBindsKey;
import unnamed.PaywallRuleViewModelKeyProvider;
import unnamed.PaywallRuleViewModelProvideKey;
import unnamed.PerformanceTraceHelperFactory;
import unnamed.PremiumPaywallActivityInjector;
import unnamed.PremiumPaywallViewModel;
import unnamed.PremiumPaywallViewModelBindsKey;
import unnamed.PremiumPaywallViewModelKeyProvider;
import unnamed.PremiumPaywallViewModelProvideKey;
import unnamed.PuzzlesApiFactory;
import unnamed.PuzzlesServiceImpl;
import unnamed.QueryBuilderFactory;
import unnamed.RecommendationsDelegationFactory;
import unnamed.RegisterActivityInjector;
import unnamed.RegisterCredentialsValidator;
import unnamed.RegisterViewModel;
import unnamed.RegisterViewModelBindsKey;
import unnamed.RegisterViewModelKeyProvider;
import unnamed.RegisterViewModelProvideKey;
import unnamed.RemoteConfigFactory;
import unnamed.RequestHandler;
import unnamed.RequestHeaders;
import unnamed.ResetPasswordFragment;
import unnamed.ResetPasswordResultFragment;
import unnamed.ResetPasswordResultViewModel;
import unnamed.ResetPasswordResultViewModelBindsKey;
import unnamed.ResetPasswordResultViewModelKeyProvider;
import unnamed.ResetPasswordResultViewModelProvideKey;
import unnamed.ResetPasswordViewModel;
import unnamed.ResetPasswordViewModelBindsKey;
import unnamed.ResetPasswordViewModelKeyProvider;
import unnamed.ResetPasswordViewModelProvideKey;
import unnamed.RetainedStateHolder;
import unnamed.RetrofitBuilderFactory;
import unnamed.RetrofitExceptionWrapperFactory;
import unnamed.SavedStateModule;
import unnamed.SearchHistoryProviderFactory;
import unnamed.SearchInteractorFactory;
import unnamed.SearchModule;
import unnamed.SearchRepository;
import unnamed.SearchViewModel;
import unnamed.SearchViewModelBindsKey;
import unnamed.SearchViewModelKeyProvider;
import unnamed.SearchViewModelProvideKey;
import unnamed.SectionAdElementFactoryImpl;
import unnamed.SectionAdManagerImpl;
import unnamed.SectionClickHandler;
import unnamed.SectionFilterFactory;
import unnamed.SectionItemModelFactoryProvider;
import unnamed.SectionListFragmentInjector;
import unnamed.SectionListViewModel;
import unnamed.SectionListViewModelBindsKey;
import unnamed.SectionListViewModelKeyProvider;
import unnamed.SectionListViewModelProvideKey;
import unnamed.SectionViewModel;
import unnamed.SectionViewModelBindsKey;
import unnamed.SectionViewModelKeyProvider;
import unnamed.SectionViewModelProvideKey;
import unnamed.SectionedNewsFeedItemModelFactoryProvider;
import unnamed.SectionsActivityInjector;
import unnamed.SectionsViewModel;
import unnamed.SectionsViewModelBindsKey;
import unnamed.SectionsViewModelKeyProvider;
import unnamed.SectionsViewModelProvideKey;
import unnamed.SettingsFragmentInjector;
import unnamed.SettingsViewModel;
import unnamed.SettingsViewModelBindsKey;
import unnamed.SettingsViewModelKeyProvider;
import unnamed.SettingsViewModelProvideKey;
import unnamed.SharedPrefObjectPersisterFactory;
import unnamed.SharedPreferencesFactory;
import unnamed.SplashActivityInjector;
import unnamed.SplashViewModelBindsKey;
import unnamed.SplashViewModelKeyProvider;
import unnamed.SplashViewModelProvideKey;
import unnamed.StandardArticleActivityInjector;
import unnamed.StoryTileViewFactoryProvider;
import unnamed.SubscriptionFragment;
import unnamed.SubscriptionViewModel;
import unnamed.SubscriptionViewModelBindsKey;
import unnamed.SubscriptionViewModelKeyProvider;
import unnamed.SubscriptionViewModelProvideKey;
import unnamed.TemplateEngineFactory;
import unnamed.TopStoriesViewModel;
import unnamed.TopStoriesViewModelBindsKey;
import unnamed.TopStoriesViewModelKeyProvider;
import unnamed.TopStoriesViewModelProvideKey;
import unnamed.TopicSubscriptionManager;
import unnamed.TopicSubscriptionManagerFactory;
import unnamed.TraceFactory;
import unnamed.TrackingEligibilityFactory;
import unnamed.UrlDelegateFactory;
import unnamed.UserAccountFragment;
import unnamed.UserAccountViewModel;
import unnamed.UserAccountViewModelBindsKey;
import unnamed.UserAccountViewModelKeyProvider;
import unnamed.UserAccountViewModelProvideKey;
import unnamed.UserAgentInterceptorFactory;
import unnamed.UserProfileInteractorFactory;
import unnamed.VideoAdManagerImpl;
import unnamed.ViewModelModule;
import unnamed.WebViewFragment;
import unnamed.WebViewFragmentInjector;
import unnamed.WidgetReceiverInjector;
import unnamed.WidgetUpdater;
import unnamed.WidgetUpdaterFactory;
import unnamed.WorkerFactoryProvider;

/**
 * Abstract and not extended anywhere in this file, so it is never instantiated; the static
 * builder() is the only way into the graph, and every scope class below is private to it.
 */
public abstract class DaggerInkComponent {

    /**
     * Returns a new ComponentBuilder on each call; the builder's constructor is private, so this
     * is the only way to obtain one.
     */
    public static ComponentBuilder builder() {
        return new ComponentBuilder();
    }

    /**
     * Gathers the three modules the application scope needs. Only the context holder can be set
     * from outside; the other two have no setter, so build2 always supplies them.
     */
    public static final class ComponentBuilder {
        /**
         * The one required input. build2 fails through checkBuilderRequirement while this is null,
         * and every binding that calls ContextFactory.provide later reads it through getAppModule.
         */
        private ContextHolder appModule;

        /**
         * No setter exists and nothing else in this file assigns it, so build2 creates it on the
         * first build.
         */
        private SavedStateModule savedStateModule;

        /**
         * Defaulted the same way as savedStateModule; RemoteConfigFactory and
         * FeatureFlagManagerFactory receive this object.
         */
        private DataModule dataModule;

        /**
         * Rejects null at once through checkNotNull rather than at build time, and returns this so
         * calls chain, e.g. builder().setAppModule(holder).build2().
         */
        public ComponentBuilder setAppModule(final ContextHolder contextHolderParam) {
            this.appModule = (ContextHolder) BuilderChecks.checkNotNull(contextHolderParam);
            return this;
        }

        /**
         * Checks the required module, fills in defaults and creates the application scope. Because
         * the defaults are stored back into the builder fields, a second build2 on the same
         * builder makes a separate ApplicationComponentImpl that shares the same module objects
         * with the first.
         */
        public InkApplicationComponent build2() {
            // Throws before any provider is wired if setAppModule was never called, so a missing
            // context surfaces here rather than inside a binding.
            BuilderChecks.checkBuilderRequirement(this.appModule, ContextHolder.class);
            // The null test means a module is created once per builder; later build2 calls reuse
            // this instance.
            if (this.savedStateModule == null) {
                this.savedStateModule = new SavedStateModule();
            }
            if (this.dataModule == null) {
                this.dataModule = new DataModule();
            }
            // The constructor only creates provider objects and wrappers; no switch case in
            // ApplicationProvider runs from inside it.
            return new ApplicationComponentImpl(this.appModule, this.savedStateModule, this.dataModule);
        }

        private ComponentBuilder() {}
    }

    /**
     * Root scope that owns the long-lived bindings, answers the InkApplicationComponent accessors
     * and inject methods, and is handed by reference into every inner scope and provider so they
     * can read its Provider fields directly.
     */
    private static final class ApplicationComponentImpl extends InkApplicationComponent {
        /**
         * Points back at this instance; each provider is given it so that get() can read fields
         * assigned after the provider itself was created.
         */
        private final ApplicationComponentImpl self;
        /**
         * Read by case 62 through getSavedStateModule to build the performance trace helper.
         */
        private final SavedStateModule savedStateModule;
        /**
         * Read through getDataModule by case 8 (remote config) and case 10 (feature flag manager).
         */
        private final DataModule dataModule;
        /**
         * Read through getAppModule by every case that calls ContextFactory.provide, and by
         * ArticleViewModel and SollaRioViewModel in the view-model scope.
         */
        private final ContextHolder appModule;
        /**
         * Provider fields are package-private and raw-typed, so inner scopes read them directly
         * and cast the result of get() at the use site; a wrong id in an init line therefore
         * surfaces as a ClassCastException when the binding is read, not at compile time.
         */
        Provider sharedPreferences;
        Provider gson;
        Provider prefsStore;
        /**
         * Raw provider for case 3; only the environment wrapper below reads it, so every consumer
         * goes through that wrapper.
         */
        Provider environmentImpl;
        /**
         * The most widely read binding: repositories, cookies, request headers, access,
         * interceptor-free factories and many view models all call environment.get().
         */
        Provider environment;
        Provider feedRepository;
        /**
         * Raw provider for case 7; its only reader is the imageUrlFormatter wrapper.
         */
        Provider requestHeaders;
        /**
         * The ImageUrlFormatter binding is the RequestHeaders object from case 7, so views, view
         * models and the widget repository format image URLs through that type.
         */
        Provider imageUrlFormatter;
        Provider widgetModelRepository;
        /**
         * Wrapped with LazyProviders.of instead of memoize, and read only as a map value in
         * workerFactories().
         */
        Provider widgetRefreshWorkerFactory;
        Provider remoteConfig;
        Provider featureFlagManager;
        Provider deviceInfo;
        Provider cookies;
        Provider authInterceptor;
        Provider networkMonitor;
        Provider networkStateInterceptor;
        Provider interceptorChain;
        Provider loggingInterceptor;
        Provider userAgentInterceptor;
        Provider okHttpClient;
        Provider retrofitExceptionWrapper;
        Provider retrofitBuilder;
        Provider api;
        Provider queryBuilder;
        Provider configRepository;
        /**
         * Access object from case 26; login, register, paywall, settings, account and splash code
         * all read it through this field.
         */
        Provider access;
        Provider nuidRepository;
        Provider network;
        Provider coroutineScope;
        Provider analyticsDelegate;
        Provider gdprPolicy;
        Provider analytics;
        Provider analyticsAdapter;
        Provider puzzlesApi;
        Provider baseAnalytics;
        Provider puzzlesServiceImpl;
        Provider puzzlesService;
        Provider activityLifeCycleHelper;
        /**
         * Case 40; the four DAO cases (39, 42, 43 and 52) all read this one field for their
         * Database.
         */
        Provider database;
        Provider articleStatusDao;
        Provider articleDao;
        Provider articleDataProvider;
        Provider dataProvider;
        Provider newsFeedDao;
        Provider paywallRuleRepository;
        Provider basePaywallRuleRepository;
        Provider articleRepositoryImpl;
        Provider articleRepository;
        /**
         * Raw provider for case 37; assigned at the end of initUiProviders and wrapped at the
         * start of initDataProviders.
         */
        Provider paywallRuleInteractorImpl;
        Provider paywallRuleInteractor;
        Provider entitlementInteractor;
        Provider notificationRouter;
        Provider widgetUpdater;
        Provider audioAnalytics;
        Provider endpointUrls;
        Provider audioFeatureFlag;
        Provider appSession;
        Provider articleActivityDao;
        Provider adPolicy;
        Provider trackingEligibility;
        Provider homepageAdManagerImpl;
        Provider homepageAdManager;
        Provider newsFeedRepository;
        Provider templateEngine;
        Provider sectionFilter;
        Provider newsFeedItemModelFactory;
        Provider homepageAdsPolicy;
        Provider errorUtil;
        Provider autoRefreshManagerImpl;
        Provider autoRefreshManager;
        Provider performanceTraceHelper;
        Provider latestPostsRepositoryImpl;
        Provider latestPostsRepository;
        /**
         * Case 64; ArticleInteractor receives this as a ContentRouter.Factory.
         */
        Provider contentRouterFactory;
        Provider classification;
        Provider urlValidatorImpl;
        Provider urlValidator;
        Provider userProfileInteractor;
        Provider messagingTopicRepository;
        Provider topicSubscriptionManager;
        Provider paywallAnalytics;
        /**
         * Case 71; SearchViewModel reads this field rather than building its own interactor.
         */
        Provider searchInteractor;

        /**
         * Stores the modules before any init method runs, because the providers made there reach
         * the modules through these fields and the static getters when get() is later called.
         */
        ApplicationComponentImpl(final ContextHolder appModuleParam, final SavedStateModule savedStateModuleParam, final DataModule dataModuleParam) {
            // Set first so each init method passes a non-null component into its providers.
            this.self = this;

            this.appModule = appModuleParam;
            this.dataModule = dataModuleParam;
            this.savedStateModule = savedStateModuleParam;
            // The four init methods must run in this order: initDataProviders wraps
            // paywallRuleInteractorImpl, which initUiProviders assigns last, and memoize receives
            // the field's value at the moment it is called, so reversing them would wrap null.
            initCoreProviders(appModuleParam, savedStateModuleParam, dataModuleParam);
            initUiProviders(appModuleParam, savedStateModuleParam, dataModuleParam);
            initDataProviders(appModuleParam, savedStateModuleParam, dataModuleParam);
            initFeatureProviders(appModuleParam, savedStateModuleParam, dataModuleParam);
        }

        /**
         * Static accessor the nested providers use to reach the private module field; it returns
         * the instance given to the constructor.
         */
        static ContextHolder getAppModule(final ApplicationComponentImpl applicationComponentImpl) {
            return applicationComponentImpl.appModule;
        }

        /**
         * Accessor used only by case 62.
         */
        static SavedStateModule getSavedStateModule(final ApplicationComponentImpl applicationComponentImpl) {
            return applicationComponentImpl.savedStateModule;
        }

        /**
         * Accessor used by cases 8 and 10.
         */
        static DataModule getDataModule(final ApplicationComponentImpl applicationComponentImpl) {
            return applicationComponentImpl.dataModule;
        }

        /**
         * Wires storage, environment and HTTP-stack providers. Source order matters only where
         * memoize takes an earlier field as its argument, as with environment and
         * imageUrlFormatter; cases that read other fields do so at get() time, so their relative
         * order is free.
         */
        private void initCoreProviders(final ContextHolder appModuleParam, final SavedStateModule savedStateModuleParam, final DataModule dataModuleParam) {
            // Case 5 creates SharedPreferences from the app context; cases 4, 9, 10, 54 and
            // several injectors read it.
            this.sharedPreferences = CachingProviders.memoize(new ApplicationProvider(this.self, 5));
            // Case 6 has no inputs; the prefs store, config repository, article data provider,
            // puzzles service and ArticleViewModel all read this field.
            this.gson = CachingProviders.memoize(new ApplicationProvider(this.self, 6));
            // Case 4 joins sharedPreferences and gson into a SharedPrefObjectPersister, which
            // backs EnvironmentImpl, the config and paywall-rule repositories, my-news selection,
            // search history and splash state.
            this.prefsStore = CachingProviders.memoize(new ApplicationProvider(this.self, 4));
            // Kept as a separate field only so the next line can wrap it.
            this.environmentImpl = new ApplicationProvider(this.self, 3);
            // Must follow the previous line: memoize receives environmentImpl's current value, and
            // swapping the two lines would wrap null.
            this.environment = CachingProviders.memoize(this.environmentImpl);
            // Case 2; only the widget model repository (case 1) reads it.
            this.feedRepository = CachingProviders.memoize(new ApplicationProvider(this.self, 2));
            // A raw provider whose get() runs case 7 and constructs a new RequestHeaders every
            // time.
            this.requestHeaders = new ApplicationProvider(this.self, 7);
            // Must follow the line above for the same reason as environment; this wrapper is the
            // only reader of requestHeaders.
            this.imageUrlFormatter = CachingProviders.memoize(this.requestHeaders);
            // Case 1; exposed through widgetModelRepository() and read by each worker the case 0
            // factory creates.
            this.widgetModelRepository = CachingProviders.memoize(new ApplicationProvider(this.self, 1));
            // Case 0 yields an assisted factory, not a worker; workerFactories() places this
            // provider in a map keyed by the worker's class name.
            this.widgetRefreshWorkerFactory = LazyProviders.of(new ApplicationProvider(this.self, 0));
            // Case 8; injectApplication calls get() on it directly, and case 10 and case 69 read
            // it too.
            this.remoteConfig = CachingProviders.memoize(new ApplicationProvider(this.self, 8));
            // Case 10 needs dataModule, sharedPreferences and remoteConfig, so the first request
            // for feature flags also creates those.
            this.featureFlagManager = CachingProviders.memoize(new ApplicationProvider(this.self, 10));
            // Case 12 from the app context; read by ad element factories, metadata factory,
            // recommendations, many view models and the base injectors.
            this.deviceInfo = CachingProviders.memoize(new ApplicationProvider(this.self, 12));
            // Case 17 builds the cookie store from the environment; it reaches OkHttpClientFactory
            // and WebViewFragment.
            this.cookies = CachingProviders.memoize(new ApplicationProvider(this.self, 17));
            // Cases 18, 19, 21, 22 and 23 produce the five interceptors that case 16 hands to
            // OkHttpClientFactory; none of them is read anywhere else.
            this.authInterceptor = CachingProviders.memoize(new ApplicationProvider(this.self, 18));
            // Case 20 from the app context; case 19 reads it at get() time, so the order of these
            // two lines does not matter, and MainViewModel, WebViewFragment and ArticleFragment
            // use the same field.
            this.networkMonitor = CachingProviders.memoize(new ApplicationProvider(this.self, 20));
            this.networkStateInterceptor = CachingProviders.memoize(new ApplicationProvider(this.self, 19));
            this.interceptorChain = CachingProviders.memoize(new ApplicationProvider(this.self, 21));
            this.loggingInterceptor = CachingProviders.memoize(new ApplicationProvider(this.self, 22));
            this.userAgentInterceptor = CachingProviders.memoize(new ApplicationProvider(this.self, 23));
            // Case 16; listed after its inputs, though only the read at get() time matters since
            // it wraps a new provider rather than an earlier field.
            this.okHttpClient = CachingProviders.memoize(new ApplicationProvider(this.self, 16));
            // Case 24 from the app context; only RetrofitBuilderFactory receives it.
            this.retrofitExceptionWrapper = CachingProviders.memoize(new ApplicationProvider(this.self, 24));
            // Case 15 combines the app context, the OkHttp client and the exception wrapper into a
            // Retrofit.Builder; api (case 14), puzzlesApi (case 33) and UrlValidatorImpl (case 66)
            // all start from this builder.
            this.retrofitBuilder = CachingProviders.memoize(new ApplicationProvider(this.self, 15));
            // Case 14; the first get() here pulls the whole chain: retrofitBuilder, okHttpClient,
            // cookies, environment, prefsStore, sharedPreferences, gson, the interceptors and the
            // network monitor.
            this.api = CachingProviders.memoize(new ApplicationProvider(this.self, 14));
            // Case 25 has no inputs; every repository and data provider that calls api also takes
            // this query builder.
            this.queryBuilder = CachingProviders.memoize(new ApplicationProvider(this.self, 25));
        }

        /**
         * Wires config, access, analytics, puzzles, database, article and paywall-rule providers.
         * It ends by assigning the raw paywallRuleInteractorImpl that initDataProviders wraps,
         * which is why it must run before that method.
         */
        private void initUiProviders(final ContextHolder appModuleParam, final SavedStateModule savedStateModuleParam, final DataModule dataModuleParam) {
            // Case 13; the same object is cast to BaseConfigRepository or ConfigRepository
            // depending on the reader.
            this.configRepository = CachingProviders.memoize(new ApplicationProvider(this.self, 13));
            // Case 26 from the app context and environment.
            this.access = CachingProviders.memoize(new ApplicationProvider(this.self, 26));
            // Case 27 needs api and environment; article, section and homepage code and story
            // tiles read it.
            this.nuidRepository = CachingProviders.memoize(new ApplicationProvider(this.self, 27));
            // Case 28 from the app context; read by the analytics delegate (case 11) and the topic
            // subscription manager (case 68).
            this.network = CachingProviders.memoize(new ApplicationProvider(this.self, 28));
            // Case 29 has no inputs; the analytics delegate and NotificationSettingsViewModel both
            // read this field.
            this.coroutineScope = CachingProviders.memoize(new ApplicationProvider(this.self, 29));
            // Case 11 needs device info, config repository, access, nuid repository, network and
            // the coroutine scope; cases 9 and 34 read it.
            this.analyticsDelegate = CachingProviders.memoize(new ApplicationProvider(this.self, 11));
            // Case 30 from the app context; analytics, the lifecycle helper, tracking eligibility,
            // ArticleViewModel and story tiles read it.
            this.gdprPolicy = CachingProviders.memoize(new ApplicationProvider(this.self, 30));
            // Case 9; injectApplication passes it as CachingProviders.lazy instead of calling
            // get(), unlike remoteConfig and featureFlagManager.
            this.analytics = CachingProviders.memoize(new ApplicationProvider(this.self, 9));
            // Case 31 adapts the analytics object; case 47 turns it into AudioAnalytics.
            this.analyticsAdapter = CachingProviders.memoize(new ApplicationProvider(this.self, 31));
            // Case 33 derives PuzzlesApi from the shared Retrofit.Builder.
            this.puzzlesApi = CachingProviders.memoize(new ApplicationProvider(this.self, 33));
            // Case 34 combines the delegate and analytics into the
            // uicomponents.common.base.Analytics type that most view models and the notification
            // router take.
            this.baseAnalytics = CachingProviders.memoize(new ApplicationProvider(this.self, 34));
            // Raw case 32; the next line wraps it and puzzlesService() reads only that wrapper.
            this.puzzlesServiceImpl = new ApplicationProvider(this.self, 32);
            // Must come after puzzlesServiceImpl is assigned, since memoize takes its current
            // value.
            this.puzzlesService = CachingProviders.memoize(this.puzzlesServiceImpl);
            // Case 36 from the app context and gdprPolicy; login, register and account-linking
            // activities and the notification router take it.
            this.activityLifeCycleHelper = CachingProviders.memoize(new ApplicationProvider(this.self, 36));
            // Case 40 from the app context.
            this.database = CachingProviders.memoize(new ApplicationProvider(this.self, 40));
            // Case 39; read by the article repository, the data provider and the news feed
            // repository.
            this.articleStatusDao = CachingProviders.memoize(new ApplicationProvider(this.self, 39));
            // Case 42; also read by the article data provider (case 41).
            this.articleDao = CachingProviders.memoize(new ApplicationProvider(this.self, 42));
            // Raw case 41; dataProvider wraps it on the next line.
            this.articleDataProvider = new ApplicationProvider(this.self, 41);
            // The article repository receives this as its BaseDataProvider.
            this.dataProvider = CachingProviders.memoize(this.articleDataProvider);
            // Case 43; read by repositories, the news feed source and AppInterfaceImpl.
            this.newsFeedDao = CachingProviders.memoize(new ApplicationProvider(this.self, 43));
            // Raw case 44, wrapped on the next line; every reader uses the wrapper.
            this.paywallRuleRepository = new ApplicationProvider(this.self, 44);
            // Read under the base interface by article, paywall, entitlement and news feed code.
            this.basePaywallRuleRepository = CachingProviders.memoize(this.paywallRuleRepository);
            // Raw case 38; createArticleRepository builds a separate ArticleRepositoryImpl that
            // does not go through this field or its wrapper.
            this.articleRepositoryImpl = new ApplicationProvider(this.self, 38);
            // The wrapper every case and view model reads as ArticleRepository.
            this.articleRepository = CachingProviders.memoize(this.articleRepositoryImpl);
            // Assigned here but wrapped only in initDataProviders; that wrapping has to run after
            // this line.
            this.paywallRuleInteractorImpl = new ApplicationProvider(this.self, 37);
        }

        /**
         * Wires interactors, widget, audio, ad, homepage feed and routing providers; its first
         * line depends on the field set at the end of initUiProviders.
         */
        private void initDataProviders(final ContextHolder appModuleParam, final SavedStateModule savedStateModuleParam, final DataModule dataModuleParam) {
            // Case 37; the notification router, AccessCheckViewModel, PaywallRuleViewModel,
            // AppInterfaceImpl and the paywall injectors read it.
            this.paywallRuleInteractor = CachingProviders.memoize(this.paywallRuleInteractorImpl);
            // Case 45; the binding most often passed to paywall, subscription, account and
            // custom-tab code.
            this.entitlementInteractor = CachingProviders.memoize(new ApplicationProvider(this.self, 45));
            // Case 35; exposed through notificationRouter() and injected into the main, deep-link,
            // splash, premium paywall and standard article activities.
            this.notificationRouter = CachingProviders.memoize(new ApplicationProvider(this.self, 35));
            // Case 46 from the app context; RequestHandler and ArticleInteractor take it.
            this.widgetUpdater = CachingProviders.memoize(new ApplicationProvider(this.self, 46));
            // Cases 47, 48 and 49 are read only by activity case 0 when it builds the audio bridge
            // contract.
            this.audioAnalytics = CachingProviders.memoize(new ApplicationProvider(this.self, 47));
            this.endpointUrls = CachingProviders.memoize(new ApplicationProvider(this.self, 48));
            this.audioFeatureFlag = CachingProviders.memoize(new ApplicationProvider(this.self, 49));
            // Case 50 has no inputs; the same wrapper is read by activities, fragments, view
            // models and the news feed repository.
            this.appSession = CachingProviders.memoize(new ApplicationProvider(this.self, 50));
            // Case 52; only the news feed repository takes it.
            this.articleActivityDao = CachingProviders.memoize(new ApplicationProvider(this.self, 52));
            // Case 54 from the app context and sharedPreferences; the homepage, article and
            // section ad managers and ArticleViewModel read it.
            this.adPolicy = CachingProviders.memoize(new ApplicationProvider(this.self, 54));
            // Case 55 from gdprPolicy; read by the homepage, video and section ad managers.
            this.trackingEligibility = CachingProviders.memoize(new ApplicationProvider(this.self, 55));
            // Raw case 53, wrapped on the next line.
            this.homepageAdManagerImpl = new ApplicationProvider(this.self, 53);
            this.homepageAdManager = CachingProviders.memoize(this.homepageAdManagerImpl);
            // Case 51; widely read, so its construction (which also builds a homepage repository
            // and the ad manager) happens on first use by any of them.
            this.newsFeedRepository = CachingProviders.memoize(new ApplicationProvider(this.self, 51));
            // Cases 56 to 59 feed homepageComponents(), and 57 and 58 also feed section and search
            // code.
            this.templateEngine = CachingProviders.memoize(new ApplicationProvider(this.self, 56));
            this.sectionFilter = CachingProviders.memoize(new ApplicationProvider(this.self, 57));
            this.newsFeedItemModelFactory = CachingProviders.memoize(new ApplicationProvider(this.self, 58));
            this.homepageAdsPolicy = CachingProviders.memoize(new ApplicationProvider(this.self, 59));
            // Case 60 from the app context; nearly every view model receives this MetroErrorUtil.
            this.errorUtil = CachingProviders.memoize(new ApplicationProvider(this.self, 60));
            // Raw case 61 over the config repository, wrapped on the next line.
            this.autoRefreshManagerImpl = new ApplicationProvider(this.self, 61);
            this.autoRefreshManager = CachingProviders.memoize(this.autoRefreshManagerImpl);
            // Case 62; homepage components, SectionsActivity, HomeFragment and WebViewFragment
            // take it.
            this.performanceTraceHelper = CachingProviders.memoize(new ApplicationProvider(this.self, 62));
            // Raw case 63, wrapped on the next line.
            this.latestPostsRepositoryImpl = new ApplicationProvider(this.self, 63);
            this.latestPostsRepository = CachingProviders.memoize(this.latestPostsRepositoryImpl);
            this.contentRouterFactory = CachingProviders.memoize(new ApplicationProvider(this.self, 64));
        }

        /**
         * Wires classification, URL validation, user profile, messaging topic, paywall analytics
         * and search providers.
         */
        private void initFeatureProviders(final ContextHolder appModuleParam, final SavedStateModule savedStateModuleParam, final DataModule dataModuleParam) {
            // Case 65 from the app context; only ArticleViewModel takes it.
            this.classification = CachingProviders.memoize(new ApplicationProvider(this.self, 65));
            // Raw case 66, wrapped on the next line; ArticleViewModel reads the wrapper.
            this.urlValidatorImpl = new ApplicationProvider(this.self, 66);
            this.urlValidator = CachingProviders.memoize(this.urlValidatorImpl);
            // Case 67 from access; article, paywall-rule and paywall-package view models take it.
            this.userProfileInteractor = CachingProviders.memoize(new ApplicationProvider(this.self, 67));
            // Case 69; assigned before case 68's field, though case 68 reads it only at get()
            // time.
            this.messagingTopicRepository = CachingProviders.memoize(new ApplicationProvider(this.self, 69));
            this.topicSubscriptionManager = CachingProviders.memoize(new ApplicationProvider(this.self, 68));
            // Case 70; both paywall view models take it.
            this.paywallAnalytics = CachingProviders.memoize(new ApplicationProvider(this.self, 70));
            // Case 71; each run builds its own ConfigInteractor and SearchRepository through the
            // create methods.
            this.searchInteractor = CachingProviders.memoize(new ApplicationProvider(this.self, 71));
        }

        /**
         * Fills the application's fields. remoteConfig and featureFlagManager are resolved at once
         * with get(), analytics, analyticsAdapter and environment are passed as
         * CachingProviders.lazy handles, and the worker factory is rebuilt on every call.
         */
        private InkApplication injectApplication(final InkApplication inkApplicationParam) {
            // createWorkerFactory builds a new map and factory each time this runs.
            InkApplicationInjector.injectWorkerFactory(inkApplicationParam, createWorkerFactory());
            InkApplicationInjector.injectRemoteConfig(inkApplicationParam, (RemoteConfig) this.remoteConfig.get());
            InkApplicationInjector.injectAnalytics(inkApplicationParam, CachingProviders.lazy(this.analytics));
            InkApplicationInjector.injectAnalyticsAdapter(inkApplicationParam, CachingProviders.lazy(this.analyticsAdapter));
            InkApplicationInjector.injectEnvironment(inkApplicationParam, CachingProviders.lazy(this.environment));
            InkApplicationInjector.injectFeatureFlagManager(inkApplicationParam, (FeatureFlagManager) this.featureFlagManager.get());
            return inkApplicationParam;
        }

        /**
         * Each receiver gets a RequestHandler of its own, since createRequestHandler constructs
         * one per call; all of them read the same widgetUpdater field.
         */
        private MetroAppLargeWidgetReceiver injectLargeWidget(final MetroAppLargeWidgetReceiver instance) {
            WidgetReceiverInjector.injectRequestHandler(instance, createRequestHandler());
            return instance;
        }

        /**
         * Same shape as the large-widget injection; the three sizes differ only by receiver type.
         */
        private MetroAppMediumWidgetReceiver injectMediumWidget(final MetroAppMediumWidgetReceiver instance) {
            WidgetReceiverInjector.injectRequestHandler(instance, createRequestHandler());
            return instance;
        }

        /**
         * Same shape again; adding another widget size means another method of this form and an
         * override that calls it.
         */
        private MetroAppSmallWidgetReceiver injectSmallWidget(final MetroAppSmallWidgetReceiver instance) {
            WidgetReceiverInjector.injectRequestHandler(instance, createRequestHandler());
            return instance;
        }

        /**
         * Not cached: each call builds a new HomepageRepository from the shared DAO, api,
         * environment and query builder. Only case 51 calls it.
         */
        HomepageRepository createHomepageRepository() {
            return new HomepageRepository((NewsFeedDao) this.newsFeedDao.get(), (Api) this.api.get(), (Environment) this.environment.get(), (QueryBuilder) this.queryBuilder
                    .get());
        }

        /**
         * New per call; only case 71 calls it.
         */
        SearchRepository createSearchRepository() {
            return new SearchRepository((Environment) this.environment.get(), (Api) this.api.get(), (QueryBuilder) this.queryBuilder.get());
        }

        /**
         * Built outside any wrapper, so the search interactor's ConfigInteractor is a different
         * object from the one view-model case 20 creates.
         */
        ConfigInteractor createConfigInteractor() {
            return new ConfigInteractor((BaseConfigRepository) this.configRepository.get(), (NewsFeedRepository) this.newsFeedRepository.get());
        }

        /**
         * New per call around the shared widgetUpdater field.
         */
        RequestHandler createRequestHandler() {
            return new RequestHandler((WidgetUpdater) this.widgetUpdater.get());
        }

        @Override
        public PuzzlesService puzzlesService() {
            // Reads the wrapper, not puzzlesServiceImpl.
            return (PuzzlesService) this.puzzlesService.get();
        }

        @Override
        public WidgetModelRepository widgetModelRepository() {
            // Returns what case 1 builds; workers created by case 0 read the same field.
            return (WidgetModelRepository) this.widgetModelRepository.get();
        }

        @Override
        public void injectMetroAppMediumWidgetReceiver(final MetroAppMediumWidgetReceiver arg0) {
            injectMediumWidget(arg0);
        }

        @Override
        public void injectInkApplication(final InkApplication arg0) {
            injectApplication(arg0);
        }

        @Override
        public NotificationRouter notificationRouter() {
            return (NotificationRouter) this.notificationRouter.get();
        }

        @Override
        public void injectMetroAppSmallWidgetReceiver(final MetroAppSmallWidgetReceiver arg0) {
            injectSmallWidget(arg0);
        }

        @Override
        public void injectMetroAppLargeWidgetReceiver(final MetroAppLargeWidgetReceiver arg0) {
            injectLargeWidget(arg0);
        }

        /**
         * Returns an empty ImmutableSet on every call, so any lookup against it finds nothing.
         */
        @Override
        public Set getDisableFragmentGetContextFix() {
            return ImmutableSet.of();
        }

        /**
         * Each call returns a new builder tied to this application scope; the retained scope it
         * builds reads application bindings through that reference.
         */
        @Override
        public ActivityRetainedComponentBuilder retainedComponentBuilder() {
            return new ActivityRetainedComponentBuilder2(this.self);
        }

        /**
         * Builds a new ArticleRepositoryImpl on every call instead of reading the
         * articleRepository wrapper, though its DAOs, data provider and paywall-rule repository
         * come from the shared fields. Called by the account-linking and search injectors and by
         * activity case 3.
         */
        ArticleRepositoryImpl createArticleRepository() {
            return new ArticleRepositoryImpl((ArticleStatusDao) this.articleStatusDao.get(), (BaseDataProvider) this.dataProvider.get(), (ArticleDao) this.articleDao.get(), (NewsFeedDao) this.newsFeedDao
                    .get(), (BasePaywallRuleRepository) this.basePaywallRuleRepository.get());
        }

        /**
         * Returns a new EntryRepository from PaywallInteractors.create on each call; login,
         * register and settings view models each take their own.
         */
        EntryRepository createPaywallInteractor() {
            return PaywallInteractors.create((Access) this.access.get(), (BasePaywallRuleRepository) this.basePaywallRuleRepository.get(), (Environment) this.environment
                    .get());
        }

        /**
         * Wraps the map from workerFactories() through WorkerFactoryProvider; injectApplication is
         * its only caller.
         */
        AppWorkerFactory createWorkerFactory() {
            return WorkerFactoryProvider.provide(workerFactories());
        }

        /**
         * A new DeviceAdapter per call around the shared DeviceInfo; only case 53 calls it.
         */
        DeviceAdapter createDeviceAdapter() {
            return new DeviceAdapter((DeviceInfo) this.deviceInfo.get());
        }

        /**
         * Takes the same four inputs as createHomepageRepository; only case 63 calls it.
         */
        NewsFeedSource createNewsFeedSource() {
            return new NewsFeedSource((NewsFeedDao) this.newsFeedDao.get(), (Api) this.api.get(), (Environment) this.environment.get(), (QueryBuilder) this.queryBuilder
                    .get());
        }

        /**
         * Single-entry map whose key is the worker's fully qualified class name written as a
         * string, so it will no longer equal WidgetRefreshWorker.class.getName() if that class is
         * moved or renamed.
         */
        Map workerFactories() {
            return ImmutableMap.of("com.calbevel.ink.metro.module.widget.WidgetRefreshWorker", this.widgetRefreshWorkerFactory);
        }

        // Creates the binding selected by id.
        private static final class ApplicationProvider implements Provider {
            /**
             * The scope whose fields each case reads at get() time; because reads happen then, a
             * provider may refer to fields assigned after it was constructed.
             */
            private final ApplicationComponentImpl component;

            /**
             * Selects the switch case; init lines use 0 to 71 and any other value reaches the
             * AssertionError.
             */
            private final int id;

            ApplicationProvider(final ApplicationComponentImpl componentParam, final int idParam) {
                this.component = componentParam;
                this.id = idParam;
            }

            /**
             * Lets the anonymous factory in case 0 reach the component through
             * ApplicationProvider.this, since inside that class `this` is the factory.
             */
            static ApplicationComponentImpl getApplicationComponent(final ApplicationProvider applicationProvider) {
                return applicationProvider.component;
            }

            @Override
            public Object get() {
                switch (this.id) {
                    // Returns a factory; each WorkerParameters instance is paired with a context
                    // and the shared repository only when create is called.
                    case 0:
                        return new WidgetRefreshWorker_AssistedFactory() {
                            @Override
                            public WidgetRefreshWorker create(final Context context, final WorkerParameters workerParams) {
                                // Reads widgetModelRepository inside create, so the repository is
                                // first built when the first worker is created, not when the
                                // factory is.
                                return new WidgetRefreshWorker(context, workerParams, (WidgetModelRepository) ApplicationProvider.getApplicationComponent(
                                        ApplicationProvider.this).widgetModelRepository
                                                .get());
                            }
                        };
                    // Asks DispatcherFactory for a dispatcher on each run rather than from a
                    // field.
                    case 1:
                        return new WidgetModelRepository((FeedRepository) this.component.feedRepository.get(), (ImageUrlFormatter) this.component.imageUrlFormatter.get(), ContextFactory.provide(ApplicationComponentImpl
                                .getAppModule(this.component)), DispatcherFactory.provide());
                    // Reading environment here pulls in prefsStore, sharedPreferences and gson if
                    // they do not exist yet.
                    case 2:
                        return FeedRepositoryFactory.provide((Environment) this.component.environment.get());
                    // EnvironmentImpl stores its state through the prefs persister, which is why
                    // environment depends on SharedPreferences and Gson.
                    case 3:
                        return new EnvironmentImpl((SharedPrefObjectPersister) this.component.prefsStore.get());
                    // Argument order is preferences first, then Gson.
                    case 4:
                        return SharedPrefObjectPersisterFactory.provide((SharedPreferences) this.component.sharedPreferences.get(), (Gson) this.component.gson.get());
                    // The app context is derived from appModule at each run through
                    // ContextFactory.
                    case 5:
                        return SharedPreferencesFactory.provide(ContextFactory.provide(ApplicationComponentImpl.getAppModule(this.component)));
                    // No inputs.
                    case 6:
                        return GsonFactory.provide();
                    // Built around the environment; the result reaches consumers only as
                    // ImageUrlFormatter through the imageUrlFormatter wrapper.
                    case 7:
                        return new RequestHeaders((Environment) this.component.environment.get());
                    // The only input is the data module from build2.
                    case 8:
                        return RemoteConfigFactory.provide(ApplicationComponentImpl.getDataModule(this.component));
                    // Arguments are positional: preferences, feature flags, delegate, GDPR policy;
                    // the delegate pulls api, so analytics cannot be built without the HTTP stack.
                    case 9:
                        return AnalyticsFactory.provide((SharedPreferences) this.component.sharedPreferences.get(), (FeatureFlagManager) this.component.featureFlagManager.get(), (Analytics.Delegate) this.component.analyticsDelegate.get(), (GdprPolicy) this.component.gdprPolicy
                                .get());
                    // Depends on remoteConfig, so requesting feature flags also creates remote
                    // config if it is not yet present.
                    case 10:
                        return FeatureFlagManagerFactory.provide(ApplicationComponentImpl.getDataModule(this.component), (SharedPreferences) this.component.sharedPreferences.get(), (RemoteConfig) this.component.remoteConfig
                                .get());
                    // Six inputs; configRepository alone pulls the HTTP stack through api.
                    case 11:
                        return AnalyticsDelegateFactory.provide((DeviceInfo) this.component.deviceInfo.get(), (BaseConfigRepository) this.component.configRepository.get(), (Access) this.component.access
                                .get(), (NuidRepository) this.component.nuidRepository.get(), (Network) this.component.network.get(), (CoroutineScope) this.component.coroutineScope.get());
                    // Device info depends only on the app context, so it is cheap to build early.
                    case 12:
                        return DeviceInfoFactory.provide(ContextFactory.provide(ApplicationComponentImpl.getAppModule(this.component)));
                    // Gets a new dispatcher from DispatcherFactory on each run, like cases 1 and
                    // 51's interactors.
                    case 13:
                        return new ConfigRepository((Api) this.component.api.get(), (QueryBuilder) this.component.queryBuilder.get(), (SharedPrefObjectPersister) this.component.prefsStore
                                .get(), (Gson) this.component.gson.get(), (Environment) this.component.environment.get(), DispatcherFactory.provide());
                    // Api derives from the shared builder; PuzzlesApi (case 33) derives from the
                    // same one.
                    case 14:
                        return ApiFactory.provide((Retrofit.Builder) this.component.retrofitBuilder.get());
                    // Positional inputs: app context, OkHttp client, exception wrapper.
                    case 15:
                        return RetrofitBuilderFactory.provide(ContextFactory.provide(ApplicationComponentImpl.getAppModule(this.component)), (OkHttpClient) this.component.okHttpClient.get(), (RetrofitExceptionWrapper) this.component.retrofitExceptionWrapper
                                .get());
                    // Positional order: cookies, then auth, network-state, chain, logging and
                    // user-agent interceptors. All five share the Interceptor cast, so swapping
                    // two still compiles; keep this order when editing.
                    case 16:
                        return OkHttpClientFactory.provide((Cookies) this.component.cookies.get(), (Interceptor) this.component.authInterceptor.get(), (Interceptor) this.component.networkStateInterceptor.get(), (Interceptor) this.component.interceptorChain
                                .get(), (Interceptor) this.component.loggingInterceptor.get(), (Interceptor) this.component.userAgentInterceptor.get());
                    // The cookie store depends on the environment, so it too pulls in the prefs
                    // chain.
                    case 17:
                        return CookiesFactory.provide((Environment) this.component.environment.get());
                    // No inputs, like cases 21, 22, 23, 25, 29, 50, 57, 58 and 64.
                    case 18:
                        return AuthInterceptorFactory.provide();
                    // Needs the app context and the network monitor from case 20.
                    case 19:
                        return NetworkStateInterceptorFactory.provide(ContextFactory.provide(ApplicationComponentImpl.getAppModule(this.component)), (NetworkMonitor) this.component.networkMonitor.get());
                    case 20:
                        // Only the app context; several screens and interceptors share this
                        // monitor through the wrapper.
                        return NetworkMonitorFactory.provide(ContextFactory.provide(ApplicationComponentImpl.getAppModule(this.component)));
                    case 21:
                        return InterceptorChainFactory.provide();
                    case 22:
                        return LoggingInterceptorFactory.provide();
                    case 23:
                        return UserAgentInterceptorFactory.provide();
                    case 24:
                        // Only the app context.
                        return RetrofitExceptionWrapperFactory.provide(ContextFactory.provide(ApplicationComponentImpl.getAppModule(this.component)));
                    case 25:
                        return QueryBuilderFactory.provide();
                    case 26:
                        // Positional inputs: app context, then environment.
                        return AccessFactory.provide(ContextFactory.provide(ApplicationComponentImpl.getAppModule(this.component)), (Environment) this.component.environment
                                .get());
                    case 27:
                        // Needs api, so building it also builds the HTTP stack.
                        return NuidRepositoryFactory.provide((Api) this.component.api.get(), (Environment) this.component.environment.get());
                    case 28:
                        return NetworkFactory.provide(ContextFactory.provide(ApplicationComponentImpl.getAppModule(this.component)));
                    case 29:
                        return CoroutineScopeFactory.provide();
                    case 30:
                        return GdprPolicyFactory.provide(ContextFactory.provide(ApplicationComponentImpl.getAppModule(this.component)));
                    case 31:
                        return AnalyticsAdapterFactory.provide((Analytics) this.component.analytics.get());
                    case 32:
                        // Takes the base analytics type from uicomponents.common.base, not the
                        // au.com.obvelix Analytics from case 9; both exist in this graph and the
                        // cast decides which is meant.
                        return new PuzzlesServiceImpl((PuzzlesApi) this.component.puzzlesApi.get(), (uicomponents.common.base.Analytics) this.component.baseAnalytics.get(), (Gson) this.component.gson.get(), (Environment) this.component.environment
                                .get(), (QueryBuilder) this.component.queryBuilder.get());
                    case 33:
                        return PuzzlesApiFactory.provide((Retrofit.Builder) this.component.retrofitBuilder.get());
                    case 34:
                        // Combines the delegate (case 11) and analytics (case 9) in that order.
                        return BaseAnalyticsFactory.provide((Analytics.Delegate) this.component.analyticsDelegate.get(), (Analytics) this.component.analytics
                                .get());
                    case 35:
                        // Needs the lifecycle helper, paywall-rule and entitlement interactors,
                        // app context and base analytics; building it creates the article
                        // repository chain through the paywall-rule interactor.
                        return NotificationRouterFactory.provide((ActivityLifeCycleHelper) this.component.activityLifeCycleHelper.get(), (BasePaywallRuleInteractor) this.component.paywallRuleInteractor.get(), (BaseEntitlementInteractor) this.component.entitlementInteractor
                                .get(), ContextFactory.provide(ApplicationComponentImpl.getAppModule(this.component)), (uicomponents.common.base.Analytics) this.component.baseAnalytics.get());
                    case 36:
                        // Positional inputs: app context, then GDPR policy.
                        return ActivityLifeCycleHelperFactory.provide(ContextFactory.provide(ApplicationComponentImpl.getAppModule(this.component)), (GdprPolicy) this.component.gdprPolicy
                                .get());
                    case 37:
                        // Reading articleRepository builds the DAOs and data provider, so the
                        // first rule check creates the Database through case 40.
                        return new PaywallRuleInteractor((ArticleRepository) this.component.articleRepository.get(), (BasePaywallRuleRepository) this.component.basePaywallRuleRepository.get(), (FeatureFlagManager) this.component.featureFlagManager
                                .get());
                    case 38:
                        // Same arguments as createArticleRepository; this case is the one the
                        // shared articleRepository wrapper uses.
                        return new ArticleRepositoryImpl((ArticleStatusDao) this.component.articleStatusDao.get(), (BaseDataProvider) this.component.dataProvider.get(), (ArticleDao) this.component.articleDao
                                .get(), (NewsFeedDao) this.component.newsFeedDao.get(), (BasePaywallRuleRepository) this.component.basePaywallRuleRepository.get());
                    case 39:
                        // Each DAO case reads the single database field.
                        return ArticleStatusDaoFactory.provide((Database) this.component.database.get());
                    case 40:
                        // Only the app context.
                        return DatabaseFactory.provide(ContextFactory.provide(ApplicationComponentImpl.getAppModule(this.component)));
                    case 41:
                        // Takes both the article DAO and the status DAO along with api, query
                        // builder, gson and environment.
                        return new ArticleDataProvider((Api) this.component.api.get(), (ArticleDao) this.component.articleDao
                                .get(), (ArticleStatusDao) this.component.articleStatusDao.get(), (QueryBuilder) this.component.queryBuilder
                                .get(), (Gson) this.component.gson.get(), (Environment) this.component.environment.get());
                    case 42:
                        return ArticleDaoFactory.provide((Database) this.component.database.get());
                    case 43:
                        return NewsFeedDaoFactory.provide((Database) this.component.database.get());
                    case 44:
                        // Positional inputs: api, query builder, prefs store, environment.
                        return new PaywallRuleRepository((Api) this.component.api.get(), (QueryBuilder) this.component.queryBuilder.get(), (SharedPrefObjectPersister) this.component.prefsStore
                                .get(), (Environment) this.component.environment.get());
                    case 45:
                        // Positional inputs: access, paywall-rule repository, feature flags; case
                        // 45 is read by case 35 and case 70 too.
                        return EntitlementInteractorFactory.provide((Access) this.component.access.get(), (BasePaywallRuleRepository) this.component.basePaywallRuleRepository.get(), (FeatureFlagManager) this.component.featureFlagManager
                                .get());
                    case 46:
                        // Only the app context.
                        return WidgetUpdaterFactory.provide(ContextFactory.provide(ApplicationComponentImpl.getAppModule(this.component)));
                    case 47:
                        // Built from the analytics adapter of case 31, which in turn reads case 9.
                        return AudioAnalyticsFactory.provide((AnalyticsAdapter) this.component.analyticsAdapter
                                .get());
                    case 48:
                        // Endpoint URLs derive from the environment.
                        return EndpointUrlsFactory.provide((Environment) this.component.environment.get());
                    case 49:
                        // Positional inputs: feature flags, then app context.
                        return AudioFeatureFlagFactory.provide((FeatureFlagManager) this.component.featureFlagManager.get(), ContextFactory.provide(ApplicationComponentImpl
                                .getAppModule(this.component)));
                    case 50:
                        return AppSessionFactory.provide();
                    case 51:
                        // Eleven inputs, including a HomepageRepository made by
                        // createHomepageRepository on each run, so that repository belongs to this
                        // NewsFeedRepository instance rather than being shared.
                        return NewsFeedRepositoryFactory.provide((Api) this.component.api.get(), (NewsFeedDao) this.component.newsFeedDao
                                .get(), (ArticleDao) this.component.articleDao.get(), (ArticleStatusDao) this.component.articleStatusDao
                                .get(), (BasePaywallRuleRepository) this.component.basePaywallRuleRepository.get(), (SharedPrefObjectPersister) this.component.prefsStore
                                .get(), (ConfigRepository) this.component.configRepository
                                .get(), this.component.createHomepageRepository(), (ArticleActivityDao) this.component.articleActivityDao
                                .get(), (AppSession) this.component.appSession.get(), (HomepageAdManager) this.component.homepageAdManager
                                .get());
                    case 52:
                        return ArticleActivityDaoFactory.provide((Database) this.component.database.get());
                    case 53:
                        // A new DeviceAdapter is made on each run around the shared device info.
                        return new HomepageAdManagerImpl((BaseAdPolicy) this.component.adPolicy
                                .get(), this.component.createDeviceAdapter(), (TrackingEligibility) this.component.trackingEligibility
                                .get());
                    case 54:
                        // Positional inputs: app context, then preferences.
                        return AdPolicyFactory.provide(ContextFactory.provide(ApplicationComponentImpl.getAppModule(this.component)), (SharedPreferences) this.component.sharedPreferences
                                .get());
                    case 55:
                        return TrackingEligibilityFactory.provide((GdprPolicy) this.component.gdprPolicy
                                .get());
                    case 56:
                        return TemplateEngineFactory.provide(ContextFactory.provide(ApplicationComponentImpl.getAppModule(this.component)));
                    case 57:
                        return SectionFilterFactory.provide();
                    case 58:
                        return NewsFeedItemModelFactoryProvider.provide();
                    case 59:
                        return HomepageAdsPolicyFactory.provide((FeatureFlagManager) this.component.featureFlagManager
                                .get());
                    case 60:
                        return MetroErrorUtilFactory.provide(ContextFactory.provide(ApplicationComponentImpl.getAppModule(this.component)));
                    case 61:
                        // Only the config repository.
                        return new AutoRefreshManagerImpl((BaseConfigRepository) this.component.configRepository.get());
                    case 62:
                        // A new TraceFactory is constructed on each run, with no dependencies.
                        return PerformanceTraceHelperFactory.provide(ApplicationComponentImpl.getSavedStateModule(this.component), new TraceFactory());
                    case 63:
                        // createNewsFeedSource is called on each run, so each
                        // LatestPostsRepository has its own source.
                        return new LatestPostsRepository(this.component.createNewsFeedSource());
                    case 64:
                        return ContentRouterFactoryProvider.provide();
                    case 65:
                        return ClassificationFactory.provide(ContextFactory.provide(ApplicationComponentImpl.getAppModule(this.component)));
                    case 66:
                        // Reuses the Retrofit.Builder that api and puzzlesApi are built from.
                        return new UrlValidatorImpl((Retrofit.Builder) this.component.retrofitBuilder.get());
                    case 67:
                        return UserProfileInteractorFactory.provide((Access) this.component.access.get());
                    case 68:
                        // Positional inputs: messaging topic repository, then network.
                        return TopicSubscriptionManagerFactory.provide((MessagingTopicRepository) this.component.messagingTopicRepository.get(), (Network) this.component.network.get());
                    case 69:
                        // Positional inputs: app context, then remote config.
                        return MessagingTopicRepositoryFactory.provide(ContextFactory.provide(ApplicationComponentImpl.getAppModule(this.component)), (RemoteConfig) this.component.remoteConfig.get());
                    case 70:
                        // Entitlement interactor and base analytics, in that order.
                        return PaywallAnalyticsFactory.provide((BaseEntitlementInteractor) this.component.entitlementInteractor.get(),
                                (uicomponents.common.base.Analytics) this.component.baseAnalytics.get());
                    case 71:
                        // Seven inputs; the first two are built fresh on each run through
                        // createConfigInteractor and createSearchRepository.
                        return SearchInteractorFactory.provide(this.component.createConfigInteractor(), this.component.createSearchRepository(), (ConfigRepository) this.component.configRepository.get(), (DeviceInfo) this.component.deviceInfo.get(), (Environment) this.component.environment.get(), (NewsFeedItemModelFactory) this.component.newsFeedItemModelFactory.get(), (ImageUrlFormatter) this.component.imageUrlFormatter.get());
                    default:
                        // Reached only if an init line uses an id outside 0 to 71; the id becomes
                        // the error's message.
                        throw new AssertionError(this.id);
                }
            }
        }
    }

    /**
     * Scope built by ActivityRetainedComponentBuilder2 from a RetainedStateHolder. It owns the
     * lifecycle, my-news, dialog, message-display and article-interactor bindings, and passes
     * itself plus the application scope to the activity scopes it builds.
     */
    private static final class ActivityRetainedComponentImpl extends InkApplication_HiltComponents$ActivityRetainedC {
        /**
         * Id 0; returned by getActivityRetainedLifecycle.
         */
        Provider activityRetainedLifecycle;
        /**
         * Raw id 2, wrapped by the next field; MyNewsInteractorImpl, the my-news view models read
         * the wrapper.
         */
        Provider myNewsSelectorRepositoryImpl;
        Provider myNewsSelectorRepository;
        /**
         * Raw id 1, wrapped by the next field; main, settings and splash view models and
         * AppInterfaceImpl read the wrapper.
         */
        Provider myNewsInteractorImpl;
        Provider myNewsInteractor;
        /**
         * Raw id 4, wrapped by the next field; only MessageDisplayManagerImpl reads it.
         */
        Provider dialogBuilderWrapperImpl;
        Provider dialogBuilderWrapper;
        /**
         * Raw id 3, wrapped by the next field; AppInterfaceImpl and the settings, article and home
         * fragments read it.
         */
        Provider messageDisplayManagerImpl;
        Provider messageDisplayManager;
        /**
         * Raw id 5, wrapped by the next field; ArticleViewModel reads the wrapper.
         */
        Provider articleInteractorImpl;
        Provider articleInteractor;
        private final ActivityRetainedComponentImpl self;
        private final ApplicationComponentImpl applicationComponent;

        /**
         * Assigns the application reference before initialize, because the providers created there
         * read it from their own copy passed at construction.
         */
        ActivityRetainedComponentImpl(final ApplicationComponentImpl applicationComponentParam, final RetainedStateHolder retainedStateHolderParam) {
            this.self = this;

            this.applicationComponent = applicationComponentParam;
            initialize(retainedStateHolderParam);
        }

        /**
         * Each memoize must come after its raw field is assigned; the reads between bindings
         * happen at get() time, so id 1 reading myNewsSelectorRepository does not depend on source
         * order.
         */
        private void initialize(final RetainedStateHolder retainedStateHolderParam) {
            this.activityRetainedLifecycle = CachingProviders.memoize(new ActivityRetainedProvider(this.applicationComponent, this.self, 0));
            this.myNewsSelectorRepositoryImpl = new ActivityRetainedProvider(this.applicationComponent, this.self, 2);
            this.myNewsSelectorRepository = CachingProviders.memoize(this.myNewsSelectorRepositoryImpl);
            this.myNewsInteractorImpl = new ActivityRetainedProvider(this.applicationComponent, this.self, 1);
            this.myNewsInteractor = CachingProviders.memoize(this.myNewsInteractorImpl);
            this.dialogBuilderWrapperImpl = new ActivityRetainedProvider(this.applicationComponent, this.self, 4);
            this.dialogBuilderWrapper = CachingProviders.memoize(this.dialogBuilderWrapperImpl);
            this.messageDisplayManagerImpl = new ActivityRetainedProvider(this.applicationComponent, this.self, 3);
            this.messageDisplayManager = CachingProviders.memoize(this.messageDisplayManagerImpl);
            this.articleInteractorImpl = new ActivityRetainedProvider(this.applicationComponent, this.self, 5);
            this.articleInteractor = CachingProviders.memoize(this.articleInteractorImpl);
        }

        @Override
        public ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityComponentBuilderImpl(this.applicationComponent, this.self);
        }

        @Override
        public ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // Returns the object id 0 produces through its wrapper.
            return (ActivityRetainedLifecycle) this.activityRetainedLifecycle.get();
        }

        /**
         * Provider for the retained scope; holds both the application and the retained scope so a
         * branch can read from either.
         */
        private static final class ActivityRetainedProvider implements Provider {
            private final ApplicationComponentImpl applicationComponent;
            private final ActivityRetainedComponentImpl retainedComponent;
            private final int id;

            ActivityRetainedProvider(final ApplicationComponentImpl applicationComponentParam, final ActivityRetainedComponentImpl retainedComponentParam, final int idParam) {
                this.applicationComponent = applicationComponentParam;
                this.retainedComponent = retainedComponentParam;
                this.id = idParam;
            }

            @Override
            public Object get() {
                int idValue = this.id;
                if (idValue != 0) {
                    if (idValue != 1) {
                        if (idValue != 2) {
                            if (idValue != 3) {
                                if (idValue != 4) {
                                    if (idValue != 5) {
                                        // Any id other than 0 to 5 ends here.
                                        throw new AssertionError(this.id);
                                    }
                                    // Built from application bindings only;
                                    // ActivityComponentImpl.createArticleInteractor builds a
                                    // separate object of the same shape for SplashActivity.
                                    return new ArticleInteractor((ArticleRepository) this.applicationComponent.articleRepository.get(), (Environment) this.applicationComponent.environment.get(), (ContentRouter.Factory) this.applicationComponent.contentRouterFactory.get(),
                                            (WidgetUpdater) this.applicationComponent.widgetUpdater.get());
                                }
                                // No dependencies; read only by id 3.
                                return new DialogBuilderWrapperImpl();
                            }
                            // Reads the dialogBuilderWrapper field of this same retained scope.
                            return new MessageDisplayManagerImpl((DialogBuilderWrapper) this.retainedComponent.dialogBuilderWrapper.get());
                        }
                        // Stores the user's selection through the application prefs store.
                        return new MyNewsSelectorRepository((SharedPrefObjectPersister) this.applicationComponent.prefsStore.get());
                    }
                    // Combines the application news feed and config repositories with this scope's
                    // selector repository and a new dispatcher.
                    return new MyNewsInteractorImpl((NewsFeedRepository) this.applicationComponent.newsFeedRepository.get(), (BaseConfigRepository) this.applicationComponent.configRepository.get(), (BaseMyNewsSelectorRepository) this.retainedComponent.myNewsSelectorRepository.get(), DispatcherFactory.provide());
                }
                // Id 0 delegates to the Hilt lifecycle module factory.
                return ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();
            }
        }
    }

    /**
     * Made by ViewModelComponentBuilderImpl.build, each time with a new SearchModule and
     * ViewModelModule, so its wrapped helpers (parser, ad managers, validators, factories) are
     * shared only among objects this instance builds.
     */
    private static final class ViewModelComponentImpl extends InkApplication_HiltComponents$ViewModelC {
        /**
         * View-model fields hold raw providers, so each get() constructs a new view model; only
         * helper providers are wrapped.
         */
        Provider accountLinkingViewModel;
        Provider appleSignInViewModel;
        Provider articlePagerViewModel;
        /**
         * Raw id 6, wrapped by the next field; the tokenizer and elements provider both read that
         * wrapper.
         */
        Provider elementFactoryProviderImpl;
        Provider elementFactoryProvider;
        /**
         * Raw id 5, wrapped by the next field as BodyTokenizer.
         */
        Provider articleBodyTokenizer;
        Provider bodyTokenizer;
        /**
         * Raw id 7, wrapped by the next field.
         */
        Provider metadataFactoryImpl;
        Provider metadataFactory;
        /**
         * Raw id 8, wrapped by the next field.
         */
        Provider articleElementsProviderImpl;
        Provider articleElementsProvider;
        /**
         * Raw id 4, wrapped by the next field; only ArticleViewModel reads the wrapper.
         */
        Provider articleParserImpl;
        Provider articleParser;
        /**
         * Raw id 9, wrapped by the next field.
         */
        Provider htmlPostProcessorImpl;
        Provider htmlPostProcessor;
        /**
         * Raw id 11, wrapped by the next field; id 10 reads that wrapper.
         */
        Provider articleAdElementFactoryImpl;
        Provider articleAdElementFactory;
        /**
         * Raw id 10, wrapped by the next field.
         */
        Provider articleAdManagerImpl;
        Provider articleAdManager;
        /**
         * Raw id 12, wrapped by the next field.
         */
        Provider videoAdManagerImpl;
        Provider videoAdManager;
        /**
         * Id 13, wrapped; only ArticleViewModel takes it.
         */
        Provider recommendationsDelegation;
        Provider articleViewModel;
        Provider entitlementViewModel;
        /**
         * Raw id 16, wrapped in initialize2; only LoginViewModel reads it.
         */
        Provider loginCredentialsValidatorImpl;
        Provider loginCredentialsValidator;
        Provider loginViewModel;
        Provider mainViewModel;
        Provider paywallRuleViewModel;
        /**
         * Raw id 20, wrapped by the next field; sections, section and section-list view models
         * read the wrapper.
         */
        Provider configInteractorImpl;
        Provider configInteractor;
        Provider sectionItemModelFactory;
        Provider sectionsViewModel;
        Provider myNewsSelectorViewModel;
        Provider labeledSectionFilter;
        Provider sectionedNewsFeedItemModelFactory;
        Provider myNewsViewModel;
        Provider notificationSettingsViewModel;
        Provider sollaRioViewModel;
        Provider paywallPackageViewModel;
        Provider premiumPaywallViewModel;
        /**
         * Raw id 31, wrapped by the next field; both RegisterViewModel and ResetPasswordViewModel
         * read the wrapper.
         */
        Provider registerCredentialsValidatorImpl;
        Provider registerCredentialsValidator;
        Provider registerViewModel;
        Provider resetPasswordResultViewModel;
        Provider resetPasswordViewModel;
        Provider accessCheckViewModel;
        /**
         * Id 36, wrapped; SearchViewModel and SettingsViewModel read it.
         */
        Provider searchHistoryProvider;
        Provider searchViewModel;
        /**
         * Raw id 39, assigned in initialize2 and wrapped in initialize3.
         */
        Provider sectionAdElementFactoryImpl;
        Provider sectionAdElementFactory;
        /**
         * Raw id 38, wrapped by the next field; only SectionViewModel reads it.
         */
        Provider sectionAdManagerImpl;
        Provider sectionAdManager;
        Provider sectionViewModel;
        Provider sectionListViewModel;
        Provider settingsViewModel;
        Provider splashViewModel;
        Provider subscriptionViewModel;
        /**
         * Id 45, wrapped; only TopStoriesViewModel reads it.
         */
        Provider articleFeedItemModelFactory;
        Provider topStoriesViewModel;
        Provider userAccountViewModel;
        private final ViewModelComponentImpl self;
        private final ApplicationComponentImpl applicationComponent;
        private final ActivityRetainedComponentImpl retainedComponent;
        /**
         * Fresh per scope from the builder; ids 13, 21, 24, 25 and 45 pass it to their factories.
         */
        private final ViewModelModule viewModelModule;
        /**
         * The handle given to the builder; ids 28, 29, 35, 37 and 40 receive it.
         */
        private final SavedStateHandle savedStateHandle;
        /**
         * Fresh per scope from the builder; only id 36 reads it.
         */
        private final SearchModule searchModule;

        /**
         * Stores every reference before the three initialize methods run, then calls them in
         * order; loginCredentialsValidator in initialize2 and sectionAdElementFactory in
         * initialize3 wrap fields assigned by the previous method, so the order cannot change.
         */
        ViewModelComponentImpl(final ApplicationComponentImpl applicationComponentParam, final ActivityRetainedComponentImpl retainedComponentParam, final SearchModule searchModuleParam, final ViewModelModule viewModelModuleParam, final SavedStateHandle savedStateHandleParam, final ViewModelLifecycle viewModelLifecycleParam) {
            this.self = this;

            this.applicationComponent = applicationComponentParam;
            this.retainedComponent = retainedComponentParam;
            this.viewModelModule = viewModelModuleParam;
            this.savedStateHandle = savedStateHandleParam;
            this.searchModule = searchModuleParam;
            initialize(searchModuleParam, viewModelModuleParam, savedStateHandleParam, viewModelLifecycleParam);
            initialize2(searchModuleParam, viewModelModuleParam, savedStateHandleParam, viewModelLifecycleParam);
            initialize3(searchModuleParam, viewModelModuleParam, savedStateHandleParam, viewModelLifecycleParam);
        }

        /**
         * Accessor the providers use for the private saved-state handle.
         */
        static SavedStateHandle getSavedStateHandle(final ViewModelComponentImpl viewModelComponentImpl) {
            return viewModelComponentImpl.savedStateHandle;
        }

        /**
         * Accessor used only by id 36.
         */
        static SearchModule getSearchModule(final ViewModelComponentImpl viewModelComponentImpl) {
            return viewModelComponentImpl.searchModule;
        }

        /**
         * Accessor used by ids 13, 21, 24, 25 and 45.
         */
        static ViewModelModule getViewModelModule(final ViewModelComponentImpl viewModelComponentImpl) {
            return viewModelComponentImpl.viewModelModule;
        }

        /**
         * Wires the article pipeline and the first view models. The parser (id 4) needs the
         * tokenizer (5), metadata factory (7) and elements provider (8); both 5 and 8 read the
         * wrapper over 6.
         */
        private void initialize(final SearchModule searchModuleParam, final ViewModelModule viewModelModuleParam, final SavedStateHandle savedStateHandleParam, final ViewModelLifecycle viewModelLifecycleParam) {
            this.accountLinkingViewModel = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 0);
            this.appleSignInViewModel = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 1);
            this.articlePagerViewModel = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 2);
            this.elementFactoryProviderImpl = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 6);
            // Must follow the raw assignment above; the same rule holds for each Impl/wrapper pair
            // below.
            this.elementFactoryProvider = CachingProviders.memoize(this.elementFactoryProviderImpl);
            this.articleBodyTokenizer = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 5);
            this.bodyTokenizer = CachingProviders.memoize(this.articleBodyTokenizer);
            this.metadataFactoryImpl = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 7);
            this.metadataFactory = CachingProviders.memoize(this.metadataFactoryImpl);
            this.articleElementsProviderImpl = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 8);
            this.articleElementsProvider = CachingProviders.memoize(this.articleElementsProviderImpl);
            this.articleParserImpl = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 4);
            this.articleParser = CachingProviders.memoize(this.articleParserImpl);
            this.htmlPostProcessorImpl = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 9);
            this.htmlPostProcessor = CachingProviders.memoize(this.htmlPostProcessorImpl);
            this.articleAdElementFactoryImpl = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 11);
            this.articleAdElementFactory = CachingProviders.memoize(this.articleAdElementFactoryImpl);
            this.articleAdManagerImpl = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 10);
            this.articleAdManager = CachingProviders.memoize(this.articleAdManagerImpl);
            this.videoAdManagerImpl = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 12);
            this.videoAdManager = CachingProviders.memoize(this.videoAdManagerImpl);
            this.recommendationsDelegation = CachingProviders.memoize(new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 13));
            // Raw; each request builds a new ArticleViewModel.
            this.articleViewModel = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 3);
            this.entitlementViewModel = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 14);
            // Only the raw provider here; initialize2 wraps it as its first step.
            this.loginCredentialsValidatorImpl = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 16);
        }

        /**
         * Wires login, main, sections, my-news, paywall, register, reset-password, access and
         * search view models.
         */
        private void initialize2(final SearchModule searchModuleParam, final ViewModelModule viewModelModuleParam, final SavedStateHandle savedStateHandleParam, final ViewModelLifecycle viewModelLifecycleParam) {
            // Depends on the last assignment of initialize.
            this.loginCredentialsValidator = CachingProviders.memoize(this.loginCredentialsValidatorImpl);
            this.loginViewModel = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 15);
            this.mainViewModel = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 17);
            this.paywallRuleViewModel = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 18);
            this.configInteractorImpl = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 20);
            this.configInteractor = CachingProviders.memoize(this.configInteractorImpl);
            // Id 21, wrapped; sections and section-list view models read it.
            this.sectionItemModelFactory = CachingProviders.memoize(new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 21));
            this.sectionsViewModel = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 19);
            this.myNewsSelectorViewModel = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 22);
            // Id 24, wrapped; only MyNewsViewModel reads it.
            this.labeledSectionFilter = CachingProviders.memoize(new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 24));
            // Id 25, wrapped; only MyNewsViewModel reads it.
            this.sectionedNewsFeedItemModelFactory = CachingProviders.memoize(new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 25));
            this.myNewsViewModel = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 23);
            this.notificationSettingsViewModel = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 26);
            this.sollaRioViewModel = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 27);
            this.paywallPackageViewModel = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 28);
            this.premiumPaywallViewModel = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 29);
            this.registerCredentialsValidatorImpl = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 31);
            this.registerCredentialsValidator = CachingProviders.memoize(this.registerCredentialsValidatorImpl);
            this.registerViewModel = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 30);
            this.resetPasswordResultViewModel = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 32);
            this.resetPasswordViewModel = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 33);
            this.accessCheckViewModel = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 34);
            this.searchHistoryProvider = CachingProviders.memoize(new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 36));
            this.searchViewModel = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 35);
            // Raw only; initialize3 wraps it as its first step.
            this.sectionAdElementFactoryImpl = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 39);
        }

        /**
         * Wires the section, settings, splash, subscription, top stories and account view models.
         */
        private void initialize3(final SearchModule searchModuleParam, final ViewModelModule viewModelModuleParam, final SavedStateHandle savedStateHandleParam, final ViewModelLifecycle viewModelLifecycleParam) {
            // Depends on the last assignment of initialize2.
            this.sectionAdElementFactory = CachingProviders.memoize(this.sectionAdElementFactoryImpl);
            this.sectionAdManagerImpl = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 38);
            this.sectionAdManager = CachingProviders.memoize(this.sectionAdManagerImpl);
            this.sectionViewModel = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 37);
            this.sectionListViewModel = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 40);
            this.settingsViewModel = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 41);
            this.splashViewModel = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 42);
            this.subscriptionViewModel = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 43);
            this.articleFeedItemModelFactory = CachingProviders.memoize(new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 45));
            this.topStoriesViewModel = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 44);
            this.userAccountViewModel = new ViewModelComponentProvider(this.applicationComponent, this.retainedComponent, this.self, 46);
        }

        @Override
        public Map getHiltViewModelMap() {
            // Holds 27 entries, matching the expected size given to the builder and the 27 keys
            // the activity scope's getViewModelKeys lists. Guava's build() throws on a duplicate
            // key, so each added view model needs a new key here and in getViewModelKeys. Values
            // are the raw view-model providers, so each lookup builds a new instance.
            return ClassKeyMaps.of(ImmutableMap.builderWithExpectedSize(27).put(AccountLinkingViewModelBindsKey.key, this.accountLinkingViewModel)
                    .put(AppleSignInViewModelBindsKey.key, this.appleSignInViewModel).put(ArticlePagerViewModelBindsKey.key, this.articlePagerViewModel)
                    .put(ArticleViewModelBindsKey.key, this.articleViewModel).put(EntitlementViewModelBindsKey.key, this.entitlementViewModel)
                    .put(LoginViewModelBindsKey.key, this.loginViewModel).put(MainViewModelBindsKey.key, this.mainViewModel)
                    .put(PaywallRuleViewModelBindsKey.key, this.paywallRuleViewModel).put(SectionsViewModelBindsKey.key, this.sectionsViewModel)
                    .put(MyNewsSelectorViewModelBindsKey.key, this.myNewsSelectorViewModel).put(MyNewsViewModelBindsKey.key, this.myNewsViewModel)
                    .put(NotificationSettingsViewModelBindsKey.key, this.notificationSettingsViewModel).put(SollaRioViewModelBindsKey.key, this.sollaRioViewModel)
                    .put(PaywallPackageViewModelBindsKey.key, this.paywallPackageViewModel).put(PremiumPaywallViewModelBindsKey.key, this.premiumPaywallViewModel)
                    .put(RegisterViewModelBindsKey.key, this.registerViewModel).put(ResetPasswordResultViewModelBindsKey.key, this.resetPasswordResultViewModel)
                    .put(ResetPasswordViewModelBindsKey.key, this.resetPasswordViewModel).put(AccessCheckViewModelBindsKey.key, this.accessCheckViewModel)
                    .put(SearchViewModelBindsKey.key, this.searchViewModel).put(SectionViewModelBindsKey.key, this.sectionViewModel)
                    .put(SectionListViewModelBindsKey.key, this.sectionListViewModel).put(SettingsViewModelBindsKey.key, this.settingsViewModel)
                    .put(SplashViewModelBindsKey.key, this.splashViewModel).put(SubscriptionViewModelBindsKey.key, this.subscriptionViewModel)
                    .put(TopStoriesViewModelBindsKey.key, this.topStoriesViewModel).put(UserAccountViewModelBindsKey.key, this.userAccountViewModel).build());
        }

        @Override
        public Map getHiltViewModelAssistedMap() {
            // Always empty, so no view model here is built through an assisted factory.
            return ImmutableMap.of();
        }

        /**
         * Provider for view-model scope bindings; keeps references to all three scopes because
         * some cases read from each.
         */
        private static final class ViewModelComponentProvider implements Provider {
            private final ApplicationComponentImpl applicationComponent;
            private final ActivityRetainedComponentImpl retainedComponent;
            private final ViewModelComponentImpl viewModelComponent;
            private final int id;

            ViewModelComponentProvider(final ApplicationComponentImpl applicationComponentParam, final ActivityRetainedComponentImpl retainedComponentParam, final ViewModelComponentImpl viewModelComponentParam, final int idParam) {
                this.applicationComponent = applicationComponentParam;
                this.retainedComponent = retainedComponentParam;
                this.viewModelComponent = viewModelComponentParam;
                this.id = idParam;
            }

            @Override
            public Object get() {
                // Each call constructs the object for its id anew; sharing comes only from the
                // wrapped helper fields it reads.
                switch (this.id) {
                    case 0:
                        // Reads base analytics and the error util from the application scope.
                        return new AccountLinkingViewModel((uicomponents.common.base.Analytics) this.applicationComponent.baseAnalytics.get(), (MetroErrorUtil) this.applicationComponent.errorUtil.get());
                    case 1:
                        // Only the environment.
                        return new AppleSignInViewModel((Environment) this.applicationComponent.environment.get());
                    case 2:
                        return new ArticlePagerViewModel((uicomponents.common.base.Analytics) this.applicationComponent.baseAnalytics.get(), (MetroErrorUtil) this.applicationComponent.errorUtil.get());
                    case 3:
                        // Twenty-two arguments drawn from all three scopes: the retained article
                        // interactor; the view-model parser, HTML post-processor, article and
                        // video ad managers and recommendations; everything else from the
                        // application scope, including the app context.
                        return new ArticleViewModel((DeviceInfo) this.applicationComponent.deviceInfo.get(), (ArticleRepository) this.applicationComponent.articleRepository.get(),
                                (BaseArticleInteractor) this.retainedComponent.articleInteractor.get(), (BaseConfigRepository) this.applicationComponent.configRepository.get(),
                                (ArticleParser) this.viewModelComponent.articleParser.get(), (HtmlPostProcessor) this.viewModelComponent.htmlPostProcessor.get(),
                                (ArticleAdManager) this.viewModelComponent.articleAdManager.get(), (BaseAdPolicy) this.applicationComponent.adPolicy.get(), (Classification) this.applicationComponent.classification.get(),
                                (Environment) this.applicationComponent.environment.get(), (NuidRepository) this.applicationComponent.nuidRepository.get(), (GdprPolicy) this.applicationComponent.gdprPolicy.get(),
                                (FeatureFlagManager) this.applicationComponent.featureFlagManager.get(), (VideoAdManager) this.viewModelComponent.videoAdManager.get(), (Gson) this.applicationComponent.gson.get(),
                                (UrlValidator) this.applicationComponent.urlValidator.get(), (BaseEntitlementInteractor) this.applicationComponent.entitlementInteractor.get(),
                                (UserProfileInteractor) this.applicationComponent.userProfileInteractor.get(), (uicomponents.common.base.Analytics) this.applicationComponent.baseAnalytics.get(),
                                (MetroErrorUtil) this.applicationComponent.errorUtil.get(), ContextFactory.provide(ApplicationComponentImpl.getAppModule(this.applicationComponent)), (RecommendationsDelegation) this.viewModelComponent.recommendationsDelegation.get());
                    case 4:
                        // Tokenizer, metadata factory and elements provider, in that order.
                        return new ArticleParserImpl((BodyTokenizer) this.viewModelComponent.bodyTokenizer.get(), (MetadataFactory) this.viewModelComponent.metadataFactory.get(),
                                (ArticleElementsProvider) this.viewModelComponent.articleElementsProvider.get());
                    case 5:
                        // Reads the wrapper over id 6.
                        return new ArticleBodyTokenizer((ElementFactoryProvider) this.viewModelComponent.elementFactoryProvider.get());
                    case 6:
                        // No dependencies.
                        return new ElementFactoryProviderImpl();
                    case 7:
                        // Device info then error util.
                        return new MetadataFactoryImpl((DeviceInfo) this.applicationComponent.deviceInfo.get(), (MetroErrorUtil) this.applicationComponent.errorUtil.get());
                    case 8:
                        // Reads the same wrapper over id 6 as the tokenizer.
                        return new ArticleElementsProviderImpl((ElementFactoryProvider) this.viewModelComponent.elementFactoryProvider.get());
                    case 9:
                        // Only the environment.
                        return new HtmlPostProcessorImpl((Environment) this.applicationComponent.environment.get());
                    case 10:
                        // Ad policy from the application scope, element factory from this scope.
                        return new ArticleAdManagerImpl((BaseAdPolicy) this.applicationComponent.adPolicy.get(), (ArticleAdElementFactory) this.viewModelComponent.articleAdElementFactory.get());
                    case 11:
                        // Only device info.
                        return new ArticleAdElementFactoryImpl((DeviceInfo) this.applicationComponent.deviceInfo.get());
                    case 12:
                        // Only tracking eligibility.
                        return new VideoAdManagerImpl((TrackingEligibility) this.applicationComponent.trackingEligibility.get());
                    case 13:
                        // View-model module, then device info.
                        return RecommendationsDelegationFactory.provide(ViewModelComponentImpl.getViewModelModule(this.viewModelComponent), (DeviceInfo) this.applicationComponent.deviceInfo.get());
                    case 14:
                        // Entitlement interactor, base analytics and error util.
                        return new EntitlementViewModel((BaseEntitlementInteractor) this.applicationComponent.entitlementInteractor.get(),
                                (uicomponents.common.base.Analytics) this.applicationComponent.baseAnalytics.get(), (MetroErrorUtil) this.applicationComponent.errorUtil.get());
                    case 15:
                        // createPaywallInteractor gives each LoginViewModel its own
                        // EntryRepository; the validator is this scope's wrapped one.
                        return new LoginViewModel(this.applicationComponent.createPaywallInteractor(), (Access) this.applicationComponent.access.get(), (CredentialsValidator) this.viewModelComponent.loginCredentialsValidator.get(),
                                (uicomponents.common.base.Analytics) this.applicationComponent.baseAnalytics.get(), (MetroErrorUtil) this.applicationComponent.errorUtil.get(), DispatcherFactory.provide());
                    case 16:
                        // Only the error util.
                        return new LoginCredentialsValidator((MetroErrorUtil) this.applicationComponent.errorUtil.get());
                    case 17:
                        // Reads the retained scope's myNewsInteractor field and a new dispatcher.
                        return new MainViewModel((NetworkMonitor) this.applicationComponent.networkMonitor.get(), (MyNewsInteractor) this.retainedComponent.myNewsInteractor.get(), (Access) this.applicationComponent.access.get(),
                                (uicomponents.common.base.Analytics) this.applicationComponent.baseAnalytics.get(), (MetroErrorUtil) this.applicationComponent.errorUtil.get(), DispatcherFactory.provide());
                    case 18:
                        // Six inputs, all from the application scope.
                        return new PaywallRuleViewModel((BasePaywallRuleRepository) this.applicationComponent.basePaywallRuleRepository.get(), (BasePaywallRuleInteractor) this.applicationComponent.paywallRuleInteractor.get(),
                                (BaseEntitlementInteractor) this.applicationComponent.entitlementInteractor.get(), (UserProfileInteractor) this.applicationComponent.userProfileInteractor.get(),
                                (uicomponents.common.base.Analytics) this.applicationComponent.baseAnalytics.get(), (MetroErrorUtil) this.applicationComponent.errorUtil.get());
                    case 19:
                        // Mixes this scope's config interactor and section item factory with
                        // application bindings.
                        return new SectionsViewModel((BaseConfigInteractor) this.viewModelComponent.configInteractor.get(), (BaseEntitlementInteractor) this.applicationComponent.entitlementInteractor.get(),
                                (SectionItemModelFactory) this.viewModelComponent.sectionItemModelFactory.get(), (Access) this.applicationComponent.access.get(),
                                (FeatureFlagManager) this.applicationComponent.featureFlagManager.get(), (uicomponents.common.base.Analytics) this.applicationComponent.baseAnalytics.get(),
                                (MetroErrorUtil) this.applicationComponent.errorUtil.get());
                    case 20:
                        // Same construction as the application scope's createConfigInteractor, but
                        // owned by this scope's wrapper.
                        return new ConfigInteractor((BaseConfigRepository) this.applicationComponent.configRepository.get(), (NewsFeedRepository) this.applicationComponent.newsFeedRepository.get());
                    case 21:
                        // Only the view-model module.
                        return SectionItemModelFactoryProvider.provide(ViewModelComponentImpl.getViewModelModule(this.viewModelComponent));
                    case 22:
                        // Reads the retained scope's selector repository, so its edits go through
                        // the same field MyNewsInteractorImpl reads.
                        return new MyNewsSelectorViewModel((BaseConfigRepository) this.applicationComponent.configRepository.get(), (BaseMyNewsSelectorRepository) this.retainedComponent.myNewsSelectorRepository.get(),
                                (uicomponents.common.base.Analytics) this.applicationComponent.baseAnalytics.get(), (MetroErrorUtil) this.applicationComponent.errorUtil.get(), DispatcherFactory.provide());
                    case 23:
                        // Eleven inputs, including this scope's section filter and sectioned
                        // factory and the retained selector repository.
                        return new MyNewsViewModel((NewsFeedRepository) this.applicationComponent.newsFeedRepository.get(), (ArticleRepository) this.applicationComponent.articleRepository.get(), (LabeledSectionFilter) this.viewModelComponent.labeledSectionFilter.get(),
                                (DeviceInfo) this.applicationComponent.deviceInfo.get(), (ImageUrlFormatter) this.applicationComponent.imageUrlFormatter.get(), (BaseConfigRepository) this.applicationComponent.configRepository.get(),
                                (BaseMyNewsSelectorRepository) this.retainedComponent.myNewsSelectorRepository.get(), (SectionedNewsFeedItemModelFactory) this.viewModelComponent.sectionedNewsFeedItemModelFactory.get(),
                                (Environment) this.applicationComponent.environment.get(), (uicomponents.common.base.Analytics) this.applicationComponent.baseAnalytics.get(),
                                (MetroErrorUtil) this.applicationComponent.errorUtil.get());
                    case 24:
                        return LabeledSectionFilterFactory.provide(ViewModelComponentImpl.getViewModelModule(this.viewModelComponent));
                    case 25:
                        return SectionedNewsFeedItemModelFactoryProvider.provide(ViewModelComponentImpl.getViewModelModule(this.viewModelComponent));
                    case 26:
                        // Also reads sharedPreferences, the topic subscription manager and the
                        // coroutine scope directly from the application scope.
                        return new NotificationSettingsViewModel((uicomponents.common.base.Analytics) this.applicationComponent.baseAnalytics.get(), (MetroErrorUtil) this.applicationComponent.errorUtil.get(),
                                (SharedPreferences) this.applicationComponent.sharedPreferences.get(), (TopicSubscriptionManager) this.applicationComponent.topicSubscriptionManager.get(), (CoroutineScope) this.applicationComponent.coroutineScope.get());
                    case 27:
                        // App context, access and base analytics.
                        return new SollaRioViewModel(ContextFactory.provide(ApplicationComponentImpl.getAppModule(this.applicationComponent)), (Access) this.applicationComponent.access.get(),
                                (uicomponents.common.base.Analytics) this.applicationComponent.baseAnalytics.get());
                    case 28:
                        // The saved-state handle comes first, followed by six application
                        // bindings.
                        return new PaywallPackageViewModel(ViewModelComponentImpl.getSavedStateHandle(this.viewModelComponent), (BaseEntitlementInteractor) this.applicationComponent.entitlementInteractor.get(),
                                (UserProfileInteractor) this.applicationComponent.userProfileInteractor.get(), (Access) this.applicationComponent.access.get(), (AppSession) this.applicationComponent.appSession.get(),
                                (PaywallAnalytics) this.applicationComponent.paywallAnalytics.get(), (MetroErrorUtil) this.applicationComponent.errorUtil.get());
                    case 29:
                        // Like id 28 but also reads the config repository and feature flags.
                        return new PremiumPaywallViewModel(ViewModelComponentImpl.getSavedStateHandle(this.viewModelComponent), (BaseConfigRepository) this.applicationComponent.configRepository.get(),
                                (BaseEntitlementInteractor) this.applicationComponent.entitlementInteractor.get(), (FeatureFlagManager) this.applicationComponent.featureFlagManager.get(),
                                (Access) this.applicationComponent.access.get(), (AppSession) this.applicationComponent.appSession.get(), (PaywallAnalytics) this.applicationComponent.paywallAnalytics.get(),
                                (MetroErrorUtil) this.applicationComponent.errorUtil.get());
                    case 30:
                        // Gets a new EntryRepository from createPaywallInteractor and this scope's
                        // register validator.
                        return new RegisterViewModel(this.applicationComponent.createPaywallInteractor(), (BaseConfigRepository) this.applicationComponent.configRepository.get(), (CredentialsValidator) this.viewModelComponent.registerCredentialsValidator.get(),
                                (uicomponents.common.base.Analytics) this.applicationComponent.baseAnalytics.get(), (MetroErrorUtil) this.applicationComponent.errorUtil.get(), DispatcherFactory.provide());
                    case 31:
                        // Needs the config repository besides the error util.
                        return new RegisterCredentialsValidator((BaseConfigRepository) this.applicationComponent.configRepository.get(), (MetroErrorUtil) this.applicationComponent.errorUtil.get());
                    case 32:
                        // Error util first, then base analytics, the reverse of most view models
                        // here.
                        return new ResetPasswordResultViewModel((MetroErrorUtil) this.applicationComponent.errorUtil.get(), (uicomponents.common.base.Analytics) this.applicationComponent.baseAnalytics.get());
                    case 33:
                        // Reuses the register validator wrapper, not the login one.
                        return new ResetPasswordViewModel((Access) this.applicationComponent.access.get(), (CredentialsValidator) this.viewModelComponent.registerCredentialsValidator.get(),
                                (MetroErrorUtil) this.applicationComponent.errorUtil.get(), (uicomponents.common.base.Analytics) this.applicationComponent.baseAnalytics.get());
                    case 34:
                        // Entitlement then paywall-rule interactor.
                        return new AccessCheckViewModel((BaseEntitlementInteractor) this.applicationComponent.entitlementInteractor.get(), (BasePaywallRuleInteractor) this.applicationComponent.paywallRuleInteractor.get());
                    case 35:
                        // Reads the application search interactor and this scope's search history
                        // provider.
                        return new SearchViewModel((SearchInteractor) this.applicationComponent.searchInteractor.get(), (SearchHistoryProvider) this.viewModelComponent.searchHistoryProvider.get(), ViewModelComponentImpl.getSavedStateHandle(this.viewModelComponent),
                                (FeatureFlagManager) this.applicationComponent.featureFlagManager.get(), (ArticleRepository) this.applicationComponent.articleRepository.get(), (ImageUrlFormatter) this.applicationComponent.imageUrlFormatter.get(),
                                (Environment) this.applicationComponent.environment.get(), (uicomponents.common.base.Analytics) this.applicationComponent.baseAnalytics.get(),
                                (MetroErrorUtil) this.applicationComponent.errorUtil.get());
                    case 36:
                        // Search module first, then prefs store.
                        return SearchHistoryProviderFactory.provide(ViewModelComponentImpl.getSearchModule(this.viewModelComponent), (SharedPrefObjectPersister) this.applicationComponent.prefsStore.get());
                    case 37:
                        // Fourteen inputs, starting with the saved-state handle and ending with a
                        // new dispatcher; its config interactor and section ad manager come from
                        // this scope.
                        return new SectionViewModel(ViewModelComponentImpl.getSavedStateHandle(this.viewModelComponent), (DeviceInfo) this.applicationComponent.deviceInfo.get(), (ArticleRepository) this.applicationComponent.articleRepository.get(),
                                (ImageUrlFormatter) this.applicationComponent.imageUrlFormatter.get(), (Environment) this.applicationComponent.environment.get(),
                                (BaseConfigRepository) this.applicationComponent.configRepository.get(), (uicomponents.common.base.Analytics) this.applicationComponent.baseAnalytics.get(),
                                (MetroErrorUtil) this.applicationComponent.errorUtil.get(), (BaseConfigInteractor) this.viewModelComponent.configInteractor.get(), (SectionFilter) this.applicationComponent.sectionFilter.get(),
                                (NewsFeedItemModelFactory) this.applicationComponent.newsFeedItemModelFactory.get(), (SectionAdManager) this.viewModelComponent.sectionAdManager.get(),
                                (NuidRepository) this.applicationComponent.nuidRepository.get(), DispatcherFactory.provide());
                    case 38:
                        // Ad policy and tracking eligibility from the application scope, element
                        // factory from this scope.
                        return new SectionAdManagerImpl((BaseAdPolicy) this.applicationComponent.adPolicy.get(), (SectionAdElementFactory) this.viewModelComponent.sectionAdElementFactory.get(),
                                (TrackingEligibility) this.applicationComponent.trackingEligibility.get());
                    case 39:
                        // Only device info.
                        return new SectionAdElementFactoryImpl((DeviceInfo) this.applicationComponent.deviceInfo.get());
                    case 40:
                        // Saved-state handle, this scope's config interactor and section item
                        // factory, then application bindings.
                        return new SectionListViewModel(ViewModelComponentImpl.getSavedStateHandle(this.viewModelComponent), (BaseConfigInteractor) this.viewModelComponent.configInteractor.get(), (SectionItemModelFactory) this.viewModelComponent.sectionItemModelFactory.get(),
                                (NewsFeedRepository) this.applicationComponent.newsFeedRepository.get(), (uicomponents.common.base.Analytics) this.applicationComponent.baseAnalytics.get(),
                                (MetroErrorUtil) this.applicationComponent.errorUtil.get());
                    case 41:
                        // Reads the retained myNewsInteractor, a new EntryRepository, and this
                        // scope's search history provider.
                        return new SettingsViewModel((MyNewsInteractor) this.retainedComponent.myNewsInteractor.get(), this.applicationComponent.createPaywallInteractor(), (SearchHistoryProvider) this.viewModelComponent.searchHistoryProvider.get(), (Access) this.applicationComponent.access.get(),
                                (BaseEntitlementInteractor) this.applicationComponent.entitlementInteractor.get(), (uicomponents.common.base.Analytics) this.applicationComponent.baseAnalytics.get(),
                                (MetroErrorUtil) this.applicationComponent.errorUtil.get());
                    case 42:
                        // Ten inputs, including the retained myNewsInteractor and a new
                        // dispatcher.
                        return new SplashViewModel((NewsFeedRepository) this.applicationComponent.newsFeedRepository.get(), (MyNewsInteractor) this.retainedComponent.myNewsInteractor.get(),
                                (BaseEntitlementInteractor) this.applicationComponent.entitlementInteractor.get(), (FeatureFlagManager) this.applicationComponent.featureFlagManager.get(),
                                (SharedPrefObjectPersister) this.applicationComponent.prefsStore.get(), (Access) this.applicationComponent.access.get(),
                                (uicomponents.common.base.Analytics) this.applicationComponent.baseAnalytics.get(), (MetroErrorUtil) this.applicationComponent.errorUtil.get(),
                                (Environment) this.applicationComponent.environment.get(), DispatcherFactory.provide());
                    case 43:
                        // Entitlement interactor, feature flags, base analytics, error util.
                        return new SubscriptionViewModel((BaseEntitlementInteractor) this.applicationComponent.entitlementInteractor.get(), (FeatureFlagManager) this.applicationComponent.featureFlagManager.get(),
                                (uicomponents.common.base.Analytics) this.applicationComponent.baseAnalytics.get(), (MetroErrorUtil) this.applicationComponent.errorUtil.get());
                    case 44:
                        // Reads this scope's article feed item factory with application
                        // repositories.
                        return new TopStoriesViewModel((NewsFeedRepository) this.applicationComponent.newsFeedRepository.get(), (ArticleRepository) this.applicationComponent.articleRepository.get(), (SectionFilter) this.applicationComponent.sectionFilter.get(),
                                (DeviceInfo) this.applicationComponent.deviceInfo.get(), (ImageUrlFormatter) this.applicationComponent.imageUrlFormatter.get(), (BaseConfigRepository) this.applicationComponent.configRepository.get(),
                                (ArticleFeedItemModelFactory) this.viewModelComponent.articleFeedItemModelFactory.get(), (Environment) this.applicationComponent.environment.get(),
                                (uicomponents.common.base.Analytics) this.applicationComponent.baseAnalytics.get(), (MetroErrorUtil) this.applicationComponent.errorUtil.get());
                    case 45:
                        // Only the view-model module.
                        return ArticleFeedItemModelFactoryProvider.provide(ViewModelComponentImpl.getViewModelModule(this.viewModelComponent));
                    case 46:
                        // Access, entitlement interactor, base analytics, error util.
                        return new UserAccountViewModel((Access) this.applicationComponent.access.get(), (BaseEntitlementInteractor) this.applicationComponent.entitlementInteractor.get(),
                                (uicomponents.common.base.Analytics) this.applicationComponent.baseAnalytics.get(), (MetroErrorUtil) this.applicationComponent.errorUtil.get());
                    default:
                        // Reached only for ids outside 0 to 46.
                        throw new AssertionError(this.id);
                }
            }
        }
    }

    /**
     * Scope built per Activity by ActivityComponentBuilderImpl. It owns custom-tab, audio-bridge,
     * app-interface, story-tile and in-app messaging bindings, injects activities, and builds the
     * fragment, view and view-model scopes below it.
     */
    private static final class ActivityComponentImpl extends InkApplication_HiltComponents$ActivityC {
        /**
         * Id 4 from the activity; read by id 3.
         */
        Provider customTabsPackageHelper;
        /**
         * Id 3; read by id 2.
         */
        Provider customTabManager;
        /**
         * Id 2; read by many activity and fragment injectors and by AppInterfaceImpl.
         */
        Provider customTabsManager;
        /**
         * Id 1; read by id 0.
         */
        Provider urlDelegate;
        /**
         * Id 0; every activity injector except deep link passes it.
         */
        Provider audioBridgeContract;
        /**
         * Raw id 5, wrapped by the next field; homepageComponents() reads the wrapper.
         */
        Provider appInterfaceImpl;
        Provider appInterface;
        Provider storyTileViewFactory;
        Provider inAppMessaging;
        private final ActivityComponentImpl self;
        private final ApplicationComponentImpl applicationComponent;
        private final ActivityRetainedComponentImpl retainedComponent;
        /**
         * Read through getActivity by ids 3, 4 and 7 and by ArticleFragment's injector.
         */
        private final Activity activity;

        /**
         * Stores the activity before initialize so the providers can read it through getActivity.
         */
        ActivityComponentImpl(final ApplicationComponentImpl applicationComponentParam, final ActivityRetainedComponentImpl retainedComponentParam, final Activity activityParam) {
            this.self = this;

            this.applicationComponent = applicationComponentParam;
            this.retainedComponent = retainedComponentParam;
            this.activity = activityParam;
            initialize(activityParam);
        }

        /**
         * Chain at get() time: audio bridge (0) needs urlDelegate (1), which needs a new audio URL
         * handler, which needs customTabsManager (2), which needs customTabManager (3), which
         * needs the package helper (4) and the activity; only appInterface's wrapping depends on
         * source order.
         */
        private void initialize(final Activity activityParam) {
            this.customTabsPackageHelper = CachingProviders.memoize(new ActivityProvider(this.applicationComponent, this.retainedComponent, this.self, 4));
            this.customTabManager = CachingProviders.memoize(new ActivityProvider(this.applicationComponent, this.retainedComponent, this.self, 3));
            this.customTabsManager = CachingProviders.memoize(new ActivityProvider(this.applicationComponent, this.retainedComponent, this.self, 2));
            this.urlDelegate = CachingProviders.memoize(new ActivityProvider(this.applicationComponent, this.retainedComponent, this.self, 1));
            this.audioBridgeContract = CachingProviders.memoize(new ActivityProvider(this.applicationComponent, this.retainedComponent, this.self, 0));
            this.appInterfaceImpl = new ActivityProvider(this.applicationComponent, this.retainedComponent, this.self, 5);
            this.appInterface = CachingProviders.memoize(this.appInterfaceImpl);
            this.storyTileViewFactory = CachingProviders.memoize(new ActivityProvider(this.applicationComponent, this.retainedComponent, this.self, 6));
            this.inAppMessaging = CachingProviders.memoize(new ActivityProvider(this.applicationComponent, this.retainedComponent, this.self, 7));
        }

        /**
         * Uses PaywallActivityInjector, which takes a new ArticleRepositoryImpl from
         * createArticleRepository rather than the shared wrapper, plus the lifecycle helper.
         */
        private AccountLinkingActivity injectAccountLinkingActivityMembers(final AccountLinkingActivity instance) {
            PaywallActivityInjector.injectAudioBridgeContract(instance, (AudioBridge.Contract) this.audioBridgeContract.get());
            PaywallActivityInjector.injectPaywallDependencies(instance, (BaseEntitlementInteractor) this.applicationComponent.entitlementInteractor.get(), (BasePaywallRuleInteractor) this.applicationComponent.paywallRuleInteractor.get(),
                    (DeviceInfo) this.applicationComponent.deviceInfo.get(), (CustomTabsManager) this.customTabsManager.get(), this.applicationComponent.createArticleRepository());
            AccountLinkingActivityInjector.injectActivityLifeCycleHelper(instance, (ActivityLifeCycleHelper) this.applicationComponent.activityLifeCycleHelper.get());
            return instance;
        }

        /**
         * Base injection only: audio bridge, then device info, app session and preferences; many
         * activities below use exactly this pair of calls.
         */
        private AppleSignInActivity injectAppleSignInActivityMembers(final AppleSignInActivity instance) {
            BaseActivityInjector.injectAudioBridgeContract(instance, (AudioBridge.Contract) this.audioBridgeContract.get());
            BaseActivityInjector.injectBaseDependencies(instance, (DeviceInfo) this.applicationComponent.deviceInfo.get(), (AppSession) this.applicationComponent.appSession.get(), (SharedPreferences) this.applicationComponent.sharedPreferences.get());
            return instance;
        }

        private ArticlePagerActivity injectArticlePagerActivityMembers(final ArticlePagerActivity instance) {
            BaseActivityInjector.injectAudioBridgeContract(instance, (AudioBridge.Contract) this.audioBridgeContract.get());
            BaseActivityInjector.injectBaseDependencies(instance, (DeviceInfo) this.applicationComponent.deviceInfo.get(), (AppSession) this.applicationComponent.appSession.get(), (SharedPreferences) this.applicationComponent.sharedPreferences.get());
            return instance;
        }

        /**
         * No base injection at all: only the router, custom tabs manager and config repository.
         */
        private DeepLinkActivity injectDeepLinkActivityMembers(final DeepLinkActivity instance) {
            DeepLinkActivityInjector.injectNotificationRouter(instance, (NotificationRouter) this.applicationComponent.notificationRouter.get());
            DeepLinkActivityInjector.injectCustomTabsManager(instance, (CustomTabsManager) this.customTabsManager.get());
            DeepLinkActivityInjector.injectConfigRepository(instance, (BaseConfigRepository) this.applicationComponent.configRepository.get());
            return instance;
        }

        private DialogWebActivity injectDialogWebActivityMembers(final DialogWebActivity instance) {
            BaseActivityInjector.injectAudioBridgeContract(instance, (AudioBridge.Contract) this.audioBridgeContract.get());
            BaseActivityInjector.injectBaseDependencies(instance, (DeviceInfo) this.applicationComponent.deviceInfo.get(), (AppSession) this.applicationComponent.appSession.get(), (SharedPreferences) this.applicationComponent.sharedPreferences.get());
            return instance;
        }

        /**
         * Base pair plus the lifecycle helper.
         */
        private LoginActivity injectLoginActivityMembers(final LoginActivity instance) {
            BaseActivityInjector.injectAudioBridgeContract(instance, (AudioBridge.Contract) this.audioBridgeContract.get());
            BaseActivityInjector.injectBaseDependencies(instance, (DeviceInfo) this.applicationComponent.deviceInfo.get(), (AppSession) this.applicationComponent.appSession.get(), (SharedPreferences) this.applicationComponent.sharedPreferences.get());
            LoginActivityInjector.injectActivityLifeCycleHelper(instance, (ActivityLifeCycleHelper) this.applicationComponent.activityLifeCycleHelper.get());
            return instance;
        }

        /**
         * Base pair plus router, feature flags and the activity's in-app messaging.
         */
        private MainActivity injectMainActivityMembers(final MainActivity instance) {
            BaseActivityInjector.injectAudioBridgeContract(instance, (AudioBridge.Contract) this.audioBridgeContract.get());
            BaseActivityInjector.injectBaseDependencies(instance, (DeviceInfo) this.applicationComponent.deviceInfo.get(), (AppSession) this.applicationComponent.appSession.get(), (SharedPreferences) this.applicationComponent.sharedPreferences.get());
            MainActivityInjector.injectNotificationRouter(instance, (NotificationRouter) this.applicationComponent.notificationRouter.get());
            MainActivityInjector.injectFeatureFlagManager(instance, (FeatureFlagManager) this.applicationComponent.featureFlagManager.get());
            MainActivityInjector.injectInAppMessaging(instance, (InAppMessaging) this.inAppMessaging.get());
            return instance;
        }

        private MyNewsSelectorActivity injectMyNewsSelectorActivityMembers(final MyNewsSelectorActivity instance) {
            BaseActivityInjector.injectAudioBridgeContract(instance, (AudioBridge.Contract) this.audioBridgeContract.get());
            BaseActivityInjector.injectBaseDependencies(instance, (DeviceInfo) this.applicationComponent.deviceInfo.get(), (AppSession) this.applicationComponent.appSession.get(), (SharedPreferences) this.applicationComponent.sharedPreferences.get());
            return instance;
        }

        private SollaRioActivity injectSollaRioActivityMembers(final SollaRioActivity instance) {
            BaseActivityInjector.injectAudioBridgeContract(instance, (AudioBridge.Contract) this.audioBridgeContract.get());
            BaseActivityInjector.injectBaseDependencies(instance, (DeviceInfo) this.applicationComponent.deviceInfo.get(), (AppSession) this.applicationComponent.appSession.get(), (SharedPreferences) this.applicationComponent.sharedPreferences.get());
            return instance;
        }

        private PhotoViewActivity injectPhotoViewActivityMembers(final PhotoViewActivity instance) {
            BaseActivityInjector.injectAudioBridgeContract(instance, (AudioBridge.Contract) this.audioBridgeContract.get());
            BaseActivityInjector.injectBaseDependencies(instance, (DeviceInfo) this.applicationComponent.deviceInfo.get(), (AppSession) this.applicationComponent.appSession.get(), (SharedPreferences) this.applicationComponent.sharedPreferences.get());
            return instance;
        }

        /**
         * Base pair plus the notification router.
         */
        private PremiumPaywallActivity injectPremiumPaywallActivityMembers(final PremiumPaywallActivity instance) {
            BaseActivityInjector.injectAudioBridgeContract(instance, (AudioBridge.Contract) this.audioBridgeContract.get());
            BaseActivityInjector.injectBaseDependencies(instance, (DeviceInfo) this.applicationComponent.deviceInfo.get(), (AppSession) this.applicationComponent.appSession.get(), (SharedPreferences) this.applicationComponent.sharedPreferences.get());
            PremiumPaywallActivityInjector.injectNotificationRouter(instance, (NotificationRouter) this.applicationComponent.notificationRouter.get());
            return instance;
        }

        /**
         * Base pair plus custom tabs manager and lifecycle helper.
         */
        private RegisterActivity injectRegisterActivityMembers(final RegisterActivity instance) {
            BaseActivityInjector.injectAudioBridgeContract(instance, (AudioBridge.Contract) this.audioBridgeContract.get());
            BaseActivityInjector.injectBaseDependencies(instance, (DeviceInfo) this.applicationComponent.deviceInfo.get(), (AppSession) this.applicationComponent.appSession.get(), (SharedPreferences) this.applicationComponent.sharedPreferences.get());
            RegisterActivityInjector.injectCustomTabsManager(instance, (CustomTabsManager) this.customTabsManager.get());
            RegisterActivityInjector.injectActivityLifeCycleHelper(instance, (ActivityLifeCycleHelper) this.applicationComponent.activityLifeCycleHelper.get());
            return instance;
        }

        private ResetPasswordActivity injectResetPasswordActivityMembers(final ResetPasswordActivity instance) {
            BaseActivityInjector.injectAudioBridgeContract(instance, (AudioBridge.Contract) this.audioBridgeContract.get());
            BaseActivityInjector.injectBaseDependencies(instance, (DeviceInfo) this.applicationComponent.deviceInfo.get(), (AppSession) this.applicationComponent.appSession.get(), (SharedPreferences) this.applicationComponent.sharedPreferences.get());
            return instance;
        }

        /**
         * Paywall injection like account linking, with a new ArticleRepositoryImpl, but without
         * the lifecycle helper.
         */
        private SearchActivity injectSearchActivityMembers(final SearchActivity instance) {
            PaywallActivityInjector.injectAudioBridgeContract(instance, (AudioBridge.Contract) this.audioBridgeContract.get());
            PaywallActivityInjector.injectPaywallDependencies(instance, (BaseEntitlementInteractor) this.applicationComponent.entitlementInteractor.get(), (BasePaywallRuleInteractor) this.applicationComponent.paywallRuleInteractor.get(),
                    (DeviceInfo) this.applicationComponent.deviceInfo.get(), (CustomTabsManager) this.customTabsManager.get(), this.applicationComponent.createArticleRepository());
            return instance;
        }

        /**
         * Base pair, custom tabs manager, a new SectionClickHandler per injection, and the trace
         * helper.
         */
        private SectionsActivity injectSectionsActivityMembers(final SectionsActivity instance) {
            BaseActivityInjector.injectAudioBridgeContract(instance, (AudioBridge.Contract) this.audioBridgeContract.get());
            BaseActivityInjector.injectBaseDependencies(instance, (DeviceInfo) this.applicationComponent.deviceInfo.get(), (AppSession) this.applicationComponent.appSession.get(), (SharedPreferences) this.applicationComponent.sharedPreferences.get());
            SectionsActivityInjector.injectCustomTabsManager(instance, (CustomTabsManager) this.customTabsManager.get());
            SectionsActivityInjector.injectSectionClickHandler(instance, new SectionClickHandler());
            SectionsActivityInjector.injectPerformanceTraceHelper(instance, (PerformanceTraceHelper) this.applicationComponent.performanceTraceHelper.get());
            return instance;
        }

        private SettingsActivity injectSettingsActivityMembers(final SettingsActivity instance) {
            BaseActivityInjector.injectAudioBridgeContract(instance, (AudioBridge.Contract) this.audioBridgeContract.get());
            BaseActivityInjector.injectBaseDependencies(instance, (DeviceInfo) this.applicationComponent.deviceInfo.get(), (AppSession) this.applicationComponent.appSession.get(), (SharedPreferences) this.applicationComponent.sharedPreferences.get());
            return instance;
        }

        /**
         * Gets a new ArticleInteractor from createArticleInteractor rather than the retained one,
         * and receives sharedPreferences twice: through the base injector and through
         * SplashActivityInjector.
         */
        private SplashActivity injectSplashActivityMembers(final SplashActivity instance) {
            BaseActivityInjector.injectAudioBridgeContract(instance, (AudioBridge.Contract) this.audioBridgeContract.get());
            BaseActivityInjector.injectBaseDependencies(instance, (DeviceInfo) this.applicationComponent.deviceInfo.get(), (AppSession) this.applicationComponent.appSession.get(), (SharedPreferences) this.applicationComponent.sharedPreferences.get());
            SplashActivityInjector.injectArticleInteractor(instance, createArticleInteractor());
            SplashActivityInjector.injectSharedPreferences(instance, (SharedPreferences) this.applicationComponent.sharedPreferences.get());
            SplashActivityInjector.injectCustomTabsManager(instance, (CustomTabsManager) this.customTabsManager.get());
            SplashActivityInjector.injectNotificationRouter(instance, (NotificationRouter) this.applicationComponent.notificationRouter.get());
            return instance;
        }

        /**
         * Base pair plus the notification router.
         */
        private StandardArticleActivity injectStandardArticleActivityMembers(final StandardArticleActivity instance) {
            BaseActivityInjector.injectAudioBridgeContract(instance, (AudioBridge.Contract) this.audioBridgeContract.get());
            BaseActivityInjector.injectBaseDependencies(instance, (DeviceInfo) this.applicationComponent.deviceInfo.get(), (AppSession) this.applicationComponent.appSession.get(), (SharedPreferences) this.applicationComponent.sharedPreferences.get());
            StandardArticleActivityInjector.injectNotificationRouter(instance, (NotificationRouter) this.applicationComponent.notificationRouter.get());
            return instance;
        }

        private WebViewActivity injectWebViewActivityMembers(final WebViewActivity instance) {
            BaseActivityInjector.injectAudioBridgeContract(instance, (AudioBridge.Contract) this.audioBridgeContract.get());
            BaseActivityInjector.injectBaseDependencies(instance, (DeviceInfo) this.applicationComponent.deviceInfo.get(), (AppSession) this.applicationComponent.appSession.get(), (SharedPreferences) this.applicationComponent.sharedPreferences.get());
            return instance;
        }

        /**
         * Accessor the providers use for the private activity field.
         */
        static Activity getActivity(final ActivityComponentImpl activityComponentImpl) {
            return activityComponentImpl.activity;
        }

        /**
         * New per call; only SplashActivity's injection uses it.
         */
        ArticleInteractor createArticleInteractor() {
            return new ArticleInteractor((ArticleRepository) this.applicationComponent.articleRepository.get(), (Environment) this.applicationComponent.environment.get(), (ContentRouter.Factory) this.applicationComponent.contentRouterFactory.get(), (WidgetUpdater) this.applicationComponent.widgetUpdater.get());
        }

        /**
         * New per call; only id 1 calls it, and it reads this activity's customTabsManager.
         */
        AudioUrlHandler createAudioUrlHandler() {
            return new AudioUrlHandler((Environment) this.applicationComponent.environment.get(), (CustomTabsManager) this.customTabsManager.get(), ContextFactory.provide(ApplicationComponentImpl.getAppModule(this.applicationComponent)));
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Pairs the key map with a new view-model builder bound to this activity's retained
            // scope; fragments delegate here, so their view models share that retained scope.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelComponentBuilderImpl(this.applicationComponent, this.retainedComponent));
        }

        @Override
        public void injectRegisterActivity(final RegisterActivity arg0) {
            injectRegisterActivityMembers(arg0);
        }

        @Override
        public HomepageComponents homepageComponents() {
            // New per call, with twenty inputs; the app interface, custom tabs manager and story
            // tile factory come from this activity, the rest from the application scope.
            return new HomepageComponents((BaseAppInterface) this.appInterface.get(), (TemplateEngine) this.applicationComponent.templateEngine.get(), (NewsFeedRepository) this.applicationComponent.newsFeedRepository.get(),
                    (SectionFilter) this.applicationComponent.sectionFilter.get(), (DeviceInfo) this.applicationComponent.deviceInfo.get(), (ImageUrlFormatter) this.applicationComponent.imageUrlFormatter.get(),
                    (BaseConfigRepository) this.applicationComponent.configRepository.get(), (NewsFeedItemModelFactory) this.applicationComponent.newsFeedItemModelFactory.get(),
                    (HomepageAdsPolicy) this.applicationComponent.homepageAdsPolicy.get(), (Environment) this.applicationComponent.environment.get(),
                    (uicomponents.common.base.Analytics) this.applicationComponent.baseAnalytics.get(), (MetroErrorUtil) this.applicationComponent.errorUtil.get(),
                    (CustomTabsManager) this.customTabsManager.get(), (AutoRefreshManager) this.applicationComponent.autoRefreshManager.get(), (FeatureFlagManager) this.applicationComponent.featureFlagManager.get(),
                    (NuidRepository) this.applicationComponent.nuidRepository.get(), (AppSession) this.applicationComponent.appSession.get(), (PerformanceTraceHelper) this.applicationComponent.performanceTraceHelper.get(),
                    (BaseLatestPostsRepository) this.applicationComponent.latestPostsRepository.get(), (StoryTileViewFactory) this.storyTileViewFactory.get());
        }

        @Override
        public void injectLoginActivity(final LoginActivity arg0) {
            injectLoginActivityMembers(arg0);
        }

        @Override
        public void injectSollaRioActivity(final SollaRioActivity arg0) {
            injectSollaRioActivityMembers(arg0);
        }

        @Override
        public void injectAccountLinkingActivity(final AccountLinkingActivity arg0) {
            injectAccountLinkingActivityMembers(arg0);
        }

        @Override
        public ViewComponentBuilder viewComponentBuilder() {
            // New builder each call; view scopes read application bindings through it.
            return new ViewComponentBuilderImpl(this.applicationComponent, this.retainedComponent, this.self);
        }

        @Override
        public void injectSearchActivity(final SearchActivity arg0) {
            injectSearchActivityMembers(arg0);
        }

        @Override
        public void injectPremiumPaywallActivity(final PremiumPaywallActivity arg0) {
            injectPremiumPaywallActivityMembers(arg0);
        }

        @Override
        public void injectResetPasswordActivity(final ResetPasswordActivity arg0) {
            injectResetPasswordActivityMembers(arg0);
        }

        @Override
        public void injectSectionsActivity(final SectionsActivity arg0) {
            injectSectionsActivityMembers(arg0);
        }

        @Override
        public void injectDeepLinkActivity(final DeepLinkActivity arg0) {
            injectDeepLinkActivityMembers(arg0);
        }

        @Override
        public void injectStandardArticleActivity(final StandardArticleActivity arg0) {
            injectStandardArticleActivityMembers(arg0);
        }

        @Override
        public void injectSettingsActivity(final SettingsActivity arg0) {
            injectSettingsActivityMembers(arg0);
        }

        @Override
        public FragmentComponentBuilder fragmentComponentBuilder() {
            // New builder each call; fragment scopes read the activity's custom tabs manager and
            // the retained message display manager.
            return new FragmentComponentBuilderImpl(this.applicationComponent, this.retainedComponent, this.self);
        }

        @Override
        public void injectArticlePagerActivity(final ArticlePagerActivity arg0) {
            injectArticlePagerActivityMembers(arg0);
        }

        @Override
        public void injectMyNewsSelectorActivity(final MyNewsSelectorActivity arg0) {
            injectMyNewsSelectorActivityMembers(arg0);
        }

        @Override
        public Map getViewModelKeys() {
            // Each of the 27 keys maps to Boolean.valueOf of its key provider's result; the values
            // come from those providers, not from this scope.
            return ClassKeyMaps.of(ImmutableMap.builderWithExpectedSize(27).put(AccountLinkingViewModelProvideKey.key, Boolean.valueOf(AccountLinkingViewModelKeyProvider.provide()))
                    .put(AppleSignInViewModelProvideKey.key, Boolean.valueOf(AppleSignInViewModelKeyProvider.provide())).put(ArticlePagerViewModelProvideKey.key, Boolean.valueOf(ArticlePagerViewModelKeyProvider.provide()))
                    .put(ArticleViewModelProvideKey.key, Boolean.valueOf(ArticleViewModelKeyProvider.provide())).put(EntitlementViewModelProvideKey.key, Boolean.valueOf(EntitlementViewModelKeyProvider.provide()))
                    .put(LoginViewModelProvideKey.key, Boolean.valueOf(LoginViewModelKeyProvider.provide())).put(MainViewModelProvideKey.key, Boolean.valueOf(MainViewModelKeyProvider.provide()))
                    .put(PaywallRuleViewModelProvideKey.key, Boolean.valueOf(PaywallRuleViewModelKeyProvider.provide())).put(SectionsViewModelProvideKey.key, Boolean.valueOf(SectionsViewModelKeyProvider.provide()))
                    .put(MyNewsSelectorViewModelProvideKey.key, Boolean.valueOf(MyNewsSelectorViewModelKeyProvider.provide())).put(MyNewsViewModelProvideKey.key, Boolean.valueOf(MyNewsViewModelKeyProvider.provide()))
                    .put(NotificationSettingsViewModelProvideKey.key, Boolean.valueOf(NotificationSettingsViewModelKeyProvider.provide())).put(SollaRioViewModelProvideKey.key, Boolean.valueOf(SollaRioViewModelKeyProvider.provide()))
                    .put(PaywallPackageViewModelProvideKey.key, Boolean.valueOf(PaywallPackageViewModelKeyProvider.provide())).put(PremiumPaywallViewModelProvideKey.key, Boolean.valueOf(PremiumPaywallViewModelKeyProvider.provide()))
                    .put(RegisterViewModelProvideKey.key, Boolean.valueOf(RegisterViewModelKeyProvider.provide())).put(ResetPasswordResultViewModelProvideKey.key, Boolean.valueOf(ResetPasswordResultViewModelKeyProvider.provide()))
                    .put(ResetPasswordViewModelProvideKey.key, Boolean.valueOf(ResetPasswordViewModelKeyProvider.provide())).put(AccessCheckViewModelProvideKey.key, Boolean.valueOf(AccessCheckViewModelKeyProvider.provide()))
                    .put(SearchViewModelProvideKey.key, Boolean.valueOf(SearchViewModelKeyProvider.provide())).put(SectionViewModelProvideKey.key, Boolean.valueOf(SectionViewModelKeyProvider.provide()))
                    .put(SectionListViewModelProvideKey.key, Boolean.valueOf(SectionListViewModelKeyProvider.provide())).put(SettingsViewModelProvideKey.key, Boolean.valueOf(SettingsViewModelKeyProvider.provide()))
                    .put(SplashViewModelProvideKey.key, Boolean.valueOf(SplashViewModelKeyProvider.provide())).put(SubscriptionViewModelProvideKey.key, Boolean.valueOf(SubscriptionViewModelKeyProvider.provide()))
                    .put(TopStoriesViewModelProvideKey.key, Boolean.valueOf(TopStoriesViewModelKeyProvider.provide())).put(UserAccountViewModelProvideKey.key, Boolean.valueOf(UserAccountViewModelKeyProvider.provide())).build());
        }

        @Override
        public void injectMainActivity(final MainActivity arg0) {
            injectMainActivityMembers(arg0);
        }

        @Override
        public void injectSplashActivity(final SplashActivity arg0) {
            injectSplashActivityMembers(arg0);
        }

        @Override
        public void injectDialogWebActivity(final DialogWebActivity arg0) {
            injectDialogWebActivityMembers(arg0);
        }

        @Override
        public void injectAppleSignInActivity(final AppleSignInActivity arg0) {
            injectAppleSignInActivityMembers(arg0);
        }

        @Override
        public void injectPhotoViewActivity(final PhotoViewActivity arg0) {
            injectPhotoViewActivityMembers(arg0);
        }

        @Override
        public void injectWebViewActivity(final WebViewActivity arg0) {
            injectWebViewActivityMembers(arg0);
        }

        @Override
        public ViewModelComponentBuilder getViewModelComponentBuilder() {
            // Same two arguments as the builder created inside getHiltInternalFactoryFactory.
            return new ViewModelComponentBuilderImpl(this.applicationComponent, this.retainedComponent);
        }

        /**
         * Provider for activity scope bindings; keeps the retained scope too for id 5.
         */
        private static final class ActivityProvider implements Provider {
            private final ApplicationComponentImpl applicationComponent;
            private final ActivityRetainedComponentImpl retainedComponent;
            private final ActivityComponentImpl activityComponent;
            private final int id;

            ActivityProvider(final ApplicationComponentImpl applicationComponentParam, final ActivityRetainedComponentImpl retainedComponentParam, final ActivityComponentImpl activityComponentParam, final int idParam) {
                this.applicationComponent = applicationComponentParam;
                this.retainedComponent = retainedComponentParam;
                this.activityComponent = activityComponentParam;
                this.id = idParam;
            }

            @Override
            public Object get() {
                // Each call builds the object for its id; sharing comes from the wrappers in
                // initialize.
                switch (this.id) {
                    case 0:
                        // Three audio bindings from the application scope plus this activity's URL
                        // delegate.
                        return AudioBridgeContractFactory.provide((AudioAnalytics) this.applicationComponent.audioAnalytics.get(), (EndpointUrls) this.applicationComponent.endpointUrls.get(),
                                (UrlDelegate) this.activityComponent.urlDelegate.get(), (FeatureFlag) this.applicationComponent.audioFeatureFlag.get());
                    case 1:
                        // Wraps a new audio URL handler.
                        return UrlDelegateFactory.provide(this.activityComponent.createAudioUrlHandler());
                    case 2:
                        // Reads the activity's customTabManager, so building it builds ids 3 and 4
                        // as well.
                        return CustomTabsManagerFactory.provide((BaseConfigRepository) this.applicationComponent.configRepository.get(), (BaseEntitlementInteractor) this.applicationComponent.entitlementInteractor.get(),
                                (CustomTabManager) this.activityComponent.customTabManager.get(), (FeatureFlagManager) this.applicationComponent.featureFlagManager.get());
                    case 3:
                        // Takes a new ArticleRepositoryImpl and the activity itself.
                        return CustomTabManagerFactory.provide((CustomTabsPackageHelper) this.activityComponent.customTabsPackageHelper.get(), (BaseConfigRepository) this.applicationComponent.configRepository.get(), this.applicationComponent.createArticleRepository(),
                                ActivityComponentImpl.getActivity(this.activityComponent), (BaseEntitlementInteractor) this.applicationComponent.entitlementInteractor.get());
                    case 4:
                        // Only the activity.
                        return CustomTabsPackageHelperFactory.provide(ActivityComponentImpl.getActivity(this.activityComponent));
                    case 5:
                        // Twelve inputs from all three scopes, including the retained
                        // myNewsInteractor and messageDisplayManager.
                        return new AppInterfaceImpl((NewsFeedDao) this.applicationComponent.newsFeedDao.get(), (ArticleRepository) this.applicationComponent.articleRepository.get(),
                                (BasePaywallRuleInteractor) this.applicationComponent.paywallRuleInteractor.get(), (BaseEntitlementInteractor) this.applicationComponent.entitlementInteractor.get(),
                                (MyNewsInteractor) this.retainedComponent.myNewsInteractor.get(), (CustomTabsManager) this.activityComponent.customTabsManager.get(), (BaseConfigRepository) this.applicationComponent.configRepository.get(),
                                (FeatureFlagManager) this.applicationComponent.featureFlagManager.get(), (MessageDisplayManager) this.retainedComponent.messageDisplayManager.get(),
                                (uicomponents.common.base.Analytics) this.applicationComponent.baseAnalytics.get(), (AppSession) this.applicationComponent.appSession.get(), (Access) this.applicationComponent.access.get());
                    case 6:
                        // Feature flags, GDPR policy, nuid repository and config repository.
                        return StoryTileViewFactoryProvider.provide((FeatureFlagManager) this.applicationComponent.featureFlagManager.get(), (GdprPolicy) this.applicationComponent.gdprPolicy.get(), (NuidRepository) this.applicationComponent.nuidRepository.get(),
                                (BaseConfigRepository) this.applicationComponent.configRepository.get());
                    case 7:
                        // Only the activity.
                        return InAppMessagingFactory.provide(ActivityComponentImpl.getActivity(this.activityComponent));
                    default:
                        // Reached only for ids outside 0 to 7.
                        throw new AssertionError(this.id);
                }
            }
        }
    }

    /**
     * View scope with no providers; both injectors read application bindings only, and the View
     * given to the constructor is not stored.
     */
    private static final class ViewComponentImpl extends InkApplication_HiltComponents$ViewC {
        private final ViewComponentImpl self;
        private final ApplicationComponentImpl applicationComponent;
        private final ActivityRetainedComponentImpl retainedComponent;
        private final ActivityComponentImpl activityComponent;

        ViewComponentImpl(final ApplicationComponentImpl applicationComponentParam, final ActivityRetainedComponentImpl retainedComponentParam, final ActivityComponentImpl activityComponentParam, final View viewParam) {
            this.self = this;

            this.applicationComponent = applicationComponentParam;
            this.retainedComponent = retainedComponentParam;
            this.activityComponent = activityComponentParam;
        }

        /**
         * Only the image URL formatter.
         */
        private AvatarImageView injectAvatarImageViewMembers(final AvatarImageView instance) {
            AvatarImageViewInjector.injectImageUrlFormatter(instance, (ImageUrlFormatter) this.applicationComponent.imageUrlFormatter.get());
            return instance;
        }

        /**
         * Image URL formatter and device info.
         */
        private InlineImageView injectInlineImageViewMembers(final InlineImageView instance) {
            InlineImageViewInjector.injectImageUrlFormatter(instance, (ImageUrlFormatter) this.applicationComponent.imageUrlFormatter.get());
            InlineImageViewInjector.injectDeviceInfo(instance, (DeviceInfo) this.applicationComponent.deviceInfo.get());
            return instance;
        }

        @Override
        public void injectInlineImageView(final InlineImageView arg0) {
            injectInlineImageViewMembers(arg0);
        }

        @Override
        public void injectAvatarImageView(final AvatarImageView arg0) {
            injectAvatarImageViewMembers(arg0);
        }
    }

    /**
     * Scope built per Fragment; owns the Instagram manager and injects fragments with application,
     * retained and activity bindings.
     */
    private static final class FragmentComponentImpl extends InkApplication_HiltComponents$FragmentC {
        Provider instagramManagerImpl;
        Provider instagramManager;
        private final FragmentComponentImpl self;
        private final ApplicationComponentImpl applicationComponent;
        private final ActivityRetainedComponentImpl retainedComponent;
        private final ActivityComponentImpl activityComponent;

        /**
         * The Fragment is passed to initialize, which does not read it.
         */
        FragmentComponentImpl(final ApplicationComponentImpl applicationComponentParam, final ActivityRetainedComponentImpl retainedComponentParam, final ActivityComponentImpl activityComponentParam, final Fragment fragmentParam) {
            this.self = this;

            this.applicationComponent = applicationComponentParam;
            this.retainedComponent = retainedComponentParam;
            this.activityComponent = activityComponentParam;
            initialize(fragmentParam);
        }

        /**
         * Base app session and device info, plus the activity's custom tabs manager and a new
         * SectionClickHandler; MyNewsFragment gets the same set.
         */
        private SectionsFragment injectSectionsFragmentMembers(final SectionsFragment instance) {
            BaseFragmentInjector.injectAppSession(instance, (AppSession) this.applicationComponent.appSession.get());
            BaseFragmentInjector.injectDeviceInfo(instance, (DeviceInfo) this.applicationComponent.deviceInfo.get());
            SectionListFragmentInjector.injectCustomTabsManager(instance, (CustomTabsManager) this.activityComponent.customTabsManager.get());
            SectionListFragmentInjector.injectSectionClickHandler(instance, new SectionClickHandler());
            return instance;
        }

        /**
         * No base injection: preferences, access, custom tabs manager and the retained message
         * display manager.
         */
        private SettingsFragment injectSettingsFragmentMembers(final SettingsFragment instance) {
            SettingsFragmentInjector.injectSharedPreferences(instance, (SharedPreferences) this.applicationComponent.sharedPreferences.get());
            SettingsFragmentInjector.injectAccess(instance, (Access) this.applicationComponent.access.get());
            SettingsFragmentInjector.injectCustomTabsManager(instance, (CustomTabsManager) this.activityComponent.customTabsManager.get());
            SettingsFragmentInjector.injectMessageDisplayManager(instance, (MessageDisplayManager) this.retainedComponent.messageDisplayManager.get());
            return instance;
        }

        /**
         * Base injection only; several fragments below receive just this pair.
         */
        private SubscriptionFragment injectSubscriptionFragmentMembers(final SubscriptionFragment instance) {
            BaseFragmentInjector.injectAppSession(instance, (AppSession) this.applicationComponent.appSession.get());
            BaseFragmentInjector.injectDeviceInfo(instance, (DeviceInfo) this.applicationComponent.deviceInfo.get());
            return instance;
        }

        private UserAccountFragment injectUserAccountFragmentMembers(final UserAccountFragment instance) {
            BaseFragmentInjector.injectAppSession(instance, (AppSession) this.applicationComponent.appSession.get());
            BaseFragmentInjector.injectDeviceInfo(instance, (DeviceInfo) this.applicationComponent.deviceInfo.get());
            return instance;
        }

        /**
         * Base pair plus six application bindings including cookies and the network monitor.
         */
        private WebViewFragment injectWebViewFragmentMembers(final WebViewFragment instance) {
            BaseFragmentInjector.injectAppSession(instance, (AppSession) this.applicationComponent.appSession.get());
            BaseFragmentInjector.injectDeviceInfo(instance, (DeviceInfo) this.applicationComponent.deviceInfo.get());
            WebViewFragmentInjector.injectConfigRepository(instance, (BaseConfigRepository) this.applicationComponent.configRepository.get());
            WebViewFragmentInjector.injectNetworkMonitor(instance, (NetworkMonitor) this.applicationComponent.networkMonitor.get());
            WebViewFragmentInjector.injectCookies(instance, (Cookies) this.applicationComponent.cookies.get());
            WebViewFragmentInjector.injectFeatureFlagManager(instance, (FeatureFlagManager) this.applicationComponent.featureFlagManager.get());
            WebViewFragmentInjector.injectEnvironment(instance, (Environment) this.applicationComponent.environment.get());
            WebViewFragmentInjector.injectPerformanceTraceHelper(instance, (PerformanceTraceHelper) this.applicationComponent.performanceTraceHelper.get());
            return instance;
        }

        /**
         * The wrapper must follow the raw assignment.
         */
        private void initialize(final Fragment fragmentParam) {
            this.instagramManagerImpl = new FragmentProvider(this.applicationComponent, this.retainedComponent, this.activityComponent, this.self, 0);
            this.instagramManager = CachingProviders.memoize(this.instagramManagerImpl);
        }

        /**
         * Base pair, network monitor, this fragment's Instagram manager, retained message display
         * manager, custom tabs manager, image formatter and the host activity.
         */
        private ArticleFragment injectArticleFragmentMembers(final ArticleFragment instance) {
            BaseFragmentInjector.injectAppSession(instance, (AppSession) this.applicationComponent.appSession.get());
            BaseFragmentInjector.injectDeviceInfo(instance, (DeviceInfo) this.applicationComponent.deviceInfo.get());
            ArticleFragmentInjector.injectNetworkMonitor(instance, (NetworkMonitor) this.applicationComponent.networkMonitor.get());
            ArticleFragmentInjector.injectInstagramManager(instance, (InstagramManager) this.instagramManager.get());
            ArticleFragmentInjector.injectMessageDisplayManager(instance, (MessageDisplayManager) this.retainedComponent.messageDisplayManager.get());
            ArticleFragmentInjector.injectCustomTabsManager(instance, (CustomTabsManager) this.activityComponent.customTabsManager.get());
            ArticleFragmentInjector.injectImageUrlFormatter(instance, (ImageUrlFormatter) this.applicationComponent.imageUrlFormatter.get());
            ArticleFragmentInjector.injectActivity(instance, ActivityComponentImpl.getActivity(this.activityComponent));
            return instance;
        }

        /**
         * Only the app session, not the base pair.
         */
        private LoginDialogFragment injectLoginDialogFragmentMembers(final LoginDialogFragment instance) {
            LoginDialogFragmentInjector.injectAppSession(instance, (AppSession) this.applicationComponent.appSession.get());
            return instance;
        }

        private ArticlePageFragment injectArticlePageFragmentMembers(final ArticlePageFragment instance) {
            BaseFragmentInjector.injectAppSession(instance, (AppSession) this.applicationComponent.appSession.get());
            BaseFragmentInjector.injectDeviceInfo(instance, (DeviceInfo) this.applicationComponent.deviceInfo.get());
            return instance;
        }

        /**
         * Base pair plus custom tabs manager, feature flags, message display manager, environment
         * and trace helper.
         */
        private HomeFragment injectHomeFragmentMembers(final HomeFragment instance) {
            BaseFragmentInjector.injectAppSession(instance, (AppSession) this.applicationComponent.appSession.get());
            BaseFragmentInjector.injectDeviceInfo(instance, (DeviceInfo) this.applicationComponent.deviceInfo.get());
            HomeFragmentInjector.injectCustomTabsManager(instance, (CustomTabsManager) this.activityComponent.customTabsManager.get());
            HomeFragmentInjector.injectFeatureFlagManager(instance, (FeatureFlagManager) this.applicationComponent.featureFlagManager.get());
            HomeFragmentInjector.injectMessageDisplayManager(instance, (MessageDisplayManager) this.retainedComponent.messageDisplayManager.get());
            HomeFragmentInjector.injectEnvironment(instance, (Environment) this.applicationComponent.environment.get());
            HomeFragmentInjector.injectPerformanceTraceHelper(instance, (PerformanceTraceHelper) this.applicationComponent.performanceTraceHelper.get());
            return instance;
        }

        private MyNewsFragment injectMyNewsFragmentMembers(final MyNewsFragment instance) {
            BaseFragmentInjector.injectAppSession(instance, (AppSession) this.applicationComponent.appSession.get());
            BaseFragmentInjector.injectDeviceInfo(instance, (DeviceInfo) this.applicationComponent.deviceInfo.get());
            SectionListFragmentInjector.injectCustomTabsManager(instance, (CustomTabsManager) this.activityComponent.customTabsManager.get());
            SectionListFragmentInjector.injectSectionClickHandler(instance, new SectionClickHandler());
            return instance;
        }

        private MyNewsFeedFragment injectMyNewsFeedFragmentMembers(final MyNewsFeedFragment instance) {
            BaseFragmentInjector.injectAppSession(instance, (AppSession) this.applicationComponent.appSession.get());
            BaseFragmentInjector.injectDeviceInfo(instance, (DeviceInfo) this.applicationComponent.deviceInfo.get());
            return instance;
        }

        private PaywallPackageFragment injectPaywallPackageFragmentMembers(final PaywallPackageFragment instance) {
            BaseFragmentInjector.injectAppSession(instance, (AppSession) this.applicationComponent.appSession.get());
            BaseFragmentInjector.injectDeviceInfo(instance, (DeviceInfo) this.applicationComponent.deviceInfo.get());
            return instance;
        }

        private ResetPasswordResultFragment injectResetPasswordResultFragmentMembers(final ResetPasswordResultFragment instance) {
            BaseFragmentInjector.injectAppSession(instance, (AppSession) this.applicationComponent.appSession.get());
            BaseFragmentInjector.injectDeviceInfo(instance, (DeviceInfo) this.applicationComponent.deviceInfo.get());
            return instance;
        }

        private ResetPasswordFragment injectResetPasswordFragmentMembers(final ResetPasswordFragment instance) {
            BaseFragmentInjector.injectAppSession(instance, (AppSession) this.applicationComponent.appSession.get());
            BaseFragmentInjector.injectDeviceInfo(instance, (DeviceInfo) this.applicationComponent.deviceInfo.get());
            return instance;
        }

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Delegates to the activity scope, so view models requested by a fragment use the same
            // key map and retained scope.
            return this.activityComponent.getHiltInternalFactoryFactory();
        }

        @Override
        public void injectUserAccountFragment(final UserAccountFragment arg0) {
            injectUserAccountFragmentMembers(arg0);
        }

        @Override
        public void injectHomeFragment(final HomeFragment arg0) {
            injectHomeFragmentMembers(arg0);
        }

        @Override
        public void injectResetPasswordResultFragment(final ResetPasswordResultFragment arg0) {
            injectResetPasswordResultFragmentMembers(arg0);
        }

        @Override
        public void injectSettingsFragment(final SettingsFragment arg0) {
            injectSettingsFragmentMembers(arg0);
        }

        @Override
        public void injectMyNewsFragment(final MyNewsFragment arg0) {
            injectMyNewsFragmentMembers(arg0);
        }

        @Override
        public ViewWithFragmentComponentBuilder viewWithFragmentComponentBuilder() {
            // New builder each call, tied to this fragment scope.
            return new ViewWithFragmentComponentBuilderImpl(this.applicationComponent, this.retainedComponent, this.activityComponent, this.self);
        }

        @Override
        public void injectSubscriptionFragment(final SubscriptionFragment arg0) {
            injectSubscriptionFragmentMembers(arg0);
        }

        @Override
        public void injectLoginDialogFragment(final LoginDialogFragment arg0) {
            injectLoginDialogFragmentMembers(arg0);
        }

        @Override
        public void injectMyNewsFeedFragment(final MyNewsFeedFragment arg0) {
            injectMyNewsFeedFragmentMembers(arg0);
        }

        @Override
        public void injectPaywallPackageFragment(final PaywallPackageFragment arg0) {
            injectPaywallPackageFragmentMembers(arg0);
        }

        @Override
        public void injectSectionsFragment(final SectionsFragment arg0) {
            injectSectionsFragmentMembers(arg0);
        }

        @Override
        public void injectArticlePageFragment(final ArticlePageFragment arg0) {
            injectArticlePageFragmentMembers(arg0);
        }

        @Override
        public void injectArticleFragment(final ArticleFragment arg0) {
            injectArticleFragmentMembers(arg0);
        }

        @Override
        public void injectWebViewFragment(final WebViewFragment arg0) {
            injectWebViewFragmentMembers(arg0);
        }

        @Override
        public void injectResetPasswordFragment(final ResetPasswordFragment arg0) {
            injectResetPasswordFragmentMembers(arg0);
        }

        /**
         * Provider for fragment scope bindings; only id 0 exists.
         */
        private static final class FragmentProvider implements Provider {
            private final ApplicationComponentImpl applicationComponent;
            private final ActivityRetainedComponentImpl retainedComponent;
            private final ActivityComponentImpl activityComponent;
            private final FragmentComponentImpl fragmentComponent;
            private final int id;

            FragmentProvider(final ApplicationComponentImpl applicationComponentParam, final ActivityRetainedComponentImpl retainedComponentParam, final ActivityComponentImpl activityComponentParam, final FragmentComponentImpl fragmentComponentParam, final int idParam) {
                this.applicationComponent = applicationComponentParam;
                this.retainedComponent = retainedComponentParam;
                this.activityComponent = activityComponentParam;
                this.fragmentComponent = fragmentComponentParam;
                this.id = idParam;
            }

            @Override
            public Object get() {
                // Any id other than 0 throws.
                if (this.id != 0) {
                    throw new AssertionError(this.id);
                }
                // Built from the application api.
                return new InstagramManagerImpl((Api) this.applicationComponent.api.get());
            }
        }
    }

    /**
     * View-with-fragment scope; it has no injection methods and only holds references to its outer
     * scopes.
     */
    private static final class ViewWithFragmentComponentImpl extends InkApplication_HiltComponents$ViewWithFragmentC {
        private final ViewWithFragmentComponentImpl self;
        private final ApplicationComponentImpl applicationComponent;
        private final ActivityRetainedComponentImpl retainedComponent;
        private final ActivityComponentImpl activityComponent;
        private final FragmentComponentImpl fragmentComponent;

        ViewWithFragmentComponentImpl(final ApplicationComponentImpl applicationComponentParam, final ActivityRetainedComponentImpl retainedComponentParam, final ActivityComponentImpl activityComponentParam, final FragmentComponentImpl fragmentComponentParam, final View viewParam) {
            this.self = this;

            this.applicationComponent = applicationComponentParam;
            this.retainedComponent = retainedComponentParam;
            this.activityComponent = activityComponentParam;
            this.fragmentComponent = fragmentComponentParam;
        }
    }

    /**
     * Builds the view-model scope once both the saved-state handle and lifecycle are set.
     */
    private static final class ViewModelComponentBuilderImpl implements InkApplication_HiltComponents$ViewModelC.Builder {
        private SavedStateHandle savedStateHandle;
        private ViewModelLifecycle viewModelLifecycle;
        private final ApplicationComponentImpl applicationComponent;
        private final ActivityRetainedComponentImpl retainedComponent;

        @Override
        public InkApplication_HiltComponents$ViewModelC build() {
            // Both inputs are required; either missing fails here.
            BuilderChecks.checkBuilderRequirement(this.savedStateHandle, SavedStateHandle.class);
            BuilderChecks.checkBuilderRequirement(this.viewModelLifecycle, ViewModelLifecycle.class);
            // New modules per build, so each view-model scope gets its own SearchModule and
            // ViewModelModule.
            return new ViewModelComponentImpl(this.applicationComponent, this.retainedComponent, new SearchModule(), new ViewModelModule(), this.savedStateHandle, this.viewModelLifecycle);
        }

        @Override
        public ViewModelComponentBuilderImpl savedStateHandle(final SavedStateHandle handle) {
            this.savedStateHandle = (SavedStateHandle) BuilderChecks.checkNotNull(handle);
            return this;
        }

        @Override
        public ViewModelComponentBuilderImpl viewModelLifecycle(final ViewModelLifecycle lifecycle) {
            this.viewModelLifecycle = (ViewModelLifecycle) BuilderChecks.checkNotNull(lifecycle);
            return this;
        }

        private ViewModelComponentBuilderImpl(final ApplicationComponentImpl applicationComponentParam, final ActivityRetainedComponentImpl retainedComponentParam) {
            this.applicationComponent = applicationComponentParam;
            this.retainedComponent = retainedComponentParam;
        }
    }

    private static final class ViewComponentBuilderImpl implements InkApplication_HiltComponents$ViewC.Builder {
        private View view;
        private final ApplicationComponentImpl applicationComponent;
        private final ActivityRetainedComponentImpl retainedComponent;
        private final ActivityComponentImpl activityComponent;

        /**
         * The view is required; the resulting scope does not keep it.
         */
        @Override
        public InkApplication_HiltComponents$ViewC build() {
            BuilderChecks.checkBuilderRequirement(this.view, View.class);
            return new ViewComponentImpl(this.applicationComponent, this.retainedComponent, this.activityComponent, this.view);
        }

        @Override
        public ViewComponentBuilderImpl view(final View viewParam) {
            this.view = (View) BuilderChecks.checkNotNull(viewParam);
            return this;
        }

        private ViewComponentBuilderImpl(final ApplicationComponentImpl applicationComponentParam, final ActivityRetainedComponentImpl retainedComponentParam, final ActivityComponentImpl activityComponentParam) {
            this.applicationComponent = applicationComponentParam;
            this.retainedComponent = retainedComponentParam;
            this.activityComponent = activityComponentParam;
        }
    }

    private static final class ViewWithFragmentComponentBuilderImpl implements InkApplication_HiltComponents$ViewWithFragmentC.Builder {
        private View view;
        private final ApplicationComponentImpl applicationComponent;
        private final ActivityRetainedComponentImpl retainedComponent;
        private final ActivityComponentImpl activityComponent;
        private final FragmentComponentImpl fragmentComponent;

        @Override
        public InkApplication_HiltComponents$ViewWithFragmentC build() {
            BuilderChecks.checkBuilderRequirement(this.view, View.class);
            return new ViewWithFragmentComponentImpl(this.applicationComponent, this.retainedComponent, this.activityComponent, this.fragmentComponent, this.view);
        }

        @Override
        public ViewWithFragmentComponentBuilderImpl view(final View viewParam) {
            this.view = (View) BuilderChecks.checkNotNull(viewParam);
            return this;
        }

        private ViewWithFragmentComponentBuilderImpl(final ApplicationComponentImpl applicationComponentParam, final ActivityRetainedComponentImpl retainedComponentParam, final ActivityComponentImpl activityComponentParam, final FragmentComponentImpl fragmentComponentParam) {
            this.applicationComponent = applicationComponentParam;
            this.retainedComponent = retainedComponentParam;
            this.activityComponent = activityComponentParam;
            this.fragmentComponent = fragmentComponentParam;
        }
    }

    private static final class FragmentComponentBuilderImpl implements InkApplication_HiltComponents$FragmentC.Builder {
        private Fragment fragment;
        private final ApplicationComponentImpl applicationComponent;
        private final ActivityRetainedComponentImpl retainedComponent;
        private final ActivityComponentImpl activityComponent;

        @Override
        public InkApplication_HiltComponents$FragmentC build() {
            BuilderChecks.checkBuilderRequirement(this.fragment, Fragment.class);
            return new FragmentComponentImpl(this.applicationComponent, this.retainedComponent, this.activityComponent, this.fragment);
        }

        @Override
        public FragmentComponentBuilderImpl fragment(final Fragment fragmentParam) {
            this.fragment = (Fragment) BuilderChecks.checkNotNull(fragmentParam);
            return this;
        }

        private FragmentComponentBuilderImpl(final ApplicationComponentImpl applicationComponentParam, final ActivityRetainedComponentImpl retainedComponentParam, final ActivityComponentImpl activityComponentParam) {
            this.applicationComponent = applicationComponentParam;
            this.retainedComponent = retainedComponentParam;
            this.activityComponent = activityComponentParam;
        }
    }

    private static final class ActivityComponentBuilderImpl implements InkApplication_HiltComponents$ActivityC.Builder {
        private Activity activity;
        private final ApplicationComponentImpl applicationComponent;
        private final ActivityRetainedComponentImpl retainedComponent;

        @Override
        public ActivityComponentBuilderImpl activity(final Activity activityParam) {
            this.activity = (Activity) BuilderChecks.checkNotNull(activityParam);
            return this;
        }

        @Override
        public InkApplication_HiltComponents$ActivityC build() {
            BuilderChecks.checkBuilderRequirement(this.activity, Activity.class);
            return new ActivityComponentImpl(this.applicationComponent, this.retainedComponent, this.activity);
        }

        private ActivityComponentBuilderImpl(final ApplicationComponentImpl applicationComponentParam, final ActivityRetainedComponentImpl retainedComponentParam) {
            this.applicationComponent = applicationComponentParam;
            this.retainedComponent = retainedComponentParam;
        }
    }

    /**
     * Builds the retained scope from a RetainedStateHolder; the setter is named a.
     */
    private static final class ActivityRetainedComponentBuilder2 implements InkApplication_HiltComponents$ActivityRetainedC.Builder {
        private RetainedStateHolder retainedStateHolder;
        private final ApplicationComponentImpl applicationComponent;

        @Override
        public InkApplication_HiltComponents$ActivityRetainedC build() {
            BuilderChecks.checkBuilderRequirement(this.retainedStateHolder, RetainedStateHolder.class);
            return new ActivityRetainedComponentImpl(this.applicationComponent, this.retainedStateHolder);
        }

        @Override
        public ActivityRetainedComponentBuilder2 a(final RetainedStateHolder retainedStateHolderParam) {
            this.retainedStateHolder = (RetainedStateHolder) BuilderChecks.checkNotNull(retainedStateHolderParam);
            return this;
        }

        private ActivityRetainedComponentBuilder2(final ApplicationComponentImpl applicationComponentParam) {
            this.applicationComponent = applicationComponentParam;
        }
    }
}

/*
 * Builds the dependency-injection module for the article feature around an ArticleBridge.
 * createArticleModule hands the bridge to ArticleModuleBuilder and LazyFactory.module.
 * registerModules, reached through provideModules, registers definitions for bridge-backed
 * services, the Retrofit ArticleApi, the comments and gifting repositories, and three view models.
 * Each private build method is the body of one definition. It receives the resolving scope as
 * reportInput and the call parameters as actionEvent, and either reads a value straight from the
 * bridge or pulls other registered types through reportInput.get. Those lookups tie the
 * definitions together: for example, ArticleApi needs both UrlSource and Context to be resolvable.
 */
package unnamed;

import kotlin.Unit;
import android.content.Context;

import au.com.obvelix.pubapps.article.Article;
import au.com.obvelix.pubapps.article.data.comment.CommentsSource;
import au.com.obvelix.pubapps.article.data.comment.repository.CommentsRepository;
import au.com.obvelix.pubapps.article.data.gifting.GiftingSource;
import au.com.obvelix.pubapps.article.data.gifting.remote.GiftingApi;
import au.com.obvelix.pubapps.article.data.gifting.repository.GiftingRepository;
import au.com.obvelix.pubapps.article.delegate.ArticleAnalytics;
import au.com.obvelix.pubapps.article.delegate.GiftingDelegate;
import au.com.obvelix.pubapps.article.di.ArticleBridge;
import au.com.obvelix.pubapps.article.headless.Headless;
import au.com.obvelix.pubapps.article.internal.ArticleApi;
import au.com.obvelix.pubapps.core.network.cookies.Cookies;
import au.com.obvelix.pubapps.core.network.util.UrlSource;
import au.com.obvelix.pubapps.mediaplayer.MediaPlayer;

import java.util.List;

import kotlin.collections.CollectionsKt;

import okhttp3.Interceptor;

import retrofit2.Retrofit;

/**
 * Holds only static members, so it is used through its static methods and never as an instance.
 */
public abstract class ArticleModule {
    /**
     * Hands out the bridge's Headless unchanged, with no fallback, so whatever the bridge returns
     * becomes the Headless singleton.
     */
    private static final Headless buildHeadless(ArticleBridge articleBridge, ReportInput reportInput, ActionEvent actionEvent) {
        Intrinsics.h(reportInput, "$this$single");
        Intrinsics.h(actionEvent, "it");
        return articleBridge.getHeadless();
    }

    /**
     * Substitutes a NoOpGiftingDelegate when the bridge has none, so this definition never yields
     * null and ArticleGiftingViewModel always gets a delegate to call.
     */
    private static final GiftingDelegate buildGiftingDelegate(ArticleBridge articleBridge, ReportInput reportInput, ActionEvent actionEvent) {
        Intrinsics.h(reportInput, "$this$single");
        Intrinsics.h(actionEvent, "it");
        GiftingDelegate giftingDelegate = articleBridge.getGiftingDelegate();
        return giftingDelegate == null ? new NoOpGiftingDelegate() : giftingDelegate;
    }

    /**
     * Unlike the gifting delegate, the analytics object is taken from the bridge as is, with no
     * default substituted.
     */
    private static final ArticleAnalytics buildAnalytics(ArticleBridge articleBridge, ReportInput reportInput, ActionEvent actionEvent) {
        Intrinsics.h(reportInput, "$this$single");
        Intrinsics.h(actionEvent, "it");
        return articleBridge.getAnalytics();
    }

    /**
     * Depends on the GiftingSource definition in the same scope, so resolving GiftingRepository
     * first builds or reuses that source, which in turn pulls in ArticleApi.
     */
    private static final GiftingRepository buildGiftingRepository(ReportInput reportInput, ActionEvent actionEvent) {
        Intrinsics.h(reportInput, "$this$single");
        Intrinsics.h(actionEvent, "it");
        return GiftingRepository.factory.create((GiftingSource) reportInput.get(KotlinClasses.of(GiftingSource.class), null, null), null);
    }

    /**
     * Registered with the Factory kind, so each lookup builds a new view model, but every one of
     * them wraps the same Headless singleton.
     */
    private static final HeadlessViewModel buildHeadlessViewModel(ReportInput reportInput, ActionEvent actionEvent) {
        Intrinsics.h(reportInput, "$this$viewModel");
        Intrinsics.h(actionEvent, "it");
        return new HeadlessViewModel((Headless) reportInput.get(KotlinClasses.of(Headless.class), null, null));
    }

    /**
     * Takes the UrlSource straight from the bridge rather than from the registered UrlSource
     * definition. It also resolves the ArticleApi singleton and casts it to GiftingApi, so this
     * only works while that Retrofit proxy also implements GiftingApi; otherwise the cast throws
     * ClassCastException.
     */
    private static final GiftingSource buildGiftingSource(ArticleBridge articleBridge, ReportInput reportInput, ActionEvent actionEvent) {
        Intrinsics.h(reportInput, "$this$single");
        Intrinsics.h(actionEvent, "it");
        return new GiftingSourceImpl(articleBridge.getUrlSource(), (GiftingApi) reportInput.get(KotlinClasses.of(ArticleApi.class), null, null));
    }

    /**
     * Only the registered UrlSource is supplied explicitly; the other arguments are passed through
     * to createWithDefaults as given.
     */
    private static final Article buildArticle(ReportInput reportInput, ActionEvent actionEvent) {
        Intrinsics.h(reportInput, "$this$single");
        Intrinsics.h(actionEvent, "it");
        return Article.ArticleFactory.createWithDefaults(Article.factory, (UrlSource) reportInput.get(KotlinClasses.of(UrlSource.class), null, null), null, null, null, 14, null);
    }

    /**
     * Public entry point. The bridge is captured in ArticleModuleBuilder, so every bridge-backed
     * definition reads from this one bridge when it is resolved.
     */
    public static final CampaignScope createArticleModule(ArticleBridge bridge) {
        Intrinsics.h(bridge, "bridge");
        return LazyFactory.module(false, new ArticleModuleBuilder(bridge), 1, null);
    }

    /**
     * Every registration follows the same steps. It builds a BeanDefinition from the root-scope
     * qualifier, the target class, a provider, a definition kind and a type list, wraps it in a
     * factory, and registers that factory. For singletons only, it also calls registerEager when
     * the module reports isOverride. Finally it creates a DefinitionBinding for the factory.
     * Adding a type means repeating these steps with the matching provider.
     */
    private static final Unit registerModules(ArticleBridge articleBridge, CampaignScope campaignScope) {
        Intrinsics.h(campaignScope, "$this$module");
        // The Context provider takes no bridge; its definition body is buildContext, which reads
        // the application-wide holder.
        ContextProvider contextProvider = new ContextProvider();
        RootScope.Companion rootScope = RootScope.Companion;
        Qualifier contextQualifier = rootScope.getQualifier();
        DefinitionKind singleton = DefinitionKind.Singleton;
        List contextTypes = CollectionsKt.l();
        BeanDefinition contextDefinition = new BeanDefinition(contextQualifier, KotlinClasses.of(Context.class), null, contextProvider, singleton, contextTypes);
        SingletonFactory contextFactory = new SingletonFactory(contextDefinition);
        campaignScope.register(contextFactory);
        // registerEager is called only under isOverride and only for SingletonFactory entries; the
        // NewInstanceFactory entries below skip this step.
        if (campaignScope.isOverride()) {
            campaignScope.registerEager(contextFactory);
        }
        // The binding object is not stored; only the work done by its constructor counts.
        new DefinitionBinding(campaignScope, contextFactory);
        // Headless, MediaPlayer.Factory, GiftingDelegate, ArticleAnalytics, UrlSource,
        // CommentsRepository and GiftingSource all take the bridge in their providers, so their
        // values come from, or are built around, the bridge.
        HeadlessProvider headlessProvider = new HeadlessProvider(articleBridge);
        Qualifier headlessQualifier = rootScope.getQualifier();
        List headlessTypes = CollectionsKt.l();
        BeanDefinition headlessDefinition = new BeanDefinition(headlessQualifier, KotlinClasses.of(Headless.class), null, headlessProvider, singleton, headlessTypes);
        SingletonFactory headlessFactory = new SingletonFactory(headlessDefinition);
        campaignScope.register(headlessFactory);
        if (campaignScope.isOverride()) {
            campaignScope.registerEager(headlessFactory);
        }
        new DefinitionBinding(campaignScope, headlessFactory);
        MediaPlayerFactoryProvider mediaPlayerFactoryProvider = new MediaPlayerFactoryProvider(articleBridge);
        Qualifier mediaPlayerFactoryQualifier = rootScope.getQualifier();
        List mediaPlayerFactoryTypes = CollectionsKt.l();
        BeanDefinition mediaPlayerFactoryDefinition = new BeanDefinition(mediaPlayerFactoryQualifier, KotlinClasses.of(MediaPlayer.Factory.class), null, mediaPlayerFactoryProvider, singleton, mediaPlayerFactoryTypes);
        SingletonFactory mediaPlayerFactoryFactory = new SingletonFactory(mediaPlayerFactoryDefinition);
        campaignScope.register(mediaPlayerFactoryFactory);
        if (campaignScope.isOverride()) {
            campaignScope.registerEager(mediaPlayerFactoryFactory);
        }
        new DefinitionBinding(campaignScope, mediaPlayerFactoryFactory);
        HeadlessViewModelProvider headlessViewModelProvider = new HeadlessViewModelProvider();
        Qualifier headlessViewModelQualifier = rootScope.getQualifier();
        // The view models use the Factory kind with NewInstanceFactory, so a fresh instance is
        // produced for each request, while the singleton dependencies they resolve stay shared.
        DefinitionKind factory = DefinitionKind.Factory;
        List headlessViewModelTypes = CollectionsKt.l();
        BeanDefinition headlessViewModelDefinition = new BeanDefinition(headlessViewModelQualifier, KotlinClasses.of(HeadlessViewModel.class), null, headlessViewModelProvider, factory, headlessViewModelTypes);
        NewInstanceFactory headlessViewModelFactory = new NewInstanceFactory(headlessViewModelDefinition);
        campaignScope.register(headlessViewModelFactory);
        new DefinitionBinding(campaignScope, headlessViewModelFactory);
        GiftingDelegateProvider giftingDelegateProvider = new GiftingDelegateProvider(articleBridge);
        Qualifier giftingDelegateQualifier = rootScope.getQualifier();
        List giftingDelegateTypes = CollectionsKt.l();
        BeanDefinition giftingDelegateDefinition = new BeanDefinition(giftingDelegateQualifier, KotlinClasses.of(GiftingDelegate.class), null, giftingDelegateProvider, singleton, giftingDelegateTypes);
        SingletonFactory giftingDelegateFactory = new SingletonFactory(giftingDelegateDefinition);
        campaignScope.register(giftingDelegateFactory);
        if (campaignScope.isOverride()) {
            campaignScope.registerEager(giftingDelegateFactory);
        }
        new DefinitionBinding(campaignScope, giftingDelegateFactory);
        ArticleAnalyticsProvider analyticsProvider = new ArticleAnalyticsProvider(articleBridge);
        Qualifier analyticsQualifier = rootScope.getQualifier();
        List analyticsTypes = CollectionsKt.l();
        BeanDefinition analyticsDefinition = new BeanDefinition(analyticsQualifier, KotlinClasses.of(ArticleAnalytics.class), null, analyticsProvider, singleton, analyticsTypes);
        SingletonFactory analyticsFactory = new SingletonFactory(analyticsDefinition);
        campaignScope.register(analyticsFactory);
        if (campaignScope.isOverride()) {
            campaignScope.registerEager(analyticsFactory);
        }
        new DefinitionBinding(campaignScope, analyticsFactory);
        UrlSourceProvider urlSourceProvider = new UrlSourceProvider(articleBridge);
        Qualifier urlSourceQualifier = rootScope.getQualifier();
        List urlSourceTypes = CollectionsKt.l();
        BeanDefinition urlSourceDefinition = new BeanDefinition(urlSourceQualifier, KotlinClasses.of(UrlSource.class), null, urlSourceProvider, singleton, urlSourceTypes);
        SingletonFactory urlSourceFactory = new SingletonFactory(urlSourceDefinition);
        campaignScope.register(urlSourceFactory);
        if (campaignScope.isOverride()) {
            campaignScope.registerEager(urlSourceFactory);
        }
        new DefinitionBinding(campaignScope, urlSourceFactory);
        // A single Retrofit ArticleApi is registered, and both CommentsRepository and
        // GiftingSource resolve this same instance.
        ArticleApiProvider articleApiProvider = new ArticleApiProvider();
        Qualifier articleApiQualifier = rootScope.getQualifier();
        List articleApiTypes = CollectionsKt.l();
        BeanDefinition articleApiDefinition = new BeanDefinition(articleApiQualifier, KotlinClasses.of(ArticleApi.class), null, articleApiProvider, singleton, articleApiTypes);
        SingletonFactory articleApiFactory = new SingletonFactory(articleApiDefinition);
        campaignScope.register(articleApiFactory);
        if (campaignScope.isOverride()) {
            campaignScope.registerEager(articleApiFactory);
        }
        new DefinitionBinding(campaignScope, articleApiFactory);
        CommentsRepositoryProvider commentsRepositoryProvider = new CommentsRepositoryProvider(articleBridge);
        Qualifier commentsRepositoryQualifier = rootScope.getQualifier();
        List commentsRepositoryTypes = CollectionsKt.l();
        BeanDefinition commentsRepositoryDefinition = new BeanDefinition(commentsRepositoryQualifier, KotlinClasses.of(CommentsRepository.class), null, commentsRepositoryProvider, singleton, commentsRepositoryTypes);
        SingletonFactory commentsRepositoryFactory = new SingletonFactory(commentsRepositoryDefinition);
        campaignScope.register(commentsRepositoryFactory);
        if (campaignScope.isOverride()) {
            campaignScope.registerEager(commentsRepositoryFactory);
        }
        new DefinitionBinding(campaignScope, commentsRepositoryFactory);
        ArticleProvider articleProvider = new ArticleProvider();
        Qualifier articleQualifier = rootScope.getQualifier();
        List articleTypes = CollectionsKt.l();
        BeanDefinition articleDefinition = new BeanDefinition(articleQualifier, KotlinClasses.of(Article.class), null, articleProvider, singleton, articleTypes);
        SingletonFactory articleFactory = new SingletonFactory(articleDefinition);
        campaignScope.register(articleFactory);
        if (campaignScope.isOverride()) {
            campaignScope.registerEager(articleFactory);
        }
        new DefinitionBinding(campaignScope, articleFactory);
        GiftingSourceProvider giftingSourceProvider = new GiftingSourceProvider(articleBridge);
        Qualifier giftingSourceQualifier = rootScope.getQualifier();
        List giftingSourceTypes = CollectionsKt.l();
        BeanDefinition giftingSourceDefinition = new BeanDefinition(giftingSourceQualifier, KotlinClasses.of(GiftingSource.class), null, giftingSourceProvider, singleton, giftingSourceTypes);
        SingletonFactory giftingSourceFactory = new SingletonFactory(giftingSourceDefinition);
        campaignScope.register(giftingSourceFactory);
        if (campaignScope.isOverride()) {
            campaignScope.registerEager(giftingSourceFactory);
        }
        new DefinitionBinding(campaignScope, giftingSourceFactory);
        // GiftingRepository's provider takes no bridge; it reaches the bridge only indirectly,
        // through the GiftingSource it resolves.
        GiftingRepositoryProvider giftingRepositoryProvider = new GiftingRepositoryProvider();
        Qualifier giftingRepositoryQualifier = rootScope.getQualifier();
        List giftingRepositoryTypes = CollectionsKt.l();
        BeanDefinition giftingRepositoryDefinition = new BeanDefinition(giftingRepositoryQualifier, KotlinClasses.of(GiftingRepository.class), null, giftingRepositoryProvider, singleton, giftingRepositoryTypes);
        SingletonFactory giftingRepositoryFactory = new SingletonFactory(giftingRepositoryDefinition);
        campaignScope.register(giftingRepositoryFactory);
        if (campaignScope.isOverride()) {
            campaignScope.registerEager(giftingRepositoryFactory);
        }
        new DefinitionBinding(campaignScope, giftingRepositoryFactory);
        // Each ArticleGiftingViewModel request resolves four singletons: GiftingRepository,
        // GiftingDelegate, ArticleAnalytics and UrlSource.
        GiftingViewModelProvider giftingViewModelProvider = new GiftingViewModelProvider();
        Qualifier giftingViewModelQualifier = rootScope.getQualifier();
        List giftingViewModelTypes = CollectionsKt.l();
        BeanDefinition giftingViewModelDefinition = new BeanDefinition(giftingViewModelQualifier, KotlinClasses.of(ArticleGiftingViewModel.class), null, giftingViewModelProvider, factory, giftingViewModelTypes);
        NewInstanceFactory giftingViewModelFactory = new NewInstanceFactory(giftingViewModelDefinition);
        campaignScope.register(giftingViewModelFactory);
        new DefinitionBinding(campaignScope, giftingViewModelFactory);
        // Each CommentsViewModel request resolves CommentsRepository, UrlSource and
        // ArticleAnalytics.
        CommentsViewModelProvider commentsViewModelProvider = new CommentsViewModelProvider();
        Qualifier commentsViewModelQualifier = rootScope.getQualifier();
        List commentsViewModelTypes = CollectionsKt.l();
        BeanDefinition commentsViewModelDefinition = new BeanDefinition(commentsViewModelQualifier, KotlinClasses.of(CommentsViewModel.class), null, commentsViewModelProvider, factory, commentsViewModelTypes);
        NewInstanceFactory commentsViewModelFactory = new NewInstanceFactory(commentsViewModelDefinition);
        campaignScope.register(commentsViewModelFactory);
        new DefinitionBinding(campaignScope, commentsViewModelFactory);
        return Unit.INSTANCE;
    }

    /**
     * Fails with IllegalArgumentException when AppContextHolder has no context yet. That failure
     * also reaches everything that resolves Context, namely ArticleApi, CommentsRepository and,
     * through ArticleApi, the gifting chain.
     */
    private static final Context buildContext(ReportInput reportInput, ActionEvent actionEvent) {
        Intrinsics.h(reportInput, "$this$single");
        Intrinsics.h(actionEvent, "it");
        Context b = AppContextHolder.getContext();
        if (b != null) {
            return b;
        }
        throw new IllegalArgumentException("Required value was null.".toString());
    }

    /**
     * Public forwarder. Each provide method in this class passes its arguments unchanged to the
     * private builder of the same type.
     */
    public static GiftingRepository provideGiftingRepository(ReportInput reportInput, ActionEvent actionEvent) {
        return buildGiftingRepository(reportInput, actionEvent);
    }

    public static Context provideContext(ReportInput reportInput, ActionEvent actionEvent) {
        return buildContext(reportInput, actionEvent);
    }

    public static Article provideArticle(ReportInput reportInput, ActionEvent actionEvent) {
        return buildArticle(reportInput, actionEvent);
    }

    public static CommentsRepository provideCommentsRepository(ArticleBridge articleBridge, ReportInput reportInput, ActionEvent actionEvent) {
        return buildCommentsRepository(articleBridge, reportInput, actionEvent);
    }

    public static UrlSource provideUrlSource(ArticleBridge articleBridge, ReportInput reportInput, ActionEvent actionEvent) {
        return buildUrlSource(articleBridge, reportInput, actionEvent);
    }

    public static CommentsViewModel provideCommentsViewModel(ReportInput reportInput, ActionEvent actionEvent) {
        return buildCommentsViewModel(reportInput, actionEvent);
    }

    public static MediaPlayer.Factory provideMediaPlayerFactory(ArticleBridge articleBridge, ReportInput reportInput, ActionEvent actionEvent) {
        return buildMediaPlayerFactory(articleBridge, reportInput, actionEvent);
    }

    public static ArticleApi provideArticleApi(ReportInput reportInput, ActionEvent actionEvent) {
        return buildArticleApi(reportInput, actionEvent);
    }

    /**
     * Forwards to registerModules with the bridge and the module being configured.
     */
    public static Unit provideModules(ArticleBridge articleBridge, CampaignScope campaignScope) {
        return registerModules(articleBridge, campaignScope);
    }

    public static HeadlessViewModel provideHeadlessViewModel(ReportInput reportInput, ActionEvent actionEvent) {
        return buildHeadlessViewModel(reportInput, actionEvent);
    }

    public static Headless provideHeadless(ArticleBridge articleBridge, ReportInput reportInput, ActionEvent actionEvent) {
        return buildHeadless(articleBridge, reportInput, actionEvent);
    }

    public static GiftingSource provideGiftingSource(ArticleBridge articleBridge, ReportInput reportInput, ActionEvent actionEvent) {
        return buildGiftingSource(articleBridge, reportInput, actionEvent);
    }

    public static GiftingDelegate provideGiftingDelegate(ArticleBridge articleBridge, ReportInput reportInput, ActionEvent actionEvent) {
        return buildGiftingDelegate(articleBridge, reportInput, actionEvent);
    }

    /**
     * Resolves a MediaPlayer by an id string through findMediaPlayer.
     */
    public static MediaPlayer provideMediaPlayer(ArticleBridge articleBridge, String str) {
        return findMediaPlayer(articleBridge, str);
    }

    /**
     * Asks the bridge's MediaPlayer.Factory to resolve the id. If the bridge has no factory, or
     * the factory returns null for that id, the default player from
     * MediaPlayer.Companion.createWithDefaults is returned instead. For example, a bridge without
     * a factory always falls through to the default player.
     */
    private static final MediaPlayer findMediaPlayer(ArticleBridge articleBridge, String uuid) {
        MediaPlayer.Factory mediaPlayerFactory = articleBridge.getMediaPlayerFactory();
        MediaPlayer mediaPlayer = mediaPlayerFactory != null ? mediaPlayerFactory.resolve(uuid) : null;
        return mediaPlayer == null ? MediaPlayer.Companion.createWithDefaults(MediaPlayer.Companion, null, 1, null) : mediaPlayer;
    }

    public static ArticleAnalytics provideAnalytics(ArticleBridge articleBridge, ReportInput reportInput, ActionEvent actionEvent) {
        return buildAnalytics(articleBridge, reportInput, actionEvent);
    }

    public static ArticleGiftingViewModel provideGiftingViewModel(ReportInput reportInput, ActionEvent actionEvent) {
        return buildGiftingViewModel(reportInput, actionEvent);
    }

    /**
     * The UrlSource singleton is exactly the bridge's UrlSource; other definitions either resolve
     * this singleton or, like GiftingSource and CommentsRepository, ask the bridge again.
     */
    private static final UrlSource buildUrlSource(ArticleBridge articleBridge, ReportInput reportInput, ActionEvent actionEvent) {
        Intrinsics.h(reportInput, "$this$single");
        Intrinsics.h(actionEvent, "it");
        return articleBridge.getUrlSource();
    }

    /**
     * Configures a Retrofit.Builder with the base URL of the registered UrlSource, the Context
     * singleton, and a new cookie store from Cookies.factory.create(). It adds two interceptors in
     * array order, ApiInterceptor and then the one from InterceptorFactory, then builds and
     * creates the ArticleApi proxy. Because it is a singleton, the base URL is read once, when the
     * first lookup happens.
     */
    private static final ArticleApi buildArticleApi(ReportInput reportInput, ActionEvent actionEvent) {
        Intrinsics.h(reportInput, "$this$single");
        Intrinsics.h(actionEvent, "it");
        Object objCreate = RetrofitSetup.configure(new Retrofit.Builder(), ((UrlSource) reportInput.get(KotlinClasses.of(UrlSource.class), null, null)).getBaseUrl(), (Context) reportInput.get(KotlinClasses.of(Context.class), null, null), Cookies.factory.create(), new Interceptor[]{new ApiInterceptor(), InterceptorFactory.instance.create()}, 0L, 16, null).build().create(ArticleApi.class);
        Intrinsics.g(objCreate, "create(...)");
        return (ArticleApi) objCreate;
    }

    /**
     * Combines two comment sources into one repository. The first is built from the bridge's
     * UrlSource and the ArticleApi singleton; the second comes from createDefault with the Context
     * singleton. So this fails the same way as buildContext when no application context is set.
     */
    private static final CommentsRepository buildCommentsRepository(ArticleBridge articleBridge, ReportInput reportInput, ActionEvent actionEvent) {
        Intrinsics.h(reportInput, "$this$single");
        Intrinsics.h(actionEvent, "it");
        return CommentsRepository.factory.create(CommentsSource.factory.create(articleBridge.getUrlSource(), (ArticleApi) reportInput.get(KotlinClasses.of(ArticleApi.class), null, null)), CommentsSource.factory.createDefault((Context) reportInput.get(KotlinClasses.of(Context.class), null, null)));
    }

    /**
     * Resolution order follows the constructor arguments, so a failure in any one of the four
     * lookups stops construction before the view model exists.
     */
    private static final ArticleGiftingViewModel buildGiftingViewModel(ReportInput reportInput, ActionEvent actionEvent) {
        Intrinsics.h(reportInput, "$this$viewModel");
        Intrinsics.h(actionEvent, "it");
        return new ArticleGiftingViewModel((GiftingRepository) reportInput.get(KotlinClasses.of(GiftingRepository.class), null, null), (GiftingDelegate) reportInput.get(KotlinClasses.of(GiftingDelegate.class), null, null), (ArticleAnalytics) reportInput.get(KotlinClasses.of(ArticleAnalytics.class), null, null), (UrlSource) reportInput.get(KotlinClasses.of(UrlSource.class), null, null));
    }

    /**
     * Resolves its three dependencies in constructor order, the same way the gifting view model
     * does.
     */
    private static final CommentsViewModel buildCommentsViewModel(ReportInput reportInput, ActionEvent actionEvent) {
        Intrinsics.h(reportInput, "$this$viewModel");
        Intrinsics.h(actionEvent, "it");
        return new CommentsViewModel((CommentsRepository) reportInput.get(KotlinClasses.of(CommentsRepository.class), null, null), (UrlSource) reportInput.get(KotlinClasses.of(UrlSource.class), null, null), (ArticleAnalytics) reportInput.get(KotlinClasses.of(ArticleAnalytics.class), null, null));
    }

    /**
     * Wraps the bridge in a BridgeMediaPlayerFactory instead of returning
     * bridge.getMediaPlayerFactory(), so this definition is never null even when the bridge has no
     * factory.
     */
    private static final MediaPlayer.Factory buildMediaPlayerFactory(ArticleBridge articleBridge, ReportInput reportInput, ActionEvent actionEvent) {
        Intrinsics.h(reportInput, "$this$single");
        Intrinsics.h(actionEvent, "it");
        return new BridgeMediaPlayerFactory(articleBridge);
    }
}

/*
 * Builds the article feature's Koin module from an ArticleBridge supplied by the host app. The
 * module-building lambda registers every dependency in the root scope with the same steps each
 * time: a definition lambda, a BeanDefinition keyed by the Kotlin class, a Single or Factory
 * instance factory, and indexing on the module. Most definition lambdas call a resolve method that
 * forwards to a provide method; the others call the provide method directly. Provide methods pull
 * their dependencies back out of the Scope or read them from the bridge. Koin runs these lambdas
 * at get time, so UrlSource, ArticleApi, the repositories and the view models are wired together
 * lazily, not when the module is built.
 */
package unnamed;

import android.content.Context;

import au.com.obvelix.pubapps.ads.content.ContentAds;
import au.com.obvelix.pubapps.article.Article;
import au.com.obvelix.pubapps.article.data.asset.remote.AssetApi;
import au.com.obvelix.pubapps.article.data.asset.repository.AssetRepository;
import au.com.obvelix.pubapps.article.data.comment.CommentsSource;
import au.com.obvelix.pubapps.article.data.comment.repository.CommentsRepository;
import au.com.obvelix.pubapps.article.data.gifting.GiftingSource;
import au.com.obvelix.pubapps.article.data.gifting.remote.GiftingApi;
import au.com.obvelix.pubapps.article.data.gifting.repository.GiftingRepository;
import au.com.obvelix.pubapps.article.delegate.ArticleAnalytics;
import au.com.obvelix.pubapps.article.delegate.GiftingDelegate;
import au.com.obvelix.pubapps.article.delegate.StoryDelegate;
import au.com.obvelix.pubapps.article.di.ArticleBridge;
import au.com.obvelix.pubapps.article.headless.Headless;
import au.com.obvelix.pubapps.article.internal.ArticleApi;
import au.com.obvelix.pubapps.article.internal.PartnerReads;
import au.com.obvelix.pubapps.article.internal.PartnerReadsObserver;
import au.com.obvelix.pubapps.article.ui.component.compose.gifting.GiftingViewModel;
import au.com.obvelix.pubapps.core.network.cookies.Cookies;
import au.com.obvelix.pubapps.core.network.util.UrlSource;
import au.com.obvelix.pubapps.mediaplayer.MediaPlayer;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Reflection;

import okhttp3.Interceptor;

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.StringQualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.scope.Scope;
import org.koin.dsl.ModuleDSLKt;

import retrofit2.Retrofit;

/**
 * Holds only static members: createArticleModule is the entry point, and the rest supply the
 * definition bodies it registers and the media player lookup behind the registered
 * MediaPlayer.Factory.
 */
public abstract class ArticleDiModules {
   /**
    * Passes false as Koin's createdAtStart flag, so no singleton below is built when the module
    * loads. The lambda receives the new Module and fills it through defineModuleBindings. The
    * lambda captures the bridge, and so do the definitions built from it, so every lookup that
    * reads the bridge sees this same instance.
    */
   public static final Module createArticleModule(ArticleBridge bridge) {
      return ModuleDSLKt.module(
         false,
         (Function1<Module, Unit>) moduleBuilder -> defineModuleBindings(bridge, moduleBuilder)
      );
   }

   // Registers every article definition in the root scope; view models are factories, the rest singletons.
   public static final Unit defineModuleBindings(ArticleBridge bridge, Module module) {
      // context + article props
      Function2<Scope, ParametersHolder, Context> contextDefinition = (scope, params) -> resolveContext(scope, params);
      // All twenty definitions use the root scope qualifier, so each can be resolved without
      // opening a custom scope.
      ScopeRegistry.Companion registry = ScopeRegistry.Companion;
      StringQualifier contextScope = registry.getRootScopeQualifier();
      Kind singletonKind = Kind.Singleton;
      // An empty secondary-type list means the definition is indexed only under its primary class,
      // so a request for a supertype or an implemented interface will not find it.
      List contextTypes = CollectionsKt.emptyList();
      // The arguments are the scope qualifier, the class key, a null name qualifier, the
      // definition lambda and the kind. With a null qualifier there is one unnamed binding per
      // class.
      BeanDefinition contextBean = new BeanDefinition(
         contextScope, Reflection.getOrCreateKotlinClass(Context.class), null, contextDefinition, singletonKind, contextTypes
      );
      // SingleInstanceFactory runs the definition on the first get and returns that cached
      // instance afterwards, so the application context is looked up once.
      SingleInstanceFactory contextFactory = new SingleInstanceFactory(contextBean);
      // Records the factory under its class and null qualifier in the module's mappings, which
      // Koin reads when the module is loaded into the application.
      module.indexPrimaryType(contextFactory);
      // This is false when called from createArticleModule. When true, the branch would queue the
      // singleton for eager creation at startup.
      if (module.get_createdAtStart()) {
         module.prepareForCreationAtStart(contextFactory);
      }

      // The KoinDefinition wrapper is discarded. It only allows chaining, such as extra binds, and
      // registration already happened in indexPrimaryType.
      new KoinDefinition(module, contextFactory);
      // Headless is passed through from the bridge and cached as a singleton.
      Function2<Scope, ParametersHolder, Headless> headlessDefinition = (scope, params) -> resolveHeadless(bridge, scope, params);
      StringQualifier headlessScope = registry.getRootScopeQualifier();
      List headlessTypes = CollectionsKt.emptyList();
      BeanDefinition headlessBean = new BeanDefinition(
         headlessScope, Reflection.getOrCreateKotlinClass(Headless.class), null, headlessDefinition, singletonKind, headlessTypes
      );
      SingleInstanceFactory headlessFactory = new SingleInstanceFactory(headlessBean);
      module.indexPrimaryType(headlessFactory);
      if (module.get_createdAtStart()) {
         module.prepareForCreationAtStart(headlessFactory);
      }

      new KoinDefinition(module, headlessFactory);
      // The registered MediaPlayer.Factory is a lambda over the bridge. It looks up the host
      // factory each time a player is requested, not when this singleton is built.
      Function2<Scope, ParametersHolder, MediaPlayer.Factory> mediaPlayerFactoryDefinition =
         (scope, params) -> resolveMediaPlayerFactory(bridge, scope, params);
      StringQualifier mediaPlayerFactoryScope = registry.getRootScopeQualifier();
      List mediaPlayerFactoryTypes = CollectionsKt.emptyList();
      BeanDefinition mediaPlayerFactoryBean = new BeanDefinition(
         mediaPlayerFactoryScope, Reflection.getOrCreateKotlinClass(MediaPlayer.Factory.class), null, mediaPlayerFactoryDefinition,
         singletonKind, mediaPlayerFactoryTypes
      );
      SingleInstanceFactory mediaPlayerFactoryFactory = new SingleInstanceFactory(mediaPlayerFactoryBean);
      module.indexPrimaryType(mediaPlayerFactoryFactory);
      if (module.get_createdAtStart()) {
         module.prepareForCreationAtStart(mediaPlayerFactoryFactory);
      }

      new KoinDefinition(module, mediaPlayerFactoryFactory);
      Function2<Scope, ParametersHolder, ArticleMediaViewModel> mediaViewModelDefinition =
         (scope, params) -> resolveHeadlessViewModel(scope, params);
      StringQualifier mediaViewModelScope = registry.getRootScopeQualifier();
      // Factory kind: Koin runs the definition again on every get, so each caller receives a fresh
      // ArticleMediaViewModel while its Headless and ArticleAnalytics stay the shared singletons.
      Kind factoryKind = Kind.Factory;
      List mediaViewModelTypes = CollectionsKt.emptyList();
      BeanDefinition mediaViewModelBean = new BeanDefinition(
         mediaViewModelScope, Reflection.getOrCreateKotlinClass(ArticleMediaViewModel.class), null, mediaViewModelDefinition,
         factoryKind, mediaViewModelTypes
      );
      // Factory definitions skip the createdAtStart check because a factory has no cached instance
      // to build ahead of time.
      FactoryInstanceFactory mediaViewModelFactory = new FactoryInstanceFactory(mediaViewModelBean);
      module.indexPrimaryType(mediaViewModelFactory);
      new KoinDefinition(module, mediaViewModelFactory);

      // external references
      Function2<Scope, ParametersHolder, GiftingDelegate> giftingDelegateDefinition =
         (scope, params) -> resolveGiftingDelegate(bridge, scope, params);
      // GiftingDelegate is cached after the first get, so the choice between the host's delegate
      // and a NoOpGiftingDelegate is settled at that moment.
      StringQualifier giftingDelegateScope = registry.getRootScopeQualifier();
      List giftingDelegateTypes = CollectionsKt.emptyList();
      BeanDefinition giftingDelegateBean = new BeanDefinition(
         giftingDelegateScope, Reflection.getOrCreateKotlinClass(GiftingDelegate.class), null, giftingDelegateDefinition,
         singletonKind, giftingDelegateTypes
      );
      SingleInstanceFactory giftingDelegateFactory = new SingleInstanceFactory(giftingDelegateBean);
      module.indexPrimaryType(giftingDelegateFactory);
      if (module.get_createdAtStart()) {
         module.prepareForCreationAtStart(giftingDelegateFactory);
      }

      new KoinDefinition(module, giftingDelegateFactory);
      Function2<Scope, ParametersHolder, ArticleAnalytics> analyticsDefinition = (scope, params) -> resolveAnalytics(bridge, scope, params);
      StringQualifier analyticsScope = registry.getRootScopeQualifier();
      List analyticsTypes = CollectionsKt.emptyList();
      BeanDefinition analyticsBean = new BeanDefinition(
         analyticsScope, Reflection.getOrCreateKotlinClass(ArticleAnalytics.class), null, analyticsDefinition, singletonKind, analyticsTypes
      );
      SingleInstanceFactory analyticsFactory = new SingleInstanceFactory(analyticsBean);
      module.indexPrimaryType(analyticsFactory);
      if (module.get_createdAtStart()) {
         module.prepareForCreationAtStart(analyticsFactory);
      }

      new KoinDefinition(module, analyticsFactory);
      // The first get of UrlSource also sets the image base URL on Story2. As a singleton, that
      // side effect runs once while the instance stays cached.
      Function2<Scope, ParametersHolder, UrlSource> urlSourceDefinition = (scope, params) -> resolveUrlSource(bridge, scope, params);
      StringQualifier urlSourceScope = registry.getRootScopeQualifier();
      List urlSourceTypes = CollectionsKt.emptyList();
      BeanDefinition urlSourceBean = new BeanDefinition(
         urlSourceScope, Reflection.getOrCreateKotlinClass(UrlSource.class), null, urlSourceDefinition, singletonKind, urlSourceTypes
      );
      SingleInstanceFactory urlSourceFactory = new SingleInstanceFactory(urlSourceBean);
      module.indexPrimaryType(urlSourceFactory);
      if (module.get_createdAtStart()) {
         module.prepareForCreationAtStart(urlSourceFactory);
      }

      new KoinDefinition(module, urlSourceFactory);

      // article DI
      Function2<Scope, ParametersHolder, ArticleApi> articleApiDefinition = (scope, params) -> resolveArticleApi(scope, params);
      // ArticleApi depends on UrlSource and Context. Its Retrofit client is built on the first get
      // and shared by the comments repository, the fallback asset repository and the gifting
      // source; the last two cast it to AssetApi and GiftingApi.
      StringQualifier articleApiScope = registry.getRootScopeQualifier();
      List articleApiTypes = CollectionsKt.emptyList();
      BeanDefinition articleApiBean = new BeanDefinition(
         articleApiScope, Reflection.getOrCreateKotlinClass(ArticleApi.class), null, articleApiDefinition, singletonKind, articleApiTypes
      );
      SingleInstanceFactory articleApiFactory = new SingleInstanceFactory(articleApiBean);
      module.indexPrimaryType(articleApiFactory);
      if (module.get_createdAtStart()) {
         module.prepareForCreationAtStart(articleApiFactory);
      }

      new KoinDefinition(module, articleApiFactory);
      Function2<Scope, ParametersHolder, CommentsRepository> commentsRepositoryDefinition =
         (scope, params) -> resolveCommentsRepository(bridge, scope, params);
      // CommentsRepository combines a remote source over ArticleApi with a local source over
      // Context. It is a singleton, so every CommentsViewModel shares it.
      StringQualifier commentsRepositoryScope = registry.getRootScopeQualifier();
      List commentsRepositoryTypes = CollectionsKt.emptyList();
      BeanDefinition commentsRepositoryBean = new BeanDefinition(
         commentsRepositoryScope, Reflection.getOrCreateKotlinClass(CommentsRepository.class), null, commentsRepositoryDefinition,
         singletonKind, commentsRepositoryTypes
      );
      SingleInstanceFactory commentsRepositoryFactory = new SingleInstanceFactory(commentsRepositoryBean);
      module.indexPrimaryType(commentsRepositoryFactory);
      if (module.get_createdAtStart()) {
         module.prepareForCreationAtStart(commentsRepositoryFactory);
      }

      new KoinDefinition(module, commentsRepositoryFactory);
      Function2<Scope, ParametersHolder, AssetRepository> assetRepositoryDefinition =
         (scope, params) -> resolveAssetRepository(bridge, scope, params);
      // AssetRepository is the bridge's repository when the bridge supplies one, otherwise a
      // URL-backed fallback. That choice is made once, at the first get.
      StringQualifier assetRepositoryScope = registry.getRootScopeQualifier();
      List assetRepositoryTypes = CollectionsKt.emptyList();
      BeanDefinition assetRepositoryBean = new BeanDefinition(
         assetRepositoryScope, Reflection.getOrCreateKotlinClass(AssetRepository.class), null, assetRepositoryDefinition,
         singletonKind, assetRepositoryTypes
      );
      SingleInstanceFactory assetRepositoryFactory = new SingleInstanceFactory(assetRepositoryBean);
      module.indexPrimaryType(assetRepositoryFactory);
      if (module.get_createdAtStart()) {
         module.prepareForCreationAtStart(assetRepositoryFactory);
      }

      new KoinDefinition(module, assetRepositoryFactory);
      // Article is a singleton built from the UrlSource singleton and the bridge's asset
      // repository.
      Function2<Scope, ParametersHolder, Article> articleDefinition = (scope, params) -> resolveArticle(bridge, scope, params);
      StringQualifier articleScope = registry.getRootScopeQualifier();
      List articleTypes = CollectionsKt.emptyList();
      BeanDefinition articleBean = new BeanDefinition(
         articleScope, Reflection.getOrCreateKotlinClass(Article.class), null, articleDefinition, singletonKind, articleTypes
      );
      SingleInstanceFactory articleFactory = new SingleInstanceFactory(articleBean);
      module.indexPrimaryType(articleFactory);
      if (module.get_createdAtStart()) {
         module.prepareForCreationAtStart(articleFactory);
      }

      new KoinDefinition(module, articleFactory);

      // gifting DI
      Function2<Scope, ParametersHolder, GiftingSource> giftingSourceDefinition =
         (scope, params) -> resolveGiftingSource(bridge, scope, params);
      // GiftingSource is built from the bridge's UrlSource and the ArticleApi singleton;
      // GiftingRepository and then GiftingViewModel are built on top of it.
      StringQualifier giftingSourceScope = registry.getRootScopeQualifier();
      List giftingSourceTypes = CollectionsKt.emptyList();
      BeanDefinition giftingSourceBean = new BeanDefinition(
         giftingSourceScope, Reflection.getOrCreateKotlinClass(GiftingSource.class), null, giftingSourceDefinition,
         singletonKind, giftingSourceTypes
      );
      SingleInstanceFactory giftingSourceFactory = new SingleInstanceFactory(giftingSourceBean);
      module.indexPrimaryType(giftingSourceFactory);
      if (module.get_createdAtStart()) {
         module.prepareForCreationAtStart(giftingSourceFactory);
      }

      new KoinDefinition(module, giftingSourceFactory);
      Function2<Scope, ParametersHolder, GiftingRepository> giftingRepositoryDefinition =
         (scope, params) -> provideGiftingRepository(scope, params);
      // GiftingRepository is a singleton, so every GiftingViewModel built below receives the same
      // repository.
      StringQualifier giftingRepositoryScope = registry.getRootScopeQualifier();
      List giftingRepositoryTypes = CollectionsKt.emptyList();
      BeanDefinition giftingRepositoryBean = new BeanDefinition(
         giftingRepositoryScope, Reflection.getOrCreateKotlinClass(GiftingRepository.class), null, giftingRepositoryDefinition,
         singletonKind, giftingRepositoryTypes
      );
      SingleInstanceFactory giftingRepositoryFactory = new SingleInstanceFactory(giftingRepositoryBean);
      module.indexPrimaryType(giftingRepositoryFactory);
      if (module.get_createdAtStart()) {
         module.prepareForCreationAtStart(giftingRepositoryFactory);
      }

      new KoinDefinition(module, giftingRepositoryFactory);
      Function2<Scope, ParametersHolder, GiftingViewModel> giftingViewModelDefinition =
         (scope, params) -> provideGiftingViewModel(scope, params);
      // GiftingViewModel is a factory: each get builds a new view model over the shared
      // repository, delegate, analytics and UrlSource.
      StringQualifier giftingViewModelScope = registry.getRootScopeQualifier();
      List giftingViewModelTypes = CollectionsKt.emptyList();
      BeanDefinition giftingViewModelBean = new BeanDefinition(
         giftingViewModelScope, Reflection.getOrCreateKotlinClass(GiftingViewModel.class), null, giftingViewModelDefinition,
         factoryKind, giftingViewModelTypes
      );
      FactoryInstanceFactory giftingViewModelFactory = new FactoryInstanceFactory(giftingViewModelBean);
      module.indexPrimaryType(giftingViewModelFactory);
      new KoinDefinition(module, giftingViewModelFactory);

      // comments
      Function2<Scope, ParametersHolder, CommentsViewModel> commentsViewModelDefinition =
         (scope, params) -> provideCommentsViewModel(scope, params);
      // A new CommentsViewModel is built per get, sharing the comments repository singleton.
      StringQualifier commentsViewModelScope = registry.getRootScopeQualifier();
      List commentsViewModelTypes = CollectionsKt.emptyList();
      BeanDefinition commentsViewModelBean = new BeanDefinition(
         commentsViewModelScope, Reflection.getOrCreateKotlinClass(CommentsViewModel.class), null, commentsViewModelDefinition,
         factoryKind, commentsViewModelTypes
      );
      FactoryInstanceFactory commentsViewModelFactory = new FactoryInstanceFactory(commentsViewModelBean);
      module.indexPrimaryType(commentsViewModelFactory);
      new KoinDefinition(module, commentsViewModelFactory);

      // asset
      Function2<Scope, ParametersHolder, ArticleViewModel2> assetViewModelDefinition =
         (scope, params) -> provideAssetViewModel(bridge, scope, params);
      // ArticleViewModel2 reads the story delegate from the bridge each time it is built, while
      // its analytics and asset repository come from the cached singletons.
      StringQualifier assetViewModelScope = registry.getRootScopeQualifier();
      List assetViewModelTypes = CollectionsKt.emptyList();
      BeanDefinition assetViewModelBean = new BeanDefinition(
         assetViewModelScope, Reflection.getOrCreateKotlinClass(ArticleViewModel2.class), null, assetViewModelDefinition,
         factoryKind, assetViewModelTypes
      );
      FactoryInstanceFactory assetViewModelFactory = new FactoryInstanceFactory(assetViewModelBean);
      module.indexPrimaryType(assetViewModelFactory);
      new KoinDefinition(module, assetViewModelFactory);

      // stories
      Function2<Scope, ParametersHolder, ContentAds> contentAdsDefinition = (scope, params) -> provideContentAds(scope, params);
      // ContentAds is shared: PartnerReads and ArticleReadsViewModel both receive this one
      // instance.
      StringQualifier contentAdsScope = registry.getRootScopeQualifier();
      List contentAdsTypes = CollectionsKt.emptyList();
      BeanDefinition contentAdsBean = new BeanDefinition(
         contentAdsScope, Reflection.getOrCreateKotlinClass(ContentAds.class), null, contentAdsDefinition, singletonKind, contentAdsTypes
      );
      SingleInstanceFactory contentAdsFactory = new SingleInstanceFactory(contentAdsBean);
      module.indexPrimaryType(contentAdsFactory);
      if (module.get_createdAtStart()) {
         module.prepareForCreationAtStart(contentAdsFactory);
      }

      new KoinDefinition(module, contentAdsFactory);
      Function2<Scope, ParametersHolder, StoryDelegate.Observer> storyObserverDefinition =
         (scope, params) -> provideStoryObserver(scope, params);
      // The StoryDelegate.Observer is a PartnerReadsObserver that wraps the same PartnerReads
      // instance ArticleReadsViewModel receives.
      StringQualifier storyObserverScope = registry.getRootScopeQualifier();
      List storyObserverTypes = CollectionsKt.emptyList();
      BeanDefinition storyObserverBean = new BeanDefinition(
         storyObserverScope, Reflection.getOrCreateKotlinClass(StoryDelegate.Observer.class), null, storyObserverDefinition,
         singletonKind, storyObserverTypes
      );
      SingleInstanceFactory storyObserverFactory = new SingleInstanceFactory(storyObserverBean);
      module.indexPrimaryType(storyObserverFactory);
      if (module.get_createdAtStart()) {
         module.prepareForCreationAtStart(storyObserverFactory);
      }

      new KoinDefinition(module, storyObserverFactory);
      Function2<Scope, ParametersHolder, PartnerReads> partnerReadsDefinition = (scope, params) -> providePartnerReads(scope, params);
      // PartnerReads needs ContentAds and a coroutine scope taken from the application Context, so
      // it cannot be built while the context holder has no context.
      StringQualifier partnerReadsScope = registry.getRootScopeQualifier();
      List partnerReadsTypes = CollectionsKt.emptyList();
      BeanDefinition partnerReadsBean = new BeanDefinition(
         partnerReadsScope, Reflection.getOrCreateKotlinClass(PartnerReads.class), null, partnerReadsDefinition,
         singletonKind, partnerReadsTypes
      );
      SingleInstanceFactory partnerReadsFactory = new SingleInstanceFactory(partnerReadsBean);
      module.indexPrimaryType(partnerReadsFactory);
      if (module.get_createdAtStart()) {
         module.prepareForCreationAtStart(partnerReadsFactory);
      }

      new KoinDefinition(module, partnerReadsFactory);
      Function2<Scope, ParametersHolder, ArticleReadsViewModel> readsViewModelDefinition =
         (scope, params) -> resolveStoryViewModel(scope, params);
      // The reads view model is a factory that goes through resolveStoryViewModel to
      // provideStoryViewModel.
      StringQualifier readsViewModelScope = registry.getRootScopeQualifier();
      List readsViewModelTypes = CollectionsKt.emptyList();
      BeanDefinition readsViewModelBean = new BeanDefinition(
         readsViewModelScope, Reflection.getOrCreateKotlinClass(ArticleReadsViewModel.class), null, readsViewModelDefinition,
         factoryKind, readsViewModelTypes
      );
      FactoryInstanceFactory readsViewModelFactory = new FactoryInstanceFactory(readsViewModelBean);
      module.indexPrimaryType(readsViewModelFactory);
      new KoinDefinition(module, readsViewModelFactory);
      // Returns Unit so the method fits the Function1<Module, Unit> lambda in createArticleModule.
      return Unit.INSTANCE;
   }

   /**
    * Resolves analytics, PartnerReads and ContentAds from the scope. All three are singletons, so
    * repeated view models share them.
    */
   public static final ArticleReadsViewModel provideStoryViewModel(Scope scope, ParametersHolder it) {
      return new ArticleReadsViewModel(
         (ArticleAnalytics)scope.get(Reflection.getOrCreateKotlinClass(ArticleAnalytics.class), null, null),
         (PartnerReads)scope.get(Reflection.getOrCreateKotlinClass(PartnerReads.class), null, null),
         (ContentAds)scope.get(Reflection.getOrCreateKotlinClass(ContentAds.class), null, null)
      );
   }

   /**
    * Builds the Retrofit client through RetrofitSupport.configure from the UrlSource base URL, the
    * application Context, a Cookies instance and two interceptors, NetworkInterceptor and
    * AuthClient's instance, then creates the ArticleApi service proxy. Resolving UrlSource here
    * also triggers its image base URL setup on first use.
    */
   public static final ArticleApi provideArticleApi(Scope scope, ParametersHolder it) {
      // The base URL is read once, because this is a singleton. The timeout is the declared
      // default of 30 seconds.
      Object api = RetrofitSupport.configure(
            new Retrofit.Builder(),
            ((UrlSource)scope.get(Reflection.getOrCreateKotlinClass(UrlSource.class), null, null)).resolveBaseUrl(),
            (Context)scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null),
            Cookies.Companion.create(),
            new Interceptor[]{new NetworkInterceptor(), AuthClient.Companion.getInstance()},
            30L
         )
         .build()
         .create(ArticleApi.class);
      return (ArticleApi)api;
   }

   /**
    * Takes the UrlSource from the bridge and, before returning it, passes its base URL to Story2
    * as the image base URL. Because the definition is a singleton, this runs on the first get of
    * UrlSource, including the indirect get made by provideArticleApi.
    */
   public static final UrlSource provideUrlSource(ArticleBridge bridge, Scope scope, ParametersHolder it) {
      UrlSource source = bridge.getUrlSource();
      Story2.Companion.configureImageBaseUrl(source.resolveBaseUrl());
      return source;
   }

   /**
    * Analytics come straight from the bridge, with no fallback here.
    */
   public static final ArticleAnalytics provideAnalytics(ArticleBridge bridge, Scope scope, ParametersHolder it) {
      return bridge.getAnalytics();
   }

   /**
    * A null delegate from the bridge is replaced by NoOpGiftingDelegate, so GiftingViewModel
    * receives a non-null GiftingDelegate.
    */
   public static final GiftingDelegate provideGiftingDelegate(ArticleBridge bridge, Scope scope, ParametersHolder it) {
      GiftingDelegate delegate = bridge.getGiftingDelegate();
      if (delegate == null) {
         delegate = new NoOpGiftingDelegate();
      }

      return delegate;
   }

   /**
    * All four arguments come from singletons in the scope, so only the view model itself is new on
    * each get.
    */
   public static final GiftingViewModel provideGiftingViewModel(Scope scope, ParametersHolder it) {
      return new GiftingViewModel(
         (GiftingRepository)scope.get(Reflection.getOrCreateKotlinClass(GiftingRepository.class), null, null),
         (GiftingDelegate)scope.get(Reflection.getOrCreateKotlinClass(GiftingDelegate.class), null, null),
         (ArticleAnalytics)scope.get(Reflection.getOrCreateKotlinClass(ArticleAnalytics.class), null, null),
         (UrlSource)scope.get(Reflection.getOrCreateKotlinClass(UrlSource.class), null, null)
      );
   }

   /**
    * Uses bridge.getUrlSource() directly rather than the UrlSource singleton, so it does not pass
    * through provideUrlSource. The ArticleApi singleton is cast to GiftingApi, so the Retrofit
    * service must implement that interface or the cast throws ClassCastException on the first get.
    */
   public static final GiftingSource provideGiftingSource(ArticleBridge bridge, Scope scope, ParametersHolder it) {
      return new GiftingSourceImpl(
         bridge.getUrlSource(),
         (GiftingApi)scope.get(Reflection.getOrCreateKotlinClass(ArticleApi.class), null, null)
      );
   }

   /**
    * Resolving GiftingSource here is what first builds it, together with the ArticleApi it casts.
    */
   public static final GiftingRepository provideGiftingRepository(Scope scope, ParametersHolder it) {
      return GiftingRepository.RepositoryFactory.createRepository(
         (GiftingSource)scope.get(Reflection.getOrCreateKotlinClass(GiftingSource.class), null, null),
         null
      );
   }

   /**
    * This takes the bridge's asset repository as it is, so the fallback built in
    * provideAssetRepository does not apply here. The rule and comments repositories are left null,
    * as their declared defaults.
    */
   public static final Article provideArticle(ArticleBridge bridge, Scope scope, ParametersHolder it) {
      // Resolving UrlSource from the scope here also runs its image base URL setup if that has not
      // happened yet.
      return Article.ArticleFactory.INSTANCE.create(
         (UrlSource)scope.get(Reflection.getOrCreateKotlinClass(UrlSource.class), null, null),
         bridge.getAssetRepository(),
         null,
         null
      );
   }

   /**
    * Returns whatever the bridge holds, with no fallback.
    */
   public static final Headless provideHeadless(ArticleBridge bridge, Scope scope, ParametersHolder it) {
      return bridge.getHeadless();
   }

   /**
    * The returned factory captures the bridge, not a player. Each resolve(key) goes through
    * resolveMediaPlayer to findMediaPlayer, which asks the host again.
    */
   public static final MediaPlayer.Factory provideMediaPlayerFactory(ArticleBridge bridge, Scope scope, ParametersHolder it) {
      return key -> resolveMediaPlayer(bridge, key);
   }

   /**
    * Both arguments are singletons, so every ArticleMediaViewModel built by the factory definition
    * shares them.
    */
   public static final ArticleMediaViewModel provideHeadlessViewModel(Scope scope, ParametersHolder it) {
      return new ArticleMediaViewModel(
         (Headless)scope.get(Reflection.getOrCreateKotlinClass(Headless.class), null, null),
         (ArticleAnalytics)scope.get(Reflection.getOrCreateKotlinClass(ArticleAnalytics.class), null, null)
      );
   }

   /**
    * Builds the remote comments source from the bridge's UrlSource and the ArticleApi singleton,
    * and the local source from the application Context, then hands both to the repository factory.
    * Resolving ArticleApi here builds the Retrofit client if nothing has built it yet.
    */
   public static final CommentsRepository provideCommentsRepository(ArticleBridge bridge, Scope scope, ParametersHolder it) {
      CommentsRepository.CommentsRepositoryFactory repositoryFactory = CommentsRepository.CommentsRepositoryFactory;
      CommentsSource.Companion sourceFactory = CommentsSource.Companion;
      return repositoryFactory.create(
         sourceFactory.createRemoteSource(
            bridge.getUrlSource(),
            (ArticleApi)scope.get(Reflection.getOrCreateKotlinClass(ArticleApi.class), null, null)
         ),
         sourceFactory.createLocalSource((Context)scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null))
      );
   }

   /**
    * Uses the host's repository if there is one; otherwise builds a UrlBackedAssetSource over the
    * UrlSource and the ArticleApi singleton cast to AssetApi. For example, a bridge returning null
    * gets the fallback repository, and because the definition is a singleton that fallback is kept
    * from then on.
    */
   public static final AssetRepository provideAssetRepository(ArticleBridge bridge, Scope scope, ParametersHolder it) {
      AssetRepository repository = bridge.getAssetRepository();
      if (repository == null) {
         repository = AssetRepository.Companion.createRepository(
            new UrlBackedAssetSource(
               (UrlSource)scope.get(Reflection.getOrCreateKotlinClass(UrlSource.class), null, null),
               (AssetApi)scope.get(Reflection.getOrCreateKotlinClass(ArticleApi.class), null, null)
            ),
            null
         );
      }

      return repository;
   }

   /**
    * The story delegate is read from the bridge on each call, while analytics and the asset
    * repository come from the scope, so the repository may be the fallback built in
    * provideAssetRepository.
    */
   public static final ArticleViewModel2 provideAssetViewModel(ArticleBridge bridge, Scope scope, ParametersHolder it) {
      return new ArticleViewModel2(
         (ArticleAnalytics)scope.get(Reflection.getOrCreateKotlinClass(ArticleAnalytics.class), null, null),
         bridge.getStoryDelegate(),
         (AssetRepository)scope.get(Reflection.getOrCreateKotlinClass(AssetRepository.class), null, null)
      );
   }

   /**
    * Each new CommentsViewModel shares the comments repository, UrlSource and analytics
    * singletons.
    */
   public static final CommentsViewModel provideCommentsViewModel(Scope scope, ParametersHolder it) {
      return new CommentsViewModel(
         (CommentsRepository)scope.get(Reflection.getOrCreateKotlinClass(CommentsRepository.class), null, null),
         (UrlSource)scope.get(Reflection.getOrCreateKotlinClass(UrlSource.class), null, null),
         (ArticleAnalytics)scope.get(Reflection.getOrCreateKotlinClass(ArticleAnalytics.class), null, null)
      );
   }

   /**
    * ContentAds is created once through its companion factory, with no dependencies from the
    * scope.
    */
   public static final ContentAds provideContentAds(Scope scope, ParametersHolder it) {
      return ContentAds.Companion.create();
   }

   /**
    * Resolving the observer also builds PartnerReads, and through it ContentAds and the Context,
    * if they are not built yet.
    */
   public static final StoryDelegate.Observer provideStoryObserver(Scope scope, ParametersHolder it) {
      return new PartnerReadsObserver((PartnerReads)scope.get(Reflection.getOrCreateKotlinClass(PartnerReads.class), null, null));
   }

   /**
    * The coroutine scope comes from the application Context through ContextKtKt.getCoroutineScope,
    * and the ContentAds singleton is passed alongside it.
    */
   public static final PartnerReads providePartnerReads(Scope scope, ParametersHolder it) {
      return PartnerReads.Companion.create(
         (ContentAds)scope.get(Reflection.getOrCreateKotlinClass(ContentAds.class), null, null),
         ContextKtKt.getCoroutineScope((Context)scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null))
      );
   }

   /**
    * Reads the context from TestAppContextHolder. A null context throws IllegalArgumentException,
    * so the Context singleton, and anything built on it such as ArticleApi, CommentsRepository and
    * PartnerReads, cannot be resolved until the holder has a context.
    */
   public static final Context provideApplicationContext(Scope scope, ParametersHolder it) {
      Context context = TestAppContextHolder.getAppContext();
      if (context == null) {
         throw new IllegalArgumentException("Required value was null.");
      }

      return context;
   }

   /**
    * This method and the resolve methods after it, apart from resolveMediaPlayer, forward their
    * arguments unchanged to the matching provide method; the definition lambdas call them.
    */
   public static Context resolveContext(Scope scope, ParametersHolder params) {
      return provideApplicationContext(scope, params);
   }

   public static GiftingSource resolveGiftingSource(ArticleBridge bridge, Scope scope, ParametersHolder params) {
      return provideGiftingSource(bridge, scope, params);
   }

   public static ArticleReadsViewModel resolveStoryViewModel(Scope scope, ParametersHolder params) {
      return provideStoryViewModel(scope, params);
   }

   public static UrlSource resolveUrlSource(ArticleBridge bridge, Scope scope, ParametersHolder params) {
      return provideUrlSource(bridge, scope, params);
   }

   public static ArticleApi resolveArticleApi(Scope scope, ParametersHolder params) {
      return provideArticleApi(scope, params);
   }

   public static ArticleAnalytics resolveAnalytics(ArticleBridge bridge, Scope scope, ParametersHolder params) {
      return provideAnalytics(bridge, scope, params);
   }

   public static GiftingDelegate resolveGiftingDelegate(ArticleBridge bridge, Scope scope, ParametersHolder params) {
      return provideGiftingDelegate(bridge, scope, params);
   }

   public static Headless resolveHeadless(ArticleBridge bridge, Scope scope, ParametersHolder params) {
      return provideHeadless(bridge, scope, params);
   }

   public static MediaPlayer.Factory resolveMediaPlayerFactory(ArticleBridge bridge, Scope scope, ParametersHolder params) {
      return provideMediaPlayerFactory(bridge, scope, params);
   }

   public static ArticleMediaViewModel resolveHeadlessViewModel(Scope scope, ParametersHolder params) {
      return provideHeadlessViewModel(scope, params);
   }

   public static CommentsRepository resolveCommentsRepository(ArticleBridge bridge, Scope scope, ParametersHolder params) {
      return provideCommentsRepository(bridge, scope, params);
   }

   public static AssetRepository resolveAssetRepository(ArticleBridge bridge, Scope scope, ParametersHolder params) {
      return provideAssetRepository(bridge, scope, params);
   }

   public static Article resolveArticle(ArticleBridge bridge, Scope scope, ParametersHolder params) {
      return provideArticle(bridge, scope, params);
   }

   /**
    * Called by the MediaPlayer.Factory lambda for each requested key; it forwards to
    * findMediaPlayer.
    */
   public static MediaPlayer resolveMediaPlayer(ArticleBridge bridge, String key) {
      return findMediaPlayer(bridge, key);
   }

   // Prefers the host's player factory and falls back to a default player.
   public static final MediaPlayer findMediaPlayer(ArticleBridge bridge, String key) {
      // The bridge is asked on every lookup rather than once at registration.
      MediaPlayer.Factory factory = bridge.getMediaPlayerFactory();
      if (factory != null) {
         // A host factory that returns null for a key falls through to the default player. For
         // example, a factory that only knows key A yields the default player for key B.
         MediaPlayer player = factory.resolve(key);
         if (player != null) {
            return player;
         }
      }

      // The context is left null, as the declared default.
      return MediaPlayer.Companion.create(null);
   }
}

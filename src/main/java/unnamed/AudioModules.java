/*
 * Builds a Koin module that wires the audio and podcasts feature from an AudioBridge supplied by
 * the host. createModule hands the bridge to declareDefinitions, which registers each provider in
 * the root scope. Shared collaborators such as sources, preferences, the repository and delegates
 * are singletons. The five view-model-like types are factories. Providers resolve their own
 * dependencies lazily through Scope.get, so nothing is built until first requested. Several
 * providers prefer an object from the bridge and build a local default when the bridge returns
 * null. The Context singleton comes from TestAppContextHolder, and every provider that asks the
 * scope for Context depends on that holder being set.
 */
package unnamed;

import android.content.Context;

import au.com.obvelix.pubapps.audio.delegate.AudioAnalytics;
import au.com.obvelix.pubapps.audio.delegate.FeatureFlag;
import au.com.obvelix.pubapps.audio.delegate.PaywallDelegate;
import au.com.obvelix.pubapps.audio.delegate.Subscription;
import au.com.obvelix.pubapps.audio.delegate.UrlDelegate;
import au.com.obvelix.pubapps.audio.delegate.internal.ResDelegate;
import au.com.obvelix.pubapps.audio.di.AudioBridge;
import au.com.obvelix.pubapps.audio.player.viewmodel.PlayerVisibility;
import au.com.obvelix.pubapps.audio.podcasts.sections.SectionsSource;
import au.com.obvelix.pubapps.core.persistence.preferences.Preferences;
import au.com.obvelix.pubapps.core.remoteconfig.RemoteConfig;
import au.com.obvelix.pubapps.mediaplayer.MediaPlayer;
import au.com.obvelix.pubapps.podcasts.PodcastsRepository;
import au.com.obvelix.pubapps.podcasts.data.PodcastsSource;
import au.com.obvelix.pubapps.podcasts.data.ProgramsSource;
import au.com.obvelix.pubapps.podcasts.data.local.LocalPodcastsSource;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlinx.coroutines.Dispatchers;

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

/**
 * Every member is static; being abstract, the class cannot be instantiated directly.
 */
public abstract class AudioModules {

    /**
     * Supplies the Context singleton, so the holder is read on first resolution and the result is
     * then cached by Koin. If the holder returns null, this throws IllegalArgumentException with
     * Kotlin's requireNotNull message. That failure surfaces in any provider that resolves
     * Context.
     */
    public static final Context provideContext(Scope $this$single, ParametersHolder it) {
        // Both parameters are non-null Kotlin parameters and are checked on entry. The
        // ParametersHolder is not otherwise read, here or in the other providers, because every
        // get passes null parameters.
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        Context appContext = TestAppContextHolder.getAppContext();
        if (appContext == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return appContext;
    }

    /**
     * Returns whatever the bridge exposes, with no local fallback, unlike the paywall,
     * subscription and feature-flag providers. The bridge is the one captured when createModule
     * was called.
     */
    public static final AudioAnalytics provideAudioAnalytics(AudioBridge this_audioModule, Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return this_audioModule.getAnalytics();
    }

    /**
     * Resolves five collaborators from the same scope and passes them to the repository's create
     * in this order: Context, LocalPodcastsSource, PodcastsSource, ProgramsSource, Preferences.
     * Each get with a null qualifier and null parameters picks the unqualified singleton
     * registered in declareDefinitions. The first request for the repository therefore also builds
     * those singletons. One of them is ProgramsSource, whose concrete object depends on the bridge
     * flag.
     */
    public static final PodcastsRepository providePodcastsRepository(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return PodcastsRepository.Companion.create((Context) $this$single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (LocalPodcastsSource) $this$single.get(Reflection.getOrCreateKotlinClass(LocalPodcastsSource.class), null, null), (PodcastsSource) $this$single.get(Reflection.getOrCreateKotlinClass(PodcastsSource.class), null, null), (ProgramsSource) $this$single.get(Reflection.getOrCreateKotlinClass(ProgramsSource.class), null, null), (Preferences) $this$single.get(Reflection.getOrCreateKotlinClass(Preferences.class), null, null));
    }

    /**
     * Singleton resource helper built from the scope's Context; all view models receive this same
     * instance.
     */
    public static final ResDelegate provideResDelegate(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return ResDelegate.Companion.create((Context) $this$single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }

    /**
     * Registered under KeyCipher, the type it returns. PodcastsViewModel receives it, and it is
     * built once from the scope's Context.
     */
    public static final KeyCipher provideContextHelper(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new KeyCipher((Context) $this$single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }

    /**
     * Takes nothing from the scope. As a singleton, one PlayerVisibility object is shared by every
     * PlayerViewModel the factory below creates.
     */
    public static final PlayerVisibility providePlayerVisibility(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return PlayerVisibility.Companion.create();
    }

    /**
     * Chooses the ProgramsSource object once, when it is first resolved, because the result is
     * cached as a singleton. With isEnabled true, the SectionsSource singleton is returned as the
     * ProgramsSource. The repository and PodcastsViewModel then hold the same object, and the cast
     * relies on SectionsSource being a ProgramsSource. With isEnabled false, a separate
     * ProgramsSource is created from Context.
     */
    public static final ProgramsSource provideProgramsSource(AudioBridge this_audioModule, Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        if (this_audioModule.isEnabled()) {
            return (ProgramsSource) $this$single.get(Reflection.getOrCreateKotlinClass(SectionsSource.class), null, null);
        }
        return ProgramsSource.Companion.create((Context) $this$single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }

    /**
     * Singleton SectionsSource. Depending on the bridge flag, it may also serve as the
     * ProgramsSource singleton.
     */
    public static final SectionsSource provideSectionsSource(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return SectionsSource.Companion.create((Context) $this$single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }

    /**
     * Registered as a factory, so each request builds a new PodcastsViewModel while the injected
     * collaborators are the shared root singletons. The MediaPlayer here is the default player
     * from provideDefaultMediaPlayer, not one produced through the bridge's player factory.
     * Argument order must match the constructor exactly, because several parameters are interfaces
     * resolved only by their type.
     */
    public static final PodcastsViewModel provideMainViewModel(Scope $this$viewModel, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        // Nine dependencies come from the scope; the tenth, the IO dispatcher, is the view
        // model's declared default.
        return new PodcastsViewModel((MediaPlayer) $this$viewModel.get(Reflection.getOrCreateKotlinClass(MediaPlayer.class), null, null), (Subscription) $this$viewModel.get(Reflection.getOrCreateKotlinClass(Subscription.class), null, null), (FeatureFlag) $this$viewModel.get(Reflection.getOrCreateKotlinClass(FeatureFlag.class), null, null), (PodcastsRepository) $this$viewModel.get(Reflection.getOrCreateKotlinClass(PodcastsRepository.class), null, null), (ResDelegate) $this$viewModel.get(Reflection.getOrCreateKotlinClass(ResDelegate.class), null, null), (AudioAnalytics) $this$viewModel.get(Reflection.getOrCreateKotlinClass(AudioAnalytics.class), null, null), (KeyCipher) $this$viewModel.get(Reflection.getOrCreateKotlinClass(KeyCipher.class), null, null), (SectionsSource) $this$viewModel.get(Reflection.getOrCreateKotlinClass(SectionsSource.class), null, null), (PaywallDelegate) $this$viewModel.get(Reflection.getOrCreateKotlinClass(PaywallDelegate.class), null, null), Dispatchers.getIO());
    }

    /**
     * Builds a new ProgramViewModel per request from six singletons. Subscription comes after
     * AudioAnalytics in this order, unlike in provideMainViewModel, so reordering must follow the
     * constructor rather than the other providers.
     */
    public static final ProgramViewModel provideQueueViewModel(Scope $this$viewModel, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        return new ProgramViewModel((MediaPlayer) $this$viewModel.get(Reflection.getOrCreateKotlinClass(MediaPlayer.class), null, null), (PodcastsRepository) $this$viewModel.get(Reflection.getOrCreateKotlinClass(PodcastsRepository.class), null, null), (ResDelegate) $this$viewModel.get(Reflection.getOrCreateKotlinClass(ResDelegate.class), null, null), (AudioAnalytics) $this$viewModel.get(Reflection.getOrCreateKotlinClass(AudioAnalytics.class), null, null), (Subscription) $this$viewModel.get(Reflection.getOrCreateKotlinClass(Subscription.class), null, null), (PaywallDelegate) $this$viewModel.get(Reflection.getOrCreateKotlinClass(PaywallDelegate.class), null, null));
    }

    /**
     * Builds a new EpisodeViewModel per request from five singletons. It takes neither
     * Subscription nor FeatureFlag.
     */
    public static final EpisodeViewModel provideEpisodeViewModel(Scope $this$viewModel, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        return new EpisodeViewModel((MediaPlayer) $this$viewModel.get(Reflection.getOrCreateKotlinClass(MediaPlayer.class), null, null), (PodcastsRepository) $this$viewModel.get(Reflection.getOrCreateKotlinClass(PodcastsRepository.class), null, null), (ResDelegate) $this$viewModel.get(Reflection.getOrCreateKotlinClass(ResDelegate.class), null, null), (AudioAnalytics) $this$viewModel.get(Reflection.getOrCreateKotlinClass(AudioAnalytics.class), null, null), (PaywallDelegate) $this$viewModel.get(Reflection.getOrCreateKotlinClass(PaywallDelegate.class), null, null));
    }

    /**
     * Among the view models, only this one receives the MediaPlayer.Factory singleton instead of a
     * MediaPlayer. That lets it obtain a player per source through provideMediaPlayerFor, which
     * prefers the bridge's factory. It is also the only one given the shared PlayerVisibility.
     */
    public static final PlayerViewModel provideFullPlayerViewModel(Scope $this$viewModel, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        return new PlayerViewModel((MediaPlayer.Factory) $this$viewModel.get(Reflection.getOrCreateKotlinClass(MediaPlayer.Factory.class), null, null), (AudioAnalytics) $this$viewModel.get(Reflection.getOrCreateKotlinClass(AudioAnalytics.class), null, null), (ResDelegate) $this$viewModel.get(Reflection.getOrCreateKotlinClass(ResDelegate.class), null, null), (Subscription) $this$viewModel.get(Reflection.getOrCreateKotlinClass(Subscription.class), null, null), (PodcastsRepository) $this$viewModel.get(Reflection.getOrCreateKotlinClass(PodcastsRepository.class), null, null), (PlayerVisibility) $this$viewModel.get(Reflection.getOrCreateKotlinClass(PlayerVisibility.class), null, null), (PaywallDelegate) $this$viewModel.get(Reflection.getOrCreateKotlinClass(PaywallDelegate.class), null, null));
    }

    /**
     * Passes the bridge's URL delegate straight through with no fallback. The singleton caches
     * whatever the bridge returned at first resolution.
     */
    public static final UrlDelegate provideUrlDelegate(AudioBridge this_audioModule, Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return this_audioModule.getUrlDelegate();
    }

    /**
     * Returns a new PodcastPlayerPresenter per request, built from four singletons: the default
     * MediaPlayer, PaywallDelegate, PodcastsRepository and AudioAnalytics.
     */
    public static final PodcastPlayerPresenter provideSettingsViewModel(Scope $this$viewModel, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$viewModel, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        return new PodcastPlayerPresenter((MediaPlayer) $this$viewModel.get(Reflection.getOrCreateKotlinClass(MediaPlayer.class), null, null), (PaywallDelegate) $this$viewModel.get(Reflection.getOrCreateKotlinClass(PaywallDelegate.class), null, null), (PodcastsRepository) $this$viewModel.get(Reflection.getOrCreateKotlinClass(PodcastsRepository.class), null, null), (AudioAnalytics) $this$viewModel.get(Reflection.getOrCreateKotlinClass(AudioAnalytics.class), null, null));
    }

    /**
     * The returned lambda is the single Factory object cached by Koin. Each call to it goes back
     * through provideMediaPlayerFor, so the bridge's player factory is read again on every request
     * rather than once.
     */
    public static final MediaPlayer.Factory provideMediaPlayerFactory(AudioBridge this_audioModule, Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return source -> provideMediaPlayerFor(this_audioModule, source);
    }

    /**
     * Tries the bridge's factory first and falls back in two cases. For example, with no factory
     * on the bridge, or a factory whose resolve returns null for the given source, the result
     * comes from MediaPlayer.Companion.create. That fallback is built directly and not taken from
     * the scope, so it is not the MediaPlayer singleton registered in declareDefinitions. The
     * source string goes to resolve unchanged, with no null or empty check here.
     */
    public static final MediaPlayer provideMediaPlayerFor(AudioBridge this_audioModule, String source) {
        MediaPlayer.Factory factory = this_audioModule.getMediaPlayerFactory();
        if (factory != null) {
            MediaPlayer mediaPlayer = factory.resolve(source);
            if (mediaPlayer != null) {
                return mediaPlayer;
            }
        }
        // A null context makes create fall back to the app context.
        return MediaPlayer.Companion.create(null);
    }

    /**
     * Context is resolved only on the fallback branch. When the bridge supplies a paywall
     * delegate, this provider does not touch TestAppContextHolder at all.
     */
    public static final PaywallDelegate providePaywallDelegate(AudioBridge this_audioModule, Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        PaywallDelegate paywallDelegate = this_audioModule.getPaywallDelegate();
        return paywallDelegate != null ? paywallDelegate : PaywallDelegate.Companion.create((Context) $this$single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }

    /**
     * The fallback Subscription is built from the Preferences singleton. Resolving that singleton
     * may in turn resolve Context and read a string resource, as done in providePreferences.
     */
    public static final Subscription provideSubscription(AudioBridge this_audioModule, Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        Subscription subscription = this_audioModule.getSubscription();
        return subscription != null ? subscription : Subscription.Companion.create((Preferences) $this$single.get(Reflection.getOrCreateKotlinClass(Preferences.class), null, null));
    }

    /**
     * The fallback wraps a RemoteConfig from create(true) and makes no scope lookups. A missing
     * app context therefore cannot affect the feature flag.
     */
    public static final FeatureFlag provideFeatureFlag(AudioBridge this_audioModule, Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        FeatureFlag featureFlag = this_audioModule.getFeatureFlag();
        return featureFlag != null ? featureFlag : FeatureFlag.Companion.create(RemoteConfig.Companion.create(true));
    }

    /**
     * The unqualified MediaPlayer singleton used by every view model except PlayerViewModel.
     * Unlike the fallback in provideMediaPlayerFor, it passes the scope's Context to create.
     */
    public static final MediaPlayer provideDefaultMediaPlayer(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return MediaPlayer.Companion.create((Context) $this$single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }

    /**
     * The podcasts URL is read from the bridge's endpoint URLs once, at first resolution. Because
     * the source is cached as a singleton, a later change on the bridge's side is not seen.
     */
    public static final PodcastsSource providePodcastsSource(AudioBridge this_audioModule, Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        PodcastsSource.Companion companion = PodcastsSource.Companion;
        return companion.create((Context) $this$single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), this_audioModule.getEndpointUrls().getPodcastsUrl());
    }

    /**
     * Singleton local source built from Context; only the repository consumes it among the
     * providers here.
     */
    public static final LocalPodcastsSource provideLocalPodcastsSource(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return LocalPodcastsSource.Companion.create((Context) $this$single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }

    /**
     * Both lookups of Context return the same cached singleton, so the context and the one used
     * for getString are one object. The second argument to createDefault is the text of the
     * podcasts string resource.
     */
    public static final Preferences providePreferences(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        PreferenceStore preferenceStore = PreferenceStore.INSTANCE;
        Context context = (Context) $this$single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        String string = ((Context) $this$single.get(Reflection.getOrCreateKotlinClass(Context.class), null, null)).getString(StringResources.podcasts);
        // Kotlin treats the platform return of getString as possibly null. This line fails with
        // the "getString(...)" message before createDefault can receive null.
        Intrinsics.checkNotNullExpressionValue(string, "getString(...)");
        return preferenceStore.createDefault(context, string);
    }

    // Entry points called by the definition classes registered in declareDefinitions.
    public static PodcastsRepository accessPodcastsRepository(Scope scope, ParametersHolder params) {
        // Pure delegation, with no checks beyond the provider's own.
        return providePodcastsRepository(scope, params);
    }

    public static LocalPodcastsSource accessLocalPodcastsSource(Scope scope, ParametersHolder params) {
        return provideLocalPodcastsSource(scope, params);
    }

    public static FeatureFlag accessFeatureFlag(AudioBridge bridge, Scope scope, ParametersHolder params) {
        return provideFeatureFlag(bridge, scope, params);
    }

    public static PaywallDelegate accessPaywallDelegate(AudioBridge bridge, Scope scope, ParametersHolder params) {
        return providePaywallDelegate(bridge, scope, params);
    }

    public static Subscription accessSubscription(AudioBridge bridge, Scope scope, ParametersHolder params) {
        return provideSubscription(bridge, scope, params);
    }

    public static PodcastsSource accessPodcastsSource(AudioBridge bridge, Scope scope, ParametersHolder params) {
        return providePodcastsSource(bridge, scope, params);
    }

    public static ResDelegate accessResDelegate(Scope scope, ParametersHolder params) {
        return provideResDelegate(scope, params);
    }

    public static Preferences accessPreferences(Scope scope, ParametersHolder params) {
        return providePreferences(scope, params);
    }

    /**
     * Calls the provider directly, so it reads TestAppContextHolder again rather than using the
     * Koin-cached Context. It throws the same way when the holder is empty.
     */
    public static Context accessContext(Scope scope, ParametersHolder params) {
        return provideContext(scope, params);
    }

    public static UrlDelegate accessUrlDelegate(AudioBridge bridge, Scope scope, ParametersHolder params) {
        return provideUrlDelegate(bridge, scope, params);
    }

    /**
     * Same bridge-first chain as provideMediaPlayerFor. It needs no Scope, so it can be used
     * outside Koin resolution.
     */
    public static MediaPlayer accessMediaPlayerFor(AudioBridge bridge, String source) {
        return provideMediaPlayerFor(bridge, source);
    }

    /**
     * Calling the provider directly bypasses Koin's cached MediaPlayer singleton and calls create
     * again. Context is still taken from the given scope.
     */
    public static MediaPlayer accessDefaultMediaPlayer(Scope scope, ParametersHolder params) {
        return provideDefaultMediaPlayer(scope, params);
    }

    public static KeyCipher accessContextHelper(Scope scope, ParametersHolder params) {
        return provideContextHelper(scope, params);
    }

    /**
     * Returns a new Module on every call. The bridge is only captured by the definition lambdas,
     * so none of its getters run until a bridge-backed definition is first resolved.
     */
    public static final Module createModule(AudioBridge bridge) {
        Intrinsics.checkNotNullParameter(bridge, "bridge");
        // createdAtStart is false, so no single is built eagerly.
        return ModuleDSLKt.module(false, module -> declareDefinitions(bridge, module));
    }

    /**
     * Each block repeats one pattern. It builds a lambda, wraps it in a BeanDefinition for the
     * root scope with the type's class, a null qualifier and an empty list of secondary types,
     * then wraps that in an instance factory and indexes it by primary type. Because no types are
     * bound, each object can be requested only by its declared class, and each type here is
     * registered once. Order of registration does not matter for lookup, since dependencies are
     * fetched by type at resolution time.
     */
    public static final Unit declareDefinitions(AudioBridge bridge, Module $this$module) {
        Intrinsics.checkNotNullParameter($this$module, "$this$module");
        Function2<Scope, ParametersHolder, Context> contextDefinition = (scope, params) -> provideContext(scope, params);
        ScopeRegistry.Companion registry = ScopeRegistry.Companion;
        StringQualifier rootQualifier = registry.getRootScopeQualifier();
        // The same Singleton kind is reused for every single definition, including the
        // MediaPlayer.Factory one at the end.
        Kind definitionKind = Kind.Singleton;
        // The empty list is the definition's secondary types, so the object answers only to its
        // primary class.
        List emptyList = CollectionsKt.emptyList();
        BeanDefinition beanDefinition = new BeanDefinition(rootQualifier, Reflection.getOrCreateKotlinClass(Context.class), null, contextDefinition, definitionKind, emptyList);
        SingleInstanceFactory singleInstanceFactory = new SingleInstanceFactory(beanDefinition);
        // Indexes the instance factory under a key made from the class, the null qualifier and the
        // root scope qualifier. Scope.get calls with the same class and a null qualifier find it
        // by that key.
        $this$module.indexPrimaryType(singleInstanceFactory);
        // Only singles may be created eagerly. Under createModule the flag is false, so this
        // branch does not run there.
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory);
        }
        new KoinDefinition($this$module, singleInstanceFactory);

        // This lambda and the other bridge-backed ones capture the bridge passed to createModule
        // rather than reading it from the scope.
        Function2<Scope, ParametersHolder, AudioAnalytics> analyticsDefinition = (scope, params) -> provideAudioAnalytics(bridge, scope, params);
        StringQualifier rootQualifier2 = registry.getRootScopeQualifier();
        List emptyList2 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition2 = new BeanDefinition(rootQualifier2, Reflection.getOrCreateKotlinClass(AudioAnalytics.class), null, analyticsDefinition, definitionKind, emptyList2);
        SingleInstanceFactory singleInstanceFactory2 = new SingleInstanceFactory(beanDefinition2);
        $this$module.indexPrimaryType(singleInstanceFactory2);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory2);
        }
        new KoinDefinition($this$module, singleInstanceFactory2);

        Function2<Scope, ParametersHolder, UrlDelegate> urlDelegateDefinition = (scope, params) -> provideUrlDelegate(bridge, scope, params);
        StringQualifier rootQualifier3 = registry.getRootScopeQualifier();
        List emptyList3 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition3 = new BeanDefinition(rootQualifier3, Reflection.getOrCreateKotlinClass(UrlDelegate.class), null, urlDelegateDefinition, definitionKind, emptyList3);
        SingleInstanceFactory singleInstanceFactory3 = new SingleInstanceFactory(beanDefinition3);
        $this$module.indexPrimaryType(singleInstanceFactory3);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory3);
        }
        new KoinDefinition($this$module, singleInstanceFactory3);

        Function2<Scope, ParametersHolder, PaywallDelegate> paywallDelegateDefinition = (scope, params) -> providePaywallDelegate(bridge, scope, params);
        StringQualifier rootQualifier4 = registry.getRootScopeQualifier();
        List emptyList4 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition4 = new BeanDefinition(rootQualifier4, Reflection.getOrCreateKotlinClass(PaywallDelegate.class), null, paywallDelegateDefinition, definitionKind, emptyList4);
        SingleInstanceFactory singleInstanceFactory4 = new SingleInstanceFactory(beanDefinition4);
        $this$module.indexPrimaryType(singleInstanceFactory4);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory4);
        }
        new KoinDefinition($this$module, singleInstanceFactory4);

        Function2<Scope, ParametersHolder, Subscription> subscriptionDefinition = (scope, params) -> provideSubscription(bridge, scope, params);
        StringQualifier rootQualifier5 = registry.getRootScopeQualifier();
        List emptyList5 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition5 = new BeanDefinition(rootQualifier5, Reflection.getOrCreateKotlinClass(Subscription.class), null, subscriptionDefinition, definitionKind, emptyList5);
        SingleInstanceFactory singleInstanceFactory5 = new SingleInstanceFactory(beanDefinition5);
        $this$module.indexPrimaryType(singleInstanceFactory5);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory5);
        }
        new KoinDefinition($this$module, singleInstanceFactory5);

        Function2<Scope, ParametersHolder, FeatureFlag> featureFlagDefinition = (scope, params) -> provideFeatureFlag(bridge, scope, params);
        StringQualifier rootQualifier6 = registry.getRootScopeQualifier();
        List emptyList6 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition6 = new BeanDefinition(rootQualifier6, Reflection.getOrCreateKotlinClass(FeatureFlag.class), null, featureFlagDefinition, definitionKind, emptyList6);
        SingleInstanceFactory singleInstanceFactory6 = new SingleInstanceFactory(beanDefinition6);
        $this$module.indexPrimaryType(singleInstanceFactory6);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory6);
        }
        new KoinDefinition($this$module, singleInstanceFactory6);

        // The scope's only MediaPlayer definition is the default player. The bridge's player
        // factory reaches code only through the MediaPlayer.Factory definition registered last.
        Function2<Scope, ParametersHolder, MediaPlayer> mediaPlayerDefinition = (scope, params) -> provideDefaultMediaPlayer(scope, params);
        StringQualifier rootQualifier7 = registry.getRootScopeQualifier();
        List emptyList7 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition7 = new BeanDefinition(rootQualifier7, Reflection.getOrCreateKotlinClass(MediaPlayer.class), null, mediaPlayerDefinition, definitionKind, emptyList7);
        SingleInstanceFactory singleInstanceFactory7 = new SingleInstanceFactory(beanDefinition7);
        $this$module.indexPrimaryType(singleInstanceFactory7);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory7);
        }
        new KoinDefinition($this$module, singleInstanceFactory7);

        Function2<Scope, ParametersHolder, PodcastsSource> podcastsSourceDefinition = (scope, params) -> providePodcastsSource(bridge, scope, params);
        StringQualifier rootQualifier8 = registry.getRootScopeQualifier();
        List emptyList8 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition8 = new BeanDefinition(rootQualifier8, Reflection.getOrCreateKotlinClass(PodcastsSource.class), null, podcastsSourceDefinition, definitionKind, emptyList8);
        SingleInstanceFactory singleInstanceFactory8 = new SingleInstanceFactory(beanDefinition8);
        $this$module.indexPrimaryType(singleInstanceFactory8);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory8);
        }
        new KoinDefinition($this$module, singleInstanceFactory8);

        Function2<Scope, ParametersHolder, LocalPodcastsSource> localPodcastsSourceDefinition = (scope, params) -> provideLocalPodcastsSource(scope, params);
        StringQualifier rootQualifier9 = registry.getRootScopeQualifier();
        List emptyList9 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition9 = new BeanDefinition(rootQualifier9, Reflection.getOrCreateKotlinClass(LocalPodcastsSource.class), null, localPodcastsSourceDefinition, definitionKind, emptyList9);
        SingleInstanceFactory singleInstanceFactory9 = new SingleInstanceFactory(beanDefinition9);
        $this$module.indexPrimaryType(singleInstanceFactory9);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory9);
        }
        new KoinDefinition($this$module, singleInstanceFactory9);

        Function2<Scope, ParametersHolder, Preferences> preferencesDefinition = (scope, params) -> providePreferences(scope, params);
        StringQualifier rootQualifier10 = registry.getRootScopeQualifier();
        List emptyList10 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition10 = new BeanDefinition(rootQualifier10, Reflection.getOrCreateKotlinClass(Preferences.class), null, preferencesDefinition, definitionKind, emptyList10);
        SingleInstanceFactory singleInstanceFactory10 = new SingleInstanceFactory(beanDefinition10);
        $this$module.indexPrimaryType(singleInstanceFactory10);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory10);
        }
        new KoinDefinition($this$module, singleInstanceFactory10);

        Function2<Scope, ParametersHolder, PodcastsRepository> podcastsRepositoryDefinition = (scope, params) -> providePodcastsRepository(scope, params);
        StringQualifier rootQualifier11 = registry.getRootScopeQualifier();
        List emptyList11 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition11 = new BeanDefinition(rootQualifier11, Reflection.getOrCreateKotlinClass(PodcastsRepository.class), null, podcastsRepositoryDefinition, definitionKind, emptyList11);
        SingleInstanceFactory singleInstanceFactory11 = new SingleInstanceFactory(beanDefinition11);
        $this$module.indexPrimaryType(singleInstanceFactory11);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory11);
        }
        new KoinDefinition($this$module, singleInstanceFactory11);

        Function2<Scope, ParametersHolder, ResDelegate> resDelegateDefinition = (scope, params) -> provideResDelegate(scope, params);
        StringQualifier rootQualifier12 = registry.getRootScopeQualifier();
        List emptyList12 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition12 = new BeanDefinition(rootQualifier12, Reflection.getOrCreateKotlinClass(ResDelegate.class), null, resDelegateDefinition, definitionKind, emptyList12);
        SingleInstanceFactory singleInstanceFactory12 = new SingleInstanceFactory(beanDefinition12);
        $this$module.indexPrimaryType(singleInstanceFactory12);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory12);
        }
        new KoinDefinition($this$module, singleInstanceFactory12);

        Function2<Scope, ParametersHolder, KeyCipher> contextHelperDefinition = (scope, params) -> provideContextHelper(scope, params);
        StringQualifier rootQualifier13 = registry.getRootScopeQualifier();
        List emptyList13 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition13 = new BeanDefinition(rootQualifier13, Reflection.getOrCreateKotlinClass(KeyCipher.class), null, contextHelperDefinition, definitionKind, emptyList13);
        SingleInstanceFactory singleInstanceFactory13 = new SingleInstanceFactory(beanDefinition13);
        $this$module.indexPrimaryType(singleInstanceFactory13);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory13);
        }
        new KoinDefinition($this$module, singleInstanceFactory13);

        Function2<Scope, ParametersHolder, PlayerVisibility> playerVisibilityDefinition = (scope, params) -> providePlayerVisibility(scope, params);
        StringQualifier rootQualifier14 = registry.getRootScopeQualifier();
        List emptyList14 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition14 = new BeanDefinition(rootQualifier14, Reflection.getOrCreateKotlinClass(PlayerVisibility.class), null, playerVisibilityDefinition, definitionKind, emptyList14);
        SingleInstanceFactory singleInstanceFactory14 = new SingleInstanceFactory(beanDefinition14);
        $this$module.indexPrimaryType(singleInstanceFactory14);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory14);
        }
        new KoinDefinition($this$module, singleInstanceFactory14);

        // Which object backs ProgramsSource is decided inside the provider, on first resolution,
        // from the bridge's isEnabled.
        Function2<Scope, ParametersHolder, ProgramsSource> programsSourceDefinition = (scope, params) -> provideProgramsSource(bridge, scope, params);
        StringQualifier rootQualifier15 = registry.getRootScopeQualifier();
        List emptyList15 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition15 = new BeanDefinition(rootQualifier15, Reflection.getOrCreateKotlinClass(ProgramsSource.class), null, programsSourceDefinition, definitionKind, emptyList15);
        SingleInstanceFactory singleInstanceFactory15 = new SingleInstanceFactory(beanDefinition15);
        $this$module.indexPrimaryType(singleInstanceFactory15);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory15);
        }
        new KoinDefinition($this$module, singleInstanceFactory15);

        Function2<Scope, ParametersHolder, SectionsSource> sectionsSourceDefinition = (scope, params) -> provideSectionsSource(scope, params);
        StringQualifier rootQualifier16 = registry.getRootScopeQualifier();
        List emptyList16 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition16 = new BeanDefinition(rootQualifier16, Reflection.getOrCreateKotlinClass(SectionsSource.class), null, sectionsSourceDefinition, definitionKind, emptyList16);
        SingleInstanceFactory singleInstanceFactory16 = new SingleInstanceFactory(beanDefinition16);
        $this$module.indexPrimaryType(singleInstanceFactory16);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory16);
        }
        new KoinDefinition($this$module, singleInstanceFactory16);

        // From here the view-model types are registered as factories, so each lookup creates a new
        // instance. They have no createdAtStart step, because only singles can be built eagerly.
        Function2<Scope, ParametersHolder, PodcastsViewModel> mainViewModelDefinition = (scope, params) -> provideMainViewModel(scope, params);
        StringQualifier rootQualifier17 = registry.getRootScopeQualifier();
        // Factory kind, shared by the five view-model definitions that follow.
        Kind definitionKind2 = Kind.Factory;
        List emptyList17 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition17 = new BeanDefinition(rootQualifier17, Reflection.getOrCreateKotlinClass(PodcastsViewModel.class), null, mainViewModelDefinition, definitionKind2, emptyList17);
        // A FactoryInstanceFactory calls the definition lambda on every request instead of caching
        // the result.
        FactoryInstanceFactory factoryRegistration = new FactoryInstanceFactory(beanDefinition17);
        $this$module.indexPrimaryType(factoryRegistration);
        new KoinDefinition($this$module, factoryRegistration);

        Function2<Scope, ParametersHolder, ProgramViewModel> queueViewModelDefinition = (scope, params) -> provideQueueViewModel(scope, params);
        StringQualifier rootQualifier18 = registry.getRootScopeQualifier();
        List emptyList18 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition18 = new BeanDefinition(rootQualifier18, Reflection.getOrCreateKotlinClass(ProgramViewModel.class), null, queueViewModelDefinition, definitionKind2, emptyList18);
        FactoryInstanceFactory factoryRegistration2 = new FactoryInstanceFactory(beanDefinition18);
        $this$module.indexPrimaryType(factoryRegistration2);
        new KoinDefinition($this$module, factoryRegistration2);

        Function2<Scope, ParametersHolder, EpisodeViewModel> episodeViewModelDefinition = (scope, params) -> provideEpisodeViewModel(scope, params);
        StringQualifier rootQualifier19 = registry.getRootScopeQualifier();
        List emptyList19 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition19 = new BeanDefinition(rootQualifier19, Reflection.getOrCreateKotlinClass(EpisodeViewModel.class), null, episodeViewModelDefinition, definitionKind2, emptyList19);
        FactoryInstanceFactory factoryRegistration3 = new FactoryInstanceFactory(beanDefinition19);
        $this$module.indexPrimaryType(factoryRegistration3);
        new KoinDefinition($this$module, factoryRegistration3);

        Function2<Scope, ParametersHolder, PlayerViewModel> fullPlayerViewModelDefinition = (scope, params) -> provideFullPlayerViewModel(scope, params);
        StringQualifier rootQualifier20 = registry.getRootScopeQualifier();
        List emptyList20 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition20 = new BeanDefinition(rootQualifier20, Reflection.getOrCreateKotlinClass(PlayerViewModel.class), null, fullPlayerViewModelDefinition, definitionKind2, emptyList20);
        FactoryInstanceFactory factoryRegistration4 = new FactoryInstanceFactory(beanDefinition20);
        $this$module.indexPrimaryType(factoryRegistration4);
        new KoinDefinition($this$module, factoryRegistration4);

        Function2<Scope, ParametersHolder, PodcastPlayerPresenter> settingsViewModelDefinition = (scope, params) -> provideSettingsViewModel(scope, params);
        StringQualifier rootQualifier21 = registry.getRootScopeQualifier();
        List emptyList21 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition21 = new BeanDefinition(rootQualifier21, Reflection.getOrCreateKotlinClass(PodcastPlayerPresenter.class), null, settingsViewModelDefinition, definitionKind2, emptyList21);
        FactoryInstanceFactory factoryRegistration5 = new FactoryInstanceFactory(beanDefinition21);
        $this$module.indexPrimaryType(factoryRegistration5);
        new KoinDefinition($this$module, factoryRegistration5);

        // This singleton is registered after the factories that use it. That is fine, because
        // PlayerViewModel looks it up only when the view model is created.
        Function2<Scope, ParametersHolder, MediaPlayer.Factory> mediaPlayerFactoryDefinition = (scope, params) -> provideMediaPlayerFactory(bridge, scope, params);
        StringQualifier rootQualifier22 = registry.getRootScopeQualifier();
        List emptyList22 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition22 = new BeanDefinition(rootQualifier22, Reflection.getOrCreateKotlinClass(MediaPlayer.Factory.class), null, mediaPlayerFactoryDefinition, definitionKind, emptyList22);
        SingleInstanceFactory singleInstanceFactory17 = new SingleInstanceFactory(beanDefinition22);
        $this$module.indexPrimaryType(singleInstanceFactory17);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(singleInstanceFactory17);
        }
        new KoinDefinition($this$module, singleInstanceFactory17);
        // The module DSL lambda is a Kotlin function returning Unit, so the declarations end by
        // returning its single instance.
        return Unit.INSTANCE;
    }
}

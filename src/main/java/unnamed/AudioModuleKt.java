/*
 * Builds the Koin module that supplies the audio feature's objects. createAudioModule hands
 * registerDefinitions to Koin's module builder, and registerDefinitions registers seventeen
 * root-scope singletons and five factory definitions, each pointing at one provide method here.
 * Nothing is built at registration. Each provider runs on first resolution and pulls its own
 * dependencies from the resolving Scope by class, so the graph is assembled lazily and
 * registration order does not matter. Several providers take an instance from the AudioBridge, and
 * the feature flag, subscription, paywall and player-factory paths fall back to a default when the
 * bridge returns null.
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

import org.koin.core.definition.BeanDefinition;
import org.koin.core.definition.Kind;
import org.koin.core.definition.KoinDefinition;
import org.koin.core.instance.FactoryInstanceFactory;
import org.koin.core.instance.SingleInstanceFactory;
import org.koin.core.module.Module;
import org.koin.core.parameter.ParametersHolder;
import org.koin.core.qualifier.Qualifier;
import org.koin.core.registry.ScopeRegistry;
import org.koin.core.scope.Scope;
import org.koin.dsl.ModuleDSLKt;

/**
 * Serves only as a holder for static functions; nothing here instantiates it.
 */
public abstract class AudioModuleKt {
    /**
     * Rejects a null bridge with a NullPointerException, then builds the module with
     * created-at-start set to false, so no singleton below is built when the module is loaded. The
     * same bridge is captured by the provider lambdas and queried only when each definition is
     * first resolved. A singleton therefore keeps whatever the bridge returned at that moment.
     */
    public static Module createAudioModule(final AudioBridge bridge) {
        Intrinsics.checkNotNullParameter(bridge, "bridge");
        return ModuleDSLKt.module(false, module -> registerDefinitions(bridge, module));
    }

    /**
     * Returns the bridge's analytics object as the AudioAnalytics singleton with no fallback,
     * unlike the feature-flag, subscription and paywall providers. The strings checked below only
     * name the receiver and lambda parameter in the NullPointerException message, and every
     * provider here opens with the same two checks.
     */
    private static AudioAnalytics provideAudioAnalytics(final AudioBridge audioBridge, Scope reportInput, ParametersHolder actionEvent) {
        Intrinsics.checkNotNullParameter(reportInput, "$this$single");
        Intrinsics.checkNotNullParameter(actionEvent, "it");
        return audioBridge.getAnalytics();
    }

    /**
     * Returns a MediaPlayer.Factory implemented by a lambda that runs resolveMediaPlayer on every
     * resolve call. The bridge's own factory is therefore looked up per call rather than captured
     * when this singleton is built. PlayerViewModel is the only consumer registered here.
     */
    private static MediaPlayer.Factory provideMediaPlayerFactory(final AudioBridge audioBridge, Scope reportInput, ParametersHolder actionEvent) {
        Intrinsics.checkNotNullParameter(reportInput, "$this$single");
        Intrinsics.checkNotNullParameter(actionEvent, "it");
        return def -> resolveMediaPlayer(audioBridge, def);
    }

    /**
     * Builds the MediaPlayer singleton shared by PodcastsViewModel, PodcastPlayerPresenter2,
     * ShowViewModel and PodcastPlayerPresenter. It is created from the application Context and
     * never consults the bridge's player factory, so it can differ from players made through
     * MediaPlayer.Factory.
     */
    private static MediaPlayer provideMediaPlayer(Scope reportInput, ParametersHolder actionEvent) {
        Intrinsics.checkNotNullParameter(reportInput, "$this$single");
        Intrinsics.checkNotNullParameter(actionEvent, "it");
        // Scope.get by Kotlin class, with a null qualifier and null parameters, resolves the
        // Context singleton registered first in registerDefinitions; each Context lookup in the
        // providers uses this same form.
        return MediaPlayer.Companion.createPlayer((Context) reportInput.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }

    /**
     * Queries the bridge's podcasts configuration for its source settings only once, when this
     * singleton is first resolved, and passes them with the Context to the source factory.
     */
    private static PodcastsSource providePodcastsSource(final AudioBridge audioBridge, Scope reportInput, ParametersHolder actionEvent) {
        Intrinsics.checkNotNullParameter(reportInput, "$this$single");
        Intrinsics.checkNotNullParameter(actionEvent, "it");
        return PodcastsSource.factory.create((Context) reportInput.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), audioBridge.getPodcastsConfig().getSourceSettings());
    }

    /**
     * Needs only the Context; PodcastsRepository is its only consumer among these definitions.
     */
    private static LocalPodcastsSource provideLocalPodcastsSource(Scope reportInput, ParametersHolder actionEvent) {
        Intrinsics.checkNotNullParameter(reportInput, "$this$single");
        Intrinsics.checkNotNullParameter(actionEvent, "it");
        return LocalPodcastsSource.factory.create((Context) reportInput.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }

    /**
     * Builds the Preferences singleton that PodcastsRepository and the fallback Subscription both
     * read. The Context is fetched twice, once to pass along and once to read the store name, and
     * both calls return the same cached singleton.
     */
    private static Preferences providePreferences(Scope reportInput, ParametersHolder actionEvent) {
        Intrinsics.checkNotNullParameter(reportInput, "$this$single");
        Intrinsics.checkNotNullParameter(actionEvent, "it");
        PreferencesFactory preferencesFactory = PreferencesFactory.INSTANCE;
        Context context = (Context) reportInput.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        // The store name is the podcasts string resource as resolved through the Context's
        // resources at first resolution, rather than a fixed literal.
        String name = ((Context) reportInput.get(Reflection.getOrCreateKotlinClass(Context.class), null, null)).getString(R.string.podcasts);
        // getString is a platform call, so Kotlin inserts this check; a null name would throw here
        // instead of reaching the factory.
        Intrinsics.checkNotNullExpressionValue(name, "getString(...)");
        // the fourth parameter keeps its default value
        return PreferencesFactory.create$default(preferencesFactory, context, name, false, null, 8, null);
    }

    /**
     * Prefers the bridge's FeatureFlag. When the bridge returns null, it wraps a RemoteConfig
     * created with true in the default FeatureFlag. The choice is made once, at first resolution,
     * and the singleton keeps it.
     */
    private static FeatureFlag provideFeatureFlag(final AudioBridge audioBridge, Scope reportInput, ParametersHolder actionEvent) {
        Intrinsics.checkNotNullParameter(reportInput, "$this$single");
        Intrinsics.checkNotNullParameter(actionEvent, "it");
        FeatureFlag featureFlag = audioBridge.getFeatureFlag();
        return featureFlag == null ? FeatureFlag.factory.create(RemoteConfig.factory.create(true)) : featureFlag;
    }

    /**
     * A null subscription from the bridge makes this singleton depend on Preferences, so resolving
     * Subscription may also build Preferences and Context. When the bridge supplies a
     * subscription, Preferences is not touched here.
     */
    private static Subscription provideSubscription(final AudioBridge audioBridge, Scope reportInput, ParametersHolder actionEvent) {
        Intrinsics.checkNotNullParameter(reportInput, "$this$single");
        Intrinsics.checkNotNullParameter(actionEvent, "it");
        Subscription subscription = audioBridge.getSubscription();
        return subscription == null ? Subscription.factory.create((Preferences) reportInput.get(Reflection.getOrCreateKotlinClass(Preferences.class), null, null)) : subscription;
    }

    /**
     * Falls back to a Context-built PaywallDelegate when the bridge returns null. All five factory
     * definitions receive this same singleton.
     */
    private static PaywallDelegate providePaywallDelegate(final AudioBridge audioBridge, Scope reportInput, ParametersHolder actionEvent) {
        Intrinsics.checkNotNullParameter(reportInput, "$this$single");
        Intrinsics.checkNotNullParameter(actionEvent, "it");
        PaywallDelegate paywallDelegate = audioBridge.getPaywallDelegate();
        return paywallDelegate == null ? PaywallDelegate.factory.create((Context) reportInput.get(Reflection.getOrCreateKotlinClass(Context.class), null, null)) : paywallDelegate;
    }

    /**
     * Resolving the repository creates the Context, LocalPodcastsSource, PodcastsSource,
     * ProgramsSource and Preferences singletons, in that argument order, if they do not exist yet.
     * When the bridge is enabled, the ProgramsSource it receives is the SectionsSource singleton,
     * as chosen by provideProgramsSource.
     */
    private static PodcastsRepository providePodcastsRepository(Scope reportInput, ParametersHolder actionEvent) {
        Intrinsics.checkNotNullParameter(reportInput, "$this$single");
        Intrinsics.checkNotNullParameter(actionEvent, "it");
        return PodcastsRepository.factory.create((Context) reportInput.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), (LocalPodcastsSource) reportInput.get(Reflection.getOrCreateKotlinClass(LocalPodcastsSource.class), null, null), (PodcastsSource) reportInput.get(Reflection.getOrCreateKotlinClass(PodcastsSource.class), null, null), (ProgramsSource) reportInput.get(Reflection.getOrCreateKotlinClass(ProgramsSource.class), null, null), (Preferences) reportInput.get(Reflection.getOrCreateKotlinClass(Preferences.class), null, null));
    }

    /**
     * ResDelegate wraps the Context and is shared by four of the five factory definitions;
     * PodcastPlayerPresenter does not take it.
     */
    private static ResDelegate provideResDelegate(Scope reportInput, ParametersHolder actionEvent) {
        Intrinsics.checkNotNullParameter(reportInput, "$this$single");
        Intrinsics.checkNotNullParameter(actionEvent, "it");
        return ResDelegate.factory.create((Context) reportInput.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }

    /**
     * Only PodcastsViewModel takes this ContextHelper, which is constructed directly around the
     * Context singleton.
     */
    private static ContextHelper provideContextHelper(Scope reportInput, ParametersHolder actionEvent) {
        Intrinsics.checkNotNullParameter(reportInput, "$this$single");
        Intrinsics.checkNotNullParameter(actionEvent, "it");
        return new ContextHelper((Context) reportInput.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }

    /**
     * Needs nothing from the scope. As a singleton, every PlayerViewModel built by its factory
     * definition receives the same PlayerVisibility instance.
     */
    private static PlayerVisibility providePlayerVisibility(Scope reportInput, ParametersHolder actionEvent) {
        Intrinsics.checkNotNullParameter(reportInput, "$this$single");
        Intrinsics.checkNotNullParameter(actionEvent, "it");
        return PlayerVisibility.factory.create();
    }

    /**
     * The bridge's isEnabled flag is read once, at first resolution. When it is true, the
     * ProgramsSource singleton is the SectionsSource singleton itself, cast, so both types resolve
     * to one object. When it is false, a separate Context-built ProgramsSource is made and
     * SectionsSource stays an independent instance. Because every definition here has no secondary
     * types, this lookup is the only link between the two.
     */
    private static ProgramsSource provideProgramsSource(final AudioBridge audioBridge, Scope reportInput, ParametersHolder actionEvent) {
        Intrinsics.checkNotNullParameter(reportInput, "$this$single");
        Intrinsics.checkNotNullParameter(actionEvent, "it");
        return audioBridge.isEnabled() ? (ProgramsSource) reportInput.get(Reflection.getOrCreateKotlinClass(SectionsSource.class), null, null) : ProgramsSource.factory.create((Context) reportInput.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }

    /**
     * Shared by PodcastsViewModel directly and, when the bridge is enabled, by everything that
     * asks for ProgramsSource.
     */
    private static SectionsSource provideSectionsSource(Scope reportInput, ParametersHolder actionEvent) {
        Intrinsics.checkNotNullParameter(reportInput, "$this$single");
        Intrinsics.checkNotNullParameter(actionEvent, "it");
        return SectionsSource.FACTORY.create((Context) reportInput.get(Reflection.getOrCreateKotlinClass(Context.class), null, null));
    }

    /**
     * The receiver label reads viewModel, yet registerDefinitions registers this as a Factory-kind
     * definition, so each resolve runs this method and builds a new PodcastsViewModel from nine
     * singletons. The default mask 512 is 2 to the 9th, so bit 9 marks the tenth argument (index
     * 9) as defaulted, and the trailing null is the marker parameter.
     */
    private static PodcastsViewModel provideAudioPlayerViewModel(Scope reportInput, ParametersHolder actionEvent) {
        Intrinsics.checkNotNullParameter(reportInput, "$this$viewModel");
        Intrinsics.checkNotNullParameter(actionEvent, "it");
        // the last constructor parameter keeps its default value
        return new PodcastsViewModel((MediaPlayer) reportInput.get(Reflection.getOrCreateKotlinClass(MediaPlayer.class), null, null), (Subscription) reportInput.get(Reflection.getOrCreateKotlinClass(Subscription.class), null, null), (FeatureFlag) reportInput.get(Reflection.getOrCreateKotlinClass(FeatureFlag.class), null, null), (PodcastsRepository) reportInput.get(Reflection.getOrCreateKotlinClass(PodcastsRepository.class), null, null), (ResDelegate) reportInput.get(Reflection.getOrCreateKotlinClass(ResDelegate.class), null, null), (AudioAnalytics) reportInput.get(Reflection.getOrCreateKotlinClass(AudioAnalytics.class), null, null), (ContextHelper) reportInput.get(Reflection.getOrCreateKotlinClass(ContextHelper.class), null, null), (SectionsSource) reportInput.get(Reflection.getOrCreateKotlinClass(SectionsSource.class), null, null), (PaywallDelegate) reportInput.get(Reflection.getOrCreateKotlinClass(PaywallDelegate.class), null, null), null, 512, null);
    }

    /**
     * Each resolve builds a new PodcastPlayerPresenter2. Its six arguments are all singletons, so
     * separate presenters share the same player, repository, delegates and analytics.
     */
    private static PodcastPlayerPresenter2 provideMiniPlayerViewModel(Scope reportInput, ParametersHolder actionEvent) {
        Intrinsics.checkNotNullParameter(reportInput, "$this$viewModel");
        Intrinsics.checkNotNullParameter(actionEvent, "it");
        return new PodcastPlayerPresenter2((MediaPlayer) reportInput.get(Reflection.getOrCreateKotlinClass(MediaPlayer.class), null, null), (PodcastsRepository) reportInput.get(Reflection.getOrCreateKotlinClass(PodcastsRepository.class), null, null), (ResDelegate) reportInput.get(Reflection.getOrCreateKotlinClass(ResDelegate.class), null, null), (AudioAnalytics) reportInput.get(Reflection.getOrCreateKotlinClass(AudioAnalytics.class), null, null), (Subscription) reportInput.get(Reflection.getOrCreateKotlinClass(Subscription.class), null, null), (PaywallDelegate) reportInput.get(Reflection.getOrCreateKotlinClass(PaywallDelegate.class), null, null));
    }

    /**
     * Builds a fresh ShowViewModel per resolve, sharing the MediaPlayer, repository, ResDelegate,
     * analytics and paywall singletons.
     */
    private static ShowViewModel provideShowViewModel(Scope reportInput, ParametersHolder actionEvent) {
        Intrinsics.checkNotNullParameter(reportInput, "$this$viewModel");
        Intrinsics.checkNotNullParameter(actionEvent, "it");
        return new ShowViewModel((MediaPlayer) reportInput.get(Reflection.getOrCreateKotlinClass(MediaPlayer.class), null, null), (PodcastsRepository) reportInput.get(Reflection.getOrCreateKotlinClass(PodcastsRepository.class), null, null), (ResDelegate) reportInput.get(Reflection.getOrCreateKotlinClass(ResDelegate.class), null, null), (AudioAnalytics) reportInput.get(Reflection.getOrCreateKotlinClass(AudioAnalytics.class), null, null), (PaywallDelegate) reportInput.get(Reflection.getOrCreateKotlinClass(PaywallDelegate.class), null, null));
    }

    /**
     * Unlike the other view models, PlayerViewModel gets the MediaPlayer.Factory rather than the
     * MediaPlayer singleton. Players it obtains therefore come through resolveMediaPlayer and may
     * be the bridge's players or new defaults instead of the shared one. It is also the only
     * consumer of PlayerVisibility.
     */
    private static PlayerViewModel provideQueueViewModel(Scope reportInput, ParametersHolder actionEvent) {
        Intrinsics.checkNotNullParameter(reportInput, "$this$viewModel");
        Intrinsics.checkNotNullParameter(actionEvent, "it");
        return new PlayerViewModel((MediaPlayer.Factory) reportInput.get(Reflection.getOrCreateKotlinClass(MediaPlayer.Factory.class), null, null), (AudioAnalytics) reportInput.get(Reflection.getOrCreateKotlinClass(AudioAnalytics.class), null, null), (ResDelegate) reportInput.get(Reflection.getOrCreateKotlinClass(ResDelegate.class), null, null), (Subscription) reportInput.get(Reflection.getOrCreateKotlinClass(Subscription.class), null, null), (PodcastsRepository) reportInput.get(Reflection.getOrCreateKotlinClass(PodcastsRepository.class), null, null), (PlayerVisibility) reportInput.get(Reflection.getOrCreateKotlinClass(PlayerVisibility.class), null, null), (PaywallDelegate) reportInput.get(Reflection.getOrCreateKotlinClass(PaywallDelegate.class), null, null));
    }

    /**
     * Returns the bridge's UrlDelegate as is, with no fallback. No other provider here resolves
     * it.
     */
    private static UrlDelegate provideUrlDelegate(final AudioBridge audioBridge, Scope reportInput, ParametersHolder actionEvent) {
        Intrinsics.checkNotNullParameter(reportInput, "$this$single");
        Intrinsics.checkNotNullParameter(actionEvent, "it");
        return audioBridge.getUrlDelegate();
    }

    /**
     * Builds a new PodcastPlayerPresenter per resolve from four singletons; it takes neither
     * ResDelegate nor Subscription.
     */
    private static PodcastPlayerPresenter provideSubscriptionViewModel(Scope reportInput, ParametersHolder actionEvent) {
        Intrinsics.checkNotNullParameter(reportInput, "$this$viewModel");
        Intrinsics.checkNotNullParameter(actionEvent, "it");
        return new PodcastPlayerPresenter((MediaPlayer) reportInput.get(Reflection.getOrCreateKotlinClass(MediaPlayer.class), null, null), (PaywallDelegate) reportInput.get(Reflection.getOrCreateKotlinClass(PaywallDelegate.class), null, null), (PodcastsRepository) reportInput.get(Reflection.getOrCreateKotlinClass(PodcastsRepository.class), null, null), (AudioAnalytics) reportInput.get(Reflection.getOrCreateKotlinClass(AudioAnalytics.class), null, null));
    }

    // Uses the bridge's player factory and falls back to the default player when it yields none.
    private static MediaPlayer resolveMediaPlayer(AudioBridge audioBridge, String def) {
        // The bridge's factory is fetched on every call, not cached, so a bridge that starts or
        // stops supplying one affects later resolves.
        MediaPlayer.Factory mediaPlayerFactory = audioBridge.getMediaPlayerFactory();
        if (mediaPlayerFactory == null) {
            // createPlayer$default with mask 1 defaults the first parameter, so this fallback is
            // built without the Context that provideMediaPlayer passes explicitly. Each fallback
            // call goes through createPlayer again instead of returning the MediaPlayer singleton.
            return MediaPlayer.Companion.createPlayer$default(MediaPlayer.Companion, null, 1, null);
        }
        // def is forwarded unchanged, and a null result takes the same default path as a missing
        // factory.
        MediaPlayer resolve = mediaPlayerFactory.resolve(def);
        return resolve == null ? MediaPlayer.Companion.createPlayer$default(MediaPlayer.Companion, null, 1, null) : resolve;
    }

    /**
     * Registers each definition in the root scope with no qualifier and no secondary types, so
     * each one is found only by its exact class. Providers resolve their dependencies lazily, so a
     * definition may refer to a type registered further down, as ProgramsSource does to
     * SectionsSource. Seventeen blocks use the Singleton kind and five use Factory, and the Unit
     * return satisfies the Kotlin module-declaration lambda.
     */
    private static Unit registerDefinitions(AudioBridge bridge, Module $this$module) {
        Intrinsics.checkNotNullParameter($this$module, "$this$module");

        // Each block follows one pattern: wrap a provider as a Function2 over the Scope and
        // ParametersHolder, describe it in a BeanDefinition, wrap that in an instance factory,
        // then index it under its primary class. Context comes first, and every Context-taking
        // provider reaches AppContextHolder through it.
        Function2<Scope, ParametersHolder, Context> contextCreator = AudioModuleKt::provideContext;
        Qualifier rootScopeQualifier = ScopeRegistry.Companion.getRootScopeQualifier();
        // This Singleton kind is reused by every later single definition, including
        // MediaPlayer.Factory at the end.
        Kind kind = Kind.Singleton;
        List emptyList = CollectionsKt.emptyList();
        // BeanDefinition arguments, in order: the scope qualifier (root), the primary class, the
        // qualifier (null), the provider, the kind and the secondary types (empty).
        BeanDefinition beanDefinition = new BeanDefinition(rootScopeQualifier, Reflection.getOrCreateKotlinClass(Context.class), null, contextCreator, kind, emptyList);
        // SingleInstanceFactory keeps the first successfully created instance and returns it on
        // every later resolve.
        SingleInstanceFactory scopedInstanceFactory = new SingleInstanceFactory(beanDefinition);
        // Indexing under the primary class is what lets Scope.get with the Context class find this
        // definition.
        $this$module.indexPrimaryType(scopedInstanceFactory);
        // createAudioModule passes false for created-at-start, so this branch is skipped and the
        // singleton waits for its first resolve.
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(scopedInstanceFactory);
        }
        // The KoinDefinition is discarded. Registration already happened through indexPrimaryType,
        // and the wrapper only serves DSL chaining such as bind.
        new KoinDefinition($this$module, scopedInstanceFactory);

        // Bridge-backed providers are lambdas that capture bridge; the bridge is not called until
        // the definition is first resolved.
        Function2<Scope, ParametersHolder, AudioAnalytics> audioAnalyticsCreator = (scope, parameters) -> provideAudioAnalytics(bridge, scope, parameters);
        Qualifier rootScopeQualifier2 = ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList2 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition2 = new BeanDefinition(rootScopeQualifier2, Reflection.getOrCreateKotlinClass(AudioAnalytics.class), null, audioAnalyticsCreator, kind, emptyList2);
        SingleInstanceFactory scopedInstanceFactory2 = new SingleInstanceFactory(beanDefinition2);
        $this$module.indexPrimaryType(scopedInstanceFactory2);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(scopedInstanceFactory2);
        }
        new KoinDefinition($this$module, scopedInstanceFactory2);

        Function2<Scope, ParametersHolder, UrlDelegate> urlDelegateCreator = (scope, parameters) -> provideUrlDelegate(bridge, scope, parameters);
        Qualifier rootScopeQualifier3 = ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList3 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition3 = new BeanDefinition(rootScopeQualifier3, Reflection.getOrCreateKotlinClass(UrlDelegate.class), null, urlDelegateCreator, kind, emptyList3);
        SingleInstanceFactory scopedInstanceFactory3 = new SingleInstanceFactory(beanDefinition3);
        $this$module.indexPrimaryType(scopedInstanceFactory3);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(scopedInstanceFactory3);
        }
        new KoinDefinition($this$module, scopedInstanceFactory3);

        Function2<Scope, ParametersHolder, PaywallDelegate> paywallDelegateCreator = (scope, parameters) -> providePaywallDelegate(bridge, scope, parameters);
        Qualifier rootScopeQualifier4 = ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList4 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition4 = new BeanDefinition(rootScopeQualifier4, Reflection.getOrCreateKotlinClass(PaywallDelegate.class), null, paywallDelegateCreator, kind, emptyList4);
        SingleInstanceFactory scopedInstanceFactory4 = new SingleInstanceFactory(beanDefinition4);
        $this$module.indexPrimaryType(scopedInstanceFactory4);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(scopedInstanceFactory4);
        }
        new KoinDefinition($this$module, scopedInstanceFactory4);

        Function2<Scope, ParametersHolder, Subscription> subscriptionCreator = (scope, parameters) -> provideSubscription(bridge, scope, parameters);
        Qualifier rootScopeQualifier5 = ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList5 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition5 = new BeanDefinition(rootScopeQualifier5, Reflection.getOrCreateKotlinClass(Subscription.class), null, subscriptionCreator, kind, emptyList5);
        SingleInstanceFactory scopedInstanceFactory5 = new SingleInstanceFactory(beanDefinition5);
        $this$module.indexPrimaryType(scopedInstanceFactory5);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(scopedInstanceFactory5);
        }
        new KoinDefinition($this$module, scopedInstanceFactory5);

        Function2<Scope, ParametersHolder, FeatureFlag> featureFlagCreator = (scope, parameters) -> provideFeatureFlag(bridge, scope, parameters);
        Qualifier rootScopeQualifier6 = ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList6 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition6 = new BeanDefinition(rootScopeQualifier6, Reflection.getOrCreateKotlinClass(FeatureFlag.class), null, featureFlagCreator, kind, emptyList6);
        SingleInstanceFactory scopedInstanceFactory6 = new SingleInstanceFactory(beanDefinition6);
        $this$module.indexPrimaryType(scopedInstanceFactory6);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(scopedInstanceFactory6);
        }
        new KoinDefinition($this$module, scopedInstanceFactory6);

        // Method references are used where the provider needs only the scope, not the bridge.
        Function2<Scope, ParametersHolder, MediaPlayer> mediaPlayerCreator = AudioModuleKt::provideMediaPlayer;
        Qualifier rootScopeQualifier7 = ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList7 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition7 = new BeanDefinition(rootScopeQualifier7, Reflection.getOrCreateKotlinClass(MediaPlayer.class), null, mediaPlayerCreator, kind, emptyList7);
        SingleInstanceFactory scopedInstanceFactory7 = new SingleInstanceFactory(beanDefinition7);
        $this$module.indexPrimaryType(scopedInstanceFactory7);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(scopedInstanceFactory7);
        }
        new KoinDefinition($this$module, scopedInstanceFactory7);

        Function2<Scope, ParametersHolder, PodcastsSource> podcastsSourceCreator = (scope, parameters) -> providePodcastsSource(bridge, scope, parameters);
        Qualifier rootScopeQualifier8 = ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList8 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition8 = new BeanDefinition(rootScopeQualifier8, Reflection.getOrCreateKotlinClass(PodcastsSource.class), null, podcastsSourceCreator, kind, emptyList8);
        SingleInstanceFactory scopedInstanceFactory8 = new SingleInstanceFactory(beanDefinition8);
        $this$module.indexPrimaryType(scopedInstanceFactory8);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(scopedInstanceFactory8);
        }
        new KoinDefinition($this$module, scopedInstanceFactory8);

        Function2<Scope, ParametersHolder, LocalPodcastsSource> localPodcastsSourceCreator = AudioModuleKt::provideLocalPodcastsSource;
        Qualifier rootScopeQualifier9 = ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList9 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition9 = new BeanDefinition(rootScopeQualifier9, Reflection.getOrCreateKotlinClass(LocalPodcastsSource.class), null, localPodcastsSourceCreator, kind, emptyList9);
        SingleInstanceFactory scopedInstanceFactory9 = new SingleInstanceFactory(beanDefinition9);
        $this$module.indexPrimaryType(scopedInstanceFactory9);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(scopedInstanceFactory9);
        }
        new KoinDefinition($this$module, scopedInstanceFactory9);

        Function2<Scope, ParametersHolder, Preferences> preferencesCreator = AudioModuleKt::providePreferences;
        Qualifier rootScopeQualifier10 = ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList10 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition10 = new BeanDefinition(rootScopeQualifier10, Reflection.getOrCreateKotlinClass(Preferences.class), null, preferencesCreator, kind, emptyList10);
        SingleInstanceFactory scopedInstanceFactory10 = new SingleInstanceFactory(beanDefinition10);
        $this$module.indexPrimaryType(scopedInstanceFactory10);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(scopedInstanceFactory10);
        }
        new KoinDefinition($this$module, scopedInstanceFactory10);

        Function2<Scope, ParametersHolder, PodcastsRepository> podcastsRepositoryCreator = AudioModuleKt::providePodcastsRepository;
        Qualifier rootScopeQualifier11 = ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList11 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition11 = new BeanDefinition(rootScopeQualifier11, Reflection.getOrCreateKotlinClass(PodcastsRepository.class), null, podcastsRepositoryCreator, kind, emptyList11);
        SingleInstanceFactory scopedInstanceFactory11 = new SingleInstanceFactory(beanDefinition11);
        $this$module.indexPrimaryType(scopedInstanceFactory11);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(scopedInstanceFactory11);
        }
        new KoinDefinition($this$module, scopedInstanceFactory11);

        Function2<Scope, ParametersHolder, ResDelegate> resDelegateCreator = AudioModuleKt::provideResDelegate;
        Qualifier rootScopeQualifier12 = ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList12 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition12 = new BeanDefinition(rootScopeQualifier12, Reflection.getOrCreateKotlinClass(ResDelegate.class), null, resDelegateCreator, kind, emptyList12);
        SingleInstanceFactory scopedInstanceFactory12 = new SingleInstanceFactory(beanDefinition12);
        $this$module.indexPrimaryType(scopedInstanceFactory12);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(scopedInstanceFactory12);
        }
        new KoinDefinition($this$module, scopedInstanceFactory12);

        Function2<Scope, ParametersHolder, ContextHelper> contextHelperCreator = AudioModuleKt::provideContextHelper;
        Qualifier rootScopeQualifier13 = ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList13 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition13 = new BeanDefinition(rootScopeQualifier13, Reflection.getOrCreateKotlinClass(ContextHelper.class), null, contextHelperCreator, kind, emptyList13);
        SingleInstanceFactory scopedInstanceFactory13 = new SingleInstanceFactory(beanDefinition13);
        $this$module.indexPrimaryType(scopedInstanceFactory13);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(scopedInstanceFactory13);
        }
        new KoinDefinition($this$module, scopedInstanceFactory13);

        Function2<Scope, ParametersHolder, PlayerVisibility> playerVisibilityCreator = AudioModuleKt::providePlayerVisibility;
        Qualifier rootScopeQualifier14 = ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList14 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition14 = new BeanDefinition(rootScopeQualifier14, Reflection.getOrCreateKotlinClass(PlayerVisibility.class), null, playerVisibilityCreator, kind, emptyList14);
        SingleInstanceFactory scopedInstanceFactory14 = new SingleInstanceFactory(beanDefinition14);
        $this$module.indexPrimaryType(scopedInstanceFactory14);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(scopedInstanceFactory14);
        }
        new KoinDefinition($this$module, scopedInstanceFactory14);

        // This is registered before SectionsSource, which works because the lookup inside
        // provideProgramsSource happens at resolve time.
        Function2<Scope, ParametersHolder, ProgramsSource> programsSourceCreator = (scope, parameters) -> provideProgramsSource(bridge, scope, parameters);
        Qualifier rootScopeQualifier15 = ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList15 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition15 = new BeanDefinition(rootScopeQualifier15, Reflection.getOrCreateKotlinClass(ProgramsSource.class), null, programsSourceCreator, kind, emptyList15);
        SingleInstanceFactory scopedInstanceFactory15 = new SingleInstanceFactory(beanDefinition15);
        $this$module.indexPrimaryType(scopedInstanceFactory15);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(scopedInstanceFactory15);
        }
        new KoinDefinition($this$module, scopedInstanceFactory15);

        Function2<Scope, ParametersHolder, SectionsSource> sectionsSourceCreator = AudioModuleKt::provideSectionsSource;
        Qualifier rootScopeQualifier16 = ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList16 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition16 = new BeanDefinition(rootScopeQualifier16, Reflection.getOrCreateKotlinClass(SectionsSource.class), null, sectionsSourceCreator, kind, emptyList16);
        SingleInstanceFactory scopedInstanceFactory16 = new SingleInstanceFactory(beanDefinition16);
        $this$module.indexPrimaryType(scopedInstanceFactory16);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(scopedInstanceFactory16);
        }
        new KoinDefinition($this$module, scopedInstanceFactory16);

        // View models are created anew on every request
        Function2<Scope, ParametersHolder, PodcastsViewModel> podcastsViewModelCreator = AudioModuleKt::provideAudioPlayerViewModel;
        // Factory kind: FactoryInstanceFactory runs the provider on every resolve and keeps
        // nothing.
        Kind kind2 = Kind.Factory;
        Qualifier rootScopeQualifier17 = ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList17 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition17 = new BeanDefinition(rootScopeQualifier17, Reflection.getOrCreateKotlinClass(PodcastsViewModel.class), null, podcastsViewModelCreator, kind2, emptyList17);
        FactoryInstanceFactory factoryInstanceFactory = new FactoryInstanceFactory(beanDefinition17);
        // Factory definitions skip the created-at-start step, since there is no single instance to
        // prepare.
        $this$module.indexPrimaryType(factoryInstanceFactory);
        new KoinDefinition($this$module, factoryInstanceFactory);

        Function2<Scope, ParametersHolder, PodcastPlayerPresenter2> podcastPlayerPresenter2Creator = AudioModuleKt::provideMiniPlayerViewModel;
        Qualifier rootScopeQualifier18 = ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList18 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition18 = new BeanDefinition(rootScopeQualifier18, Reflection.getOrCreateKotlinClass(PodcastPlayerPresenter2.class), null, podcastPlayerPresenter2Creator, kind2, emptyList18);
        FactoryInstanceFactory factoryInstanceFactory2 = new FactoryInstanceFactory(beanDefinition18);
        $this$module.indexPrimaryType(factoryInstanceFactory2);
        new KoinDefinition($this$module, factoryInstanceFactory2);

        Function2<Scope, ParametersHolder, ShowViewModel> showViewModelCreator = AudioModuleKt::provideShowViewModel;
        Qualifier rootScopeQualifier19 = ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList19 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition19 = new BeanDefinition(rootScopeQualifier19, Reflection.getOrCreateKotlinClass(ShowViewModel.class), null, showViewModelCreator, kind2, emptyList19);
        FactoryInstanceFactory factoryInstanceFactory3 = new FactoryInstanceFactory(beanDefinition19);
        $this$module.indexPrimaryType(factoryInstanceFactory3);
        new KoinDefinition($this$module, factoryInstanceFactory3);

        Function2<Scope, ParametersHolder, PlayerViewModel> playerViewModelCreator = AudioModuleKt::provideQueueViewModel;
        Qualifier rootScopeQualifier20 = ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList20 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition20 = new BeanDefinition(rootScopeQualifier20, Reflection.getOrCreateKotlinClass(PlayerViewModel.class), null, playerViewModelCreator, kind2, emptyList20);
        FactoryInstanceFactory factoryInstanceFactory4 = new FactoryInstanceFactory(beanDefinition20);
        $this$module.indexPrimaryType(factoryInstanceFactory4);
        new KoinDefinition($this$module, factoryInstanceFactory4);

        Function2<Scope, ParametersHolder, PodcastPlayerPresenter> podcastPlayerPresenterCreator = AudioModuleKt::provideSubscriptionViewModel;
        Qualifier rootScopeQualifier21 = ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList21 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition21 = new BeanDefinition(rootScopeQualifier21, Reflection.getOrCreateKotlinClass(PodcastPlayerPresenter.class), null, podcastPlayerPresenterCreator, kind2, emptyList21);
        FactoryInstanceFactory factoryInstanceFactory5 = new FactoryInstanceFactory(beanDefinition21);
        $this$module.indexPrimaryType(factoryInstanceFactory5);
        new KoinDefinition($this$module, factoryInstanceFactory5);

        // Uses the Singleton kind from the first block, so one factory lambda is shared, though
        // each resolve call on it still goes through resolveMediaPlayer.
        Function2<Scope, ParametersHolder, MediaPlayer.Factory> mediaPlayerFactoryCreator = (scope, parameters) -> provideMediaPlayerFactory(bridge, scope, parameters);
        Qualifier rootScopeQualifier22 = ScopeRegistry.Companion.getRootScopeQualifier();
        List emptyList22 = CollectionsKt.emptyList();
        BeanDefinition beanDefinition22 = new BeanDefinition(rootScopeQualifier22, Reflection.getOrCreateKotlinClass(MediaPlayer.Factory.class), null, mediaPlayerFactoryCreator, kind, emptyList22);
        SingleInstanceFactory scopedInstanceFactory17 = new SingleInstanceFactory(beanDefinition22);
        $this$module.indexPrimaryType(scopedInstanceFactory17);
        if ($this$module.get_createdAtStart()) {
            $this$module.prepareForCreationAtStart(scopedInstanceFactory17);
        }
        new KoinDefinition($this$module, scopedInstanceFactory17);

        return Unit.INSTANCE;
    }

    /**
     * Supplies the Context singleton from AppContextHolder at first resolution. A null there
     * throws IllegalArgumentException, and because nothing is kept on failure, a later resolve
     * calls this again. The holder must therefore be filled before any Context-dependent
     * definition is resolved.
     */
    private static Context provideContext(Scope $this$single, ParametersHolder it) {
        Intrinsics.checkNotNullParameter($this$single, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        Context context = AppContextHolder.get();
        if (context == null) {
            throw new IllegalArgumentException("Required value was null.");
        }
        return context;
    }
}

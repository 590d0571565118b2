package unnamed;

import android.content.Context;

import au.com.obvelix.pubapps.core.cloudmessaging.CloudMessagingClient;
import au.com.obvelix.pubapps.core.network.Network;

import com.obvelix.pubapps.messagingcategories.data.repository.MessagingTopicRepository;
import com.obvelix.pubapps.messagingcategories.di.MessagingCategoriesBridge;
import com.obvelix.pubapps.messagingcategories.domain.permission.PermissionMonitor;

import java.util.List;

import kotlin.Unit;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;

import kotlin.jvm.functions.Function2;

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
 * Declares the messaging-categories dependency graph. Every type is a root-scope singleton except
 * the view model, which is rebuilt on each request.
 */
public abstract class MessagingCategoriesModule {
    /**
     * Throws rather than returning null when the app context holder is empty, so the failure
     * appears when Context is first created instead of later in a consumer.
     */
    public static final Context provideContext(Scope state, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(state, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        Context context = TestAppContextHolder.getAppContext();
        if (context != null) {
            return context;
        }
        throw new IllegalArgumentException("Required value was null.");
    }

    public static final CloudMessagingClient provideCloudMessagingClient(Scope state, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(state, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return CloudMessagingClient.Factory.createClient();
    }

    /**
     * Every bridge getter is read while this provider runs, so the built config holds the values
     * from that moment.
     */
    public static final MessagingConfig provideMessagingCoordinator(MessagingCategoriesBridge bridge, Scope state, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(state, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new MessagingConfig(bridge.getRemoteConfig(), bridge.getName(), bridge.getDefaultKey(), bridge.getAnalytics(), bridge.getEnabledProvider());
    }

    public static final MessagingTopicRepository provideTopicRepository(MessagingCategoriesBridge bridge, Scope state, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(state, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Context comes from the graph, while the remote config is read straight from the bridge
        // captured at module creation.
        return MessagingTopicRepository.Companion.create((Context) state.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), bridge.getRemoteConfig());
    }

    public static final TopicSubscriptionUpdater provideTopicSubscriptionUpdater(Scope state, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(state, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // The network service comes from its global companion, not the graph; the other three
        // dependencies must be registered in this module.
        return new TopicSubscriptionUpdater((CloudMessagingClient) state.get(Reflection.getOrCreateKotlinClass(CloudMessagingClient.class), null, null), (MessagingTopicRepository) state.get(Reflection.getOrCreateKotlinClass(MessagingTopicRepository.class), null, null), Network.Companion.getInstance(), (MessagingConfig) state.get(Reflection.getOrCreateKotlinClass(MessagingConfig.class), null, null));
    }

    public static final MessagingSettingsHandler provideTopicSync(Scope state, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(state, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Needs config, repository and subscriber. Those are all singletons, so this handler
        // shares them with TopicSubscriptionUpdater.
        return new MessagingSettingsHandler((MessagingConfig) state.get(Reflection.getOrCreateKotlinClass(MessagingConfig.class), null, null), (MessagingTopicRepository) state.get(Reflection.getOrCreateKotlinClass(MessagingTopicRepository.class), null, null), (TopicSubscriptionUpdater) state.get(Reflection.getOrCreateKotlinClass(TopicSubscriptionUpdater.class), null, null));
    }

    public static final PermissionMonitor providePermissionMonitor(Scope state, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(state, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        Context context = (Context) state.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        return PermissionMonitor.Companion.create(context, (MessagingSettingsHandler) state.get(Reflection.getOrCreateKotlinClass(MessagingSettingsHandler.class), null, null), (TopicSubscriptionUpdater) state.get(Reflection.getOrCreateKotlinClass(TopicSubscriptionUpdater.class), null, null), (MessagingConfig) state.get(Reflection.getOrCreateKotlinClass(MessagingConfig.class), null, null), ContextKtKt.getCoroutineScope(context), Dispatchers.getIO(), null);
    }

    /**
     * This is registered as a factory, so each resolution builds a new view model. Its coroutine
     * scope is derived from the graph's Context, and its blocking work is dispatched on IO.
     */
    public static final MessagingCategoriesViewModel provideCategoriesViewModel(Scope state, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(state, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        return new MessagingCategoriesViewModel((TopicSubscriptionUpdater) state.get(Reflection.getOrCreateKotlinClass(TopicSubscriptionUpdater.class), null, null), (MessagingTopicRepository) state.get(Reflection.getOrCreateKotlinClass(MessagingTopicRepository.class), null, null), (MessagingConfig) state.get(Reflection.getOrCreateKotlinClass(MessagingConfig.class), null, null), (PermissionMonitor) state.get(Reflection.getOrCreateKotlinClass(PermissionMonitor.class), null, null), ContextKtKt.getCoroutineScope((Context) state.get(Reflection.getOrCreateKotlinClass(Context.class), null, null)), Dispatchers.getIO());
    }

    /**
     * Each block repeats the same steps. It wraps a provider and builds a root-scope definition
     * keyed by class, with no qualifier and no extra bound types. Then it registers the definition
     * and queues it for eager creation when the module is created at start. Dependencies are
     * looked up only inside the providers, so declaration order does not affect resolution.
     */
    public static final Unit declareDefinitions(MessagingCategoriesBridge bridge, Module $this$createMessagingModule) {
        Intrinsics.checkNotNullParameter($this$createMessagingModule, "$this$module");
        Function2 contextSingle = (state, it) -> MessagingCategoriesModule.provideContext((Scope) state, (ParametersHolder) it);
        ScopeRegistry.Companion registry = ScopeRegistry.Companion;
        StringQualifier contextQualifier = registry.getRootScopeQualifier();
        Kind singleton = Kind.Singleton;
        List contextTypes = CollectionsKt.emptyList();
        BeanDefinition contextDefinition = new BeanDefinition(contextQualifier, Reflection.getOrCreateKotlinClass(Context.class), null, contextSingle, singleton, contextTypes);
        SingleInstanceFactory contextFactory = new SingleInstanceFactory(contextDefinition);
        $this$createMessagingModule.indexPrimaryType(contextFactory);
        // Eager queuing depends on the module's created-at-start flag, not on the individual
        // definition.
        if ($this$createMessagingModule.get_createdAtStart()) {
            $this$createMessagingModule.prepareForCreationAtStart(contextFactory);
        }
        new KoinDefinition($this$createMessagingModule, contextFactory);

        Function2 cloudMessagingClientSingle = (state, it) -> MessagingCategoriesModule.provideCloudMessagingClient((Scope) state, (ParametersHolder) it);
        StringQualifier clientQualifier = registry.getRootScopeQualifier();
        List clientTypes = CollectionsKt.emptyList();
        BeanDefinition clientDefinition = new BeanDefinition(clientQualifier, Reflection.getOrCreateKotlinClass(CloudMessagingClient.class), null, cloudMessagingClientSingle, singleton, clientTypes);
        SingleInstanceFactory clientFactory = new SingleInstanceFactory(clientDefinition);
        $this$createMessagingModule.indexPrimaryType(clientFactory);
        if ($this$createMessagingModule.get_createdAtStart()) {
            $this$createMessagingModule.prepareForCreationAtStart(clientFactory);
        }
        new KoinDefinition($this$createMessagingModule, clientFactory);

        // The bridge passed to createMessagingModule is captured here and in the repository
        // provider; both read the same instance.
        Function2 messagingCoordinatorSingle = (state, it) -> MessagingCategoriesModule.provideMessagingCoordinator(bridge, (Scope) state, (ParametersHolder) it);
        StringQualifier configQualifier = registry.getRootScopeQualifier();
        List configTypes = CollectionsKt.emptyList();
        BeanDefinition configDefinition = new BeanDefinition(configQualifier, Reflection.getOrCreateKotlinClass(MessagingConfig.class), null, messagingCoordinatorSingle, singleton, configTypes);
        SingleInstanceFactory configFactory = new SingleInstanceFactory(configDefinition);
        $this$createMessagingModule.indexPrimaryType(configFactory);
        if ($this$createMessagingModule.get_createdAtStart()) {
            $this$createMessagingModule.prepareForCreationAtStart(configFactory);
        }
        new KoinDefinition($this$createMessagingModule, configFactory);

        Function2 topicRepositorySingle = (state, it) -> MessagingCategoriesModule.provideTopicRepository(bridge, (Scope) state, (ParametersHolder) it);
        StringQualifier repositoryQualifier = registry.getRootScopeQualifier();
        List repositoryTypes = CollectionsKt.emptyList();
        BeanDefinition repositoryDefinition = new BeanDefinition(repositoryQualifier, Reflection.getOrCreateKotlinClass(MessagingTopicRepository.class), null, topicRepositorySingle, singleton, repositoryTypes);
        SingleInstanceFactory repositoryFactory = new SingleInstanceFactory(repositoryDefinition);
        $this$createMessagingModule.indexPrimaryType(repositoryFactory);
        if ($this$createMessagingModule.get_createdAtStart()) {
            $this$createMessagingModule.prepareForCreationAtStart(repositoryFactory);
        }
        new KoinDefinition($this$createMessagingModule, repositoryFactory);

        Function2 topicSubscriberSingle = (state, it) -> MessagingCategoriesModule.provideTopicSubscriptionUpdater((Scope) state, (ParametersHolder) it);
        StringQualifier subscriberQualifier = registry.getRootScopeQualifier();
        List subscriberTypes = CollectionsKt.emptyList();
        BeanDefinition subscriberDefinition = new BeanDefinition(subscriberQualifier, Reflection.getOrCreateKotlinClass(TopicSubscriptionUpdater.class), null, topicSubscriberSingle, singleton, subscriberTypes);
        SingleInstanceFactory subscriberFactory = new SingleInstanceFactory(subscriberDefinition);
        $this$createMessagingModule.indexPrimaryType(subscriberFactory);
        if ($this$createMessagingModule.get_createdAtStart()) {
            $this$createMessagingModule.prepareForCreationAtStart(subscriberFactory);
        }
        new KoinDefinition($this$createMessagingModule, subscriberFactory);

        Function2 topicSyncSingle = (state, it) -> MessagingCategoriesModule.provideTopicSync((Scope) state, (ParametersHolder) it);
        StringQualifier settingsQualifier = registry.getRootScopeQualifier();
        List settingsTypes = CollectionsKt.emptyList();
        BeanDefinition settingsDefinition = new BeanDefinition(settingsQualifier, Reflection.getOrCreateKotlinClass(MessagingSettingsHandler.class), null, topicSyncSingle, singleton, settingsTypes);
        SingleInstanceFactory settingsFactory = new SingleInstanceFactory(settingsDefinition);
        $this$createMessagingModule.indexPrimaryType(settingsFactory);
        if ($this$createMessagingModule.get_createdAtStart()) {
            $this$createMessagingModule.prepareForCreationAtStart(settingsFactory);
        }
        new KoinDefinition($this$createMessagingModule, settingsFactory);

        Function2 permissionMonitorSingle = (state, it) -> MessagingCategoriesModule.providePermissionMonitor((Scope) state, (ParametersHolder) it);
        StringQualifier permissionQualifier = registry.getRootScopeQualifier();
        List permissionTypes = CollectionsKt.emptyList();
        BeanDefinition permissionDefinition = new BeanDefinition(permissionQualifier, Reflection.getOrCreateKotlinClass(PermissionMonitor.class), null, permissionMonitorSingle, singleton, permissionTypes);
        SingleInstanceFactory permissionFactory = new SingleInstanceFactory(permissionDefinition);
        $this$createMessagingModule.indexPrimaryType(permissionFactory);
        if ($this$createMessagingModule.get_createdAtStart()) {
            $this$createMessagingModule.prepareForCreationAtStart(permissionFactory);
        }
        new KoinDefinition($this$createMessagingModule, permissionFactory);

        Function2 categoriesViewModelSingle = (state, it) -> MessagingCategoriesModule.provideCategoriesViewModel((Scope) state, (ParametersHolder) it);
        StringQualifier viewModelQualifier = registry.getRootScopeQualifier();
        // Factory kind, unlike the singletons above, so no single instance is kept and nothing is
        // queued for eager creation.
        Kind factory = Kind.Factory;
        List viewModelTypes = CollectionsKt.emptyList();
        BeanDefinition viewModelDefinition = new BeanDefinition(viewModelQualifier, Reflection.getOrCreateKotlinClass(MessagingCategoriesViewModel.class), null, categoriesViewModelSingle, factory, viewModelTypes);
        // View models are created per request, so they are never registered for eager creation
        FactoryInstanceFactory viewModelFactory = new FactoryInstanceFactory(viewModelDefinition);
        $this$createMessagingModule.indexPrimaryType(viewModelFactory);
        new KoinDefinition($this$createMessagingModule, viewModelFactory);
        return Unit.INSTANCE;
    }

    public static final Module createMessagingModule(MessagingCategoriesBridge bridge) {
        // The bridge is checked before the module is built, because the providers dereference it
        // only later.
        Intrinsics.checkNotNullParameter(bridge, "bridge");
        return ModuleDSLKt.module(false, (Function1<Module, Unit>) it -> MessagingCategoriesModule.declareDefinitions(bridge, it));
    }
}

package unnamed;

import android.content.Context;

import au.com.obvelix.pubapps.core.cloudmessaging.CloudMessagingClient;
import au.com.obvelix.pubapps.core.network.Network;

import com.obvelix.pubapps.messagingcategories.data.repository.MessagingTopicRepository;
import com.obvelix.pubapps.messagingcategories.di.MessagingCategoriesBridge;
import com.obvelix.pubapps.messagingcategories.domain.permission.PermissionMonitor;

import java.util.List;

import kotlin.jvm.functions.Function2;

import kotlinx.coroutines.Dispatchers;

/**
 * Declares the messaging-categories dependency graph. Every type is a root-scope singleton except
 * the view model, which is rebuilt on each request.
 */
public abstract class MessagingCategoriesModule {
    /**
     * Throws rather than returning null when the app context holder is empty, so the failure
     * appears when Context is first created instead of later in a consumer.
     */
    public static final Context provideContext(ReducerState state, ParametersHolder it) {
        Intrinsics.i(state, "$this$single");
        Intrinsics.i(it, "it");
        Context context = TestAppContextHolder.getAppContext();
        if (context != null) {
            return context;
        }
        throw new IllegalArgumentException("Required value was null.");
    }

    public static final CloudMessagingClient provideCloudMessagingClient(ReducerState state, ParametersHolder it) {
        Intrinsics.i(state, "$this$single");
        Intrinsics.i(it, "it");
        return CloudMessagingClient.Companion.getInstance();
    }

    /**
     * Every bridge getter is read while this provider runs, so the built config holds the values
     * from that moment.
     */
    public static final MessagingConfig provideMessagingCoordinator(MessagingCategoriesBridge bridge, ReducerState state, ParametersHolder it) {
        Intrinsics.i(state, "$this$single");
        Intrinsics.i(it, "it");
        return new MessagingConfig(bridge.getRemoteConfig(), bridge.getName(), bridge.getDefaultKey(), bridge.getAnalytics(), bridge.getEnabledProvider());
    }

    public static final MessagingTopicRepository provideTopicRepository(MessagingCategoriesBridge bridge, ReducerState state, ParametersHolder it) {
        Intrinsics.i(state, "$this$single");
        Intrinsics.i(it, "it");
        // Context comes from the graph, while the remote config is read straight from the bridge
        // captured at module creation.
        return MessagingTopicRepository.Companion.create((Context) state.get(Reflection.b(Context.class), null, null), bridge.getRemoteConfig());
    }

    public static final TopicSubscriber provideTopicSubscriber(ReducerState state, ParametersHolder it) {
        Intrinsics.i(state, "$this$single");
        Intrinsics.i(it, "it");
        // The network service comes from its global companion, not the graph; the other three
        // dependencies must be registered in this module.
        return new TopicSubscriber((CloudMessagingClient) state.get(Reflection.b(CloudMessagingClient.class), null, null), (MessagingTopicRepository) state.get(Reflection.b(MessagingTopicRepository.class), null, null), Network.Companion.getService(), (MessagingConfig) state.get(Reflection.b(MessagingConfig.class), null, null));
    }

    public static final MessagingSettingsHandler provideTopicSync(ReducerState state, ParametersHolder it) {
        Intrinsics.i(state, "$this$single");
        Intrinsics.i(it, "it");
        // Needs config, repository and subscriber. Those are all singletons, so this handler
        // shares them with TopicSubscriber.
        return new MessagingSettingsHandler((MessagingConfig) state.get(Reflection.b(MessagingConfig.class), null, null), (MessagingTopicRepository) state.get(Reflection.b(MessagingTopicRepository.class), null, null), (TopicSubscriber) state.get(Reflection.b(TopicSubscriber.class), null, null));
    }

    public static final PermissionMonitor providePermissionMonitor(ReducerState state, ParametersHolder it) {
        Intrinsics.i(state, "$this$single");
        Intrinsics.i(it, "it");
        PermissionMonitor.Companion companion = PermissionMonitor.Companion;
        return PermissionMonitor.Companion.create(companion, (Context) state.get(Reflection.b(Context.class), null, null), (MessagingSettingsHandler) state.get(Reflection.b(MessagingSettingsHandler.class), null, null), (TopicSubscriber) state.get(Reflection.b(TopicSubscriber.class), null, null), (MessagingConfig) state.get(Reflection.b(MessagingConfig.class), null, null), null, null, null, 112, null);
    }

    /**
     * This is registered as a factory, so each resolution builds a new view model. Its coroutine
     * scope is derived from the graph's Context, and its blocking work is dispatched on IO.
     */
    public static final MessagingCategoriesViewModel provideCategoriesViewModel(ReducerState state, ParametersHolder it) {
        Intrinsics.i(state, "$this$viewModel");
        Intrinsics.i(it, "it");
        return new MessagingCategoriesViewModel((TopicSubscriber) state.get(Reflection.b(TopicSubscriber.class), null, null), (MessagingTopicRepository) state.get(Reflection.b(MessagingTopicRepository.class), null, null), (MessagingConfig) state.get(Reflection.b(MessagingConfig.class), null, null), (PermissionMonitor) state.get(Reflection.b(PermissionMonitor.class), null, null), ContextKt.getCoroutineScope((Context) state.get(Reflection.b(Context.class), null, null)), Dispatchers.getIO());
    }

    /**
     * Each block repeats the same steps. It wraps a provider and builds a root-scope definition
     * keyed by class, with no qualifier and no extra bound types. Then it registers the definition
     * and queues it for eager creation when the module is created at start. Dependencies are
     * looked up only inside the providers, so declaration order does not affect resolution.
     */
    public static final UnitMarker declareDefinitions(MessagingCategoriesBridge bridge, ModuleBuilder $this$createMessagingModule) {
        Intrinsics.i($this$createMessagingModule, "$this$module");
        Function2 contextSingle = (state, it) -> MessagingCategoriesModule.provideContext((ReducerState) state, (ParametersHolder) it);
        ScopeRegistry.Companion registry = ScopeRegistry.Companion;
        ScopeQualifier contextQualifier = registry.getRootScopeQualifier();
        DefinitionKind singleton = DefinitionKind.Singleton;
        List contextTypes = ArrayListKt.emptyList();
        Definition contextDefinition = new Definition(contextQualifier, Reflection.b(Context.class), null, contextSingle, singleton, contextTypes);
        SingleFactory contextFactory = new SingleFactory(contextDefinition);
        $this$createMessagingModule.register(contextFactory);
        // Eager queuing depends on the module's created-at-start flag, not on the individual
        // definition.
        if ($this$createMessagingModule.isCreatedAtStart()) {
            $this$createMessagingModule.addEagerInstance(contextFactory);
        }
        new DefinitionHandle($this$createMessagingModule, contextFactory);

        Function2 cloudMessagingClientSingle = (state, it) -> MessagingCategoriesModule.provideCloudMessagingClient((ReducerState) state, (ParametersHolder) it);
        ScopeQualifier clientQualifier = registry.getRootScopeQualifier();
        List clientTypes = ArrayListKt.emptyList();
        Definition clientDefinition = new Definition(clientQualifier, Reflection.b(CloudMessagingClient.class), null, cloudMessagingClientSingle, singleton, clientTypes);
        SingleFactory clientFactory = new SingleFactory(clientDefinition);
        $this$createMessagingModule.register(clientFactory);
        if ($this$createMessagingModule.isCreatedAtStart()) {
            $this$createMessagingModule.addEagerInstance(clientFactory);
        }
        new DefinitionHandle($this$createMessagingModule, clientFactory);

        // The bridge passed to createMessagingModule is captured here and in the repository
        // provider; both read the same instance.
        Function2 messagingCoordinatorSingle = (state, it) -> MessagingCategoriesModule.provideMessagingCoordinator(bridge, (ReducerState) state, (ParametersHolder) it);
        ScopeQualifier configQualifier = registry.getRootScopeQualifier();
        List configTypes = ArrayListKt.emptyList();
        Definition configDefinition = new Definition(configQualifier, Reflection.b(MessagingConfig.class), null, messagingCoordinatorSingle, singleton, configTypes);
        SingleFactory configFactory = new SingleFactory(configDefinition);
        $this$createMessagingModule.register(configFactory);
        if ($this$createMessagingModule.isCreatedAtStart()) {
            $this$createMessagingModule.addEagerInstance(configFactory);
        }
        new DefinitionHandle($this$createMessagingModule, configFactory);

        Function2 topicRepositorySingle = (state, it) -> MessagingCategoriesModule.provideTopicRepository(bridge, (ReducerState) state, (ParametersHolder) it);
        ScopeQualifier repositoryQualifier = registry.getRootScopeQualifier();
        List repositoryTypes = ArrayListKt.emptyList();
        Definition repositoryDefinition = new Definition(repositoryQualifier, Reflection.b(MessagingTopicRepository.class), null, topicRepositorySingle, singleton, repositoryTypes);
        SingleFactory repositoryFactory = new SingleFactory(repositoryDefinition);
        $this$createMessagingModule.register(repositoryFactory);
        if ($this$createMessagingModule.isCreatedAtStart()) {
            $this$createMessagingModule.addEagerInstance(repositoryFactory);
        }
        new DefinitionHandle($this$createMessagingModule, repositoryFactory);

        Function2 topicSubscriberSingle = (state, it) -> MessagingCategoriesModule.provideTopicSubscriber((ReducerState) state, (ParametersHolder) it);
        ScopeQualifier subscriberQualifier = registry.getRootScopeQualifier();
        List subscriberTypes = ArrayListKt.emptyList();
        Definition subscriberDefinition = new Definition(subscriberQualifier, Reflection.b(TopicSubscriber.class), null, topicSubscriberSingle, singleton, subscriberTypes);
        SingleFactory subscriberFactory = new SingleFactory(subscriberDefinition);
        $this$createMessagingModule.register(subscriberFactory);
        if ($this$createMessagingModule.isCreatedAtStart()) {
            $this$createMessagingModule.addEagerInstance(subscriberFactory);
        }
        new DefinitionHandle($this$createMessagingModule, subscriberFactory);

        Function2 topicSyncSingle = (state, it) -> MessagingCategoriesModule.provideTopicSync((ReducerState) state, (ParametersHolder) it);
        ScopeQualifier settingsQualifier = registry.getRootScopeQualifier();
        List settingsTypes = ArrayListKt.emptyList();
        Definition settingsDefinition = new Definition(settingsQualifier, Reflection.b(MessagingSettingsHandler.class), null, topicSyncSingle, singleton, settingsTypes);
        SingleFactory settingsFactory = new SingleFactory(settingsDefinition);
        $this$createMessagingModule.register(settingsFactory);
        if ($this$createMessagingModule.isCreatedAtStart()) {
            $this$createMessagingModule.addEagerInstance(settingsFactory);
        }
        new DefinitionHandle($this$createMessagingModule, settingsFactory);

        Function2 permissionMonitorSingle = (state, it) -> MessagingCategoriesModule.providePermissionMonitor((ReducerState) state, (ParametersHolder) it);
        ScopeQualifier permissionQualifier = registry.getRootScopeQualifier();
        List permissionTypes = ArrayListKt.emptyList();
        Definition permissionDefinition = new Definition(permissionQualifier, Reflection.b(PermissionMonitor.class), null, permissionMonitorSingle, singleton, permissionTypes);
        SingleFactory permissionFactory = new SingleFactory(permissionDefinition);
        $this$createMessagingModule.register(permissionFactory);
        if ($this$createMessagingModule.isCreatedAtStart()) {
            $this$createMessagingModule.addEagerInstance(permissionFactory);
        }
        new DefinitionHandle($this$createMessagingModule, permissionFactory);

        Function2 categoriesViewModelSingle = (state, it) -> MessagingCategoriesModule.provideCategoriesViewModel((ReducerState) state, (ParametersHolder) it);
        ScopeQualifier viewModelQualifier = registry.getRootScopeQualifier();
        // Factory kind, unlike the singletons above, so no single instance is kept and nothing is
        // queued for eager creation.
        DefinitionKind factory = DefinitionKind.Factory;
        List viewModelTypes = ArrayListKt.emptyList();
        Definition viewModelDefinition = new Definition(viewModelQualifier, Reflection.b(MessagingCategoriesViewModel.class), null, categoriesViewModelSingle, factory, viewModelTypes);
        // View models are created per request, so they are never registered for eager creation
        FactoryRegistration viewModelFactory = new FactoryRegistration(viewModelDefinition);
        $this$createMessagingModule.register(viewModelFactory);
        new DefinitionHandle($this$createMessagingModule, viewModelFactory);
        return UnitMarker.INSTANCE;
    }

    public static final ModuleBuilder createMessagingModule(MessagingCategoriesBridge bridge) {
        // The bridge is checked before the module is built, because the providers dereference it
        // only later.
        Intrinsics.i(bridge, "bridge");
        return ModuleFactory.module(false, (it) -> MessagingCategoriesModule.declareDefinitions(bridge, (ModuleBuilder) it), 1, null);
    }
}

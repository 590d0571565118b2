/*
 * Builds a Koin module that wires the messaging categories feature from a bridge object.
 * declareDefinitions registers seven root-scope singletons and one factory: the singletons are
 * Context, CloudMessagingClient, MessagingConfig, MessagingTopicRepository,
 * TopicSubscriptionUpdater, MessagingSettingsHandler and PermissionMonitor, and the factory is
 * MessagingCategoriesViewModel. Each is backed by one of the static provide methods. Providers do
 * not take their dependencies as arguments; they pull them from the scope with scope.get when they
 * run. Only the config and repository providers read the bridge, which their lambdas capture.
 */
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

public abstract class MessagingCategoriesModule {
    /**
     * Returns the application context held by TestAppContextHolder. If no context has been set, it
     * throws IllegalArgumentException instead of returning null, and so does anything that
     * resolves Context, such as the repository, the permission monitor and the view model.
     */
    public static final Context provideContext(Scope scope, ParametersHolder it) {
        // The strings passed to checkNotNullParameter only name the parameter in the exception
        // message.
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        Context context = TestAppContextHolder.getAppContext();
        if (context != null) {
            return context;
        }
        throw new IllegalArgumentException("Required value was null.");
    }

    /**
     * Each call creates a new client through the CloudMessagingClient factory. The singleton
     * registration keeps the first instance, so this runs once per Koin application.
     */
    public static final CloudMessagingClient provideCloudMessagingClient(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return CloudMessagingClient.Factory.createClient();
    }

    /**
     * The five bridge getters are called once, when the config singleton is first created, and
     * their results go into the MessagingConfig constructor.
     */
    public static final MessagingConfig provideMessagingCoordinator(MessagingCategoriesBridge bridge, Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new MessagingConfig(bridge.getRemoteConfig(), bridge.getName(), bridge.getDefaultKey(), bridge.getAnalytics(), bridge.getEnabledProvider());
    }

    /**
     * Takes the Context singleton from the scope and the bridge's remote config. The remote config
     * getter is called again here, separately from the call in provideMessagingCoordinator.
     */
    public static final MessagingTopicRepository provideTopicRepository(MessagingCategoriesBridge bridge, Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return MessagingTopicRepository.Companion.create((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null), bridge.getRemoteConfig());
    }

    /**
     * Combines the client, repository and config singletons with the Network instance. That
     * instance is not registered in this module; it is read from Network.Companion.
     */
    public static final TopicSubscriptionUpdater provideTopicSubscriptionUpdater(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        return new TopicSubscriptionUpdater((CloudMessagingClient) scope.get(Reflection.getOrCreateKotlinClass(CloudMessagingClient.class), null, null), (MessagingTopicRepository) scope.get(Reflection.getOrCreateKotlinClass(MessagingTopicRepository.class), null, null), Network.Companion.getInstance(), (MessagingConfig) scope.get(Reflection.getOrCreateKotlinClass(MessagingConfig.class), null, null));
    }

    public static final MessagingSettingsHandler provideTopicSync(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        // Needs config, repository and subscriber. Those are all singletons, so this handler
        // shares them with TopicSubscriptionUpdater.
        return new MessagingSettingsHandler((MessagingConfig) scope.get(Reflection.getOrCreateKotlinClass(MessagingConfig.class), null, null), (MessagingTopicRepository) scope.get(Reflection.getOrCreateKotlinClass(MessagingTopicRepository.class), null, null), (TopicSubscriptionUpdater) scope.get(Reflection.getOrCreateKotlinClass(TopicSubscriptionUpdater.class), null, null));
    }

    /**
     * The one Context instance supplies both the monitor itself and the coroutine scope from
     * ContextKtKt.getCoroutineScope. The IO dispatcher is passed in alongside them.
     */
    public static final PermissionMonitor providePermissionMonitor(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$single");
        Intrinsics.checkNotNullParameter(it, "it");
        Context context = (Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null);
        // Building the monitor pulls in the whole singleton chain. The settings handler needs the
        // config, the repository and the updater, and the updater in turn needs the client.
        return PermissionMonitor.Companion.create(context, (MessagingSettingsHandler) scope.get(Reflection.getOrCreateKotlinClass(MessagingSettingsHandler.class), null, null), (TopicSubscriptionUpdater) scope.get(Reflection.getOrCreateKotlinClass(TopicSubscriptionUpdater.class), null, null), (MessagingConfig) scope.get(Reflection.getOrCreateKotlinClass(MessagingConfig.class), null, null), ContextKtKt.getCoroutineScope(context), Dispatchers.getIO(), null);
    }

    /**
     * Builds a new view model on every request. All of its collaborators are the shared
     * singletons, and its coroutine scope comes from the Context singleton.
     */
    public static final MessagingCategoriesViewModel provideCategoriesViewModel(Scope scope, ParametersHolder it) {
        Intrinsics.checkNotNullParameter(scope, "$this$viewModel");
        Intrinsics.checkNotNullParameter(it, "it");
        return new MessagingCategoriesViewModel((TopicSubscriptionUpdater) scope.get(Reflection.getOrCreateKotlinClass(TopicSubscriptionUpdater.class), null, null), (MessagingTopicRepository) scope.get(Reflection.getOrCreateKotlinClass(MessagingTopicRepository.class), null, null), (MessagingConfig) scope.get(Reflection.getOrCreateKotlinClass(MessagingConfig.class), null, null), (PermissionMonitor) scope.get(Reflection.getOrCreateKotlinClass(PermissionMonitor.class), null, null), ContextKtKt.getCoroutineScope((Context) scope.get(Reflection.getOrCreateKotlinClass(Context.class), null, null)), Dispatchers.getIO());
    }

    /**
     * Every definition follows the same steps. Wrap the provider in a Function2. Describe it with
     * a BeanDefinition in the root scope, with a null name qualifier and no secondary types. Wrap
     * that in an instance factory and index it under its primary type. For singletons, also queue
     * it for eager creation when the module has createdAtStart set.
     */
    public static final Unit declareDefinitions(MessagingCategoriesBridge bridge, Module module) {
        Intrinsics.checkNotNullParameter(module, "$this$module");
        Function2 contextSingle = (scope, it) -> MessagingCategoriesModule.provideContext((Scope) scope, (ParametersHolder) it);
        ScopeRegistry.Companion registry = ScopeRegistry.Companion;
        StringQualifier contextQualifier = registry.getRootScopeQualifier();
        Kind singleton = Kind.Singleton;
        List contextTypes = CollectionsKt.emptyList();
        // An empty secondary-type list means this definition is found only through its own class.
        BeanDefinition contextDefinition = new BeanDefinition(contextQualifier, Reflection.getOrCreateKotlinClass(Context.class), null, contextSingle, singleton, contextTypes);
        SingleInstanceFactory contextFactory = new SingleInstanceFactory(contextDefinition);
        // Indexing under the primary type is what lets scope.get for Context reach this factory.
        module.indexPrimaryType(contextFactory);
        // createMessagingModule builds the module with createdAtStart false, so this branch and
        // its copies below are skipped. Each singleton is then created on first request.
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(contextFactory);
        }
        // The KoinDefinition object is not kept. The registration itself was already done by
        // indexPrimaryType.
        new KoinDefinition(module, contextFactory);

        Function2 cloudMessagingClientSingle = (scope, it) -> MessagingCategoriesModule.provideCloudMessagingClient((Scope) scope, (ParametersHolder) it);
        StringQualifier clientQualifier = registry.getRootScopeQualifier();
        List clientTypes = CollectionsKt.emptyList();
        BeanDefinition clientDefinition = new BeanDefinition(clientQualifier, Reflection.getOrCreateKotlinClass(CloudMessagingClient.class), null, cloudMessagingClientSingle, singleton, clientTypes);
        SingleInstanceFactory clientFactory = new SingleInstanceFactory(clientDefinition);
        module.indexPrimaryType(clientFactory);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(clientFactory);
        }
        new KoinDefinition(module, clientFactory);

        // The lambda captures the bridge, so the config singleton is always built from the bridge
        // given to createMessagingModule.
        Function2 messagingCoordinatorSingle = (scope, it) -> MessagingCategoriesModule.provideMessagingCoordinator(bridge, (Scope) scope, (ParametersHolder) it);
        StringQualifier configQualifier = registry.getRootScopeQualifier();
        List configTypes = CollectionsKt.emptyList();
        BeanDefinition configDefinition = new BeanDefinition(configQualifier, Reflection.getOrCreateKotlinClass(MessagingConfig.class), null, messagingCoordinatorSingle, singleton, configTypes);
        SingleInstanceFactory configFactory = new SingleInstanceFactory(configDefinition);
        module.indexPrimaryType(configFactory);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(configFactory);
        }
        new KoinDefinition(module, configFactory);

        Function2 topicRepositorySingle = (scope, it) -> MessagingCategoriesModule.provideTopicRepository(bridge, (Scope) scope, (ParametersHolder) it);
        StringQualifier repositoryQualifier = registry.getRootScopeQualifier();
        List repositoryTypes = CollectionsKt.emptyList();
        BeanDefinition repositoryDefinition = new BeanDefinition(repositoryQualifier, Reflection.getOrCreateKotlinClass(MessagingTopicRepository.class), null, topicRepositorySingle, singleton, repositoryTypes);
        SingleInstanceFactory repositoryFactory = new SingleInstanceFactory(repositoryDefinition);
        module.indexPrimaryType(repositoryFactory);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(repositoryFactory);
        }
        new KoinDefinition(module, repositoryFactory);

        // Registration order does not affect resolution, because scope.get inside the provider
        // runs only when the instance is first built.
        Function2 topicSubscriberSingle = (scope, it) -> MessagingCategoriesModule.provideTopicSubscriptionUpdater((Scope) scope, (ParametersHolder) it);
        StringQualifier subscriberQualifier = registry.getRootScopeQualifier();
        List subscriberTypes = CollectionsKt.emptyList();
        BeanDefinition subscriberDefinition = new BeanDefinition(subscriberQualifier, Reflection.getOrCreateKotlinClass(TopicSubscriptionUpdater.class), null, topicSubscriberSingle, singleton, subscriberTypes);
        SingleInstanceFactory subscriberFactory = new SingleInstanceFactory(subscriberDefinition);
        module.indexPrimaryType(subscriberFactory);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(subscriberFactory);
        }
        new KoinDefinition(module, subscriberFactory);

        // The provider is named provideTopicSync, but it is indexed under
        // MessagingSettingsHandler, so consumers must ask for that class.
        Function2 topicSyncSingle = (scope, it) -> MessagingCategoriesModule.provideTopicSync((Scope) scope, (ParametersHolder) it);
        StringQualifier settingsQualifier = registry.getRootScopeQualifier();
        List settingsTypes = CollectionsKt.emptyList();
        BeanDefinition settingsDefinition = new BeanDefinition(settingsQualifier, Reflection.getOrCreateKotlinClass(MessagingSettingsHandler.class), null, topicSyncSingle, singleton, settingsTypes);
        SingleInstanceFactory settingsFactory = new SingleInstanceFactory(settingsDefinition);
        module.indexPrimaryType(settingsFactory);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(settingsFactory);
        }
        new KoinDefinition(module, settingsFactory);

        Function2 permissionMonitorSingle = (scope, it) -> MessagingCategoriesModule.providePermissionMonitor((Scope) scope, (ParametersHolder) it);
        StringQualifier permissionQualifier = registry.getRootScopeQualifier();
        List permissionTypes = CollectionsKt.emptyList();
        BeanDefinition permissionDefinition = new BeanDefinition(permissionQualifier, Reflection.getOrCreateKotlinClass(PermissionMonitor.class), null, permissionMonitorSingle, singleton, permissionTypes);
        SingleInstanceFactory permissionFactory = new SingleInstanceFactory(permissionDefinition);
        module.indexPrimaryType(permissionFactory);
        if (module.get_createdAtStart()) {
            module.prepareForCreationAtStart(permissionFactory);
        }
        new KoinDefinition(module, permissionFactory);

        Function2 categoriesViewModelSingle = (scope, it) -> MessagingCategoriesModule.provideCategoriesViewModel((Scope) scope, (ParametersHolder) it);
        StringQualifier viewModelQualifier = registry.getRootScopeQualifier();
        // Kind.Factory instead of Kind.Singleton makes each resolution call the provider again.
        Kind factory = Kind.Factory;
        List viewModelTypes = CollectionsKt.emptyList();
        BeanDefinition viewModelDefinition = new BeanDefinition(viewModelQualifier, Reflection.getOrCreateKotlinClass(MessagingCategoriesViewModel.class), null, categoriesViewModelSingle, factory, viewModelTypes);
        // View models are created per request, so they are never registered for eager creation
        FactoryInstanceFactory viewModelFactory = new FactoryInstanceFactory(viewModelDefinition);
        module.indexPrimaryType(viewModelFactory);
        new KoinDefinition(module, viewModelFactory);
        // Returns Unit so the method can serve as the Function1 body that the module builder
        // takes.
        return Unit.INSTANCE;
    }

    /**
     * Rejects a null bridge. It then creates the module with createdAtStart false, and the module
     * builder runs declareDefinitions as its configuration lambda.
     */
    public static final Module createMessagingModule(MessagingCategoriesBridge bridge) {
        Intrinsics.checkNotNullParameter(bridge, "bridge");
        return ModuleDSLKt.module(false, (Function1<Module, Unit>) it -> MessagingCategoriesModule.declareDefinitions(bridge, it));
    }
}

/*
 * Holds per-instance SDK services, built on first use from the instance metadata and initial
 * config. The logger, app id and task handler are kotlin.Lazy values, so each is computed on its
 * first getter call and then reused. Building the task handler reads the logger and app id, so its
 * first access forces both. The remote config lives in a read/write delegate whose initializer
 * supplies a default, and it can be replaced through setRemoteConfig or updateRemoteConfig.
 */
package unnamed;

import com.moengage.core.internal.executor.TaskHandler;

import kotlin.Lazy;
import kotlin.reflect.KProperty;

public final class SdkComponents {
    /**
     * Property descriptor for remoteConfig, passed as the property argument on every delegate get
     * and set.
     */
    public static final KProperty[] $$delegatedProperties = {Reflection.e(new ReflectivePropertyAccessor(SdkComponents.class, "remoteConfig", "getRemoteConfig()Lcom/moengage/core/internal/remoteconfig/RemoteConfig;", 0))};
    public final InstanceMeta instanceMeta;
    public final SdkConfig initConfig;
    public final ReadWriteDelegate remoteConfigLazy;
    public final Lazy logger;
    public final Lazy appId;
    public final Lazy taskHandler;

    public SdkComponents(InstanceMeta instanceMeta, SdkConfig sdkConfig) {
        Intrinsics.i(instanceMeta, "instanceMeta");
        Intrinsics.i(sdkConfig, "initConfig");
        this.instanceMeta = instanceMeta;
        this.initConfig = sdkConfig;
        this.remoteConfigLazy = DelegateFactory.create(() -> createDefaultRemoteConfig());
        SdkComponents components = this;
        this.logger = LazyKt.b(() -> createLogger(components));
        this.appId = LazyKt.b(() -> readAppId());
        this.taskHandler = LazyKt.b(() -> createTaskHandler(components));
    }

    public static final String readAppId() {
        return AppState.generateId();
    }

    /**
     * Initializes the logger companion with the current environment before calling getInstance.
     * The instance uses the tag "MoEngage", this instance's id and a single DefaultLogAdapter
     * built from the log config, and it is then configured with the same environment and log
     * config.
     */
    public static final Logger7 createLogger(SdkComponents components) {
        Logger7.Companion companion = Logger7.companion;
        EnvironmentHolder environment = EnvironmentHolder.INSTANCE;
        companion.initialize(environment.getEnvironment());
        Logger7 logger = companion.getInstance("MoEngage", components.instanceMeta.getInstanceId(), CollectionFactory.of(new DefaultLogAdapter(components.initConfig.getLogConfig())));
        logger.configure(environment.getEnvironment(), components.initConfig.getLogConfig());
        return logger;
    }

    public static final RemoteConfig createDefaultRemoteConfig() {
        return RemoteConfigFactory.createDefault();
    }

    public static final DefaultTaskHandler createTaskHandler(SdkComponents components) {
        // Reads the logger and app id through their getters, so this instance's cached id names
        // the thread pool.
        return new DefaultTaskHandler(components.getLogger(), ExecutorFactory.Companion.create(ThreadPoolConfig.create(null, components.getAppId())));
    }

    public final SdkConfig getInitConfig() {
        return initConfig;
    }

    public final InstanceMeta getInstanceMeta() {
        return instanceMeta;
    }

    public final Logger7 getLogger() {
        return (Logger7) logger.getValue();
    }

    public final String getAppId() {
        return (String) appId.getValue();
    }

    public final TaskHandler getTaskHandler() {
        return (TaskHandler) taskHandler.getValue();
    }

    public final RemoteConfig getRemoteConfig2() {
        return (RemoteConfig) remoteConfigLazy.getValue(this, $$delegatedProperties[0]);
    }

    public final void setRemoteConfig(RemoteConfig config) {
        Intrinsics.i(config, "<set-?>");
        remoteConfigLazy.setValue(this, $$delegatedProperties[0], config);
    }

    /**
     * Same effect as setRemoteConfig, but the argument is checked under the name "config".
     */
    public final void updateRemoteConfig(RemoteConfig remoteConfig) {
        Intrinsics.i(remoteConfig, "config");
        setRemoteConfig(remoteConfig);
    }
}

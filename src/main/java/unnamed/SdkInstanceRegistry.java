/*
 * Process-wide cache of per-SDK-instance helper objects, keyed by the id from getInstanceMeta.
 * Each getter does an unlocked map lookup and, on a miss, looks again under that map's lock and
 * creates the object only if still absent, so after the first creation every call with the same id
 * returns the same object. Getters that take a context use it only when creating; later calls for
 * that id ignore it.
 */
package unnamed;

import android.content.Context;

import java.util.LinkedHashMap;
import java.util.Map;
import kotlin.jvm.internal.Intrinsics;

public final class SdkInstanceRegistry {
    /**
     * Single shared instance; the constructor is private and all state is static, so every caller
     * sees the same maps.
     */
    public static final SdkInstanceRegistry instance = new SdkInstanceRegistry();
    private static final Map apiClients = new LinkedHashMap();
    /**
     * Each map has its own lock object, so creating one kind of helper does not block creation of
     * another kind.
     */
    private static final Object apiClientsLock = new Object();
    private static final Map dataStores = new LinkedHashMap();
    private static final Object dataStoresLock = new Object();
    private static final Map inAppManagers = new LinkedHashMap();
    private static final Object inAppManagersLock = new Object();
    private static final Map coordinators = new LinkedHashMap();
    private static final Object coordinatorsLock = new Object();
    private static final Map taskManagers = new LinkedHashMap();
    private static final Object taskManagersLock = new Object();
    private static final Map eventQueues = new LinkedHashMap();
    private static final Object eventQueuesLock = new Object();
    private static final Map migrationManagers = new LinkedHashMap();
    private static final Object migrationManagersLock = new Object();
    private static final Map configControllers = new LinkedHashMap();
    private static final Object configControllersLock = new Object();
    private static final Map securityManagers = new LinkedHashMap();
    private static final Object securityManagersLock = new Object();
    /**
     * This map is not final and has no separate lock object; getDeviceManager locks on the map
     * itself.
     */
    private static Map deviceManagers = new LinkedHashMap();
    private static Map cache = new LinkedHashMap();

    private SdkInstanceRegistry() {
    }

    /**
     * The first call for an instance id builds the DataStore from the context and instance given
     * then; later calls return that one whatever context is passed.
     */
    public final DataStore getDataStore(Context context, SdkInstance2 sdkInstance2) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance2, "sdkInstance");
        Map map = dataStores;
        DataStore dataStore = (DataStore) map.get(sdkInstance2.getInstanceMeta().getInstanceId());
        if (dataStore == null) {
            // Second lookup under the lock, so two threads that both missed do not each create a
            // DataStore; the later one finds the earlier one's entry.
            synchronized (dataStoresLock) {
                DataStore dataStore2 = (DataStore) map.get(sdkInstance2.getInstanceMeta().getInstanceId());
                if (dataStore2 == null) {
                    dataStore2 = new DataStore(context, sdkInstance2);
                }
                dataStore = dataStore2;
                // The put also runs when the entry already existed, writing back the same object.
                map.put(sdkInstance2.getInstanceMeta().getInstanceId(), dataStore2);
            }
        }
        return dataStore;
    }

    /**
     * The TaskManager is built with no arguments; only the instance id decides which one is
     * returned.
     */
    public final TaskManager getTaskManager(SdkInstance2 sdkInstance2) {
        Intrinsics.checkNotNullParameter(sdkInstance2, "sdkInstance");
        Map map = taskManagers;
        TaskManager taskManager = (TaskManager) map.get(sdkInstance2.getInstanceMeta().getInstanceId());
        if (taskManager == null) {
            synchronized (taskManagersLock) {
                TaskManager taskManager2 = (TaskManager) map.get(sdkInstance2.getInstanceMeta().getInstanceId());
                if (taskManager2 == null) {
                    taskManager2 = new TaskManager();
                }
                taskManager = taskManager2;
                map.put(sdkInstance2.getInstanceMeta().getInstanceId(), taskManager2);
            }
        }
        return taskManager;
    }

    /**
     * Built with no arguments, so only the instance id selects the InAppManager.
     */
    public final InAppManager getInAppManager(SdkInstance2 sdkInstance2) {
        Intrinsics.checkNotNullParameter(sdkInstance2, "sdkInstance");
        Map map = inAppManagers;
        InAppManager inAppManager = (InAppManager) map.get(sdkInstance2.getInstanceMeta().getInstanceId());
        if (inAppManager == null) {
            synchronized (inAppManagersLock) {
                InAppManager inAppManager2 = (InAppManager) map.get(sdkInstance2.getInstanceMeta().getInstanceId());
                if (inAppManager2 == null) {
                    inAppManager2 = new InAppManager();
                }
                inAppManager = inAppManager2;
                map.put(sdkInstance2.getInstanceMeta().getInstanceId(), inAppManager2);
            }
        }
        return inAppManager;
    }

    /**
     * The ApiClient is built from the first SdkInstance2 seen with this id; a later SdkInstance2
     * with the same id receives that object, not a new one.
     */
    public final ApiClient getApiClient(SdkInstance2 sdkInstance2) {
        Intrinsics.checkNotNullParameter(sdkInstance2, "sdkInstance");
        Map map = apiClients;
        ApiClient apiClient = (ApiClient) map.get(sdkInstance2.getInstanceMeta().getInstanceId());
        if (apiClient == null) {
            synchronized (apiClientsLock) {
                ApiClient apiClient2 = (ApiClient) map.get(sdkInstance2.getInstanceMeta().getInstanceId());
                if (apiClient2 == null) {
                    apiClient2 = new ApiClient(sdkInstance2);
                }
                apiClient = apiClient2;
                map.put(sdkInstance2.getInstanceMeta().getInstanceId(), apiClient2);
            }
        }
        return apiClient;
    }

    /**
     * The context goes through PreferenceUtils.toAppContext before construction, so the controller
     * receives that result rather than the context passed in.
     */
    public final ConfigController getConfigController(Context context, SdkInstance2 sdkInstance2) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance2, "sdkInstance");
        Map map = configControllers;
        ConfigController configController = (ConfigController) map.get(sdkInstance2.getInstanceMeta().getInstanceId());
        if (configController == null) {
            synchronized (configControllersLock) {
                ConfigController configController2 = (ConfigController) map.get(sdkInstance2.getInstanceMeta().getInstanceId());
                if (configController2 == null) {
                    configController2 = new ConfigController(PreferenceUtils.toAppContext(context), sdkInstance2);
                }
                configController = configController2;
                map.put(sdkInstance2.getInstanceMeta().getInstanceId(), configController2);
            }
        }
        return configController;
    }

    /**
     * Unlike the config and migration getters, the caller's context is handed to DeviceManager
     * without conversion.
     */
    public final DeviceManager getDeviceManager(Context context, SdkInstance2 sdkInstance2) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance2, "sdkInstance");
        Map map = deviceManagers;
        DeviceManager deviceManager = (DeviceManager) map.get(sdkInstance2.getInstanceMeta().getInstanceId());
        if (deviceManager == null) {
            // Locks on the map object itself rather than on a dedicated lock.
            synchronized (map) {
                DeviceManager deviceManager2 = (DeviceManager) map.get(sdkInstance2.getInstanceMeta().getInstanceId());
                if (deviceManager2 == null) {
                    deviceManager2 = new DeviceManager(context, sdkInstance2);
                }
                deviceManager = deviceManager2;
                map.put(sdkInstance2.getInstanceMeta().getInstanceId(), deviceManager2);
            }
        }
        return deviceManager;
    }

    /**
     * Same pattern: the first SdkInstance2 with this id is the one the EventQueue is built from.
     */
    public final EventQueue getEventQueue(SdkInstance2 sdkInstance2) {
        Intrinsics.checkNotNullParameter(sdkInstance2, "sdkInstance");
        Map map = eventQueues;
        EventQueue eventQueue = (EventQueue) map.get(sdkInstance2.getInstanceMeta().getInstanceId());
        if (eventQueue == null) {
            synchronized (eventQueuesLock) {
                EventQueue eventQueue2 = (EventQueue) map.get(sdkInstance2.getInstanceMeta().getInstanceId());
                if (eventQueue2 == null) {
                    eventQueue2 = new EventQueue(sdkInstance2);
                }
                eventQueue = eventQueue2;
                map.put(sdkInstance2.getInstanceMeta().getInstanceId(), eventQueue2);
            }
        }
        return eventQueue;
    }

    /**
     * The app context is computed on every call, even when the coordinator already exists and it
     * goes unused.
     */
    public final SdkInstance getCoordinator(Context context, SdkInstance2 sdkInstance2) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance2, "sdkInstance");
        Context appContext = PreferenceUtils.toAppContext(context);
        Map map = coordinators;
        SdkInstance coordinator = (SdkInstance) map.get(sdkInstance2.getInstanceMeta().getInstanceId());
        if (coordinator == null) {
            synchronized (coordinatorsLock) {
                SdkInstance coordinator2 = (SdkInstance) map.get(sdkInstance2.getInstanceMeta().getInstanceId());
                if (coordinator2 == null) {
                    // The coordinator combines a remote repository, built on an ApiManager with
                    // dependencies from ApiDependencies.create, and a local repository using this
                    // instance's storage accessor, plus the instance itself; both repositories get
                    // the app context.
                    coordinator2 = new SdkInstance(new RemoteRepository(new ApiManager(sdkInstance2, ApiDependencies.create(appContext, sdkInstance2))), new LocalRepository(appContext, StorageProvider.INSTANCE.getDataAccessor(appContext, sdkInstance2), sdkInstance2, null, null, 24, null), sdkInstance2);
                }
                coordinator = coordinator2;
                map.put(sdkInstance2.getInstanceMeta().getInstanceId(), coordinator2);
            }
        }
        return coordinator;
    }

    /**
     * The SdkSecurityManager is built from the first SdkInstance2 seen for this id.
     */
    public final SdkSecurityManager getSecurityManager(SdkInstance2 sdkInstance2) {
        Intrinsics.checkNotNullParameter(sdkInstance2, "sdkInstance");
        Map map = securityManagers;
        SdkSecurityManager securityManager = (SdkSecurityManager) map.get(sdkInstance2.getInstanceMeta().getInstanceId());
        if (securityManager == null) {
            synchronized (securityManagersLock) {
                SdkSecurityManager securityManager2 = (SdkSecurityManager) map.get(sdkInstance2.getInstanceMeta().getInstanceId());
                if (securityManager2 == null) {
                    securityManager2 = new SdkSecurityManager(sdkInstance2);
                }
                securityManager = securityManager2;
                map.put(sdkInstance2.getInstanceMeta().getInstanceId(), securityManager2);
            }
        }
        return securityManager;
    }

    /**
     * As with the config controller, the MigrationManager receives the converted app context, not
     * the one passed in.
     */
    public final MigrationManager getMigrationManager(Context context, SdkInstance2 sdkInstance2) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkInstance2, "sdkInstance");
        Map map = migrationManagers;
        MigrationManager migrationManager = (MigrationManager) map.get(sdkInstance2.getInstanceMeta().getInstanceId());
        if (migrationManager == null) {
            synchronized (migrationManagersLock) {
                MigrationManager migrationManager2 = (MigrationManager) map.get(sdkInstance2.getInstanceMeta().getInstanceId());
                if (migrationManager2 == null) {
                    migrationManager2 = new MigrationManager(PreferenceUtils.toAppContext(context), sdkInstance2);
                }
                migrationManager = migrationManager2;
                map.put(sdkInstance2.getInstanceMeta().getInstanceId(), migrationManager2);
            }
        }
        return migrationManager;
    }
}

/*
 * Broadcasts SDK lifecycle and tracking-state changes as SdkTrackingStateEvent objects, each
 * carrying an event type, a boolean value and a data map. Each notify method builds one event and
 * passes it to the inherited notifyObservers. The overridden deliverEvent narrows the generic
 * observer and event to the tracking-state types before forwarding. The companion keys notifiers
 * by workspace id, so callers reach a shared notifier through getInstance and drop it with
 * removeInstance.
 */
package unnamed

import com.moengage.core.internal.collection.Data
import com.moengage.core.internal.notifier.BaseObserver
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateObserver

class SdkTrackingStateNotifier(private val sdkInstance: SdkInstance) :
    BaseStateNotifier(sdkInstance, "Core_SdkTrackingStateNotifier") {

    fun notifyEnvironmentSwitched() {
        notifyObservers(
            SdkTrackingStateEvent(
                eventType = SdkTrackingStateEventType.SDK_ENVIRONMENT_SWITCHED,
                value = false,
                data = DataMapBuilder.empty(),
            )
        )
    }

    /**
     * This is the only event here whose value is true; every other notify method passes false.
     */
    fun notifyRemoteConfigSynced() {
        notifyObservers(
            SdkTrackingStateEvent(
                SdkTrackingStateEventType.SDK_REMOTE_CONFIG_SYNCED,
                true,
                data = DataMapBuilder.empty()
            )
        )
    }

    /**
     * Storage states travel as enum names, while the previous SdkInstance and both adapters travel
     * as object references. Observers must look them up by these exact string keys.
     */
    internal fun notifyStorageStateChanged(
        previousState: StorageEncryptionState,
        currentState: StorageEncryptionState,
        previousSdkInstance: SdkInstance,
        unEncryptedDbAdapter: DatabaseAdapter,
        encryptedDbAdapter: DatabaseAdapter,
    ) {
        notifyObservers(
            SdkTrackingStateEvent(
                SdkTrackingStateEventType.SDK_STORAGE_STATE_CHANGED,
                false,
                data = DataMapBuilder.build {
                    b(
                        "previousStorageEncryptionState",
                        previousState.name
                    )
                    b(
                        "currentStorageEncryptionState",
                        currentState.name
                    )
                    b("previousStorageSdkInstance", previousSdkInstance)
                    b("encryptedDBAdapter", encryptedDbAdapter)
                    b("unEncryptedDBAdapter", unEncryptedDbAdapter)
                }
            )
        )
    }

    /**
     * The workspace id comes from the SdkInstance this notifier was built with, not from the
     * caller.
     */
    fun notifyDeInitialised(shouldDeInitialiseGlobalInstance: Boolean) {
        notifyObservers(
            SdkTrackingStateEvent(
                eventType = SdkTrackingStateEventType.SDK_DE_INITIALISED,
                value = false,
                data = DataMapBuilder.build {
                    b(
                        "shouldDeInitialiseGlobalInstance",
                        shouldDeInitialiseGlobalInstance
                    )
                    b("workspaceId", sdkInstance.instanceMeta.workspaceId)
                }
            )
        )
    }

    fun notifySdkDisabled() {
        notifyObservers(
            SdkTrackingStateEvent(
                SdkTrackingStateEventType.SDK_DISABLED,
                false,
                DataMapBuilder.empty()
            )
        )
    }

    fun notifySdkEnabled() {
        notifyObservers(
            SdkTrackingStateEvent(
                SdkTrackingStateEventType.SDK_ENABLED,
                false,
                DataMapBuilder.empty()
            )
        )
    }

    fun notifySdkInitialised() {
        notifyObservers(
            SdkTrackingStateEvent(
                SdkTrackingStateEventType.SDK_INITIALISED,
                false,
                DataMapBuilder.build {
                    b("workspaceId", sdkInstance.instanceMeta.workspaceId)
                }
            )
        )
    }

    /**
     * Both casts are unchecked, so an observer or event of another type reaching this notifier
     * throws ClassCastException.
     */
    override fun deliverEvent(observer: BaseObserver, event: SdkEvent) {
        deliverEventToObserver(observer as SdkTrackingStateObserver, event as SdkTrackingStateEvent)
    }

    fun deliverEventToObserver(
        observer: SdkTrackingStateObserver,
        data: SdkTrackingStateEvent
    ) {
        observer.b(data)
    }

    companion object {

        // One notifier per workspace id
        private val instanceCache = SdkInstanceCache()

        /**
         * Always constructs a fresh notifier without touching the cache; getInstance uses it as
         * the factory.
         */
        fun createInstance(sdkInstance: SdkInstance): SdkTrackingStateNotifier {
            return SdkTrackingStateNotifier(sdkInstance)
        }

        /**
         * The workspace id is the cache key and createInstance is the factory. The cached value is
         * cast back, so anything stored under that key must be a SdkTrackingStateNotifier.
         */
        fun getInstance(sdkInstance: SdkInstance): SdkTrackingStateNotifier {
            return instanceCache.getOrCreate(
                sdkInstance.instanceMeta.workspaceId,
                { createInstance(sdkInstance) }
            ) as SdkTrackingStateNotifier
        }

        /**
         * Pass the workspace id, since getInstance uses it as the cache key.
         */
        fun removeInstance(instanceId: String) {
            instanceCache.remove(instanceId)
        }
    }
}

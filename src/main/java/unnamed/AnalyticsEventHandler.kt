/*
 * Passes tracked actions to an EventTracker that each handler creates once, at construction.
 * getInstance hands out handlers through a cache keyed by instance id.
 */
package unnamed

import android.content.Context
import com.moengage.analytics.internal.events.EventHandler

/**
 * The private constructor means code outside this class can obtain handlers only through
 * getInstance.
 */
internal class AnalyticsEventHandler private constructor(
    private val sdkinstance: SdkInstance
) : EventHandler {
    private val eventTracker = EventTracker(sdkinstance)

    override fun b(context: Context, action: String, properties: AttributesBuilder) {
        eventTracker.track(context, action, properties)
    }

    companion object {
        // One handler per SDK instance, keyed by its instance id.
        private val instances = SdkInstanceCache<AnalyticsEventHandler>()

        internal fun getInstance(sdkInstance: SdkInstance) = instances
            .getOrCreate(sdkInstance.instanceMeta.instanceId) {
                AnalyticsEventHandler(sdkInstance)
            }
    }
}

package au.com.obvelix.pubapps.analytics.tracker

import android.net.Uri
import au.com.obvelix.pubapps.analytics.Analytics
import au.com.obvelix.pubapps.analytics.tracker.TrackerUtilsKt.castOrNull
import com.snowplowanalytics.snowplow.Snowplow as SnowplowSdk
import com.snowplowanalytics.snowplow.controller.TrackerController
import com.snowplowanalytics.snowplow.event.ScreenView
import com.snowplowanalytics.snowplow.event.Structured
import com.snowplowanalytics.snowplow.payload.SelfDescribingJson
import java.util.UUID
import unnamed.SharedPrefsStorage
import unnamed.TestAppContextHolder

/**
 * Snowplow's tracker settings.
 */
object Snowplow {

    /**
     * The namespace, the collector endpoint, and the schema and data of the custom entity sent
     * with the next event.
     */
    data class SnowplowConfig(
        val namespace: String? = null,
        val endpoint: String? = null,
        val schema: String? = null,
        val data: Map<String, Any?>? = null,
    ) : Tracker.Config

    /**
     * Sends screens and events to the Snowplow collector once the config names an endpoint. The
     * domain user id used for cross-navigation links is kept in storage.
     */
    internal class SnowplowTracker<D>(
        private val interceptor: Analytics.Interceptor<D>?,
        private var config: SnowplowConfig,
        private val storage: SharedPrefsStorage,
    ) : BehaviourTracker<D>
            where D : Enum<D>, D : Analytics.Dimension {
        private var tracker: TrackerController? = null

        override fun getInterceptor(): Analytics.Interceptor<D>? = interceptor

        override fun getTrackerType(): Tracker.TrackerType = Tracker.TrackerType.Snowplow

        @Suppress("UNCHECKED_CAST")
        override fun registerTransform(enabled: Boolean, type: Class<*>, transform: Function1<*, *>) {
            transform as (Tracker.Config) -> Tracker.Config
            (castOrNull(type, config) as Tracker.Config?)?.let { aConfig ->
                val newConfig = transform(aConfig) as SnowplowConfig
                val endpoint = newConfig.endpoint
                // A new namespace or endpoint needs a new SDK tracker.
                if (!endpoint.isNullOrBlank() &&
                    (tracker == null || newConfig.namespace != config.namespace || endpoint != config.endpoint)
                ) {
                    TestAppContextHolder.getAppContext()?.let { context ->
                        tracker = SnowplowSdk.createTracker(context, newConfig.namespace ?: context.packageName, endpoint)
                    }
                }
                config = newConfig
            }
        }

        override fun trackScreen(name: String, params: Map<Enum<*>?, Any?>?) {
            tracker?.track(ScreenView(name))
        }

        override fun trackEvent(
            name: String,
            action: String?,
            label: String?,
            property: String?,
            value: Number?,
            params: Map<Enum<*>?, Any?>?
        ) {
            val tracker = tracker ?: return
            val event = Structured(name, action.orEmpty()).label(label).property(property).value(value?.toDouble())
            // The custom entity set on the config for this event goes with it.
            val schema = config.schema
            val data = config.data
            if (schema != null && data != null) {
                event.entities(listOf(SelfDescribingJson(schema, data)))
                config = config.copy(schema = null, data = null)
            }
            tracker.track(event)
        }

        /**
         * Adds the "_sp" parameter (domain user id and time) that links the web session to the
         * app's.
         */
        override fun decorateUrl(url: String): String? {
            val userId = storage.getString(KEY_DOMAIN_USER_ID)
                ?: UUID.randomUUID().toString().also { storage.putString(KEY_DOMAIN_USER_ID, it) }
            return Uri.parse(url).buildUpon()
                .appendQueryParameter("_sp", "$userId.${System.currentTimeMillis()}")
                .build()
                .toString()
        }

        override fun release() {
            tracker = null
        }

        private companion object {
            const val KEY_DOMAIN_USER_ID = "snowplow_domain_user_id"
        }
    }
}

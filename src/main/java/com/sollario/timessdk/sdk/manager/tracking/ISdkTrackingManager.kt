package com.sollario.timessdk.sdk.manager.tracking

import android.app.Activity
import com.sollario.configlib.model.TrackingSystemConfig
import com.sollario.configlib.model.TrackingSystemConfigs
import com.sollario.reader_sdk.component.action.Action

/**
 * setup takes optional keys and configs. makeTrackingBuilders maps a String key to a builder, and
 * makeTrackingHelper supplies the event-name translator. trackEvent's params default to null. The
 * lifecycle calls receive the client's Activity so getCurrentActivity can return the resumed one.
 * shouldTrackEvent gets the same name and params that trackEvent would send.
 */
interface ISdkTrackingManager {
    /**
     * Init the tracking library
     **/
    fun setup(keys: HashMap<String, String>?, trackingSystemConfigs: TrackingSystemConfigs?): Boolean

    /**
     * Default params based on each config
     **/
    fun createDefaultParams(trackingSystemConfig: TrackingSystemConfig): HashMap<String, String>?

    /**
     * A builder to set a translater to see what it catered for to other libs
     **/
    fun makeTrackingHelper(): ITrackingHelper?


    /**
     * A builder for tracking systems to implement this interface
     **/
    fun makeTrackingBuilders(): java.util.HashMap<String, ITrackingSystemBuilder>?

    /**
     * Used to switch off tracking
     **/
    fun disableTracking(): Boolean

    /**
     * Used to switch on tracking
     **/
    fun enableTracking(): Boolean

    /**
     * Track a standard `Action` (within `reader_sdk` module). SDK clients should populate a `Action`
     * to fill in details about the event and then call this method to track the specified event.
     *
     * @param action The `Action`to route to your event logger
     * @return Returns `true` if the event was successfully posted, otherwise `false`
     */
    fun trackAction(action: Action): Boolean

    /**
     * Track a generic event. It is up to the SDK client to define the format of the event.
     *
     * @param eventName The identifer for this event
     * @param params A `Map` containing attributes for the event
     * @return Returns `true` if the event was successfully posted, otherwise `false`
     */
    fun trackEvent(eventName: String, params: HashMap<String, Any?>? = null): Boolean

    /**
     * Set any parameters to be recorded along with all session events
     *
     * @param params - A HashMap containing name/value attributes
     */
    fun setSessionParams(params: Map<String, *>?)

    /**
     * Reference to the current resumed activity
     *
     * @return - `Activity` that is currently resumed.
     */
    fun getCurrentActivity(): Activity?

    /**
     * Called when an `Activity` from your client application is resumed
     *
     * @param activity The `Activity` that has been resumed
     */
    fun onResume(activity: Activity)

    /**
     * Called when an `Activity` from your client application is paused
     *
     * @param activity The `Activity` that has been paused
     */
    fun onPause(activity: Activity)

    /**
     * Called when a new intent is delivered to an `Activity` from your client application
     *
     * @param activity The `Activity` that has received the new `Intent`
     */
    fun onNewIntent(activity: Activity)

    /**
     * A mechanism for tracking disabled, based on library or user action.
     *
     * @param eventName Name of event about to be tracked
     *
     * @param params Params of the event about to be tracked
     *
     * @return true if event evaluation passes
     */
    fun shouldTrackEvent(eventName: String, params: HashMap<String, Any?>?): Boolean
}

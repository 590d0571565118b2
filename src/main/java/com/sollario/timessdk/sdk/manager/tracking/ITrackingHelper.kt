/*
 * Maps an event name to alternative names, or null when none apply.
 */
package com.sollario.timessdk.sdk.manager.tracking

interface ITrackingHelper {
    fun translateEventNameToAlternative(eventName: String?): ArrayList<String>?
}

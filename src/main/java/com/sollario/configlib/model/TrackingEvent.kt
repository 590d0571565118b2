/*
 * Holds one tracking event as Gson maps it from JSON keys; all fields are nullable and default to
 * null.
 */
package com.sollario.configlib.model

import com.google.gson.annotations.SerializedName

/**
 * @property eventName The name of a tracking event.
 */
data class TrackingEvent (

    @SerializedName("configKey")
    val configKey: String? = null,
    @SerializedName("eventName")
    var eventName: String? = null,
    @SerializedName("eventType")
    val eventType: String? = null,
    @SerializedName("properties")
    val properties: HashMap<String,String>? = null
) {
    /**
     * Overwrites eventName in place and accepts null.
     */
    fun updateEventName(updated: String?) { eventName = updated; }
}

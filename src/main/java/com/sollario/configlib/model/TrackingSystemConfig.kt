/*
 * Holds one tracking system's settings as Gson maps them from JSON keys, each field nullable and
 * null when absent. Platform ids sit beside a list of TrackingEvent entries and string maps for
 * default, stored and per-key overridden properties; the var fields can be reassigned after
 * parsing.
 */
package com.sollario.configlib.model

import com.google.gson.annotations.SerializedName

/**
 * useconfig and forceLowerCase are Boolean?, so a missing key leaves null, which callers must tell
 * apart from false.
 */
data class TrackingSystemConfig(
    @SerializedName("androidId")
    val androidId: String? = null,
    @SerializedName("defaultEventProperties")
    val defaultEventProperties: HashMap<String, String>? = null,
    @SerializedName("events")
    val events: List<TrackingEvent>? = null,
    @SerializedName("iosId")
    val iosId: String? = null,
    @SerializedName("overrides")
    val overrides: HashMap<String, HashMap<String,String>>? = null,
    @SerializedName("type")
    val type: String? = null,
    @SerializedName("useconfig")
    val useconfig: Boolean? = null,
    @SerializedName("webId")
    val webId: String? = null,

    @SerializedName("storeProperties")
    val storeProperties: HashMap<String, String>? = null,

    @SerializedName("forceLowerCase")
    val forceLowerCase: Boolean? = null,

    @SerializedName("customValues")
    var customValues: HashMap<String, String>? = null,

    @SerializedName("clientId")
    var clientId: String? = null,

    @SerializedName("marketId")
    var marketId: String? = null,

    @SerializedName("dateFormat")
    var dateFormat: String? = null,

    @SerializedName("cookieDomain")
    var cookieDomain: String? = null,

    @SerializedName("lastUpdatedFormat")
    var lastUpdatedFormat: String? = null,

    @SerializedName("storePropertiesConfigKeys")
    var storePropertiesConfigKeys: List<String>? = null
)

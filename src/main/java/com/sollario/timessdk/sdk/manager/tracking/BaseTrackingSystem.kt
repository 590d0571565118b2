/*
 * Builds tracking parameter maps by replacing %NAME% placeholders in configured event templates
 * with event values, remembered values, and device, network, user and app details. A caller finds
 * templates with trackerEventTemplateFromName, may record values with updateStoredProperties, then
 * calls parseParams. parseParams runs populateParams over the event's properties and then over the
 * defaults. Each template value goes through populateValue with the event parameters, falls back
 * to storedProperties, then goes through applyGlobalParams; getParamValue and getGlobalParamValue
 * resolve the single placeholders. Both resolvers consult overrideValues, which reads
 * per-placeholder override maps and date formats from builder.config. storedProperties is shared
 * mutable state, seeded at construction and kept between events.
 */
package com.sollario.timessdk.sdk.manager.tracking

import android.app.Activity
import android.content.res.Configuration
import android.os.Build
import android.util.Log
import com.google.gson.internal.bind.util.ISO8601Utils
import com.sollario.configlib.model.TrackingEvent
import com.sollario.reader_sdk.ReaderManagerHolder
import java.text.SimpleDateFormat
import java.time.Instant
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import unnamed.CryptoUtils
import unnamed.DisplayUtils
import unnamed.NetworkUtils
import unnamed.SdkHolder
import unnamed.StringResIds
import unnamed.TrackingManagerImpl

/**
 * The builder is fixed at construction; its config, context and mTrackingHelper drive every lookup
 * below.
 */
abstract class BaseTrackingSystem<T: BaseTrackingBuilder>(private val builder: T) : ITrackingSystem {

    /**
     * Falls back to an empty map, so it can always be passed as parseParams' non-null
     * defaultProperties.
     */
    val defaultEventProperties : Map<String, String> = builder.config.defaultEventProperties?:HashMap()
    /**
     * Keys are the alternative names from config.storeProperties, and values persist between
     * events until updateStoredProperties overwrites them. It is declared above the init block so
     * that it already exists when prepopulateStoredProperties fills it.
     */
    val storedProperties: MutableMap<String, String> = HashMap()
    /**
     * Null when the builder context is not an Activity, until updateActivity sets one.
     */
    var activity: Activity? = builder.context as? Activity
    /**
     * Placeholders that applyGlobalParams resolves without event data. Those that
     * getGlobalParamValue does not handle come back unchanged and stay placeholders.
     */
    val globalParams: List<String> = listOf("%ORIENTATION%", "%CONNECTIVITY_TYPE%", "%CONNECTION%", "%APP_VERSION%", "%USER_AUTH_LEVEL%", "%USER_AUTH_TYPE%", "%USER_REGISTERED%", "%CUSTOMER_TYPE%", "%CUSTOMER_ID%", "%PLATFORM%", "%DEVICE%", "%DEVICE_TYPE%", "%DEVICE_ADVERTISING_ID%", "%LATEST_EDITION%", "%BUNDLE_ID%", "%EDITION_NAME%", "%USERID%", "%EMAIL%", "%DEVICE_ID%", "%TIMESTAMP%", "%EDITION_REGION%", "%PAGE_SITE_REGION%", "%REGION%", "%DEVICE_INFO%", "%OS_VERSION%", "%OS%", "%PARENT_SITE%", "%PARENT_SITE_REGION%", "%ISOTIMESTAMP%")

    init {
        prepopulateStoredProperties()
    }

    /**
     * Returns the override map for one placeholder: an exact override if there is one, else a
     * {"format": ...} map for date placeholders, else the %DATE% override for dates, else an empty
     * map.
     */
    open fun overrideValues(eventParam: String): Map<String, String> {
        // Override configured for "%DATE%", used as fallback for date params
        var overrideValues = mapOf<String, String>()
        val builderOvr = builder.config.overrides
        if (builderOvr != null) {
            for((mKey, mOverride) in builderOvr){
                // Compared case-sensitively, so only the exact key "%DATE%" becomes the date
                // fallback.
                if( mKey == "%DATE%"){
                    overrideValues = mOverride
                }
                // Any key matching case-insensitively returns at once, ahead of the date formats.
                // For example, overrides {"%Eddate%": m} give m for "%EDDATE%".
                if(mKey.lowercase() == eventParam.lowercase()){
                    return mOverride
                }
            }
        }

        if(isDateParam(eventParam)) {
            // Publish/update times use the last-updated format, other dates the general date format
            if (eventParam == "%PUBLISHED_DATE%"
                || eventParam == "%ARTICLEPUBTIME%"
                || eventParam == "%ARTICLEUPDATETIME%"
            ) {
                val lastUpdatedFormat : String? = builder.config.lastUpdatedFormat
                if (lastUpdatedFormat != null && lastUpdatedFormat.isNotEmpty()) {
                    // Last-updated date used a default format
                    return mapOf("format" to lastUpdatedFormat)
                }
            }
            else {
                val dateFormat : String? = builder.config.dateFormat
                if (dateFormat != null && dateFormat.isNotEmpty()) {
                    // different date used a default format
                    return mapOf("format" to dateFormat)
                }
            }
            // Reached only when the applicable config format is null or empty; this holds the
            // %DATE% override, or an empty map if there is none.
            return overrideValues
        }

        // Non-date placeholders without an override get no mapping, so callers use their built-in
        // values.
        return emptyMap()
    }

    /**
     * Empty lifecycle hooks that subclasses can override.
     */
    override fun onResume(activity: Activity) {}

    override fun onPause(activity: Activity) {}

    override fun onNewIntent(activity: Activity) {}

    override fun updateActivity(activity: Activity){
        // Replaces the Activity reference taken from the builder context.
        this.activity = activity
    }

    open fun getConsentString(): String{
        // Gives "UNKNOWN" when there is no sdk manager, no consent manager, or a null consent
        // string.
        return SdkHolder.sdkManager?.consentManager?.getConsentString() ?: "UNKNOWN"
    }

    open fun getEditionRegion(shortAppCode: String): String {
        // Any code other than these four falls through to "uk".
        when (shortAppCode) {
            "THETIM" -> return "national"
            "TIMIRE" -> return "ireland"
            "TIMSCO" -> return "scotland"
            "TIMULS" -> return "ulster"
        }
        return "uk"
    }

    open fun getParentSiteRegion(shortAppCode: String): String {
        // Unmatched codes also default to "uk".
        when (shortAppCode) {
            "THETIM" -> return "uk"
            "TIMIRE" -> return "ireland"
            "TIMSCO" -> return "row"
            "TIMULS" -> return "row"
        }
        return "uk"
    }

    open fun prepopulateStoredProperties() {
        //Start every stored property off empty
        builder.config.storeProperties?.forEach { (_, alternative) ->
            storedProperties.put(alternative, "")
        }
    }

    /**
     * Returns every config event whose name matches exactly; only when there are none does it
     * collect the events for each alternative name, in the helper's order. The result is empty
     * when nothing matches and null only if an exception is thrown.
     */
    open fun trackerEventTemplateFromName(eventName: String): List<TrackingEvent>?{
        try {
            var eventsList = mutableListOf<TrackingEvent>()

            //Get exact match
            var mEvents= builder.config.events?.filter { it?.eventName == eventName}

            if(mEvents != null && mEvents.isNotEmpty()){
                eventsList.addAll(mEvents)
            }

            //No config found for event, check for alts list
            if(eventsList.isEmpty()){
                // A null helper or null alternatives list leaves the result empty.
                val mAltList = builder.mTrackingHelper?.translateEventNameToAlternative(eventName)

                mAltList?.forEach { altEventName->
                    mEvents=  builder.config.events?.filter { it?.eventName == altEventName}

                    if(mEvents!=null && !(mEvents as List<TrackingEvent>).isEmpty()) {
                        eventsList.addAll(mEvents!!)
                    }
                }
            }

            return eventsList
        }catch (t: Throwable){
            t.printStackTrace()
        }
        return null
    }

    open fun updateStoredProperties(configKey: String?, eventParams: Map<String, String>){
        try {
            //If configured to allow property storage, update local version
            if(builder.config.storePropertiesConfigKeys==null || builder.config.storePropertiesConfigKeys!!.contains(configKey)) {
                // Copies eventParams[initial] into storedProperties[alternative]. Initials missing
                // from eventParams keep their previous stored value, e.g. {"a": "%SEC%"} with
                // eventParams {"a": "news"} stores %SEC% → news.
                builder.config.storeProperties?.forEach { (initial, alternative) ->
                    eventParams[initial]?.let { storedProperties.put(alternative, it) }
                }
            }
        }catch (t: Throwable){
            t.printStackTrace()
        }
    }

    /**
     * Event properties are filled first and defaults second, so on a shared key the default's
     * value replaces the property's value in the result. On an exception, the entries built so far
     * are returned.
     */
    open fun parseParams(inputParams: Map<String, Any>?, properties: Map<String, String>?, defaultProperties: Map<String, String>, storedProperties: Map<String, String>? = null): Map<String, String>{
        // LinkedHashMap keeps the template key order in the output.
        var params = LinkedHashMap<String, String>()

        try {
            // Each call resolves one template map into params.
            populateParams(params, inputParams, properties, storedProperties)
            populateParams(params, inputParams, defaultProperties, storedProperties)

            //Final check, clear placeholders that are still in place
            params.filterValues { it.startsWith("%") && it.endsWith("%") }.forEach { (s, s2) ->
                params.put(s, "")
            }
        }catch (t: Throwable){
            t.printStackTrace()
        }
        // Values that are still whole placeholders were emptied above, e.g. "%PARENT_SITE%"
        // becomes "", while "id %X%" is kept as it is.
        return params
    }

    /**
     * Resolves each template value into params in the order event values, stored values, globals,
     * then optional lowercasing.
     */
    open fun populateParams(params: MutableMap<String, String>, inputParams: Map<String, Any>?, properties: Map<String, String>?, storedProperties: Map<String, String>?){
        properties?.forEach { (key, value) ->
            var modifiedValue = populateValue(value, inputParams)
            // The result still contains the raw template when no event key matched. The stored
            // lookup then starts again from the raw template, not from the partial result.
            if(modifiedValue.contains(value)) modifiedValue = populateValue(value, this.storedProperties)
            // Globals are applied last, so event and stored values take precedence over global
            // placeholders with the same name.
            modifiedValue = applyGlobalParams(modifiedValue)
            val mKey = key
            // Lowercasing covers the whole resolved value, substituted text included.
            if(builder.config.forceLowerCase == true){
                modifiedValue = modifiedValue.lowercase()
            }
            params.put(mKey, modifiedValue)
        }
    }

    open fun applyGlobalParams(value: String): String {
        var mText = value
        // Values without "%" cannot hold a placeholder, so they skip the list scan.
        if(!value.contains("%")){
            return value
        }
        globalParams.forEach {
            // Matching and replacement are case-insensitive, but the value is looked up with the
            // canonical uppercase name.
            if(mText.contains(it, true)){
                mText = mText.replace(it, getGlobalParamValue(it), true)
            }
        }
        return mText
    }

    /**
     * The map keys are the placeholder tokens themselves, e.g. "%DATE%". Keys are tried in map
     * order, and text substituted by an earlier key can be replaced again by a later one.
     */
    open fun populateValue(value: String, eventParams: Map<String, Any>?): String{
        var mText = value
        // A template without "%" or a null map returns the value unchanged.
        if(value.contains("%") && eventParams != null) {
            eventParams.forEach { (field, _) ->

                if(mText.contains(field, true)){
                    mText = mText.replace(field, getParamValue(field, eventParams), true)
                }
            }
        }
        return mText
    }

    /**
     * Returns the live value for one global placeholder; unhandled names return the placeholder
     * itself, which parseParams later clears when it is the whole value.
     */
    open fun getGlobalParamValue(param: String): String{
        // Computed up front for every placeholder, though only the device and user cases read it.
        val overrideValues = overrideValues(param)

        when (param) {
            "%PLATFORM%" -> {
                //Hardcoded
                return "android"
            }
            "%DEVICE%" -> {
                //Either "android tablet" or "android phone", unless overridden
                return if (DisplayUtils.isPhone(builder.context)) {
                    // A blank override is ignored, and the default text is used instead.
                    overrideValues["androidphone"]?.takeIf { it.isNotEmpty() } ?: "android phone"
                } else {
                    overrideValues["androidtablet"]?.takeIf { it.isNotEmpty() } ?: "android tablet"
                }
            }
            "%DEVICE_TYPE%" -> {
                //Either mobile or tablet
                return if(DisplayUtils.isPhone(builder.context)) "mobile" else "tablet"
            }
            "%TIMESTAMP%" -> {
                //Current time in Miliseconds
                return System.currentTimeMillis().toString()
            }
            "%ISOTIMESTAMP%" -> {
                // Instant.toString gives ISO-8601 text in UTC, ending in "Z".
                return Instant.now().toString()
            }
            "%ORIENTATION%" -> {
                //Either Landscape or portrait
                return if(builder.context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
                    "landscape"
                else
                    "portrait"
            }
            "%CONNECTIVITY_TYPE%", "%CONNECTION%" -> {
                //Either "offline", wifi or typeof network
                return if(NetworkUtils.isConnected(builder.context)){
                    // When connected but not on wifi, the value comes from
                    // NetworkUtils.getConnectionType.
                    if(!NetworkUtils.isWifiConnected(builder.context)){
                        NetworkUtils.getConnectionType(builder.context)
                    }else{
                        "wifi"
                    }
                }else{
                    "offline"
                }
            }
            "%APP_VERSION%" -> {
                //Application version number
                return CryptoUtils.getAppVersion(builder.context)
            }
            "%USER_REGISTERED%", "%CUSTOMER_TYPE%" -> {
                val loggedIn: Boolean = ReaderManagerHolder.getReaderManager().securityManager.isLoggedIn
                // A non-empty override map switches to its "registered" and "anonymous" entries,
                // each falling back to the built-in text when absent.
                if (overrideValues.isNotEmpty()) {
                    return if (loggedIn) overrideValues["registered"] ?: "registered" else overrideValues["anonymous"] ?: "not registered"
                } else {
                    return if (loggedIn) "registered" else "not registered"
                }
            }
            "%USER_AUTH_TYPE%" -> {
                val loggedIn: Boolean = ReaderManagerHolder.getReaderManager().securityManager.isLoggedIn
                val hasSubscription: Boolean = ReaderManagerHolder.getReaderManager().securityManager.hasSubscription()
                if (overrideValues.isNotEmpty()) {
                    // A subscription outranks login, so a subscribed user gets the premium value
                    // whether or not the login flag is set.
                    return if (hasSubscription) overrideValues["premiumLoggedIn"] ?: "iap"
                    else if (loggedIn) overrideValues["loggedIn"] ?: "registered"
                    else overrideValues["anonymous"] ?: "guest"
                } else {
                    return if (hasSubscription) "iap" else if (loggedIn) "registered" else "guest"
                }
            }
            "%USER_AUTH_LEVEL%" -> {
                val loggedIn: Boolean = ReaderManagerHolder.getReaderManager().securityManager.isLoggedIn
                // Login alone decides the level here; subscription state is not consulted.
                if (overrideValues!!.isNotEmpty()) {
                    return if (loggedIn) overrideValues["premiumLoggedIn"] ?: "premium"
                    else overrideValues["anonymous"] ?: "anonymous"
                } else {
                    return if (loggedIn) "premium" else "anonymous"
                }
            }
            "%DEVICE_INFO%" -> {
                //Device model
                return Build.MODEL
            }
            "%EDITION_NAME%" -> {
                //Name of the edition the reader is on, "" when there is none
                return (ReaderManagerHolder.getReaderManager().trackingManager as? TrackingManagerImpl)?.currentEdition?.name ?: ""
            }
            "%BUNDLE_ID%" -> {
                //Application package name
                return builder.context.getPackageName()
            }
            "%LATEST_EDITION%" -> {
                //Current date used as the latest edition date
                return SimpleDateFormat("MM/dd/yyyy", Locale.getDefault()).format(Date(System.currentTimeMillis()))
            }
            "%OS%", "%OS_VERSION%" -> {
                //Current device OS version
                return Build.VERSION.RELEASE
            }
            "%EMAIL%" -> {
                // A null email yields "not logged in", while a null customer id below yields "".
                return ReaderManagerHolder.getReaderManager().securityManager.userDetails.userEmail?.let { it } ?: "not logged in"
            }
            "%USERID%", "%CUSTOMER_ID%" -> {
                return ReaderManagerHolder.getReaderManager().securityManager.userDetails.customerId?.let { it } ?: ""
            }
            "%DEVICE_ID%" -> {
                //Simple model name
                return Build.MODEL
            }
            "%REGION%", "%EDITION_REGION%", "%PAGE_SITE_REGION%", "%PARENT_SITE_REGION%" -> {
                // All four region placeholders share one string resource, so they always resolve
                // to the same text.
                return builder.context.getString(StringResIds.analytics_region)
            }
            //Not configured: the placeholder is returned unchanged
            "%PARENT_SITE%" -> {
                return param
            }
            "%DEVICE_ADVERTISING_ID%" -> {
                return param
            }
        }
        // Any other name, including ones added to globalParams later, stays unresolved.
        return param
    }

    /**
     * The five placeholders that getParamValue reformats as dates and overrideValues gives date
     * formats.
     */
    open fun isDateParam(eventParam : String) : Boolean {
        when (eventParam) {
            "%PUBLISHED_DATE%" -> return true
            "%EDDATE%" -> return true
            "%ARTICLEPUBTIME%" -> return true
            "%DATE%" -> return true
            "%ARTICLEUPDATETIME%" -> return true
        }
        return false
    }

    /**
     * Resolves one event placeholder from inputParams, reformatting dates and mapping certain
     * enum-like values through overrideValues. Any other key is returned as text.
     */
    open fun getParamValue(param: String, inputParams: Map<String, Any>): String{
        val overrideValues = overrideValues(param)

        when (param) {
            "%PUBLISHED_DATE%",
            "%EDDATE%",
            "%ARTICLEPUBTIME%",
            "%DATE%",
            "%ARTICLEUPDATETIME%" -> {
                // A missing or non-String value becomes "", which fails every parse and is
                // returned as "".
                var value : String = inputParams.get(param) as? String ?: "";
                try {
                    val dateFormatOvr = overrideValues?.get("format") ?: ""
                    //Optional date format taken from the overrides
                    if (dateFormatOvr.isNotEmpty()) {

                        // Numeric input with a format is read as epoch seconds. For example, "60"
                        // gives Date(60000), one minute past the epoch, formatted with
                        // dateFormatOvr.
                        if (value.isNotEmpty() && value.toDoubleOrNull() != null) {
                            //Numeric input is treated as epoch seconds
                            val time: Long = value.toLong();
                            val date: Date = Date(time * 1000);
                            return SimpleDateFormat(dateFormatOvr, Locale.getDefault()).format(date)
                        } else {
                            //Need to parse out existing string-format and reformat to requested format
                            val sdfDateIn: Date? = parseInputDateUsingSdf(value)
                            if(sdfDateIn != null)
                                return SimpleDateFormat(dateFormatOvr, Locale.getDefault()).format(sdfDateIn)
                        }
                    }
                    else
                    {
                        // Without a format, numeric and text input both go through
                        // parseInputDateUsingSdf, and the result is written as ISO-8601 in UTC via
                        // Gson's helper.
                        val sdfDateIn : Date? = parseInputDateUsingSdf(value)
                        if(sdfDateIn != null)
                            return ISO8601Utils.format(sdfDateIn)
                    }
                }catch(t: Throwable){
                    Log.w(javaClass.simpleName, "Error parsing [" + value + "]")
                }
                // Unparseable or failed input comes back exactly as received.
                return value
            }
            "%PURCHASE_ARTICLE_ACCESS_LEVEL%" -> {
                val value : String = inputParams.get(param) as String;
                // Only "metered" and "premium" survive, optionally renamed by the override map;
                // anything else becomes "".
                return if(value == "metered" || value == "premium") overrideValues?.get(value) ?: value else ""
            }
            "%TYPE%" -> {
                var value : String = inputParams.get(param) as String;
                return "todo"
            }
            "%ARTICLE_DIRECT_CONVERSION%" -> {
                var value: String = inputParams.get(param) as String;
                // "true" or "false" can be renamed by an override entry keyed on that value; other
                // values pass through.
                if (value == "true" || value == "false") {
                    return overrideValues?.get(value) ?: value
                }
                return value
            }
            "%SUBSCRIBER%" -> {
                var value : String = inputParams.get(param) as String;
                // Same renaming as above, for "metered" and "premium".
                if(value == "metered" || value == "premium") {
                    return overrideValues?.get(value) ?: value
                }
                return value
            }
            else -> {
                val value = inputParams.get(param)
                // A present key with a null value becomes the text "null".
                return if(value is String) value else value.toString()
            }
        }
    }

    /**
     * Turns a timestamp or date string into a Date, or returns null after logging the last parse
     * error.
     */
    open fun parseInputDateUsingSdf(input: String): Date? {
        var lastError: Throwable? = null
        try {
            // Integers up to 11 characters count as seconds, longer ones as milliseconds:
            // "1700000000" is multiplied by 1000, while "1700000000000" is used as is.
            if(input.toLongOrNull() != null) {
                //Longer values are milliseconds, shorter ones seconds
                val time: Long = if(input.length > 11) input.toLong() else (input.toLong() * 1000);
                return Date(time);
            }

            //Try out every known date format in turn
            val sdfList = listOf<SimpleDateFormat>(
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") },
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH).apply { timeZone = TimeZone.getTimeZone("UTC") },
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH),
                SimpleDateFormat("EEE, d MMMM yyyy H:m:s z", Locale.ENGLISH),
                SimpleDateFormat("EEE, dd MMMM yyyy HH:mm:ss z", Locale.ENGLISH),
                SimpleDateFormat("EEE, d MMM yyyy HH:mm:ss z", Locale.ENGLISH),
                SimpleDateFormat("EEE, d MMM yyyy HH:m:s z", Locale.ENGLISH),
                SimpleDateFormat("EEE, MM/dd/yy", Locale.ENGLISH),
                SimpleDateFormat("ddMMyyHHmm", Locale.ENGLISH),
                SimpleDateFormat("d MMMM yyyy H:m:s z", Locale.ENGLISH),
                SimpleDateFormat("dd MM yyyy HH:mm:ss z", Locale.ENGLISH),
                SimpleDateFormat("E, d MMMM yyyy HH:mm:ss z", Locale.ENGLISH),
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss'Z'", Locale.ENGLISH),
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.ENGLISH),
                SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.ENGLISH),
                SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH),
                SimpleDateFormat("EEE MMM dd HH:mm:ss zzz yyyy", Locale.ENGLISH),
                SimpleDateFormat("MM/dd/yyyy", Locale.ENGLISH),
                SimpleDateFormat("yyyy-MM-dd", Locale.ENGLISH)
            )
            // The list is rebuilt on each call, and the first pattern that parses wins. Patterns
            // without a zone or a 'Z' literal use the device time zone.
            for(sdfDef in sdfList) {
                try {
                    // Strict parsing rejects out-of-range fields such as month 13, so the next
                    // pattern is tried instead.
                    sdfDef.isLenient = false
                    // parse(String) only needs a leading match and ignores trailing text, so the
                    // UTC patterns for inputs ending in 'Z' or '.SSS'Z' come before the plain
                    // one. List order decides which pattern wins.
                    return sdfDef.parse(input) //Only returned on success...otherwise always throws exception
                }
                catch(t: Throwable) {
                    //Remember the error, logged if nothing can be parsed
                    lastError = t
                }
            }
        } catch(t: Throwable) {
            lastError = t
        }
        // Reached when every pattern failed; empty input also ends here.
        Log.w(javaClass.simpleName, "Error trying to SDF: " + lastError?.message)
        return null
    }
}

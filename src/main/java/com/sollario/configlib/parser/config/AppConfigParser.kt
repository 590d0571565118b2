/*
 * Turns the app section of a JSON config into an App model and its nested models: theme, helper
 * screens, platforms, tracking systems, consent, keys and entitlements. parseApp reads scalar
 * fields directly and hands each nested object or array to its own method, and some of those call
 * further ones (helper screens call top icons and video, tracking systems call tracking events).
 * Most methods catch Throwable themselves, report it through ReaderManager as a ContentException
 * and return null. So a bad nested section usually leaves only that field null while the rest of
 * App is still built. Missing or empty input mostly yields null rather than an empty model.
 */
package com.sollario.configlib.parser.config

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.App
import com.sollario.configlib.model.CmpConsent
import com.sollario.configlib.model.ConsentElements
import com.sollario.configlib.model.HelperScreen
import com.sollario.configlib.model.Theme
import com.sollario.configlib.model.TopIcon
import com.sollario.configlib.model.TrackingEvent
import com.sollario.configlib.model.TrackingSystemConfig
import com.sollario.configlib.model.TrackingSystemConfigs
import com.sollario.configlib.util.convertToList
import com.sollario.configlib.util.convertToMap
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.reader_sdk.component.`object`.content.template.TemplateVideo
import java.lang.reflect.Type
import org.json.JSONArray
import org.json.JSONObject

class AppConfigParser(val configInstance: ConfigInstance?): IAppConfigParser {
    /**
     * A null node returns null. Scalar fields use the org.json opt defaults: a missing string
     * becomes "", a missing boolean false. Nothing here tells an absent key apart from one holding
     * that default.
     */
    override fun parseApp(node: JSONObject?): App? {
        if (node != null) {
            try {

                // An exception that escapes a nested call, such as from parseEntitlements, which
                // has no catch of its own, or one thrown by the App constructor, lands in the
                // catch below and discards the whole App. Tracking systems are read from
                // "tracking", or from "analytics" only when "tracking" is absent or not an array,
                // since optJSONArray returns null in both cases.
                return App(
                    accountGuid = node.optString("accountguid"),
                    appLogo = node.optString("applogo"),
                    backgroundColor = node.optString("backgroundcolor"),
                    customiseTopicsOnLaunch = node.optBoolean("customisetopicsonlaunch"),
                    dateTimeFormat = node.optString("datetimeformat"),
                    demo = node.optBoolean("demo"),
                    flatPlanGuid = node.optString("flatplanguid"),
                    guid = node.optString("guid"),
                    helperScreens = parseHelperScreens(
                        jsonArray = node.optJSONArray("helperscreens")
                    ),
                    hideFabIcon = node.optBoolean("hidefabicon"),
                    name = node.optString("name"),
                    openMode = node.optString("openmode"),
                    copyright = node.optString("copyright"),
                    overridePrintButtonHide = node.optBoolean("overrideprintbuttonhide"),
                    overrideShareButtonHide = node.optBoolean("overridesharebuttonhide"),
                    phoneType = node.optString("phonetype"),
                    platforms = parseAppPlatforms(
                        jsonArray = node.optJSONArray("platforms")
                    ),
                    psReaderApiKey = node.optString("psreaderapikey"),
                    readerSkin = node.optString("readerskin"),
                    readerType = node.optString("readertype"),
                    removeNewLines = node.optBoolean("removenewlines"),
                    shortName = node.optString("shortname"),
                    splashUrl = node.optString("splashurl"),
                    tabletType = node.optString("tabletype"),
                    theme = parseAppTheme(
                        jsonObject = node.optJSONObject("theme")
                    ),
                    trackingSystemConfigs = parseTrackingSystems(
                        jsonArray = if(node.optJSONArray("tracking") == null) node.optJSONArray("analytics") else node.optJSONArray("tracking")
                    ),
                    version = node.optString("version"),
                    watermarkURL = node.optString("watermarkURL"),
                    keys = parseKeys(
                        jsonObject = node.optJSONObject("keys")
                    ),
                    cmpConsent = parseCmpConsent(
                        jsonObject = node.optJSONObject("cmpconsent")
                    ),
                    entitlements = parseEntitlements(
                        jsonObject = node.optJSONObject("entitlements")
                    ),
                    popOverArticleMessageTemplate = node.optString("popOverArticleMessageTemplate"),
                    shareEditionPageMessageTemplate = node.optString("shareEditionPageMessageTemplate"),
                    appStoreLink = node.optString("appStoreLink")
                )

            } catch (ex: Throwable) {
                // Records the failure with the reader SDK; the caller only sees null for the whole
                // App.
                ReaderManager.reportError(
                    ContentException(
                        ContentException.ErrorType2.EXCEPTION,
                        this.javaClass.simpleName, ex
                    )
                )
                return null
            }
        }
        // Reached only when the node is null.
        return null
    }

    /**
     * Reads a JSON array of platform ids as ints. A null or empty array returns null, not an empty
     * list. An element that cannot be read as a number becomes 0 through optInt, e.g. [1, "x", 3]
     * gives [1, 0, 3].
     */
    override fun parseAppPlatforms(jsonArray: JSONArray?): List<Int>? {
        if (jsonArray != null) {
            try {
                val platformCount: Int = jsonArray.length()
                if (platformCount > 0) {
                    val platForms: ArrayList<Int> = arrayListOf()

                    for (p in 0 until platformCount) {

                        platForms.add(jsonArray.optInt(p))
                    }
                    // Shrinks the backing array to the element count before the list is handed
                    // back.
                    platForms.trimToSize()
                    return platForms
                }
            } catch (ex: Throwable) {
                ReaderManager.reportError(
                    ContentException(
                        ContentException.ErrorType2.EXCEPTION,
                        this.javaClass.simpleName, ex
                    )
                )
            }
        }
        // Reached for a null or empty array, or after a reported exception.
        return null
    }

    /**
     * A null object yields null. Each missing theme key falls back to "" or false rather than
     * leaving the field unset.
     */
    override fun parseAppTheme(jsonObject: JSONObject?): Theme? {
        if (jsonObject != null) {
            try {
                return Theme(
                    brandColor = jsonObject.optString("brandcolor"),
                    darkFontsAndIcons = jsonObject.optBoolean("darkfontsandicons"),
                    primaryColor = jsonObject.optString("primarycolor"),
                    primaryFont = jsonObject.optString("primaryfont"),
                    secondaryColor = jsonObject.optString("secondarycolor"),
                    secondaryFont = jsonObject.optString("secondaryfont")
                )

            } catch (ex: Throwable) {
                ReaderManager.reportError(
                    ContentException(
                        ContentException.ErrorType2.EXCEPTION,
                        this.javaClass.simpleName, ex
                    )
                )
                return null
            }
        }
        return null
    }

    /**
     * Only the Android variants of the property id and name are read (propertyIdAndroid,
     * propertyNameAndroid). The account and privacy-manager ids come from platform-neutral keys.
     */
    override fun parseCmpConsent(jsonObject: JSONObject?): CmpConsent? {
        if (jsonObject != null) {
            try {
                return CmpConsent(
                    accountId = jsonObject.optString("accountId"),
                    ccpaGroupPmId = jsonObject.optString("ccpaGroupPmId"),
                    gdprGroupPmId = jsonObject.optString("gdprGroupPmId"),
                    pmId = jsonObject.optString("pmId"),
                    propertyId = jsonObject.optString("propertyIdAndroid"),
                    propertyName = jsonObject.optString("propertyNameAndroid")
                )
            } catch (ex: Throwable) {
                ReaderManager.reportError(
                    ContentException(
                        ContentException.ErrorType2.EXCEPTION,
                        this.javaClass.simpleName, ex
                    )
                )
                return null
            }
        }
        return null
    }
    /**
     * Builds ConsentElements from consentType and an optional consentData object. When consentData
     * is missing or not an object, the map is null while consentType is still filled in. A null
     * input object returns null.
     */
    override fun parseConsentElements(jsonObject: JSONObject?): ConsentElements? {
        if (jsonObject != null) {
            try {
                val consentData: JSONObject? = jsonObject.optJSONObject("consentData")
                // optString never returns null, so a missing consentType arrives as "" rather than
                // null.
                val consentType: String? = jsonObject.optString("consentType")
                val consentMap: Map<String, Boolean>? = if (consentData != null) {
                    consentData.convertToMap()
                } else { null }

                return ConsentElements(
                    consentData = consentMap,
                    consentType = consentType
                )
            } catch (ex: Throwable) {
                ReaderManager.reportError(
                    ContentException(
                        ContentException.ErrorType2.EXCEPTION,
                        this.javaClass.simpleName, ex
                    )
                )
            }
        }
        return null
    }

    /**
     * Deserialises the entitlements object into a string-to-string map with Gson. A null object
     * becomes the text "null" through Kotlin's nullable toString, and Gson turns that into a null
     * map. There is no catch here, so a Gson failure propagates to parseApp and aborts the whole
     * App.
     */
    override fun parseEntitlements(jsonObject: JSONObject?): Map<String, String>? {
        // The anonymous TypeToken subclass captures Map<String, String>, so Gson knows the key and
        // value types despite generic erasure.
        val type: Type = object : TypeToken<Map<String, String>>() {}.type
        return Gson().fromJson(jsonObject.toString(), type)
    }
    /**
     * Builds one HelperScreen per object element and skips elements that are not objects, so ["x",
     * {...}] yields a single screen. A null or empty array returns null, but an array with no
     * object elements returns an empty list. Top icons and video are parsed by their own methods,
     * which catch their own errors and leave only that field null.
     */
    override fun parseHelperScreens(jsonArray: JSONArray?): List<HelperScreen>? {
        if (jsonArray != null) {
            try {
                val helperScreenCount: Int = jsonArray.length()
                if (helperScreenCount > 0) {
                    val helperScreens: ArrayList<HelperScreen> = arrayListOf<HelperScreen>()

                    var helperScreenJSONObject: JSONObject? = null

                    for (h in 0 until helperScreenCount) {
                        // optJSONObject returns null for non-object elements, and the check below
                        // skips them.
                        helperScreenJSONObject = jsonArray.optJSONObject(h)

                        if (helperScreenJSONObject != null) {
                            helperScreens.add(
                                HelperScreen(
                                    color = helperScreenJSONObject.optString("color"),
                                    description = helperScreenJSONObject.optString("description"),
                                    largeLandscape = helperScreenJSONObject.optString("largelandscape"),
                                    largePortrait = helperScreenJSONObject.optString("largeportrait"),
                                    phone = helperScreenJSONObject.optString("phone"),
                                    textcolor = helperScreenJSONObject.optString("textcolor"),
                                    title = helperScreenJSONObject.optString("title"),
                                    topIcons = parseTopIcons(
                                        jsonArray = helperScreenJSONObject.optJSONArray("topicons")
                                    ),
                                    video = parseVideo(
                                        jsonObject = helperScreenJSONObject.optJSONObject("video")
                                    )
                                )
                            )
                        }
                    }
                    helperScreens.trimToSize()
                    return helperScreens
                }
            } catch (ex: Throwable) {
                // The try wraps the whole loop, so one failing element drops every helper screen,
                // not just that one.
                ReaderManager.reportError(
                    ContentException(
                        ContentException.ErrorType2.EXCEPTION,
                        this.javaClass.simpleName, ex
                    )
                )
            }
        }
        return null
    }

    /**
     * Copies every key of the object into a HashMap and turns each value into a string with
     * optString. Numbers and nested objects are stored as their text, e.g. {"a":1} gives a → "1".
     * Unlike the list parsers, an empty object returns an empty map rather than null.
     */
    override fun parseKeys(jsonObject: JSONObject?): HashMap<String, String>? {
        if (jsonObject != null) {
            try {
                val keyObject: HashMap<String, String> = HashMap<String, String>()

                val keyIterator: Iterator<String> = jsonObject.keys()
                var keyName: String? = null
                var keyValue: String? = null

                while (keyIterator.hasNext()) {
                    keyName = keyIterator.next()
                    keyValue = jsonObject.optString(keyName)

                    keyObject.put(keyName, keyValue)
                }

                return keyObject

            } catch (ex: Throwable) {
                ReaderManager.reportError(
                    ContentException(
                        ContentException.ErrorType2.EXCEPTION,
                        this.javaClass.simpleName, ex
                    )
                )
            }
        }
        return null
    }

    /**
     * Same shape as the helper screen loop: non-object elements are skipped, a null or empty array
     * returns null, and any exception drops the whole list.
     */
    override fun parseTopIcons(jsonArray: JSONArray?): List<TopIcon>? {
        if (jsonArray != null) {
            try {
                val topIconCount: Int = jsonArray.length()
                if (topIconCount > 0) {
                    val topIcons: ArrayList<TopIcon> = arrayListOf()

                    var topIconJSONObject: JSONObject? = null

                    for (i in 0 until topIconCount) {
                        topIconJSONObject = jsonArray.optJSONObject(i)

                        if (topIconJSONObject != null) {
                            topIcons.add(
                                TopIcon(
                                     icon = topIconJSONObject.optString("icon"),
                                     iconColor = topIconJSONObject.optString("iconcolor")
                                )
                            )
                        }
                    }
                    topIcons.trimToSize()
                    return topIcons
                }
            } catch (ex: Throwable) {
                ReaderManager.reportError(
                    ContentException(
                        ContentException.ErrorType2.EXCEPTION,
                        this.javaClass.simpleName, ex
                    )
                )

            }
        }
        return null
    }

    /**
     * Builds a TrackingEvent from each object element; properties is converted with convertToMap
     * only when it is present as an object, and is otherwise null. A null or empty array returns
     * null, and an exception inside the loop discards every event for this tracking system.
     */
    override fun parseTrackingEvents(jsonArray: JSONArray?): List<TrackingEvent>? {
        if (jsonArray != null) {
            try {
                val eventCount: Int = jsonArray.length()
                if (eventCount > 0) {
                    val events: MutableList<TrackingEvent> = arrayListOf()

                    var eventJSONObject: JSONObject? = null
                    for (e in 0 until eventCount) {
                        eventJSONObject = jsonArray.optJSONObject(e)

                        if (eventJSONObject != null) {
                            events.add(
                                TrackingEvent(
                                    configKey = eventJSONObject.optString("configKey"),
                                    eventName = eventJSONObject.optString("eventName"),
                                    eventType = eventJSONObject.optString("eventType"),
                                    properties = eventJSONObject.optJSONObject("properties")?.let { it.convertToMap() }
                                )
                            )
                        }
                    }
                    return events
                }
            } catch (ex: Throwable) {
                ReaderManager.reportError(
                    ContentException(
                        ContentException.ErrorType2.EXCEPTION,
                        this.javaClass.simpleName, ex
                    )
                )
            }
        }
        return null
    }

    /**
     * Adds one TrackingSystemConfig per object element to a TrackingSystemConfigs collection and
     * accepts alternate key names. events comes from "events", or from "trackerEvents" when
     * "events" is missing or not an array. type comes from "type", or from "trackerType" only when
     * "type" is absent, so an empty "type" string stays empty. A null or empty array returns null,
     * and a failure anywhere in the loop discards all systems.
     */
    override fun parseTrackingSystems(jsonArray: JSONArray?): TrackingSystemConfigs? {
        if (jsonArray != null) {
            try {
                val trackingSystemCount: Int = jsonArray.length()
                if (trackingSystemCount > 0) {
                    val trackingSystemConfigs: TrackingSystemConfigs = TrackingSystemConfigs()

                    var trackingSystemJSONObject: JSONObject? = null

                    for (t in 0 until trackingSystemCount) {
                        trackingSystemJSONObject =
                            jsonArray.optJSONObject(t)

                        if (trackingSystemJSONObject != null) {
                            trackingSystemConfigs.add(
                                TrackingSystemConfig(
                                    androidId = trackingSystemJSONObject.optString("androidId"),
                                    defaultEventProperties = trackingSystemJSONObject.optJSONObject("defaultEventProperties")?.let { it.convertToMap() },
                                    events = parseTrackingEvents(
                                        jsonArray = if (trackingSystemJSONObject.optJSONArray("events") == null) trackingSystemJSONObject.optJSONArray("trackerEvents") else trackingSystemJSONObject.optJSONArray("events")
                                    ),
                                    iosId = trackingSystemJSONObject.optString("iosId"),
                                    overrides = trackingSystemJSONObject.optJSONObject("overrides")?.let {
                                        // Maps each override name to its properties, converted
                                        // with convertToMap<String, String>. Entries whose value
                                        // is not an object are skipped, so {"a":{...},"b":1} keeps
                                        // only a. The whole field is null when "overrides" is
                                        // missing.
                                        val map = HashMap<String, HashMap<String, String>>()
                                        val keys = it.keys()
                                        while (keys.hasNext()) {
                                            val key = keys.next()
                                            val value = it.optJSONObject(key)
                                            val properties = value?.let { it1 -> it1.convertToMap<String, String>() }
                                            if (properties != null) {
                                                map[key] = properties
                                            }
                                        }
                                        // The labelled return ends only the let block, making the
                                        // map the value for overrides; it does not return from
                                        // parseTrackingSystems.
                                        return@let map
                                    },
                                    type = trackingSystemJSONObject.optString("type", trackingSystemJSONObject.optString("trackerType")),
                                    useconfig = trackingSystemJSONObject.optBoolean("useconfig"),
                                    webId = trackingSystemJSONObject.optString("webId"),
                                    storePropertiesConfigKeys = trackingSystemJSONObject.optJSONArray("storePropertiesConfigKeys")?.let { it.convertToList() }
                                )
                            )
                        }
                    }

                    return trackingSystemConfigs
                }
            } catch (ex: Throwable) {
                ReaderManager.reportError(
                    ContentException(
                        ContentException.ErrorType2.EXCEPTION,
                        this.javaClass.simpleName, ex
                    )
                )
            }
        }
        return null
    }

    /**
     * Only a "brightcove" sub-object is recognised, and its id, accountid and policykey feed the
     * TemplateVideo setters. A null input, or an object without "brightcove", returns null.
     */
    override fun parseVideo(jsonObject: JSONObject?): TemplateVideo? {
        if (jsonObject != null) {
            try {
                val brightcove: JSONObject? = jsonObject.optJSONObject("brightcove")

                if (brightcove != null) {
                    val video: TemplateVideo = TemplateVideo()
                    video.setVideoId(brightcove.optString("id"))
                    video.setVideoAccountId(brightcove.optString("accountid"))
                    video.setVideoAccountPolicy(brightcove.optString("policykey"))

                    return video
                }
            } catch (ex: Throwable) {
                ReaderManager.reportError(
                    ContentException(
                        ContentException.ErrorType2.EXCEPTION,
                        this.javaClass.simpleName, ex
                    )
                )
            }
        }
        return null
    }
}

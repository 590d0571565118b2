/*
 * Contract for reading the app section of the config JSON into models. Besides the App as a whole
 * it has one method for each part, so a part such as the theme, consent, keys, helper screens or
 * tracking can be read on its own. Objects come in as org.json JSONObject and lists as JSONArray.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.model.App
import com.sollario.configlib.model.CmpConsent
import com.sollario.configlib.model.ConsentElements
import com.sollario.configlib.model.HelperScreen
import com.sollario.configlib.model.Theme
import com.sollario.configlib.model.TopIcon
import com.sollario.configlib.model.TrackingEvent
import com.sollario.configlib.model.TrackingSystemConfigs
import com.sollario.reader_sdk.component.`object`.content.template.TemplateVideo
import org.json.JSONArray
import org.json.JSONObject

/**
 * Parser contract implemented by AppConfigParser.
 */
interface IAppConfigParser {
    /**
     * Entry point for the whole app node; input and result are both nullable, so callers must
     * allow for a null App.
     */
    fun parseApp(node: JSONObject?): App?

    fun parseAppPlatforms(jsonArray: JSONArray?): List<Int>?

    fun parseAppTheme(jsonObject: JSONObject?): Theme?

    fun parseCmpConsent(jsonObject: JSONObject?): CmpConsent?

    fun parseConsentElements(jsonObject: JSONObject?): ConsentElements?

    fun parseEntitlements(jsonObject: JSONObject?): Map<String, String>?

    fun parseHelperScreens(jsonArray: JSONArray?): List<HelperScreen>?

    fun parseKeys(jsonObject: JSONObject?): HashMap<String, String>?

    fun parseTopIcons(jsonArray: JSONArray?): List<TopIcon>?

    fun parseTrackingEvents(jsonArray: JSONArray?): List<TrackingEvent>?

    fun parseTrackingSystems(jsonArray: JSONArray?): TrackingSystemConfigs?

    fun parseVideo(jsonObject: JSONObject?): TemplateVideo?
}

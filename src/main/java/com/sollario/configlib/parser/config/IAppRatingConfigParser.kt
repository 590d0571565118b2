/*
 * Contract for reading the app rating node into an AppRatingConfig.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.model.AppRatingConfig
import org.json.JSONObject

/**
 * Parser contract implemented by AppRatingConfigParser.
 */
interface IAppRatingConfigParser {
    fun parseAppRatingConfig(node: JSONObject?): AppRatingConfig?
}

/*
 * Contract for turning an advertising JSON node into an Advertising model.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.model.Advertising
import org.json.JSONObject

/**
 * Parser contract implemented by AdvertisingConfigParser.
 */
interface IAdvertisingConfigParser {
    fun parseAdvertising(node: JSONObject?): Advertising?
}

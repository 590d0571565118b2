package com.sollario.configlib.parser.config

import org.json.JSONObject

/**
 * Parser contract implemented by KioskConfigParser.
 */
interface IKioskConfigParser {
    fun parseKiosk(node: JSONObject?): Any?
}

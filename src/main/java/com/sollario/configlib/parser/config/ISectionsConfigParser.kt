package com.sollario.configlib.parser.config

import org.json.JSONArray

/**
 * Parser contract implemented by SectionsConfigParser.
 */
interface ISectionsConfigParser {
    fun parseSections(node: JSONArray?): List<Any>?
}

/*
 * Contract for reading the tabs array into Tab models and a page node into a PageXX.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.model.PageXX
import com.sollario.configlib.model.Tab
import org.json.JSONArray
import org.json.JSONObject

/**
 * Parser contract implemented by TabsConfigParser.
 */
interface ITabsConfigParser {
    fun parsePage(node: JSONObject?): PageXX?

    fun parseTabs(node: JSONArray?): List<Tab>?
}

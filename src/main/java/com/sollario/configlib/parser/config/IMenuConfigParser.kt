/*
 * Contract for reading a menu node and its array of item groups.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.model.ItemGroup
import com.sollario.configlib.model.Menu
import org.json.JSONArray
import org.json.JSONObject

/**
 * Parser contract implemented by MenuConfigParser.
 */
interface IMenuConfigParser {
    /**
     * Returns the concrete ToolbarConfigParser class, not an interface.
     */
    fun getItemConfigParser(): ToolbarConfigParser

    fun parseItemGroups(node: JSONArray?): List<ItemGroup>?

    fun parseMenu(node: JSONObject?): Menu?
}

/*
 * Contract for reading the settings node into a Settings menu.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.model.Settings
import org.json.JSONObject

/**
 * Parser contract implemented by SettingsConfigParser.
 */
interface ISettingsConfigParser {
    /**
     * Both getters return concrete parser classes, not interfaces.
     */
    fun getToolbarConfigParser(): ToolbarConfigParser

    fun getMenuConfigParser(): MenuConfigParser

    fun parseSettings(node: JSONObject?): Settings?
}

/*
 * Declares one method that maps a widgets JSON object to a nullable WidgetsConfig.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.model.WidgetsConfig
import org.json.JSONObject

interface IWidgetsConfigParser {
    //region Widgets
    /**
     * Parse Widgets
     */
    fun parseWidgets(node: JSONObject?) : WidgetsConfig?
    //endregion
}

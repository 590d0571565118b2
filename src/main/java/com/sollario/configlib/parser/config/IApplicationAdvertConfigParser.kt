package com.sollario.configlib.parser.config

import com.sollario.configlib.model.ApplicationAdvert
import org.json.JSONObject

/**
 * Takes a nullable node, and the result type allows null.
 */
interface IApplicationAdvertConfigParser {

    //region Application Advert
    /**
     * Parse Application Advert
     */
    fun parseApplicationAdvert(node: JSONObject?) : ApplicationAdvert?
    //endregion
}

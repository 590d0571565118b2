/*
 * Builds a Masthead from a JSON object holding "left" and "right" sub-objects, each read by
 * parseMastheadConfig into a type and value pair. Both methods return null for a null node and
 * report any Throwable through ReaderManager.reportError before returning null.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.Masthead
import com.sollario.configlib.model.MastheadConfig
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import org.json.JSONObject

open class MastheadConfigParser(configInstance: ConfigInstance): IMastheadConfigParser {

    //region Member Variables
    val configInstance = configInstance
    //endregion

    //region Masthead Config

    /**
     * Parse Masthead
     */
    override fun parseMasthead(node: JSONObject?) : Masthead? {
        try {
            if(node != null) {
                // A missing or non-object side reaches parseMastheadConfig as null and becomes a
                // null side, so {"left": {...}} gives a Masthead with right set to null instead of
                // failing.
                return Masthead(
                        left = parseMastheadConfig(node.optJSONObject("left")),
                        right = parseMastheadConfig(node.optJSONObject("right"))
                )
            }
        }
        catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
        }
        return null
    }

    /**
     * Parse MastheadConfig
     */
    override fun parseMastheadConfig(node: JSONObject?) : MastheadConfig? {
        try {
            if (node != null) {
                // Absent keys give empty strings, so {} yields a MastheadConfig, not null.
                return MastheadConfig(
                        type = node.optString("type"),
                        value = node.optString("value")
                )
            }
        }
        catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
        }
        return null
    }
    //endregion
}

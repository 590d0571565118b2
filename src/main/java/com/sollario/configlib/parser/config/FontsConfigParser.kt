/*
 * Builds a three-level font model from JSON. parseFonts reads the "article" and "sectionfront"
 * objects through parseFontConfig, which reads seven named text roles through parseFont, which
 * reads colour, name and size. Each level returns null for a null node and reports any Throwable
 * through ReaderManager.reportError before returning null. Each call catches its own errors, so a
 * missing or broken sub-object leaves only its own slot null while its siblings still parse.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.Font
import com.sollario.configlib.model.FontConfig
import com.sollario.configlib.model.Fonts
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import org.json.JSONObject

open class FontsConfigParser(configInstance: ConfigInstance): IFontsConfigParser {

    //region Member Variables
    val configInstance = configInstance
    //endregion

    //region Font
    /**
     * Parse Font
     */
    override fun parseFont(node: JSONObject?) : Font? {
        try {
            if (node != null) {
                // Size falls back to 0, and color and name fall back to empty strings, when
                // absent, so {} yields a Font rather than null.
                return Font(
                        color = node.optString("color"),
                        name = node.optString("name"),
                        size = node.optInt("size")
                )
            }
        }
        catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
        }
        return null
    }

    /**
     * Parse Font Config
     */
    override fun parseFontConfig(node: JSONObject?) : FontConfig? {
        try {
            if (node != null) {
                // optJSONObject returns null for a missing or non-object key, which parseFont
                // turns into a null field, so {"body": 12} gives a FontConfig with body null.
                return FontConfig(
                        author = parseFont(node.optJSONObject("author")),
                        body = parseFont(node.optJSONObject("body")),
                        category = parseFont(node.optJSONObject("category")),
                        headline = parseFont(node.optJSONObject("headline")),
                        imagecaption = parseFont(node.optJSONObject("imagecaption")),
                        subheadline = parseFont(node.optJSONObject("subheadline")),
                        timestamp = parseFont(node.optJSONObject("timestamp"))
                )
            }
        }
        catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
        }
        return null
    }

    /**
     * Parse Fonts
     */
    override fun parseFonts(node: JSONObject?) : Fonts? {
        try {
            if (node != null) {
                return Fonts(
                        article = parseFontConfig(node.optJSONObject("article")),
                        sectionfront = parseFontConfig(node.optJSONObject("sectionfront"))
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

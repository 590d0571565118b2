/*
 * Contract for reading fonts at three levels: one Font, a FontConfig of text roles, and the Fonts
 * of articles and section fronts.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.model.Font
import com.sollario.configlib.model.FontConfig
import com.sollario.configlib.model.Fonts
import org.json.JSONObject

/**
 * Parser contract implemented by FontsConfigParser.
 */
interface IFontsConfigParser {
    fun parseFont(node: JSONObject?): Font?

    fun parseFontConfig(node: JSONObject?): FontConfig?

    fun parseFonts(node: JSONObject?): Fonts?
}

/*
 * Contract for reading a masthead node into a Masthead, and one side of it into a MastheadConfig.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.model.Masthead
import com.sollario.configlib.model.MastheadConfig
import org.json.JSONObject

/**
 * Parser contract implemented by MastheadConfigParser.
 */
interface IMastheadConfigParser {
    fun parseMasthead(node: JSONObject?): Masthead?

    fun parseMastheadConfig(node: JSONObject?): MastheadConfig?
}

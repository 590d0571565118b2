/*
 * Contract for reading the editions array into Edition models, and a pages array into untyped
 * values.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.model.Edition
import org.json.JSONArray

/**
 * Parser contract implemented by EditionsConfigParser.
 */
interface IEditionsConfigParser {
    fun parseEditions(node: JSONArray?): List<Edition>?

    fun parsePages(node: JSONArray?): List<Any>?
}

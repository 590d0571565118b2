/*
 * Implements ISectionsConfigParser, with parseSections returning null for any input.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance
import org.json.JSONArray

open class SectionsConfigParser(open val configInstance: ConfigInstance) : ISectionsConfigParser {

	override fun parseSections(node: JSONArray?): List<Any>? {
		return null
	}

}

/*
 * Builds Settings from a JSON object. "footer" and "header" go to toolbar parsers and "itemgroups"
 * goes to a menu parser. Each parser comes from an overridable getter that creates a new instance
 * on every call.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.Settings
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import org.json.JSONObject

open class SettingsConfigParser(open val configInstance: ConfigInstance) : ISettingsConfigParser {

	override fun getToolbarConfigParser() : ToolbarConfigParser{
		return ToolbarConfigParser(configInstance)
	}

	override fun getMenuConfigParser() : MenuConfigParser {
		return MenuConfigParser(configInstance)
	}

	override fun parseSettings(node: JSONObject?): Settings? {
		try {
			if (node != null) {
				// The header call passes explicit trailing arguments, including true and -1, while
				// the footer uses parseToolbarConfig's defaults. Errors in the item groups are
				// handled inside parseItemGroups and only leave itemGroups null.
				return Settings(footer = getToolbarConfigParser().parseToolbarConfig(node.optJSONObject("footer")),
					header = getToolbarConfigParser().parseToolbarConfig(node.optJSONObject("header"), null,
						null, null, true, null, -1),
					itemGroups = getMenuConfigParser().parseItemGroups(node.optJSONArray("itemgroups"))?.toList())
			}
		} catch(e:Throwable){
			ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
		}
		return null
	}

}

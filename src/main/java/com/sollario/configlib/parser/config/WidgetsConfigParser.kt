/*
 * Maps a widgets JSON object onto WidgetsConfig by serialising it back to text and passing it to
 * Gson. Null input returns null.
 */
package com.sollario.configlib.parser.config

import com.google.gson.Gson
import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.WidgetsConfig
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import org.json.JSONObject

open class WidgetsConfigParser(open val configInstance: ConfigInstance) : IWidgetsConfigParser {

	override fun parseWidgets(node: JSONObject?): WidgetsConfig? {
		try {
			if(node != null){
				// Any Gson mapping error is caught, reported through ReaderManager and turned into
				// null.
				return Gson().fromJson(node.toString(), WidgetsConfig::class.java)
			}
		}  catch(e:Throwable){
			ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
		}

		return null
	}

}

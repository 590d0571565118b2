/*
 * Parses subscription JSON in three ways: parseHero and parseLogin copy named string fields into
 * their models, and parseSubscriptions hands the whole object to Gson. Each method catches any
 * Throwable, reports it through ReaderManager with the class name and returns null.
 */
package com.sollario.configlib.parser.config

import com.google.gson.Gson
import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.Login
import com.sollario.configlib.model.SubscriptionsConfig
import com.sollario.configlib.model.SubscriptionsHeroConfig
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import org.json.JSONObject

open class SubscriptionsConfigParser(open val configInstance: ConfigInstance) :
	ISubscriptionsConfigParser {

	override fun parseHero(node: JSONObject?): SubscriptionsHeroConfig? {
		try {
			if (node != null) {
				// Missing "landscape" or "portrait" keys become empty strings rather than null.
				return SubscriptionsHeroConfig(
				landscape = node.optString("landscape"),
				portrait = node.optString("portrait")
			)
			}
		} catch (e: Throwable) {
			ReaderManager.reportError(
				ContentException(
					ContentException.ErrorType2.EXCEPTION,
					this.javaClass.simpleName,
					e
				)
			)
		}
		return null
	}

	override fun parseLogin(node: JSONObject?): Login? {
		try {
			if(node != null){
				return Login(
					accountDeletionUrl = node.optString("accountDeletionUrl")
				)
			}
		}  catch(e:Throwable){
			ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
		}
		return null
	}

	override fun parseSubscriptions(node: JSONObject?): SubscriptionsConfig? {
		try {
			if (node != null) {
				// The JSONObject is serialised back to text, and Gson maps it onto
				// SubscriptionsConfig by field name. A new Gson is created on each call, and a
				// failed mapping throws and is caught below.
				return Gson().fromJson(node.toString(), SubscriptionsConfig::class.java)

			}
		} catch (e: Throwable) {
			ReaderManager.reportError(
				ContentException(
					ContentException.ErrorType2.EXCEPTION,
					this.javaClass.simpleName,
					e
				)
			)
		}
		return null
	}

}

/*
 * Parses a JSON array of tabs into Tab models, each with a nested page parsed by parsePage. Both
 * methods report any Throwable through ReaderManager and return null.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.PageXX
import com.sollario.configlib.model.Tab
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import org.json.JSONArray
import org.json.JSONObject

open class TabsConfigParser(open val configInstance: ConfigInstance) : ITabsConfigParser {

	override fun parsePage(node: JSONObject?): PageXX? {
		try {
			if(node != null){
				return PageXX(node.optBoolean("blurmainimage"))
			}
		} catch(e:Throwable){
			ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
		}
		return null
	}

	override fun parseTabs(node: JSONArray?): List<Tab>? {
		try {
			// Null or empty input yields null. Non-object entries are skipped, so an array made
			// only of such entries gives an empty list.
			if (node != null && node.length() > 0) {
				val content: MutableList<Tab> = mutableListOf()
				for (j in 0 until node.length()) {
					val tab = node.optJSONObject(j)
					tab?.let {
						// parsePage handles its own errors, so a bad or missing "page" leaves the
						// tab with a null page instead of dropping the tab.
						val tabObj = Tab(appbarText = tab.optString("appbartext"),
							page = parsePage(tab.optJSONObject("page")),
							tabIcon = tab.optString("tabicon"),
							tabName = tab.optString("tabname"),
							type = tab.optString("type"),
							value = tab.optString("value")
						)

						content.add(tabObj)
					}
				}
				(content as ArrayList).trimToSize()
				return content
			}
		} catch(e:Throwable){
			ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
		}

		return null
	}

}

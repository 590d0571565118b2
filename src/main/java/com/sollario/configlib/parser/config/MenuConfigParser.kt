/*
 * Turns a menu JSON object into a Menu and passes its "itemgroups" array to parseItemGroups.
 * parseItemGroups passes each group's "items" array to a toolbar parser. Every method catches any
 * Throwable, reports it through ReaderManager and returns null. A failing group list therefore
 * leaves the menu with null itemGroups instead of failing the whole menu.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.ItemGroup
import com.sollario.configlib.model.Menu
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import org.json.JSONArray
import org.json.JSONObject

open class MenuConfigParser(open val configInstance: ConfigInstance) : IMenuConfigParser {

	/**
	 * Returns a new MenuToolbarConfigParser on every call, so items get the menu-specific
	 * defaults. Overriding this changes the item parser for all groups.
	 */
	override fun getItemConfigParser() : ToolbarConfigParser {
		return MenuToolbarConfigParser(configInstance)
	}

	/**
	 * A null or empty array yields null. An array whose entries are all non-objects yields an
	 * empty list, because such entries are skipped.
	 */
	override fun parseItemGroups(node: JSONArray?): List<ItemGroup>? {
		try {
			if (node != null && node.length() > 0) {
				val content: MutableList<ItemGroup> = mutableListOf()
				for (j in 0 until node.length()) {
					val itemGroup = node.optJSONObject(j)
					itemGroup?.let {
						val itemGroupObj = ItemGroup(
							circleImage = itemGroup.optBoolean("circleImage"),
							items = getItemConfigParser().parseToolbarItems(itemGroup.optJSONArray("items")),
							name = itemGroup.optString("name"),
							type = itemGroup.optString("type"),
							value = itemGroup.optString("value")
						)
						content.add(itemGroupObj)
					}
				}
				(content as ArrayList).trimToSize()
				return content
			}
		} catch(e:Throwable) {
			ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
		}
		return null
	}

	override fun parseMenu(node: JSONObject?): Menu? {
		try {
			if (node != null) {
				val menuObj = Menu(
					backgroundColor = node.optString("backgroundcolor"),
					headerText = node.optString("headertext"),
					highlightColor = node.optString("highlightcolor"),
					itemGroups = parseItemGroups(node.optJSONArray("itemgroups"))
				)

				return menuObj
			}
		} catch(e:Throwable) {
			ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
		}
		return null
	}
}

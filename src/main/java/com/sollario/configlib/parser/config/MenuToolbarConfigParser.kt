/*
 * Adjusts the default state of menu toolbar items, filling in a white background and black text
 * where the item config gives no colour.
 */
package com.sollario.configlib.parser.config

import android.graphics.Color
import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.Padding
import com.sollario.configlib.model.ToolbarItem
import com.sollario.configlib.util.StateMachineUtils
import com.sollario.reader_sdk.component.`object`.config.ConfigItemState

class MenuToolbarConfigParser(configInstance: ConfigInstance) : ToolbarConfigParser(configInstance) {

	override fun makeDefaultState(
		config: ToolbarItem,
		itemPadding: Padding?,
		index: Int
	): ConfigItemState {

		val itemConfigState = StateMachineUtils().makeDefaultState(config, itemPadding, index)
		if(config.backgroundColor.isNullOrEmpty()){
			itemConfigState.backgroundColor = Color.WHITE
		}
		// Black text is set only when both the item colour and its font colour are null or empty.
		// If either is set, the text colour from StateMachineUtils stays.
		if(config.color.isNullOrEmpty() && config.font?.color.isNullOrEmpty()){
			itemConfigState.textColor = Color.BLACK
		}
		return itemConfigState
	}
}

/*
 * Holds a toolbar's height, item lists and shadow and padding values, and serves them through the
 * navigation-bar config interface. Items and settings are built on first request and cached in two
 * public fields, so later calls return the same objects. Reassigning rightItems after the first
 * getItems call does not change the cached NavBarItems.
 */
package com.sollario.configlib.model

import com.sollario.reader_sdk.component.`object`.config.IConfigItem
import com.sollario.reader_sdk.component.`object`.config.IConfigNavigationBar
import unnamed.NavBarItems
import unnamed.NavigationBarSettings

/**
 * Only the constructor values take part in the generated equals, hashCode and copy; the two cached
 * fields do not.
 */
data class ToolbarConfig(
    val height: Int? = null,
    val leftItems: List<ToolbarItem>? = null,
    val middleItems: List<ToolbarItem>? = null,
    var rightItems: List<ToolbarItem>? = null,
    val hasShadow: Boolean? = false,
    val padding: Padding? = null,
    val roundedCorners: List<Any>? = null,
    val shadowOpacity: Double? = 0.0,
    val shadowRadius: Int? = 0
) : IConfigNavigationBar {

    /**
     * A null value makes the next getItems call rebuild from the current lists.
     */
    var itemConfig: NavBarItems? = null
    var settingsConfig: NavigationBarSettings? = null

    override fun getConfigHeight(): Int? {
        return height
    }

    // Built once from the toolbar's left, middle and right items
    override fun getItems(): NavBarItems? {
        if(itemConfig == null) {
            itemConfig = NavBarItems().apply {
                // A null list stays null, and the cast checks only that the value is a List.
                left = leftItems as List<IConfigItem>?
                middle = middleItems as List<IConfigItem>?
                right = rightItems as List<IConfigItem>?
            }
        }

        return itemConfig
    }

    override fun setItems(items: NavBarItems?) {

    }

    override fun getSettings(): NavigationBarSettings? {
        // A default NavigationBarSettings is made once, and the same instance is returned on each
        // later call.
        if(settingsConfig == null){
            settingsConfig = NavigationBarSettings()
        }
        return settingsConfig
    }

    override fun setSettings(settings: NavigationBarSettings?) {

    }

    /**
     * Each call returns a new, empty list.
     */
    override fun getCachableImages(): ArrayList<String> {
        return arrayListOf()
    }

    override fun addItem(list: MutableList<IConfigItem>?, item: IConfigItem?) {

    }

    override fun addItem(
        list: MutableList<IConfigItem>?,
        item: IConfigItem?,
        position: Int
    ) {

    }

    fun removeItem(list: MutableList<IConfigItem>?, item: IConfigItem?) {

    }
}

/*
 * Menu config for the reader SDK: header and footer toolbars plus named item groups, served
 * through IConfigMenu by flattening the groups or mapping them by name.
 */
package com.sollario.configlib.model

import com.sollario.reader_sdk.component.`object`.config.IConfigItem
import com.sollario.reader_sdk.component.`object`.config.IConfigMenu
import com.sollario.reader_sdk.component.`object`.config.IConfigNavigationBar
import unnamed.RowStyle

data class Settings(
    val footer: ToolbarConfig? = null,
    val header: ToolbarConfig? = null,
    val itemGroups: List<ItemGroup>? = null
) : IConfigMenu {

    var settingsConfig: RowStyle? = null

    override fun getHeader(): IConfigNavigationBar? {
        return header
    }

    override fun getFooter(): IConfigNavigationBar? {
        return footer
    }

    override fun getSettings(): RowStyle? {
        // Created on the first call, so callers get a row style rather than null. Later calls
        // return the same instance unless settingsConfig is reassigned.
        if (settingsConfig == null) {
            settingsConfig = RowStyle()
        }
        return settingsConfig
    }

    // The items of every group, in group order
    override fun getItems(): List<IConfigItem> {
        return itemGroups?.flatMap { it.items ?: emptyList() } ?: emptyList()
    }

    /**
     * Looks up a group by name and gives null for an unknown name or a group without items. If two
     * groups share a name, associate keeps the last one.
     */
    override fun getItems(type: String?): List<IConfigItem>? {
        return getItemMap()[type]
    }

    override fun getCachableImages(): ArrayList<String> {
        return arrayListOf()
    }

    // Each group's items, keyed by the group's name
    override fun getItemMap(): Map<String?, List<IConfigItem>?> {
        return itemGroups?.associate { it.name to it.items } ?: emptyMap()
    }
}

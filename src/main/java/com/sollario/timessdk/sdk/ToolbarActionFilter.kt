/*
 * Matches toolbar items whose action is Bookmark or Share, ignoring case; a null item or action
 * gives false.
 */
package com.sollario.timessdk.sdk

import com.sollario.configlib.model.ToolbarItem

internal object ToolbarActionFilter : (ToolbarItem?) -> Boolean {

    override fun invoke(toolbarItem: ToolbarItem?): Boolean {
        return toolbarItem?.action.equals("Bookmark", true)
                || toolbarItem?.action.equals("Share", true)
    }
}

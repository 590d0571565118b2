/*
 * Turns one toolbar item's configuration into its default display state and installs that state on
 * the item, renaming some item types along the way. Font, colors, type, size, padding and position
 * fill a ConfigItemState; then the item's itemStates map is replaced and its current state set to
 * DEFAULT. Any failure is reported through ReaderManager, and the partly filled state is still
 * returned.
 */
package com.sollario.configlib.util

import android.text.TextUtils
import com.sollario.configlib.model.Padding
import com.sollario.configlib.model.ToolbarItem
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.config.ConfigItemState
import com.sollario.reader_sdk.component.`object`.content.ContentException
import unnamed.ColorParser

open class StateMachineUtils {

    fun makeDefaultState(config: ToolbarItem, itemPadding: Padding?, index: Int): ConfigItemState {
        val defaultState = ConfigItemState()
        try {
            // A missing font size falls back to 12, and a non-empty font color takes precedence
            // over the item's own color.
            defaultState.fontSize = config.font?.size ?: 12
            if (config.font != null && !TextUtils.isEmpty(config.font?.color)) {
                defaultState.textColor = ColorParser.parseColor(config.font?.color)
            } else {
                defaultState.textColor = ColorParser.parseColor(config.color)
            }

            defaultState.backgroundColor = ColorParser.parseColor(config.backgroundColor)
            defaultState.tintColor = ColorParser.parseColor(config.tintColor)

            defaultState.label = config.text

            // Height percentage is 100 for view and verticalKeyline, -1 for the section, logo and
            // date types, and 50 for everything else.
            if ("view" == config.type || "verticalKeyline" == config.type) {
                defaultState.heightPercentage = 100
            } else if ("section" == config.type || "bookmarkSection" == config.type || "logo" == config.type || "bookmarkLogo" == config.type || "date" == config.type || "bookmarkDate" == config.type) {
                defaultState.heightPercentage = -1
            } else {
                defaultState.heightPercentage = 50
                // This rewrites the item's own type, so later code sees image or text; isSquare is
                // checked after the rename, so an icon ends up square.
                if (config.type == "icon") {
                    config.type = "image"
                } else if (config.type == "textButton") {
                    config.type = "text"
                }
            }

            defaultState.minWidth = config.size?.width ?: -1
            defaultState.isSquare = config.type == "image"
            defaultState.overflow = config.overflow ?: false

            // Earlier items get higher priority: index 0 gives 99, index 4 gives 95.
            defaultState.priority = 99 - index
            defaultState.enabled = true
            defaultState.hidden = false

            // The item's own padding wins over the shared itemPadding; with neither, the margins
            // keep their ConfigItemState defaults.
            if (config.padding != null) {
                defaultState.mMarginLeft = config.padding?.left ?: 0
                defaultState.mMarginRight = config.padding?.right ?: 0
                defaultState.mMarginTop = config.padding?.top ?: 0
                defaultState.mMarginBottom = config.padding?.bottom ?: 0
            } else if (itemPadding != null) {
                defaultState.mMarginLeft = itemPadding.left ?: 0
                defaultState.mMarginRight = itemPadding.right ?: 0
                defaultState.mMarginTop = itemPadding.top ?: 0
                defaultState.mMarginBottom = itemPadding.bottom ?: 0
            }

            defaultState.url = config.iconUrl

            config.itemStates = HashMap()
            config.itemStates?.put(ConfigItemState.ConfigItemStateType.DEFAULT, defaultState)
            // The ACTIVE copy is cloned before hidden is set, so a ShowWhenPushed item is hidden
            // by default but visible when active.
            if (config.state == "ShowWhenPushed") {
                config.itemStates?.put(ConfigItemState.ConfigItemStateType.ACTIVE, defaultState.clone())
                defaultState.hidden = true
            }
            config.currentStateEnum = ConfigItemState.ConfigItemStateType.DEFAULT
        } catch (t: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    javaClass.simpleName,
                    t
                )
            )
        }
        return defaultState
    }
}

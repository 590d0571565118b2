/*
 * Describes one settings row through mutable fields; isCustomText and isToggleSwitch mark which
 * callback applies, and the arrow shows by default.
 */
package com.sollario.readerui.component.model

class SettingItem {
    var mTitle: Int = 0
    var mDescription: Int = 0
    var mIcon: Int = 0
    var mId: Int = 0

    //Editable Text Objects
    var isCustomText = false
    var customTextGetter: (() -> String)? = null

    //Toggle Switch Objects
    var isToggleSwitch = false
    var toggleSwitchAction: ((Boolean) -> Unit)? = null
    var isToggled = false

    var showNextArrow = true
}

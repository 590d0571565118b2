// Stand-in for the stories SDK's answer to a link tapped in a story (the SDK itself can't be had): whether the SDK opens the link itself.
package com.calbedex.android_sdk.ui.view

enum class LinkAction {
    OPEN_LINK_BY_DEFAULT,
    IGNORE_PRESENTING_LINK,
}

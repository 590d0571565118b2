// Stand-in for the stories SDK's story opener (the SDK itself can't be had): its story player is a renderer of the SDK's own, so a tapped story opens nothing.
package com.calbedex.android_sdk.ui.view

object CalbedexMeWidgetStoryNavigator {
    @JvmStatic
    fun a(storiesView: StoriesView, storyIndex: Int) {
    }
}

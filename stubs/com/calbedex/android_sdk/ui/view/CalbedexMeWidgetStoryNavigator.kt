// Stand-in for the stories SDK's story opener (the SDK itself can't be had): the stand-in widget holds no stories, so there is none to open and nothing is shown.
package com.calbedex.android_sdk.ui.view

object CalbedexMeWidgetStoryNavigator {
    @JvmStatic
    fun a(storiesView: StoriesView, storyIndex: Int) {
    }
}

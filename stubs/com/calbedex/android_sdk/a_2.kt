// Stand-in for the stories SDK's entry class (the SDK itself can't be had): its start call, which keeps the app's account settings, whether it has started, and the event listener the app registers.
package com.calbedex.android_sdk

import android.content.Context
import unnamed.AnalyticsListener2
import unnamed.StoryConfig

class a_2 private constructor(
    val context: Context,
    val accountId: String,
    val apiKey: String,
    val config: StoryConfig,
) {
    var listener: AnalyticsListener2? = null

    fun r(listener: AnalyticsListener2) {
        this.listener = listener
    }

    companion object o {
        private var instance: a_2? = null

        @JvmStatic
        fun b(context: Context, accountId: String, apiKey: String, config: StoryConfig) {
            instance = a_2(context.applicationContext ?: context, accountId, apiKey, config)
        }

        @JvmStatic
        fun c(): Boolean = instance != null

        @JvmStatic
        fun a(): a_2 = checkNotNull(instance) { "stories SDK not started" }
    }
}

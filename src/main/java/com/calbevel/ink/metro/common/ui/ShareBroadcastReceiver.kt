/*
 * Shares a link from a broadcast, taking the URL from the intent data first and from the share-URL
 * extra second.
 */
package com.calbevel.ink.metro.common.ui

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent

import unnamed.CustomTabsConfig
import unnamed.shareContent

class ShareBroadcastReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val url = intent.dataString ?: intent.getStringExtra(EXTRA_SHARE_URL)
        url?.let {
            if (it.isNotEmpty()) {
                // Reached only for a non-empty URL; the headline extra is then required, and a
                // missing one throws a NullPointerException.
                val headline = intent.getStringExtra(EXTRA_SHARE_HEADLINE)!!
                val customTab = CustomTabsConfig(headline, url)
                shareContent(context, customTab)
            }
        }
    }

    companion object {
        const val EXTRA_SHARE_URL = "com.calbevel.ink.metro.smh.EXTRA_SHARE_URL"
        const val EXTRA_SHARE_HEADLINE = "com.calbevel.ink.metro.smh.EXTRA_SHARE_HEADLINE"
    }
}

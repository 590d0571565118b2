/*
 * Hosts a WebViewFragment full screen under the activity's own toolbar. start packs its options
 * into intent extras, and onCreate unpacks them into fragment arguments, so a key renamed on one
 * side must be renamed on the other. cachingEnabled travels as "cacheEnabled", and the title and
 * trace name use "extra." keys.
 */
package com.calbevel.ink.metro.common.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.widget.Toolbar
import androidx.core.os.bundleOf

import dagger.hilt.android.AndroidEntryPoint

import unnamed.ActivityWebviewBinding
import unnamed.LayoutIds2
import unnamed.addFragment
import unnamed.booleanExtra
import unnamed.stringExtra
import unnamed.withArguments

@AndroidEntryPoint
class WebViewActivity : Hilt_WebViewActivity<ActivityWebviewBinding>(LayoutIds2.activity_webview) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar()

        val url = intent.stringExtra("url")
        // toolbarEnabled and loadLinkInternal are fixed here rather than read from the intent, so
        // every caller gets the same values.
        addFragment(
            WebViewFragment().withArguments(
                "url" to url,
                "cacheEnabled" to intent.booleanExtra("cacheEnabled"),
                "enableReactWebViews" to intent.booleanExtra("enableReactWebViews"),
                "toolbarEnabled" to false,
                "loadLinkInternal" to true,
                "enableDomStorage" to intent.booleanExtra("enableDomStorage"),
                "enableBackNavigation" to intent.booleanExtra("enableBackNavigation"),
                "traceName" to intent.stringExtra("extra.trace.name")
            )
        )
    }

    private fun setupToolbar() {
        setSupportActionBar(binding?.toolbarLayout?.toolbar as Toolbar)
        // A null title extra leaves the action bar without a title.
        supportActionBar?.title = intent.getStringExtra("extra.title")
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Up button acts as back; every item, handled or not, is reported as consumed by
        // returning true.
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
            }
        }
        return true
    }

    companion object {
        fun start(
            caller: Context, urlString: String, title: String? = null,
            enableDomStorage: Boolean = true,
            enableBackNavigation: Boolean = false,
            enableReactWebViews: Boolean = true,
            cachingEnabled: Boolean = false,
            traceName: String = "",
        ) {
            // Defaults are DOM storage on, back navigation off, React web views on, caching off
            // and an empty trace name; CustomTabRouter passes caching on.
            val bundle = bundleOf(
                "url" to urlString,
                "extra.title" to title,
                "enableDomStorage" to enableDomStorage,
                "enableBackNavigation" to enableBackNavigation,
                "cacheEnabled" to cachingEnabled,
                "extra.trace.name" to traceName,
                "enableReactWebViews" to enableReactWebViews
            )
            val intent = Intent(caller, WebViewActivity::class.java).apply {
                bundle?.let { putExtras(it) }
            }
            // NEW_TASK permits a non-Activity caller context; CLEAR_TOP clears any activities
            // above an existing instance in the task.
            caller.startActivity(intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP))
        }
    }
}

/*
 * Shows Apple sign-in in a web view inside an activity whose layout supplies the web view, a
 * progress bar and a toolbar. The overridden superclass hooks supply the web view, show or hide
 * the progress bar as loading starts and ends, and rebuild the toolbar on each page title change.
 * onCreate must inflate the layout before the progress bar lookup. Until then progressBar is null
 * and the safe calls do nothing.
 */
package com.calbevel.ink.metro.module.login.ui

import android.os.Bundle
import android.view.View
import android.webkit.WebView
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import unnamed.hide
import unnamed.show
import dagger.hilt.android.AndroidEntryPoint
import unnamed.LayoutIds2
import unnamed.ResourceIds
import unnamed.StringIds

@AndroidEntryPoint
class AppleSignInActivity : Hilt_AppleSignInActivity() {

    var progressBar: View? = null

    override fun createWebView(): WebView? = findViewById(ResourceIds.appleSignInWebView)

    /**
     * The page's own title is ignored, and each change rebuilds the toolbar with a fixed sign-in
     * title.
     */
    override fun onPageTitleChanged(webView: WebView, title: String) {
        setupToolbar()
    }

    override fun onLoadingStarted() {
        progressBar?.show()
    }

    override fun onLoadingFinished() {
        progressBar?.hide()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutIds2.activity_apple_sign_in)
        progressBar = findViewById(ResourceIds.appleSignInProgressBar)
    }

    private fun setupToolbar() {
        val toolBar = findViewById<Toolbar>(ResourceIds.appleSignInToolbar)
        setSupportActionBar(toolBar)
        supportActionBar?.apply {
            // The built-in title is blanked and hidden so only the custom header TextView shows
            // text.
            setTitle("")
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(false)
            setDisplayShowTitleEnabled(false)
        }
        val toolbarTitle = findViewById<TextView?>(ResourceIds.toolbarHeader)
        toolbarTitle?.text = getString(StringIds.sign_in_with_apple)
        // Up navigation closes the whole activity instead of going back in the web view.
        toolBar.setNavigationOnClickListener {
            finish()
        }
    }
}

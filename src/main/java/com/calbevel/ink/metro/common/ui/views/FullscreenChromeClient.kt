/*
 * Shows a page's fullscreen content by adding it over the activity's decor view in immersive mode.
 * On hide, it undoes this using the view, callback and saved system UI flags kept on the
 * CustomWebView. A show is refused while another custom view is still stored. It also forwards
 * load progress to a listener and grants page permission requests only for protected media.
 */
package com.calbevel.ink.metro.common.ui.views

import android.app.Activity
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.webkit.PermissionRequest
import android.webkit.WebChromeClient
import android.webkit.WebView

class FullscreenChromeClient(
    private val progressListener: (Int) -> Unit,
    private val webView: CustomWebView
) : WebChromeClient() {

    override fun onHideCustomView() {
        val activity = webView.context as? Activity
        val view = webView.customView
        if (view != null && activity != null) {
            (activity.window.decorView as? ViewGroup)?.removeView(view)
            activity.window.decorView.systemUiVisibility = webView.savedSystemUiVisibility
            activity.window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        }

        // These resets run even when there is no activity or view, so a stored callback is still
        // told the view is hidden and a later show is not blocked.
        webView.customView = null
        webView.customViewCallback?.onCustomViewHidden()
        webView.customViewCallback = null
    }

    override fun onPermissionRequest(request: PermissionRequest?) {
        // A null request is ignored, not denied.
        request ?: return
        // Keeps only protected-media entries. A request for that ID plus video capture is granted
        // for the protected-media ID alone, and a camera-only request is denied.
        val permissionResourceList = request.resources.filter {
            it == PermissionRequest.RESOURCE_PROTECTED_MEDIA_ID
        }.toTypedArray()

        if (permissionResourceList.isEmpty()) {
            request.deny()
        } else {
            request.grant(permissionResourceList)
        }
    }

    override fun onProgressChanged(view: WebView?, newProgress: Int) {
        super.onProgressChanged(view, newProgress)
        progressListener(newProgress)
    }

    override fun onShowCustomView(view: View?, callback: CustomViewCallback?) {
        // Each early exit below calls onCustomViewHidden, so the page learns that fullscreen did
        // not open.
        callback ?: return

        val customView = view ?: run {
            callback.onCustomViewHidden()
            return
        }

        val activity = (webView.context as? Activity) ?: run {
            callback.onCustomViewHidden()
            return
        }

        if (webView.customView != null) {
            callback.onCustomViewHidden()
            return
        }

        val decorView = (activity.window.decorView as? ViewGroup) ?: run {
            callback.onCustomViewHidden()
            return
        }
        (customView.parent as? ViewGroup)?.run {
            removeView(customView)
        }

        webView.customView = customView
        webView.customViewCallback = callback
        // Saved before the immersive flags below overwrite it, so onHideCustomView can restore it.
        webView.savedSystemUiVisibility = activity.window.decorView.systemUiVisibility
        // Keep the screen on and hide the system bars while the custom view is shown
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        decorView.addView(customView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        customView.setBackgroundColor(Color.BLACK)
        activity.window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN or
                View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                View.SYSTEM_UI_FLAG_HIDE_NAVIGATION or
                View.SYSTEM_UI_FLAG_IMMERSIVE
    }
}

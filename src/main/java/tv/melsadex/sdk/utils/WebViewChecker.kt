package tv.melsadex.sdk.utils

import android.content.Context
import androidx.webkit.WebViewCompat

import tv.melsadex.sdk.utils.logger.MelsadexLog

/**
 * Utility class to check if WebView is available on the device
 */
internal object WebViewChecker {
    /**
     * Checks if WebView is available on the device
     * @param context The context to use for checking
     * @return true if WebView is available, false otherwise
     */
    fun isWebViewAvailable(context: Context): Boolean {
        // A null package means no WebView provider is installed or selected on the device.
        val webViewPackage = WebViewCompat.getCurrentWebViewPackage(context)
        if (webViewPackage == null) {
            MelsadexLog.e(
                TAG,
                "WebView is not available on this device: no WebView package installed",
            )
            // Callers get false instead of an exception, after the error is logged.
            return false
        }

        return true
    }

    private const val TAG = "WebViewChecker"
}

/*
 * Parses the remote flag stored under FLAG_KEY into a WebView ad config that never carries nulls.
 * JSON goes first into the all-nullable raw type, and toConfig then fills in defaults.
 */
package com.calbevel.ink.metro.module.ads

import androidx.annotation.Keep
import com.google.gson.Gson
import com.google.gson.annotations.SerializedName

@Keep
data class WebViewAdConfig(
    @SerializedName("isEnabled") val isEnabled: Boolean = false,
    @SerializedName("webviewDivName") val webviewDivName: String = DEFAULT_DIV_NAME
) {
    companion object {
        private val gson = Gson()

        /**
         * Null or blank input becomes null, which Gson turns into null, and malformed JSON throws
         * and is caught. Both cases give the defaults. For example, {"isEnabled":true} yields
         * enabled with the div "bonzai-wrap".
         */
        fun fromJson(raw: String?): WebViewAdConfig {
            return runCatching {
                gson.fromJson(
                    raw?.takeIf { it.isNotBlank() },
                    RawWebViewAdConfig::class.java
                )
            }.getOrNull()?.toConfig() ?: WebViewAdConfig()
        }

        const val FLAG_KEY = "perm_webview_ad_config"
        const val DEFAULT_DIV_NAME = "bonzai-wrap"
    }

    @Keep
    data class RawWebViewAdConfig(
        @SerializedName("isEnabled") val isEnabled: Boolean? = null,
        @SerializedName("webviewDivName") val webviewDivName: String? = null
    ) {
        /**
         * Gson can leave absent fields null despite Kotlin types, so null isEnabled maps to false
         * and a null or blank div name maps to DEFAULT_DIV_NAME.
         */
        fun toConfig() = WebViewAdConfig(
            isEnabled = isEnabled ?: false,
            webviewDivName = webviewDivName?.takeIf { it.isNotBlank() } ?: WebViewAdConfig.DEFAULT_DIV_NAME
        )
    }
}

/*
 * Receives JSON strings posted by page JavaScript, parses them and forwards what it finds to a
 * BridgeCallback. One message may carry several keys, and each key present is dispatched in a
 * fixed order: URL, event, error, settings, then bridge params. The parsing of each part is
 * delegated to the injectable parser, which defaults to JsonBridgeParser. Malformed JSON does not
 * throw out of the bridge; it is logged and reported through onBridgeError.
 */
package tv.melsadex.sdk.internal

import android.util.Log
import android.webkit.JavascriptInterface
import org.json.JSONException
import org.json.JSONObject

class InterstitialJsInterface(
    private val callback: BridgeCallback,
    private val parser: BridgeResponseParser = JsonBridgeParser
) : JsBridge {

    /**
     * Called by the WebView for page messages, off the UI thread, so every callback below runs on
     * that bridge thread unless the callback itself posts elsewhere.
     */
    @JavascriptInterface
    fun postMessage(message: String) {
        try {
            val json = JSONObject(message)
            Log.i("InterstitialJSInterface", "postMessage: $json")

            // Handle action (Click)
            if (json.has(BridgeMessageKey.URL.value)) {
                val result: BridgeResponseParser.UrlResult = parser.parseUrl(json)
                callback.onUrlRequested(result.url, result.orgUrl)
            }

            // Handle widget events
            if (json.has(BridgeMessageKey.EVENT.value)) {
                // An event value that is a JSON object goes to parseNamedEvent; any other form
                // goes to parseEvent. A null result dispatches nothing.
                val eventResult: BridgeResponseParser.EventResult? = if (json.optJSONObject(BridgeMessageKey.EVENT.value) != null) {
                    parser.parseNamedEvent(json)
                } else {
                    parser.parseEvent(json)
                }
                if (eventResult != null) {
                    callback.onWidgetEvent(eventResult.name, eventResult.data)
                }
            }

            // Handle error
            if (json.has(BridgeMessageKey.ERROR_MSG.value)) {
                callback.onBridgeError(parser.getErrorMessage(json))
            }

            // Handle settings
            if (json.has(BridgeMessageKey.SETTINGS.value)) {
                parser.getSettings(json)?.let { settings ->
                    callback.onSettings(settings)
                }
            }

            // Handle init payload
            if (json.has(BridgeMessageKey.BRIDGE_PARAMS.value)) {
                callback.onBridgeParams(parser.getBridgeParams(json))
            }
        } catch (e: JSONException) {
            Log.e("InterstitialJSInterface", "Error parsing JS message: ${e.message}")
            callback.onBridgeError("Bridge: JSON parse error - ${e.message}")
        }
    }

    /**
     * InterstitialWidget implements this interface and passes itself in createJsBridge.
     */
    interface BridgeCallback {
        fun onBridgeError(errorMessage: String)
        fun onBridgeParams(bridgeParams: String)
        fun onSettings(settings: JSONObject)
        fun onUrlRequested(url: String, orgUrl: String?)
        fun onWidgetEvent(eventName: String, data: JSONObject?)
    }

    companion object
}

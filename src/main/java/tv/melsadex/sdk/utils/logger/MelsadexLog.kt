package tv.melsadex.sdk.utils.logger

import android.util.Log

/**
 * The SDK's logcat logger; each call writes one line under the given tag.
 */
object MelsadexLog {

    fun d(tag: String, message: String) {
        Log.d(tag, message)
    }

    fun w(tag: String, message: String, throwable: Throwable? = null) {
        Log.w(tag, message, throwable)
    }

    fun e(tag: String, message: String, throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }
}

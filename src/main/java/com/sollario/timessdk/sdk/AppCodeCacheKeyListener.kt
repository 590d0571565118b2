/*
 * Handles the result of a cache key request: a model, possibly null, is only logged as a warning,
 * and a failure prints any stack trace.
 */
package com.sollario.timessdk.sdk

import android.util.Log
import com.sollario.configlib.model.CacheKeyModel
import com.sollario.configlib.util.CacheKeyListener
import com.sollario.reader_sdk.component.`object`.content.ContentException

internal class AppCodeCacheKeyListener : CacheKeyListener {

    override fun cacheKeyObtained(cacheKeyModel: CacheKeyModel?) {
        Log.w(
            "Jordan", 
            "Obtained cache key for appcode: $cacheKeyModel"
        )
    }

    override fun failed(ex: ContentException?) {
        ex?.printStackTrace()
    }
}

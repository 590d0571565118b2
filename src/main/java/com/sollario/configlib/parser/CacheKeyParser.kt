/*
 * Turns a configuration JSON root into a CacheKeyModel holding the application's cache key plus a
 * map from template URL to template cache key. It calls the base parse, then reads only the
 * inherited mRootJson. Any throwable is reported through ReaderManager and the method returns null
 * instead of a partial model.
 */
package com.sollario.configlib.parser

import android.text.TextUtils
import com.sollario.configlib.model.CacheKeyModel
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import java.util.HashMap
import unnamed.BaseParser

open class CacheKeyParser : BaseParser<CacheKeyModel>() {
    override fun parse(input: Any?, position: Int): CacheKeyModel? {
        try {
            super.parse(input, position)

            mRootJson?.let {
                val applicationObject = it.optJSONObject("application")
                // This is null only when the "application" object itself is absent; a missing
                // "cache" key inside it yields optString's fallback text instead.
                val applicationCacheKey = applicationObject?.optString("cache")

                val templatesArray = it.optJSONArray("templates")
                // Stays null, not empty, when "templates" is missing, is not an array or has no
                // entries, so the model receives null in those cases.
                var templatesHashMap: HashMap<String, String>? = null
                if (templatesArray != null && templatesArray.length() > 0) {
                    val count: Int = templatesArray.length()
                    templatesHashMap = HashMap()

                    var i = 0
                    while (i < count) {
                        val template = templatesArray.optJSONObject(i)
                        if (template != null) {
                            val templateUrl: String = template.optString("templateurl")
                            val cacheKey: String = template.optString("cache")
                            // Entries lacking either field are skipped, and a repeated URL
                            // overwrites the earlier key: two entries for the same URL with keys
                            // "a" then "b" leave "b".
                            if (!TextUtils.isEmpty(templateUrl) && !TextUtils.isEmpty(cacheKey))
                                templatesHashMap[templateUrl] = cacheKey
                        }
                        ++i
                    }
                }
                return CacheKeyModel(applicationCacheKey, templatesHashMap)
            }
        } catch (t: Throwable) {
            //It fails, report it
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION,
                    this::class.java.simpleName,
                    t
                )
            )
        }
        // Reached both when mRootJson is null and after a reported failure.
        return null
    }

    override fun clearState() {
        //Clear any static... none to clear
    }
}

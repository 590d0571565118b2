/*
 * Parses advert configuration into an ApplicationAdvert made of a map of named positions and a
 * list of scripts to load. parseApplicationAdvert is the only method with a catch. Exceptions from
 * the helpers reach it, so any such failure discards the whole advert and is reported through
 * ReaderManager. The helpers share one convention: absent values become null rather than defaults,
 * empty strings count as absent, and collections that end up empty return null.
 * parseAdvertPosition combines the per-field helpers, and parseSizeMappings reuses parseSizes for
 * its mapping lists.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.AdvertPosition
import com.sollario.configlib.model.AdvertScript
import com.sollario.configlib.model.AdvertSizeMapping
import com.sollario.configlib.model.ApplicationAdvert
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import org.json.JSONArray
import org.json.JSONObject

class ApplicationAdvertConfigParser(val configInstance: ConfigInstance): IApplicationAdvertConfigParser {
    override fun parseApplicationAdvert(node: JSONObject?): ApplicationAdvert? {
        if (node != null) {
            try {
                return ApplicationAdvert(
                    positions = parsePositions(node.optJSONObject("positions")),
                    scriptsToLoad = parseScripts(node.optJSONArray("scriptsToLoad"))
                )
            } catch (ex: Throwable) {
                ReaderManager.reportError(
                    ContentException(
                        ContentException.ErrorType2.EXCEPTION,
                        this.javaClass.simpleName, ex
                    )
                )
            }
        }
        return null
    }

    /**
     * Optional booleans and ints are read only when the key exists. A missing canBeClosed gives
     * null, while an explicit false stays false. Strings go through takeIf, so both a missing key
     * and "" become null.
     */
    fun parseAdvertPosition(node: JSONObject): AdvertPosition {
        val type = node.optString("type").takeIf { it.isNotEmpty() }
        val clazz = node.optString("class").takeIf { it.isNotEmpty() }
        val sizes = parseSizes(node.optJSONArray("sizes"))
        val adUnit = node.optString("adUnit").takeIf { it.isNotEmpty() }
        val adTag = node.optString("adTag").takeIf { it.isNotEmpty() }
        val placement = node.optString("placement").takeIf { it.isNotEmpty() }
        val targeting = parseTargeting(node.optJSONArray("targeting"))
        val canBeClosed = if (node.has("canBeClosed")) node.optBoolean("canBeClosed") else null
        val sizeMapping = parseSizeMappings(node.optJSONArray("sizeMapping"))
        val refreshOnPageSwipe = if (node.has("refreshOnPageSwipe")) node.optBoolean("refreshOnPageSwipe") else null
        val firstPosition = if (node.has("firstPosition")) node.optInt("firstPosition") else null
        val publicationOverrides = parsePublicationOverrides(node.optJSONObject("publicationOverrides"))
        return AdvertPosition(
            type = type,
            className = clazz,
            sizes = sizes,
            adUnit = adUnit,
            adTag = adTag,
            placement = placement,
            targeting = targeting,
            canBeClosed = canBeClosed,
            sizeMapping = sizeMapping,
            refreshOnPageSwipe = refreshOnPageSwipe,
            firstPosition = firstPosition,
            publicationOverrides = publicationOverrides
        )
    }

    /**
     * Reads a list of numeric arrays, e.g. [[300,250],[320,50]] gives [[300,250],[320,50]].
     * Non-array elements are skipped, inner arrays keep whatever length they have, and inner
     * values that cannot be read as numbers become 0. Returns null when no inner array was found.
     */
    fun parseSizes(array: JSONArray?): List<List<Int>>? {
        if (array == null || array.length() == 0) return null
        val sizesList = mutableListOf<List<Int>>()
        for (i in 0 until array.length()) {
            val innerArray = array.optJSONArray(i)
            if (innerArray != null) {
                val sizePair = mutableListOf<Int>()
                for (j in 0 until innerArray.length()) {
                    sizePair.add(innerArray.optInt(j))
                }
                sizesList.add(sizePair)
            }
        }
        return if (sizesList.isEmpty()) null else sizesList
    }

    /**
     * Same walk as parseSizes but with strings, e.g. [["section","news"]] gives
     * [["section","news"]]; non-array elements are skipped.
     */
    fun parseTargeting(array: JSONArray?): List<List<String>>? {
        if (array == null || array.length() == 0) return null
        val targetingList = mutableListOf<List<String>>()
        for (i in 0 until array.length()) {
            val innerArray = array.optJSONArray(i)
            if (innerArray != null) {
                val targetPair = mutableListOf<String>()
                for (j in 0 until innerArray.length()) {
                    targetPair.add(innerArray.optString(j))
                }
                targetingList.add(targetPair)
            }
        }
        return if (targetingList.isEmpty()) null else targetingList
    }

    /**
     * Each object element becomes one AdvertSizeMapping. Its mapping uses the nested sizes format
     * and its screenSize is a flat int list; either may be null.
     */
    fun parseSizeMappings(array: JSONArray?): List<AdvertSizeMapping>? {
        if (array == null || array.length() == 0) return null
        val mappings = mutableListOf<AdvertSizeMapping>()
        for (i in 0 until array.length()) {
            val obj = array.optJSONObject(i)
            if (obj != null) {
                mappings.add(AdvertSizeMapping(
                    mapping = parseSizes(obj.optJSONArray("mapping")),
                    screenSize = parseScreenSizes(obj.optJSONArray("screenSize"))
                ))
            }
        }
        return if (mappings.isEmpty()) null else mappings
    }

    /**
     * Reads a flat array of ints, e.g. [1024, 768] gives [1024, 768]. Values that cannot be read
     * as numbers become 0.
     */
    fun parseScreenSizes(array: JSONArray?): List<Int>? {
        if (array == null || array.length() == 0) return null
        val screenSizes = mutableListOf<Int>()
        for (i in 0 until array.length()) {
            screenSizes.add(array.optInt(i))
        }
        return if (screenSizes.isEmpty()) null else screenSizes
    }

    /**
     * Maps each key whose value is an object to its parsed position and skips other values. An
     * object with no such keys gives null.
     */
    fun parsePositions(node: JSONObject?): Map<String, AdvertPosition>? {
        if (node == null) return null
        val positions = mutableMapOf<String, AdvertPosition>()
        val keys = node.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val posObj = node.optJSONObject(key)
            if (posObj != null) {
                positions[key] = parseAdvertPosition(posObj)
            }
        }
        return if (positions.isEmpty()) null else positions
    }

    /**
     * Builds one AdvertScript per object element, with missing or empty url, type and
     * dependentJsAfterTag stored as null.
     */
    fun parseScripts(array: JSONArray?): List<AdvertScript>? {
        if (array == null || array.length() == 0) return null
        val scripts = mutableListOf<AdvertScript>()
        for (i in 0 until array.length()) {
            val obj = array.optJSONObject(i)
            if (obj != null) {
                scripts.add(AdvertScript(
                    url = obj.optString("url").takeIf { it.isNotEmpty() },
                    type = obj.optString("type").takeIf { it.isNotEmpty() },
                    dependentJsAfterTag = obj.optString("dependentJsAfterTag").takeIf { it.isNotEmpty() }
                ))
            }
        }
        return if (scripts.isEmpty()) null else scripts
    }

    /**
     * Keeps each raw value returned by opt, so nested objects and arrays stay as org.json types
     * and numbers keep their boxed type. An object with no remaining entries returns null.
     */
    fun parsePublicationOverrides(node: JSONObject?): Map<String, Any>? {
        if (node == null) return null
        val overrides = mutableMapOf<String, Any>()
        val keys = node.keys()
        while (keys.hasNext()) {
            val key = keys.next()
            val value = node.opt(key)
            // opt returns JSONObject.NULL for an explicit JSON null, and a plain null check alone
            // would keep it.
            if (value != null && value != JSONObject.NULL) {
                overrides[key] = value
            }
        }
        return if (overrides.isEmpty()) null else overrides
    }
}

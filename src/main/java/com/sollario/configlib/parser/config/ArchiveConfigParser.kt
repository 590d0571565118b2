/*
 * Converts JSON arrays from configuration into lists of Archive models, each holding its own Item
 * list and list of supplement group guid strings. parseArchive walks the outer array and, for
 * every object element, calls parseArchiveItems and parseSupplementGroupGuids on that element's
 * nested arrays. All three methods follow one convention: a null or empty array gives null, and
 * any Throwable is reported through ReaderManager.reportError before null is returned. Each nested
 * call catches its own errors, so a failure inside one archive's items leaves that archive's items
 * null instead of discarding the whole archive list.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.Archive
import com.sollario.configlib.model.Item
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import org.json.JSONArray

open class ArchiveConfigParser(configInstance: ConfigInstance?): IArchiveConfigParser {

    //region Member Variables
    val configInstance = configInstance
    //endregion

    //region Archives
    /**
     * Parse Archives
     */
    override fun parseArchive(node: JSONArray?) : List<Archive>? {
        try {
            if(node != null) {
                val nodeLength = node.length()
                // An empty array returns null, not an empty list, so a missing key and [] both
                // come back as null.
                if(nodeLength > 0) {
                    val archives = arrayListOf<Archive>()
                    for (i in 0 until nodeLength) {
                        val nodeItemObj = node.optJSONObject(i)
                        // Elements that are not JSON objects are skipped, so [1, 2] yields an
                        // empty list rather than null.
                        if (nodeItemObj != null) {
                            // optInt and optString without a fallback give 0 or an empty string
                            // for missing keys. The four fields read with a null fallback stay
                            // null when absent, so only those fields can signal a missing value.
                            archives.add(
                                    Archive(
                                    archivelimit = nodeItemObj.optInt("archivelimit"),
                                    id = nodeItemObj.optInt("id"),
                                    items = parseArchiveItems(nodeItemObj.optJSONArray("items")),
                                    layout = nodeItemObj.optString("layout"),
                                    name = nodeItemObj.optString("name"),
                                    supplementgroupguids = parseSupplementGroupGuids(nodeItemObj.optJSONArray("supplementgroupguids")),
                                    dateselectorstartdate = nodeItemObj.optString("dateselectorstartdate", null),
                                            searchType = nodeItemObj.optString("searchType", null),
                                            publishedJsonDomain = nodeItemObj.optString("publishedJsonDomain", null),
                                            displayName = nodeItemObj.optString("displayName", null))
                            )
                        }
                    }
                    // Shrinks the list's capacity to its size before returning; the archives keep
                    // the order of the JSON array.
                    archives.trimToSize()
                    return archives
                }
            }
        }
        catch (e: Throwable) {
            // Catching Throwable means errors as well as exceptions end here; the partly built
            // list is dropped and the method falls through to return null.
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
        }
        return null
    }

    /**
     * Parse Archive Items
     */
    override fun parseArchiveItems(node: JSONArray?) : List<Item>? {
        try {
            if(node != null) {
                val nodeLength = node.length()
                if(nodeLength > 0) {
                    val items = arrayListOf<Item>()
                    for (e in 0 until nodeLength) {

                        val nodeEObj = node.optJSONObject(e)
                        if(nodeEObj != null) {

                            // "isLocked" and "islocked" are read into two separate fields, so both
                            // spellings are kept and neither overrides the other. The two
                            // thumbnail flags use has(), so an absent key gives null while a
                            // present key gives its boolean, which keeps false and missing apart.
                            items.add(
                                    Item(
                                    applicationguid = nodeEObj.optString("applicationGUID"),
                                    defaultlockstate = nodeEObj.optBoolean("defaultlockstate"),
                                    guid = nodeEObj.optString("guid"),
                                    islockedMinus2 = nodeEObj.optBoolean("isLocked"),
                                    islockedMinus1 = nodeEObj.optBoolean("islocked"),
                                    name = nodeEObj.optString("name"),
                                    type = nodeEObj.optString("type"),
                                    publishedJsonDomain = nodeEObj.optString("publishedJsonDomain"),
                                    datepicker =  nodeEObj.optBoolean("datepicker"),
                                    logo =  nodeEObj.optString("logo"),
                                    trackingname = nodeEObj.optString("trackingName"),
                                    nameoverride = nodeEObj.optString("nameoverride"),
                                    covertype = nodeEObj.optString("covertype"),
                                    isThumbnailFlexible = if(nodeEObj.has("isThumbnailFlexible")) nodeEObj.optBoolean("isThumbnailFlexible") else null,
                                    isArchiveThumbnailFlexible = if(nodeEObj.has("isArchiveThumbnailFlexible")) nodeEObj.optBoolean("isArchiveThumbnailFlexible") else null,
                                            searchType = nodeEObj.optString("searchType", null),
                                            displayName = nodeEObj.optString("displayName", null))
                            )
                        }
                    }
                    items.trimToSize()
                    return items
                }
            }
        }
        catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
        }

        return null
    }

    /**
     * Parse Supplement Group Guids
     */
    override fun parseSupplementGroupGuids(node: JSONArray?): List<String>? {
        try {
            if(node != null) {
                val nodeELength = node.length()
                if (nodeELength > 0) {
                    val guids = arrayListOf<String>()
                    // Every index is added with no skipping, and optString converts non-string
                    // elements, so ["a", 5] becomes ["a", "5"].
                    for (e in 0 until nodeELength) {
                        guids.add(node.optString(e))
                    }
                    guids.trimToSize()
                    return guids
                }
            }
        }
        catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
        }
        return null
    }
    //endregion

}

/*
 * Turns a JSON array of edition objects into Edition models in array order, reading every field
 * from a lower-case key. parseEditions skips elements that are not objects and returns null for a
 * null or empty array. It reports any Throwable through ReaderManager.reportError before returning
 * null. Each edition's pages list is whatever parsePages returns, which in this class is null for
 * any input.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.Edition
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import org.json.JSONArray

open class EditionsConfigParser(configInstance: ConfigInstance): IEditionsConfigParser {

    //region Member Variables
    val configInstance = configInstance
    //endregion

    //region Editions
    /**
     * Parse Editions
     * @param node Editions JSONArray
     */
    override fun parseEditions(node: JSONArray?) : List<Edition>? {
        try {
            if(node != null) {
                val nodeLength = node.length()
                // Missing scalar keys do not fail: optInt and optBoolean fall back to 0 and false,
                // and optString falls back to an empty string, so an object {} still produces an
                // Edition.
                if(nodeLength> 0) {
                    val editions = arrayListOf<Edition>()
                    for (i in 0 until nodeLength) {

                        val nodeItemObj = node.optJSONObject(i)
                        if (nodeItemObj != null) {
                            val edition = Edition(
                                    applicationGuid = nodeItemObj.optString("applicationguid"),
                                    articleMode = nodeItemObj.optString("articlemode"),
                                    cache = nodeItemObj.optInt("cache"),
                                    dateMode = nodeItemObj.optString("datemode"),
                                    editionGuid = nodeItemObj.optString("editionguid"),
                                    finishedProcessing = nodeItemObj.optBoolean("finishedprocessing"),
                                    flow = nodeItemObj.optString("flow"),
                                    id = nodeItemObj.optString("id"),
                                    image = nodeItemObj.optString("image"),
                                    isLive = nodeItemObj.optBoolean("islive"),
                                    lastProcessed = nodeItemObj.optString("lastprocessed"),
                                    name = nodeItemObj.optString("name"),
                                    pages = parsePages(nodeItemObj.optJSONArray("pages")),
                                    pubDate = nodeItemObj.optString("pubdate"),
                                    pubDateTime = nodeItemObj.optString("pubdatetime")
                            )
                            editions.add(edition)
                        }
                    }
                    // Shrinks the backing capacity to the number of editions actually added.
                    editions.trimToSize()
                    return editions
                }
            }
        }
        catch (e: Throwable) {
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, this.javaClass.simpleName, e))
        }
        return null
    }

    /**
     * Returns null for any input; since the class is open and this member is an override, a
     * subclass can replace it to supply the pages passed into each Edition.
     */
    override fun parsePages(node: JSONArray?): List<Any>? {
        return null
    }

    //endregion
}

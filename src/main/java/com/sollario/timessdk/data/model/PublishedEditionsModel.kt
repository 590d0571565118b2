/*
 * Flattens the editions of every date group into one list, skipping null entries and null or empty
 * groups; any exception is reported through ReaderManager and the result becomes null.
 */
package com.sollario.timessdk.data.model

import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException

class PublishedEditionsModel: ArrayList<PublishedEditionsModelItem>() {
    fun getFlattenedList(): List<PublishedEdition>? {
        return try {
            val flatMap = ArrayList<PublishedEdition>()
            forEach { editionItem ->
                editionItem.editions?.takeIf { it.isNotEmpty() }?.forEach { edition ->
                    edition?.let{
                    flatMap.add(it)
                    }
                }
            }
            flatMap
        } catch (t: Throwable){
            ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION, PublishedEditionsModel::class.java.simpleName, t))
            // Null means failure only, because input with no editions yields an empty list
            // instead.
            null
        }
    }
}

/*
 * Deserializes a JSON string into a PublishedEditionContentModel with Gson; a thrown error is
 * reported through ReaderManager and turned into a null result.
 */
package com.sollario.timessdk.data.parser.published

import com.google.gson.Gson
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.data.model.PublishedEditionContentModel
import unnamed.BaseParser

class PublishedEditionContentParser : BaseParser<PublishedEditionContentModel>() {

    /**
     * No state is kept between calls, so there is nothing to reset.
     */
    override fun clearState() {}

    override fun parse(input: Any?, position: Int): PublishedEditionContentModel? {
        try {
            // Input that is not a String, including null, skips parsing and returns null without
            // any report.
            if (input is String) {
                return Gson().fromJson(input, PublishedEditionContentModel::class.java)
            }
        } catch (error: Throwable) {
            ReaderManager.reportError(
                ContentException(
                    ContentException.ErrorType2.EXCEPTION, PublishedEditionContentParser::class.java.simpleName,
                    error
                )
            )
        }
        return null
    }
}

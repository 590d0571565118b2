/*
 * Turns a JSON string of dated edition groups into a PublishedEditionsModel. Each edition is
 * stamped with applicationGuid, and each pullout is stamped with its parent edition's GUID. When
 * maxCount is positive, parse walks the JSON tree and stops once that many editions are collected;
 * otherwise it maps the whole string in one Gson call. Any throwable is reported through
 * ReaderManager and the result becomes null. clearState nulls applicationGuid, so it must be set
 * again before the next parse, or editions get a null GUID.
 */
package com.sollario.timessdk.data.parser.published

import com.google.gson.Gson
import com.google.gson.JsonParser
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import com.sollario.timessdk.data.model.PublishedEdition
import com.sollario.timessdk.data.model.PublishedEditionsModel
import com.sollario.timessdk.data.model.PublishedEditionsModelItem
import unnamed.BaseParser

open class PublishedEditionsParser(
    open var applicationGuid: String?,
    open var maxCount: Int = -1
) : BaseParser<PublishedEditionsModel>() {
    override fun clearState() {
        applicationGuid = null
    }

    /**
     * Null input or a non-String input falls through to the final null. position is not read here.
     */
    override fun parse(input: Any?, position: Int): PublishedEditionsModel? {
        try {
            input?.let { _input ->
                if (_input is String) {
                    if (maxCount > 0) {
                        return parseWithCountLimit(_input)
                    } else {
                        return parseWithoutLimit(_input)
                    }
                }
            }
        } catch (e: Throwable) {
            ReaderManager.reportError(
                ContentException(ContentException.ErrorType2.EXCEPTION, javaClass.simpleName, e)
            )
        }
        return null
    }

    /**
     * Every day and edition in the JSON is kept; only the GUID stamping is added after Gson
     * mapping.
     */
    private fun parseWithoutLimit(input: String): PublishedEditionsModel {
        val parsedObj = Gson().fromJson(input, PublishedEditionsModel::class.java)
        parsedObj.forEach { item ->
            item.editions?.forEach { edition ->
                edition?.applicationGuid = applicationGuid
                if(!edition?.pullouts.isNullOrEmpty()){
                    //Add parent edition GUID to pullouts
                    edition.pullouts.forEach { pullout ->
                        pullout?.editionGuid = edition.editionGUID
                    }
                }
            }
        }
        return parsedObj
    }

    /**
     * Example with maxCount 3 and days holding 2, 4 and 5 editions: day one takes min(3,2)=2
     * (total 2), day two takes min(1,4)=1 (total 3), and day three hits the outer break.
     */
    private fun parseWithCountLimit(input: String): PublishedEditionsModel {
        val parentModel = PublishedEditionsModel()
        val gson = Gson()
        var totalCount = 0
        val editionsArray = JsonParser.parseString(input).asJsonArray
        for(editionsArrItem in editionsArray){
            //Daily block
            if(totalCount >= maxCount){
                break
            }
            // A day without a date still gets a model item, with a null date.
            val parentDate = editionsArrItem.asJsonObject.get("date")?.asString

            // A day without an editions array is skipped entirely.
            val editionsArr = editionsArrItem.asJsonObject.get("editions")?.asJsonArray
            if(editionsArr != null){
                val dailyEditions = arrayListOf<PublishedEdition>()
                //This should ensure we stop at max
                val loopAmount = minOf(maxCount - totalCount, editionsArr.size())
                for(index in 0 until loopAmount){
                    if(totalCount >= maxCount){
                        break
                    }
                    val edition = gson.fromJson(editionsArr[index], PublishedEdition::class.java)
                    edition?.applicationGuid = applicationGuid
                    if(!edition?.pullouts.isNullOrEmpty()){
                        //Add parent edition GUID to pullouts
                        edition.pullouts.forEach { pullout ->
                            pullout?.editionGuid = edition.editionGUID
                        }
                    }
                    dailyEditions.add(edition)
                    totalCount++
                }
                // A day whose editions array is empty adds no item, so the result has no empty
                // days.
                if(dailyEditions.isNotEmpty()) {
                    val parentObj = PublishedEditionsModelItem(parentDate, dailyEditions)
                    parentModel.add(parentObj)
                }
            }
        }
        return parentModel
    }
}

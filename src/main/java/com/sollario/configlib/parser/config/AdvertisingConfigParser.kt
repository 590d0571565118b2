/*
 * Builds an Advertising model from a JSON node, reading adcode as a string and fullpageint as an
 * int, with missing keys falling back to the org.json defaults of "" and 0. A null node yields
 * null. Any exception is reported through ReaderManager as a ContentException, and the method then
 * returns null.
 */
package com.sollario.configlib.parser.config

import com.sollario.configlib.ConfigInstance
import com.sollario.configlib.model.Advertising
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import org.json.JSONObject

class AdvertisingConfigParser(val configInstance: ConfigInstance): IAdvertisingConfigParser {
    override fun parseAdvertising(node: JSONObject?): Advertising? {
        if (node != null) {
            try {
                return Advertising(
                    adcode = node.optString("adcode"),
                    fullPageint = node.optInt("fullpageint")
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

}

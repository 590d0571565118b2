/*
 * Maps a JSON node onto AppRatingConfig by turning it back into text and letting Gson fill the
 * model by reflection, so fields are matched by the model's own declarations. A null node returns
 * null. Parse errors are reported through ReaderManager as a ContentException and also yield null.
 */
package com.sollario.configlib.parser.config

import com.google.gson.Gson
import com.sollario.configlib.model.AppRatingConfig
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.component.`object`.content.ContentException
import org.json.JSONObject

class AppRatingConfigParser: IAppRatingConfigParser {
    override fun parseAppRatingConfig(node: JSONObject?): AppRatingConfig? {
        if (node != null) {
            try {
                val appRatingDisplayConfig = Gson().fromJson(node.toString(), AppRatingConfig::class.java)
                return appRatingDisplayConfig
            }
            catch (ex: Throwable){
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

/*
 * Sends widget configuration to the reader's widget manager: body items are rendered and head
 * items are injected, each serialized to JSON under an "items" key and passed with its loader URL.
 */
@file:JvmName("ConfigModelKt")

package com.sollario.configlib.model

import com.google.gson.Gson
import com.sollario.reader_sdk.ReaderManager
import com.sollario.reader_sdk.ReaderManagerHolder
import com.sollario.reader_sdk.component.`object`.content.ContentException

/**
 * Pushes the configuration of the widget to widget manager
 */
fun WidgetsConfig.pushToWidgetManager(){
    try {

        // Does nothing when no reader manager or widget manager is available, and skips any part
        // whose items are null or empty; body is handled before head.
        ReaderManagerHolder.getReaderManager()?.widgetManager?.let { manager ->
                appReaderBody?.let { body->
                    if(!body.items.isNullOrEmpty()){
                        manager.renderItems(
                            Gson().toJson(
                                mapOf("items" to body.items)
                            ),
                            body.widgetLoaderURL
                        )
                    }

                }
                appReaderHead?.let { head->
                    if(!head.items.isNullOrEmpty()){
                        manager.injectItems(
                            Gson().toJson(
                                mapOf("items" to head.items)
                            ),
                            head.widgetLoaderURL
                        )
                    }
                }

        }

    }catch (e: Throwable){
        // Any Throwable from serialization or the manager calls is reported as a content error
        // instead of being rethrown, so a failure in the body step also skips the head step.
        ReaderManager.reportError(ContentException(ContentException.ErrorType2.EXCEPTION,"WidgetsConfig", e))
    }
}

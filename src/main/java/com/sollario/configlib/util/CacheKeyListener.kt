/*
 * Callback that receives a CacheKeyModel; failures arrive through BaseListener's failed().
 */
package com.sollario.configlib.util

import com.sollario.configlib.model.CacheKeyModel
import com.sollario.reader_sdk.component.listener.BaseListener

interface CacheKeyListener : BaseListener {
    /**
     * The model may be null.
     */
    fun cacheKeyObtained(cacheKeyModel: CacheKeyModel?)
}

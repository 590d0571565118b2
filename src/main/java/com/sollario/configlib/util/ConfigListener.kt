/*
 * Callback that receives a ConfigModel; failures arrive through BaseListener's failed().
 */
package com.sollario.configlib.util

import com.sollario.configlib.model.ConfigModel
import com.sollario.reader_sdk.component.listener.BaseListener

interface ConfigListener : BaseListener {
    /**
     * The model may be null.
     */
    fun configObtained(configModel: ConfigModel?)
}

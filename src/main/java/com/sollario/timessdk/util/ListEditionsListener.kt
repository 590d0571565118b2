package com.sollario.timessdk.util

import com.sollario.reader_sdk.component.listener.BaseListener
import com.sollario.reader_sdk.component.listener.IBrowsable

interface ListEditionsListener : BaseListener {
    /**
     * Receives the parsed edition list (template editions); null when nothing could be parsed.
     */
    fun editionsObtained(editions: List<IBrowsable>?)
}

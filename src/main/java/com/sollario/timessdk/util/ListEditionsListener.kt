package com.sollario.timessdk.util

import com.sollario.reader_sdk.component.listener.BaseListener

interface ListEditionsListener : BaseListener {
    /**
     * Elements are untyped, so receivers must check each type themselves.
     */
    fun editionsObtained(editions: List<Any>)
}

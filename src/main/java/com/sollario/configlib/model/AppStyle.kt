/*
 * Holds the app's styling; its one field is the reader's ReaderSettings.
 */
package com.sollario.configlib.model

data class AppStyle(
    var reader: ReaderSettings? = null
)

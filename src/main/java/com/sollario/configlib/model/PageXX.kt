/*
 * Page setting holding one flag, blurmainimage, which defaults to false.
 */
package com.sollario.configlib.model

data class PageXX(
    val blurmainimage: Boolean = false
)

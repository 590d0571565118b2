package com.sollario.configlib.model

/**
 * Item padding in pixels, already scaled by the screen density when parsed.
 */
data class Padding(
    val bottom: Int = 0,
    val left: Int = 0,
    val right: Int = 0,
    val top: Int = 0
)

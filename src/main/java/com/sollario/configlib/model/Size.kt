/*
 * A height and a width, each 0 when not set.
 */
package com.sollario.configlib.model

data class Size(
    val height: Int = 0,
    val width: Int = 0
)

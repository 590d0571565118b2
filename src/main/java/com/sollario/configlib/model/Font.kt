/*
 * Mutable font settings, where color and name default to null and size to 0.
 */
package com.sollario.configlib.model

data class Font(
    var color: String? = null,
    var name: String? = null,
    var size: Int =0
)

/*
 * Button look: background and text colours, font and label, each nullable.
 */
package com.sollario.configlib.model

data class ButtonStyle(
    val backgroundColor: String? = null,
    val textColor: String? = null,
    val font: Font? = null,
    val text: String? = null
)

/*
 * Holds a single nullable Int, defaultPlatform, with no default value given.
 */
package com.sollario.configlib.model

data class EditionX(
    val defaultPlatform: Int?
)

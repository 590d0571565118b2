/*
 * Plain holder pairing a nullable ad code string with a nullable integer setting.
 */
package com.sollario.configlib.model

data class Advertising(
    val adcode: String?,
    val fullPageint: Int?
)

/*
 * Outcome of an operation; errorMessage defaults to an empty string and throwable to null.
 */
package com.calbevel.ink.metro.module.article.model

data class ResultStatus(
    val success: Boolean,
    val errorMessage: String = "",
    val throwable: Throwable? = null
)

/*
 * Holds one tab's text, icon, type, value and nested page.
 */
package com.sollario.configlib.model

/**
 * No defaults, so Kotlin callers must pass all six fields.
 */
data class Tab(
    val appbarText: String?,
    val page: PageXX?,
    val tabIcon: String?,
    val tabName: String?,
    val type: String?,
    val value: String?
)

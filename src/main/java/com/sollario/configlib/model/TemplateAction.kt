/*
 * Holds an action as a tab name, type and value, all nullable.
 */
package com.sollario.configlib.model

data class TemplateAction(
    val tabName: String?,
    val type: String?,
    val value: String?
)

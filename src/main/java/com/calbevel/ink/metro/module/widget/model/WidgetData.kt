/*
 * Bundles one widget's text, images, article id and deep link as a value.
 */
package com.calbevel.ink.metro.module.widget.model

data class WidgetData(
    val widgetText: WidgetText,
    val widgetImage: WidgetImage,
    val widgetArticleId: String,
    val widgetDeepLink: String,
)

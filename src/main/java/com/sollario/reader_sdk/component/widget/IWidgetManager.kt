package com.sollario.reader_sdk.component.widget

import com.sollario.reader_sdk.IManager
import unnamed.WidgetLoadTask

/**
 * Interface for widget management.
 */
interface IWidgetManager : IManager {

    /**
     * Both item methods take a nullable items JSON and loader URL.
     */
    fun renderItems(itemsJson: String?, loaderUrl: String?)

    fun injectItems(itemsJson: String?, loaderUrl: String?)

    /**
     * Load the widget.
     */
    fun loadWidget(onWidgetLoaded: Runnable?): WidgetLoadTask?

    /**
     * Process HTML content for the widget.
     */
    fun processHtml(html: String?): String?

    /**
     * Clean up the widget manager.
     */
    fun destroy()
}

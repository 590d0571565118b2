package unnamed

import android.util.Log

import com.sollario.reader_sdk.component.widget.IWidgetManager

class WidgetInjector : IWidgetManager {

    companion object {
        // Swaps the placeholder for a script exposing the data on window, followed by the loader script.
        private fun inject(html: String, placeholder: String, data: String?, url: String?, defaultUrl: String, windowKey: String): String {
            // Returns the same String instance when nothing is injected; the identity check in processHtml
            // relies on this.
            if (!html.contains(placeholder) || data.isNullOrEmpty()) return html
            // A null or empty url falls back to the default loader.
            val scriptUrl = url.takeUnless { it.isNullOrEmpty() } ?: defaultUrl
            // Escape closing tags so the data cannot end the script element early.
            val escapedData = data.replace("</", "<\\/")
            // The data is pasted in as a script expression, so window.$windowKey ends up holding
            // its JSON string form.
            val scriptTag = "<script>window.$windowKey = JSON.stringify($escapedData);</script>" +
                    "<script src=\"$scriptUrl\"></script>"
            return html.replace(placeholder, scriptTag)
        }
    }

    private var headUrl: String? = null

    private var headData: String? = null

    private var bodyUrl: String? = null

    private var bodyData: String? = null

    override fun injectItems(headData: String?, headUrl: String?) {
        this.headData = headData
        this.headUrl = headUrl
    }

    override fun renderItems(bodyData: String?, bodyUrl: String?) {
        this.bodyData = bodyData
        this.bodyUrl = bodyUrl
    }

    /**
     * Each pass replaces only its own placeholder, and a missing placeholder or empty data leaves
     * the page unchanged.
     */
    override fun processHtml(html: String?): String? {
        return html?.let {
            var injected = inject(
                it,
                "<!--{{{WIDGETS.BODY}}}-->",
                bodyData,
                bodyUrl,
                "https://widgets.sollario.com/widgetloader/v1.1/body-widget-loader.js",
                "_psWidgetsBody"
            )
            injected = inject(
                injected,
                "<!--{{{WIDGETS.HEAD}}}-->",
                headData,
                headUrl,
                "https://widgets.sollario.com/widgetloader/v1/head-widget-loader.js",
                "_psWidgetsHead"
            )
            // Logs only when at least one placeholder was actually replaced.
            if (ReaderUtils.isDebugMode() && injected !== it) {
                val bodyWillInject = bodyData != null && it.contains("<!--{{{WIDGETS.BODY}}}-->")
                val headWillInject = headData != null && it.contains("<!--{{{WIDGETS.HEAD}}}-->")
                Log.d("PS_Widget", "inject: body=$bodyWillInject head=$headWillInject")
            }
            injected
        }
    }

    override fun loadWidget(onWidgetLoaded: Runnable?): WidgetLoadTask {
        return WidgetLoadTask(onWidgetLoaded)
    }

    /**
     * After this, processHtml returns pages unchanged until new data is set.
     */
    override fun destroy() {
        bodyData = null
        bodyUrl = null
        headData = null
        headUrl = null
    }
}

/*
 * Describes one Google Publisher Tag ad request for a web view and turns it into two strings: a
 * cache key from toCacheKey and a standalone HTML page from buildHtml. buildHtml runs each string
 * field it inserts through escapeJs, fills in the sizes and targeting, and produces a page that
 * defines and displays one slot. The page reports render results and its own content size back
 * through window.webkit.messageHandlers. The nested Callback, Style and Presentation types
 * describe how a presented ad is tracked, styled and sized.
 */
package au.com.obvelix.pubapps.ads.web

import android.content.Context
import android.util.Size
import androidx.annotation.ColorRes
import androidx.annotation.StyleRes
import unnamed.CallbackImpl
import unnamed.R

/**
 * Describes one web-based ad request.
 *
 * @property id ad unit path passed to `defineSlot(id, sizes, divId)`
 * @property sizes GAM creative sizes passed to `defineSlot(id, sizes, divId)`
 * @property baseUrl base URL of the ad page
 * @property params slot-level GAM targeting values attached with `pubads().setTargeting`
 * @property providerId value passed to `pubads().setPublisherProvidedId`
 * @property style presentation options for ad views
 */
data class WebAds(
    val id: String,
    val sizes: List<Size>,
    val baseUrl: String,
    val params: Map<String, String> = emptyMap(),
    val providerId: String = "",
    val divName: String = "bonzai-wrap",
    val style: Style = Style(),
) {
    /**
     * Joins id, providerId, baseUrl, sizes, params and divName with '|', and leaves style out. For
     * example, id "/1/a", sizes 300x250 and 320x50, params b=2 and a=1, an empty providerId and
     * baseUrl "u" give "/1/a||u|300x250,320x50|a=1;b=2|bonzai-wrap".
     */
    internal fun toCacheKey(): String {
        // Sizes keep their list order, so the same sizes in another order give a different key.
        val sizesPart = sizes.joinToString(",") { size ->
            "${size.width}x${size.height}"
        }
        // Sorting by key makes the result independent of the map's iteration order.
        val paramsPart = params.entries
            .sortedBy { it.key }
            .joinToString(";") { (key, value) ->
                "$key=$value"
            }
        return listOf(id, providerId, baseUrl, sizesPart, paramsPart, divName).joinToString("|")
    }

    /**
     * Prepares a value for a single-quoted JavaScript string literal in the page's inline script;
     * buildHtml applies it to id, providerId and each targeting key and value.
     */
    internal fun escapeJs(value: String): String {
        return value
            .replace("\\", "\\\\")
            .replace("'", "\\'")
            .replace("\"", "\\\"")
            .replace("<", "\\u003C")
            .replace(">", "\\u003E")
            .replace("\n", "")
            .replace("\r", "")
    }

    /**
     * The div id appears in the CSS rules, the body div, getElementById and googletag.display, so
     * all four refer to the same element.
     */
    internal fun buildHtml(
        adDivId: String = "div-gpt-webview-ad",
    ): String {
        // Builds a nested array literal: sizes 300x250 and 320x50 give [[300,250],[320,50]], and
        // an empty list falls back to [[300,250]].
        val sizesLiteral = (sizes.takeIf { it.isNotEmpty() }
            ?.joinToString(",") { "[${it.width},${it.height}]" }
            ?: "[300,250]")
            .let { "[$it]" }
        // Adds one setTargeting call per entry, in the map's iteration order, joined by newlines
        // with no trailing newline.
        val targetingLines = params.entries.joinToString(separator = "\n") { (key, value) ->
            "        googletag.pubads().setTargeting('${escapeJs(key)}', '${escapeJs(value)}');"
        }
        val targetingBlock = buildString {
            append(targetingLines)
            // A newline is added only after real lines, so empty params leave the template's
            // targeting line blank.
            if (targetingLines.isNotEmpty()) {
                append('\n')
            }
        }
        // Because gpt.js loads asynchronously, setup is pushed onto googletag.cmd and runs once
        // GPT is ready. The publisher id and targeting are set before defineSlot, and the
        // slotRenderEnded listener is added before enableServices and display, so the first render
        // is reported. Each render sends the load token, the empty flag, the size or fluid flag,
        // the creative and line item ids and the iframe's measured size to slotRenderEndedHandler
        // when that handler exists. A separate ResizeObserver sends width and height to
        // resizeHandler only when either one changes.
        return """
        <!DOCTYPE html>
        <html style="background:transparent;">
        <head>
        <meta name="viewport" content="width=device-width, initial-scale=1.0">
        <style>
          #$adDivId {
            max-width: 100%;
            margin: 0 auto;
          }
          #$adDivId iframe {
            display: block;
            margin: 0 auto;
            max-width: 100% !important;
          }
        </style>
        <script async src="https://securepubads.g.doubleclick.net/tag/js/gpt.js"></script>
        <script>
          window.BONZAI_SCROLLEX_CONFIGURATION = { topOffset: 0, bottomOffset: 0 };
          window.googletag = window.googletag || { cmd: [] };
          googletag.cmd.push(function() {
            googletag.pubads().setPublisherProvidedId('${escapeJs(providerId)}');
        $targetingBlock
            googletag.defineSlot('${escapeJs(id)}', $sizesLiteral, '$adDivId')
              .addService(googletag.pubads());
            googletag.pubads().addEventListener('slotRenderEnded', function(event) {
              if (window.webkit && window.webkit.messageHandlers &&
                  window.webkit.messageHandlers.slotRenderEndedHandler) {
                var payload = { token: (window.__nineLoadToken || '') };
                try {
                  payload.isEmpty = !!(event && event.isEmpty);
                  if (event && event.size && event.size.length === 2) {
                    payload.width = event.size[0];
                    payload.height = event.size[1];
                  }
                  if (event && event.size === 'fluid') { payload.fluid = true; }
                  if (event) {
                    payload.creativeId = event.creativeId || event.sourceAgnosticCreativeId || null;
                    payload.lineItemId = event.lineItemId || event.sourceAgnosticLineItemId || null;
                  }
                  // GPT sizes the creative iframe explicitly; measure it as the source
                  // of truth when event.size is unusable (fluid/responsive banners).
                  var adDiv = document.getElementById('$adDivId');
                  var frame = adDiv ? adDiv.querySelector('iframe') : null;
                  if (frame) {
                    payload.measuredWidth = frame.offsetWidth || 0;
                    payload.measuredHeight = frame.offsetHeight || 0;
                  }
                } catch (e) {}
                window.webkit.messageHandlers.slotRenderEndedHandler.postMessage(payload);
              }
            });
            googletag.enableServices();
            googletag.display('$adDivId');
          });
          (function() {
            var lastWidth = 0;
            var lastHeight = 0;
            function notifyResize() {
              var width = Math.max(document.documentElement.scrollWidth, document.body.scrollWidth);
              var height = Math.max(document.documentElement.scrollHeight, document.body.scrollHeight);
              if (width === lastWidth && height === lastHeight) { return; }
              lastWidth = width;
              lastHeight = height;
              if (window.webkit && window.webkit.messageHandlers && window.webkit.messageHandlers.resizeHandler) {
                window.webkit.messageHandlers.resizeHandler.postMessage({ width: width, height: height });
              }
            }
            function attachObservers() {
              var observer = new ResizeObserver(function() { notifyResize(); });
              observer.observe(document.documentElement);
              if (document.body) { observer.observe(document.body); }
              notifyResize();
            }
            if (document.readyState === 'loading') {
              document.addEventListener('DOMContentLoaded', attachObservers);
            } else {
              attachObservers();
            }
            window.addEventListener('load', notifyResize);
          })();
        </script>
        </head>
        <body style="margin:0;padding:0;background:transparent;display:flex;justify-content:center;">
          <div id="$adDivId"></div>
        </body>
        </html>
        """.trimIndent()
    }

    /**
     * Receives notifications about a presented ad.
     */
    interface Callback {
        /**
         * Creates the default callback with a 60-second refresh interval.
         */
        companion object {
            /**
             * Pass another value in milliseconds to change the interval, for example 30_000L for
             * 30 seconds.
             */
            fun create(refreshIntervalMillis: Long = 60_000L): Callback =
                CallbackImpl(refreshIntervalMillis)
        }
        /**
         * Called when the ad is presented.
         *
         * @param id the ad id that was presented
         */
        fun onPresented(context: Context, id: String)

        /**
         * Called when the ad is dismissed.
         *
         * @param id the ad id that was dismissed
         */
        fun onDismissed(context: Context, id: String)
    }

    /**
     * Presentation options for ad views.
     */
    data class Style(
        @ColorRes val backgroundColorRes: Int = R.color.web_ads_chrome_background_color,
        @StyleRes val labelTextAppearanceRes: Int? = null,
        val smallPlaceholder: Boolean = false
    )

    /**
     * What an ad slot currently displays.
     */
    sealed interface Presentation {
        /** A fixed-size creative of this size. */
        data class Sized(val widthDp: Int, val heightDp: Int) : Presentation

        /**
         * A fullscreen creative.
         */
        data object Fullscreen : Presentation

        /** Nothing to display. */
        data object Empty : Presentation
    }

    /**
     * Empty; it gives WebAds.Companion as a receiver for extension members.
     */
    companion object
}

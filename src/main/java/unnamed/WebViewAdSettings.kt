package unnamed

import com.calbevel.ink.metro.module.ads.WebViewAdConfig

/**
 * The web-view ad settings taken from the remote config: the class name of the rich-media
 * container the ad detection looks for.
 */
class WebViewAdSettings(config: WebViewAdConfig) {
    val divName: String = config.webviewDivName
}

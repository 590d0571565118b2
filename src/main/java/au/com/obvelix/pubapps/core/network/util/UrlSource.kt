package au.com.obvelix.pubapps.core.network.util

import au.com.obvelix.pubapps.core.network.Network
import okhttp3.HttpUrl.Companion.toHttpUrl

/**
 * A source of URLs to be used by the Network module to resolve addresses.
 * The UrlSource may also define a fallback URL.
 */
@FunctionalInterface
fun interface UrlSource {

    /**
     * @return A Fallback URL to be used in case [resolveBaseUrl] fails.
     */
    fun getFallbackUrl(): String? = null

    /**
     * Resolve the configured Service Url.
     * @return an URL as a String. For example: https://google.com.
     */
    fun resolveBaseUrl(): String

    /**
     * Factory for simple sources; getFallbackUrl keeps its default null.
     */
    companion object {

        /**
         * Create an UrlSource that will rely on the given URL only.
         * @param url The URL whose scheme and host are returned by [resolveBaseUrl]; if it cannot be parsed, the URL itself is used.
         * @return an UrlSource that merely wraps up the given URL.
         */
        fun fromUrl(url: String): UrlSource = UrlSourceImpl(url)

        /**
         * Resolves on every call; the result is never cached.
         */
        private class UrlSourceImpl(private val url: String): UrlSource {
            override fun resolveBaseUrl() = runCatching {
                // toHttpUrl throws on unparseable input, which sends resolution to the raw-URL
                // fallback below.
                url.toHttpUrl().run { Network.formatBaseUrl("$scheme://$host") }
            }.getOrElse { Network.formatBaseUrl(url) }
        }
    }
}

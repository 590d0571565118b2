/*
 * Keeps cookies in one in-memory map keyed by name, domain and path, and serves as both the
 * Cookies store and OkHttp's CookieJar. Responses add or replace cookies through setCookies.
 * Requests receive the unexpired cookies that OkHttp's matches accepts for the URL. Every access
 * to the map takes its lock, and save only drops expired entries.
 */
package unnamed

import au.com.obvelix.pubapps.core.network.cookies.Cookies
import okhttp3.Cookie
import okhttp3.CookieJar
import okhttp3.HttpUrl

/**
 * The process-wide cookie store: the cookie jar the libraries' clients share.
 */
class CookieHolder private constructor() : Cookies, CookieJar {

    /**
     * LinkedHashMap keeps first-insertion order; replacing a cookie under an existing key keeps
     * its position.
     */
    private val cookies = LinkedHashMap<String, Cookie>()

    /**
     * Example: a cookie named sid for domain d and path / is keyed sid|d|/, so a later sid for the
     * same domain and path replaces it.
     */
    private fun Cookie.key() = "${name}|${domain}|${path}"

    override fun getAllCookies(): Collection<Cookie> = synchronized(cookies) { cookies.values.toList() }

    override fun getCookieJar(): CookieJar = this

    override fun setCookies(list: Collection<Cookie>) {
        synchronized(cookies) { list.forEach { cookies[it.key()] = it } }
    }

    override fun clearDomain(domain: String) {
        synchronized(cookies) { cookies.values.removeAll { it.domain == domain || it.domain.endsWith(".$domain") } }
    }

    override fun clear() {
        synchronized(cookies) { cookies.clear() }
    }

    override fun save() {
        // Held in memory for the life of the process.
        synchronized(cookies) { cookies.values.removeAll { it.expiresAt < System.currentTimeMillis() } }
    }

    override fun saveFromResponse(url: HttpUrl, cookies: List<Cookie>) = setCookies(cookies)

    /**
     * Copies the cookies under the lock, then filters them outside it; expired cookies are skipped
     * here even before save removes them.
     */
    override fun loadForRequest(url: HttpUrl): List<Cookie> =
        getAllCookies().filter { it.expiresAt >= System.currentTimeMillis() && it.matches(url) }

    companion object {
        /**
         * Created on the first getInstance call; lazy's default mode is synchronized, so
         * concurrent first calls get the same instance.
         */
        private val holder by lazy { CookieHolder() }

        @JvmStatic
        fun getInstance(): CookieHolder = holder
    }
}

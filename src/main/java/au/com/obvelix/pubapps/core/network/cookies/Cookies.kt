/*
 * Defines a cookie store built on OkHttp types. Both instance and create() return
 * CookieHolder.getInstance(), and clearDomain does nothing unless an implementation overrides it.
 */
package au.com.obvelix.pubapps.core.network.cookies

import okhttp3.Cookie
import okhttp3.CookieJar
import unnamed.CookieHolder

interface Cookies {

    companion object {
        val instance: Cookies
            get() = CookieHolder.getInstance()

        fun create(): Cookies = instance
    }

    fun getAllCookies(): Collection<Cookie>

    fun getCookieJar(): CookieJar

    fun setCookies(list: Collection<Cookie>)

    fun clearDomain(domain: String) {
    }

    fun clear()

    fun save()
}

// Stand-in for PersistentCookieJar (com.github.franmontiel), which no registry serves: keeps cookies in a cache and their lasting ones in a persistor.
package com.franmontiel.persistentcookiejar;

import com.franmontiel.persistentcookiejar.cache.CookieCache;
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public class PersistentCookieJar implements ClearableCookieJar {
    private final CookieCache cache;
    private final CookiePersistor persistor;

    public PersistentCookieJar(CookieCache cache, CookiePersistor persistor) {
        this.cache = cache;
        this.persistor = persistor;
        this.cache.addAll(persistor.b());
    }

    @Override
    public synchronized void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
        cache.addAll(cookies);
        List<Cookie> lasting = new ArrayList<>();
        for (Cookie cookie : cookies) {
            if (cookie.persistent()) lasting.add(cookie);
        }
        persistor.saveAll(lasting);
    }

    @Override
    public synchronized List<Cookie> loadForRequest(HttpUrl url) {
        List<Cookie> expired = new ArrayList<>();
        List<Cookie> matching = new ArrayList<>();
        long now = System.currentTimeMillis();
        for (Iterator<Cookie> it = cache.iterator(); it.hasNext(); ) {
            Cookie cookie = it.next();
            if (cookie.expiresAt() < now) {
                expired.add(cookie);
                it.remove();
            } else if (cookie.matches(url)) {
                matching.add(cookie);
            }
        }
        persistor.removeAll(expired);
        return matching;
    }

    /** Clears every cookie, cached and stored (the name the app code calls it by). */
    public synchronized void a() {
        cache.clear();
        persistor.clear();
    }

    /** Drops the session cookies: the cache is reloaded from the stored cookies (the name the app code calls it by). */
    public synchronized void b() {
        cache.clear();
        cache.addAll(persistor.b());
    }
}

// Stand-in for PersistentCookieJar (com.github.franmontiel), which no registry serves: the lasting cookie store behind a jar.
package com.franmontiel.persistentcookiejar.persistence;

import java.util.Collection;
import java.util.List;

import okhttp3.Cookie;

public interface CookiePersistor {
    /** Loads every stored cookie (the name the app code calls it by). */
    List<Cookie> b();

    void saveAll(Collection<Cookie> cookies);

    void removeAll(Collection<Cookie> cookies);

    void clear();
}

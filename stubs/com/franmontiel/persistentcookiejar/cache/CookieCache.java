// Stand-in for PersistentCookieJar (com.github.franmontiel), which no registry serves: the in-memory cookie store a jar reads from.
package com.franmontiel.persistentcookiejar.cache;

import java.util.Collection;

import okhttp3.Cookie;

public interface CookieCache extends Iterable<Cookie> {
    void addAll(Collection<Cookie> cookies);

    void clear();
}

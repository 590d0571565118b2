// Stand-in for PersistentCookieJar (com.github.franmontiel), which no registry serves: an OkHttp cookie jar that can be cleared.
package com.franmontiel.persistentcookiejar;

import okhttp3.CookieJar;

public interface ClearableCookieJar extends CookieJar {
}

/*
 * Wraps a PersistentCookieJar and, before each request's cookies are loaded, moves stored auth
 * cookies named ffx-access or ffx-member onto the domain set through setDomain. Saving and
 * clearing go straight to the delegate, which shares the persistor that the migration step reads
 * and prunes, so a new domain takes effect on the next request.
 */
package unnamed;

import com.franmontiel.persistentcookiejar.ClearableCookieJar;
import com.franmontiel.persistentcookiejar.PersistentCookieJar;
import com.franmontiel.persistentcookiejar.cache.CookieCache;
import com.franmontiel.persistentcookiejar.persistence.CookiePersistor;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import okhttp3.Cookie;
import okhttp3.HttpUrl;

public final class DomainMigratingCookieJar implements ClearableCookieJar {
    /**
     * May be null; migration then neither scans nor removes stored cookies.
     */
    private final CookiePersistor persistor;
    private final PersistentCookieJar delegate;
    /**
     * Target for migrated cookies; while it is null or empty, matched cookies are removed and no
     * replacements are built.
     */
    private String domain;

    public DomainMigratingCookieJar(CookieCache cache, CookiePersistor persistor) {
        v17.h(cache, "cache");
        this.persistor = persistor;
        this.delegate = new PersistentCookieJar(cache, persistor);
    }

    // Moves the legacy auth cookies to the current domain unless all of them are already on it
    private final void migrateLegacyCookies(HttpUrl url) {
        List all;
        ArrayList legacyCookies = null;
        boolean alreadyMigrated;
        if (this.persistor != null) {
            all = this.persistor.b();
        } else {
            all = null;
        }
        if (all != null) {
            ArrayList destination = new ArrayList();

            for (Object element : all) {
                Cookie cookie = (Cookie) element;
                // Only these two names are treated as legacy; other stored cookies are never
                // touched.
                if (v17.c(cookie.name(), "ffx-access") || v17.c(cookie.name(), "ffx-member")) {
                    destination.add(element);
                }
            }

            legacyCookies = destination;
            boolean empty = destination.isEmpty();

            checkDomains:
            {
                // With no matching cookies the block falls through to alreadyMigrated = true, so
                // nothing is removed or saved.
                if (!empty) {
                    Iterator iterator = destination.iterator();

                    while (iterator.hasNext()) {
                        // The first cookie whose domain fails the check against this.domain marks
                        // the set unmigrated and leaves the labelled block.
                        if (!v17.c(((Cookie) iterator.next()).domain(), this.domain)) {
                            alreadyMigrated = false;
                            break checkDomains;
                        }
                    }
                }

                alreadyMigrated = true;
            }
        } else {
            alreadyMigrated = false;
        }

        if (!alreadyMigrated) {
            if (this.persistor != null) {
                // Every matched cookie is removed, including any already on the target domain,
                // since each one is rebuilt below.
                this.persistor.removeAll(legacyCookies);
            }
            List newCookies = null;

            if (legacyCookies != null) {
                ArrayList migratedCookies = new ArrayList();

                for (Object element : legacyCookies) {
                    Cookie legacyCookie = (Cookie) element;

                    uze.a.a("Legacy cookie=" + legacyCookie.name() + " detected - migrating from " + legacyCookie.domain() + " to " + this.domain);
                    String targetDomain = this.domain;
                    Cookie migratedCookie;
                    // Example: ffx-access stored for old.example with domain new.example comes
                    // back for new.example with the same name, value, expiry and path; an empty
                    // domain drops it.
                    if ((targetDomain != null) && (targetDomain.length() > 0)) {
                        // Rebuilt cookies are always secure and httpOnly, whatever flags the
                        // stored cookie had.
                        migratedCookie = new Cookie.Builder()
                                .name(legacyCookie.name())
                                .value(legacyCookie.value())
                                .expiresAt(legacyCookie.expiresAt())
                                .domain(targetDomain)
                                .path(legacyCookie.path())
                                .secure()
                                .httpOnly()
                                .build();
                    } else {
                        migratedCookie = null;
                    }

                    if (migratedCookie != null) {
                        migratedCookies.add(migratedCookie);
                    }
                }

                newCookies = migratedCookies;
            }

            if (newCookies == null) {
                newCookies = kotlin.collections.m.l();
            }
            // Saved through the delegate against the request URL.
            this.delegate.saveFromResponse(url, newCookies);
        }
    }

    public void clearAll() {
        this.delegate.a();
    }

    public void clearSession() {
        this.delegate.b();
    }

    public final String getDomain() {
        return this.domain;
    }

    public final void setDomain(String domain) {
        this.domain = domain;
    }

    @Override
    public List loadForRequest(HttpUrl url) {
        v17.h(url, "url");
        // Runs first so that this same request already sees the moved cookies.
        this.migrateLegacyCookies(url);
        List cookies = this.delegate.loadForRequest(url);
        v17.g(cookies, "loadForRequest(...)");
        return cookies;
    }

    @Override
    public void saveFromResponse(HttpUrl url, List cookies) {
        v17.h(url, "url");
        v17.h(cookies, "cookies");
        this.delegate.saveFromResponse(url, cookies);
    }
}

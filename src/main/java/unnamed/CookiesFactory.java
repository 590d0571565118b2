package unnamed;

import au.com.obvelix.pubapps.core.network.cookies.Cookies;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.core.network.Environment;

/**
 * The cookie store shared by the HTTP client and the web views.
 */
public abstract class CookiesFactory implements Factory<Cookies> {
    public static Cookies create(Environment environment) {
        return Preconditions.checkNotNullFromProvides(Cookies.Companion.create());
    }
}

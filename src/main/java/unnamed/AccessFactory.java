package unnamed;

import au.com.obvelix.pubapps.access.Access;

import com.calbevel.ink.metro.access.entitlements.AppEntitlement;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.core.network.Environment;

/**
 * The app's Access over the configured endpoint, with the app's entitlements, the default account
 * and billing, the IO dispatcher and the default timeout.
 */
public abstract class AccessFactory implements Factory<Access> {
    public static Access create(Environment environment) {
        return Preconditions.checkNotNullFromProvides(AccessManager.Companion.getOrCreate(environment.getEndpoint(), AppEntitlement.class, null, null, null, 0));
    }
}

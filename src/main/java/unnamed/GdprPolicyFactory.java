/*
 * Provides the GDPR policy built by DependencyFactory; Dagger's check makes a null result fail at
 * the point of provision.
 */
package unnamed;

import au.com.obvelix.pubapps.analytics.gdpr.GdprPolicy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

/**
 * The default GDPR policy.
 */
public abstract class GdprPolicyFactory implements Factory<GdprPolicy> {
    public static GdprPolicy create() {
        return Preconditions.checkNotNullFromProvides(DependencyFactory.INSTANCE.createGdprPolicy());
    }
}

/*
 * Builds the ActivityLifeCycleHelper for injection by handing the context and GDPR policy to the
 * shared DeviceModuleProvider instance.
 */
package unnamed;

import android.content.Context;

import au.com.obvelix.pubapps.analytics.gdpr.GdprPolicy;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.common.dependencies.ActivityLifeCycleHelper;

/**
 * Tracks whether the app is in the foreground.
 */
public abstract class ActivityLifeCycleHelperFactory implements Factory<ActivityLifeCycleHelper> {
    public static ActivityLifeCycleHelper create(Context context, GdprPolicy gdprPolicy) {
        // Throws a NullPointerException when the provider returns null, so this method never
        // returns a null helper.
        return Preconditions.checkNotNullFromProvides(DeviceModuleProvider.instance.createLifeCycleHelper(context, gdprPolicy));
    }
}

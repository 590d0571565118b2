/*
 * Dagger factory method that builds the ad policy through DeviceModuleProvider from the context
 * and preferences. checkNotNullFromProvides throws if the provider returns null.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.common.dependencies.BaseAdPolicy;

/**
 * Decides which ads are shown.
 */
public abstract class AdPolicyFactory implements Factory<BaseAdPolicy> {
    public static BaseAdPolicy create(Context context, SharedPreferences sharedPreferences) {
        return Preconditions.checkNotNullFromProvides(DeviceModuleProvider.instance.createBaseAdPolicy(context, sharedPreferences));
    }
}

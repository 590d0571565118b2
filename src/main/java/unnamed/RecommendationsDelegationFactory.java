/*
 * create asks the module for the recommendations delegation that suits the given device info.
 * Preconditions.checkNotNullFromProvides throws a NullPointerException if the module returns null.
 */
package unnamed;

import com.calbevel.ink.metro.modules.recommendations.RecommendationsDelegation;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.common.dependencies.DeviceInfo;

/**
 * The recommendations for the device type.
 */
public abstract class RecommendationsDelegationFactory implements Factory<RecommendationsDelegation> {
    public static RecommendationsDelegation create(FeedModuleProvider module, DeviceInfo deviceInfo) {
        return Preconditions.checkNotNullFromProvides(module.createRecommendationsDelegation(deviceInfo));
    }
}

package unnamed;

import android.content.Context;

import au.com.obvelix.pubapps.audio.delegate.FeatureFlag;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import uicomponents.common.utils.FeatureFlagManager;

/**
 * The audio module's flag: podcasts on or off from the app's feature flags.
 */
public abstract class AudioFeatureFlagFactory implements Factory<FeatureFlag> {
    public static FeatureFlag create(FeatureFlagManager featureFlagManager, Context context) {
        return Preconditions.checkNotNullFromProvides(new PodcastsFeatureFlag(featureFlagManager, context));
    }
}

/*
 * Exposes the perm_is_podcasts_enabled switch from FeatureFlagManager through the audio
 * FeatureFlag interface, supplying a user-facing message only while the feature is off.
 */
package unnamed;

import android.content.Context;

import au.com.obvelix.pubapps.audio.delegate.FeatureFlag;

import uicomponents.common.utils.FeatureFlagManager;

public final class PodcastsFeatureFlag implements FeatureFlag {
    public final FeatureFlagManager featureFlagManager;
    public final Context context;

    public PodcastsFeatureFlag(FeatureFlagManager featureFlagManager, Context context) {
        this.featureFlagManager = featureFlagManager;
        this.context = context;
    }

    @Override // au.com.obvelix.pubapps.audio.delegate.FeatureFlag
    public boolean isEnabled() {
        return this.featureFlagManager.isFeatureEnabled("perm_is_podcasts_enabled");
    }

    @Override // au.com.obvelix.pubapps.audio.delegate.FeatureFlag
    public String variantName() {
        // When the flag is on, the context is skipped and null is returned; when it is off, the
        // podcasts-unavailable string is returned, or null if no context was given.
        Context context = isEnabled() ? null : this.context;
        if (context != null) {
            return context.getString(StringIds.podcasts_unavailable_error_msg);
        }
        return null;
    }
}

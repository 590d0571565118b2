/*
 * Each getter forwards to the privacy singleton with the stored application context. The consent
 * value is read at call time without caching, so any getter may return null when nothing is
 * stored.
 */
package tv.melsadex.sdk.internal;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.melsadex.sdk.combinedsdk.privacy.MelsadexPrivacy;

/** Reads consent strings from {@link MelsadexPrivacy} using the application context. */
public final class PrivacyInfoSource implements PrivacyInfoProvider {

    /**
     * Holding the application context instead of the passed one keeps this object from pinning an
     * Activity.
     */
    @NonNull public final Context appContext;

    public PrivacyInfoSource(@NonNull Context context) {
        this.appContext = context.getApplicationContext();
    }

    @Nullable
    @Override
    public String getGppString() {
        return MelsadexPrivacy.INSTANCE.gppString(appContext);
    }

    @Nullable
    @Override
    public String getGdprConsentStringV1() {
        return MelsadexPrivacy.INSTANCE.gdprConsentStringV1(appContext);
    }

    @Nullable
    @Override
    public String getGdprConsentStringV2() {
        return MelsadexPrivacy.INSTANCE.gdprConsentStringV2(appContext);
    }

    @Nullable
    @Override
    public String getGppSections() {
        return MelsadexPrivacy.INSTANCE.gppSections(appContext);
    }

    @Nullable
    @Override
    public String getUsPrivacyString() {
        return MelsadexPrivacy.INSTANCE.usPrivacyString(appContext);
    }
}

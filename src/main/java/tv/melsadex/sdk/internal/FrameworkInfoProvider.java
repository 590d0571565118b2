/*
 * Each call reads the wrapper framework info anew from the SDK singleton, so results follow any
 * later change. Version and type are null when no wrapper info is set, while the SDK version is a
 * fixed constant.
 */
package tv.melsadex.sdk.internal;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import tv.melsadex.sdk.MelsadexSDK;
import tv.melsadex.sdk.framework.FrameworkType;
import tv.melsadex.sdk.framework.WrapperFrameworkInfo;

/** Reads wrapper framework info and the SDK version. */
public final class FrameworkInfoProvider implements FrameworkDetails {

    @Nullable
    @Override
    public String getVersion() {
        WrapperFrameworkInfo info = MelsadexSDK.INSTANCE.getWrapperFrameworkInfo();
        return info != null ? info.getVersion() : null;
    }

    @Nullable
    @Override
    public FrameworkType getType() {
        WrapperFrameworkInfo info = MelsadexSDK.INSTANCE.getWrapperFrameworkInfo();
        return info != null ? info.getType() : null;
    }

    @NonNull
    @Override
    public String getSdkVersion() {
        return SdkConstants.SDK_VERSION;
    }
}

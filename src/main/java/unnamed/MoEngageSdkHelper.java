/*
 * Helpers around the analytics SDK's default instance: app id cleanup, data sync, flush, and
 * logout listener registration. The methods ending in CurrentSdk look up the default instance and
 * quietly do nothing when none exists. The others take an explicit instance and act on the cache,
 * controller or sync handler tied to it.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.moengage.core.listeners.OnLogoutCompleteListener;

public final class MoEngageSdkHelper {
    public static final MoEngageSdkHelper INSTANCE = new MoEngageSdkHelper();

    /**
     * Example: "ABC_DEBUG" gives "ABC"; "ABC" comes back unchanged. Because the cut is at the
     * first "_DEBUG", "A_DEBUG_B_DEBUG" gives "A".
     */
    public final String removeDebugSuffix(String str) {
        NullChecks.checkParameter(str, "string");
        if (!StringUtils.endsWith(str, "_DEBUG", false, 2, null)) {
            return str;
        }
        String substring = str.substring(0, StringQueries.indexOf(str, "_DEBUG", 0, false, 6, null));
        NullChecks.checkExpression(substring, "substring(...)");
        return substring;
    }

    public final void syncInteractionDataForCurrentSdk(Context context) {
        NullChecks.checkParameter(context, "context");
        // A null default instance means the SDK is not set up yet, and the call is a no-op.
        SdkComponents o = SdkInstanceManager.INSTANCE.getDefaultInstance();
        if (o != null) {
            syncInteractionData(context, o);
        }
    }

    public final void flushCurrentInstance(Context context) {
        NullChecks.checkParameter(context, "context");
        SdkComponents o = SdkInstanceManager.INSTANCE.getDefaultInstance();
        if (o != null) {
            flushInstance(context, o);
        }
    }

    public final void addLogoutListenerToCurrentSdk(OnLogoutCompleteListener onLogoutCompleteListener) {
        NullChecks.checkParameter(onLogoutCompleteListener, "listener");
        SdkComponents o = SdkInstanceManager.INSTANCE.getDefaultInstance();
        if (o != null) {
            addLogoutListener(o, onLogoutCompleteListener);
        }
    }

    public final void removeLogoutListenerFromCurrentSdk(OnLogoutCompleteListener onLogoutCompleteListener) {
        NullChecks.checkParameter(onLogoutCompleteListener, "listener");
        SdkComponents o = SdkInstanceManager.INSTANCE.getDefaultInstance();
        if (o != null) {
            removeLogoutListener(o, onLogoutCompleteListener);
        }
    }

    public final void addLogoutListener(SdkComponents sdkInstance, OnLogoutCompleteListener onLogoutCompleteListener) {
        // Listeners live in the per-instance cache, so one added to one instance is not seen by
        // another.
        CrashLogStore.INSTANCE.getCache(sdkInstance).getLogoutListeners().add(onLogoutCompleteListener);
    }

    public final void removeLogoutListener(SdkComponents sdkInstance, OnLogoutCompleteListener onLogoutCompleteListener) {
        CrashLogStore.INSTANCE.getCache(sdkInstance).getLogoutListeners().remove(onLogoutCompleteListener);
    }

    /**
     * Returns null when the bundle has no "moe_app_id" entry; otherwise the value without its
     * debug suffix.
     */
    public final String getAppIdFromBundle(Bundle bundle) {
        NullChecks.checkParameter(bundle, "bundle");
        String string = bundle.getString("moe_app_id", null);
        if (string == null) {
            return null;
        }
        return removeDebugSuffix(string);
    }

    public final void syncInteractionData(Context context, SdkComponents sdkComponents) {
        // The final true is passed on to the sync handler together with the trigger point that
        // names this entry path.
        DataSyncHandler.INSTANCE.sync(context, sdkComponents, TriggerPoint.SYNC_INTERACTION_DATA_METHOD_TRIGGERED, true);
    }

    public final void flushInstance(Context context, SdkComponents sdkComponents) {
        // The false flag goes to the instance controller's flush.
        CrashLogStore.INSTANCE.getController(sdkComponents).flush(context, false);
    }
}

/*
 * Extension helpers on SdkComponents: four factories that forward to the CrashLogStore singleton,
 * and a check on the configured push service.
 */
package unnamed;

import android.content.Context;

public abstract class ItemExtensionsKt {
    public static final PrimaryTarget createPrimaryTarget(SdkComponents $this$createPrimaryTarget) {
        Intrinsics.checkNotNullParameter($this$createPrimaryTarget, "<this>");
        return CrashLogStore.INSTANCE.createPrimaryTarget($this$createPrimaryTarget);
    }
    public static final SecondaryTarget createSecondaryTarget(SdkComponents $this$createSecondaryTarget) {
        Intrinsics.checkNotNullParameter($this$createSecondaryTarget, "<this>");
        return CrashLogStore.INSTANCE.createSecondaryTarget($this$createSecondaryTarget);
    }
    /**
     * CrashLogStore takes the context first and the components second, the reverse of this
     * helper's parameter order.
     */
    public static final CrashLogCursor createRenderer(SdkComponents $this$createRenderer, Context context) {
        Intrinsics.checkNotNullParameter($this$createRenderer, "<this>");
        Intrinsics.checkNotNullParameter(context, "context");
        return CrashLogStore.INSTANCE.createRenderer(context, $this$createRenderer);
    }
    public static final Tracker createTracker(SdkComponents $this$createTracker) {
        Intrinsics.checkNotNullParameter($this$createTracker, "<this>");
        return CrashLogStore.INSTANCE.createTracker($this$createTracker);
    }

    /**
     * True only when the push service is SEGMENT or M_PARTICLE; a null service or any other value
     * gives false. The config getter is called up to three times.
     */
    public static final boolean isVideoStream(SdkComponents $this$isVideoStream) {
        Intrinsics.checkNotNullParameter($this$isVideoStream, "<this>");
        return $this$isVideoStream.getInitConfig().getPushService() != null && ($this$isVideoStream.getInitConfig().getPushService() == PushService.SEGMENT || $this$isVideoStream.getInitConfig().getPushService() == PushService.M_PARTICLE);
    }
}

/*
 * Groups the yes-or-no checks a push display flow can ask before showing, updating or dropping a
 * notification. Each method stands alone and reads only the SdkInstance given at construction.
 * Methods that need stored campaign data fetch the campaign store from PushBaseInstanceProvider on
 * every call, and nothing is cached between calls. The only internal call is
 * shouldMakeNotificationPersistent relying on isTemplateUpdateRequired. Several checks log their
 * outcome through the instance logger, and none of them requires an order of calls.
 */
package unnamed;

import android.content.Context;
import android.os.Build;

public final class ConditionValidator {
    /**
     * Source of the logger, the init config and the account state read by the checks, and passed
     * on to the campaign store lookup and the template renderer.
     */
    public final SdkInstance sdkInstance;
    public final String tag;

    public ConditionValidator(SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.sdkInstance = sdkInstance;
        // Prefix put in front of every log message this class writes.
        this.tag = "PushBase_9.7.0_ConditionValidator";
    }

    /**
     * Runs two gates in order and stops at the first failure: the payload must pass
     * SilentPushChecker.isValidPayload, then the init config must pass hasRequiredMeta. The meta
     * check is never reached for an invalid payload, so its log line only appears once the payload
     * itself was accepted.
     */
    public final boolean hasMinimumDisplayCriteriaMet(NotificationPayload payload) {
        Intrinsics.checkNotNullParameter(payload, "payload");
        Logger.print(this.sdkInstance.getLogger(), 0, null, null,
                () -> this.tag + " hasMinimumDisplayCriteriaMet() : Validating minimum display criteria, campaign-id: " + payload.getCampaignId(), 7, null);
        // A fresh checker is built per call, so no checker instance state carries over between
        // payloads.
        SilentPushChecker checker = new SilentPushChecker();
        if (!checker.isValidPayload(payload)) {
            Logger.print(this.sdkInstance.getLogger(), 0, null, null,
                    () -> this.tag + " hasMinimumDisplayCriteriaMet() : Not a valid payload.", 7, null);
            return false;
        } else if (!checker.hasRequiredMeta(this.sdkInstance.getInitConfig())) {
            Logger.print(this.sdkInstance.getLogger(), 0, null, null,
                    () -> this.tag + " hasMinimumDisplayCriteriaMet() : required meta to display push is missing", 7, null);
            return false;
        } else {
            Logger.print(this.sdkInstance.getLogger(), 0, null, null,
                    () -> this.tag + " hasMinimumDisplayCriteriaMet() : Minimum display criteria met, campaign-id: " + payload.getCampaignId(), 7, null);
            return true;
        }
    }

    /**
     * Returns true only when the extras check returns false and the campaign store already holds
     * this campaign id; every other outcome counts as not shown, telling the caller to go ahead
     * and display it.
     */
    public final boolean isCampaignAlreadyShown(Context context, CampaignPayload campaignPayload) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(campaignPayload, "payload");
        Logger.print(this.sdkInstance.getLogger(), 0, null, null,
                () -> this.tag + " isCampaignAlreadyShown() : Checking if campaign is shown, campaign-id: " + campaignPayload.getCampaignId(), 7, null);
        // The store is looked up through the provider with this context and instance on every
        // call.
        CampaignStore campaignStore = PushBaseInstanceProvider.INSTANCE.getCampaignStore(context, this.sdkInstance);
        // Because of the short-circuit, a true result from the extras check skips the store lookup
        // and treats the campaign as new even if its id was stored before.
        if (com.moengage.pushbase.internal.b.H0(campaignPayload.getExtras()) || !campaignStore.hasCampaign(campaignPayload.getCampaignId())) {
            Logger.print(this.sdkInstance.getLogger(), 0, null, null,
                    () -> this.tag + " isCampaignAlreadyShown() : Campaign is not shown yet, will try to show, campaign-id: " + campaignPayload.getCampaignId(), 7, null);
            return false;
        }
        Logger.print(this.sdkInstance.getLogger(), 0, null, null,
                () -> this.tag + " isCampaignAlreadyShown() : Campaign already shown, ignoring. campaign-id: " + campaignPayload.getCampaignId(), 7, null);
        return true;
    }

    /**
     * Only logs that the check ran, not its outcome; the answer is whatever
     * AccountStateKt.isInitialized reports for this instance.
     */
    public final boolean canShowPushNotificationInCurrentState() {
        Logger.print(this.sdkInstance.getLogger(), 0, null, null,
                () -> this.tag + " canShowPushNotificationInCurrentState() : Check if notification can be shown in current state.", 7, null);
        return AccountStateKt.isInitialized(this.sdkInstance);
    }

    /**
     * Applies a per-group cap only when the payload names a group key; a null or blank key means
     * no limit and returns true without touching the store.
     */
    public final boolean isWithinDisplayLimit(Context context, NotificationPayload payload) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(payload, "payload");
        String groupKey = payload.getFeatures().getGroupKey();
        if (groupKey != null && !StringUtils.isBlank(groupKey)) {
            // Compares the stored count for the group with the payload's maximum using <=, so the
            // count may equal the limit: with maxCount 3, a stored count of 3 passes and 4 fails.
            return PushBaseInstanceProvider.INSTANCE.getCampaignStore(context, this.sdkInstance).getCount(payload.getFeatures().getGroupKey()) <= payload.getLimits().getMaxCount();
        }
        return true;
    }

    /**
     * True only when all three hold: the extras-style helper check on payload and instance passes,
     * isTemplateUpdateRequired is true for the state, and either the state is persistent or the
     * device runs below API 31. Example: on API 30 a changed but non-persistent template gives
     * true; on API 31 the same state gives false because the last condition then needs
     * isPersistent.
     */
    public final boolean shouldMakeNotificationPersistent(NotificationPayload payload, TemplateState templateState) {
        Intrinsics.checkNotNullParameter(payload, "payload");
        Intrinsics.checkNotNullParameter(templateState, "state");
        boolean z = false;
        if (com.moengage.pushbase.internal.b.D0(payload, this.sdkInstance) && isTemplateUpdateRequired(templateState) && (templateState.isPersistent() || Build.VERSION.SDK_INT < 31)) {
            z = true;
        }
        final boolean shouldMakePersistent = z;
        Logger.print(this.sdkInstance.getLogger(), 0, null, null,
                () -> this.tag + " shouldMakeNotificationPersistent() : should make notification persistent? " + shouldMakePersistent, 7, null);
        return shouldMakePersistent;
    }

    public final boolean shouldDismissPreviousCampaign(Context context, NotificationPayload payload) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(payload, "payload");
        Logger.print(this.sdkInstance.getLogger(), 0, null, null,
                () -> this.tag + " shouldDismissPreviousCampaign() : Checking if previous campaign should be dismissed, campaign-id: " + payload.getCampaignId(), 7, null);
        String lastShownCampaignId = PushBaseInstanceProvider.INSTANCE.getCampaignStore(context, this.sdkInstance).getLastShownCampaignId();
        // A missing stored id is swapped for an empty string so that equals can be called on it
        // without a null check.
        if (lastShownCampaignId == null) {
            lastShownCampaignId = "";
        }
        // Dismissal is wanted whenever the incoming id differs from the last shown one. Example:
        // last shown "A" and incoming "B" gives true; incoming "A" again gives false.
        final boolean z = !lastShownCampaignId.equals(payload.getCampaignId());
        Logger.print(this.sdkInstance.getLogger(), 0, null, null,
                () -> this.tag + " shouldDismissPreviousCampaign() : should previous campaign be dismissed? " + z, 7, null);
        return z;
    }

    /**
     * An expiry of -1 means the payload never expires. Otherwise the value is multiplied by 1000
     * before being compared with TimeUtils.currentTimeMillis(), and the boundary counts as
     * expired: an expiry of 50 becomes 50000 and is expired once the clock reads 50000 or more.
     */
    public final boolean isPayloadExpired(NotificationPayload payload) {
        Intrinsics.checkNotNullParameter(payload, "payload");
        long expiryTime = payload.getFeatures().getExpiryTime();
        return -1 != expiryTime && expiryTime * ((long) 1000) <= TimeUtils.currentTimeMillis();
    }

    /**
     * Either flag alone is enough: a changed template or a persistent state both call for a
     * redraw. shouldMakeNotificationPersistent depends on this result, so changing it changes that
     * check too.
     */
    public final boolean isTemplateUpdateRequired(TemplateState templateState) {
        Intrinsics.checkNotNullParameter(templateState, "state");
        final boolean z = templateState.isTemplateChanged() || templateState.isPersistent();
        Logger.print(this.sdkInstance.getLogger(), 0, null, null,
                () -> this.tag + " isTemplateUpdateRequired() : is template update required? " + z, 7, null);
        return z;
    }

    public final boolean isTemplateSupported(Context context, NotificationPayload payload) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(payload, "payload");
        boolean z = false;
        // Conditions are checked left to right, so the renderer is only asked about support when
        // the payload has a template and the module is present.
        if (payload.getFeatures().hasTemplate() && TemplateRenderer.INSTANCE.isModuleAvailable() && TemplateRenderer.INSTANCE.supports(context, payload, this.sdkInstance)) {
            z = true;
        }
        final boolean z2 = z;
        Logger.print(this.sdkInstance.getLogger(), 0, null, null,
                () -> this.tag + " isTemplateSupported() : isTemplateSupported? " + z2, 7, null);
        // Apart from the result, the condition handed to SafeExecutor.check is false in just one
        // case, a payload that has a template while isModuleAvailable is false, and it is paired
        // with a ModuleNotFoundException for that case; a payload without a template always
        // satisfies it.
        SafeExecutor.check(new ModuleNotFoundException("Rich Notification module is missing which is required to display the push template"),
                () -> !payload.getFeatures().hasTemplate() || payload.getFeatures().hasTemplate() && TemplateRenderer.INSTANCE.isModuleAvailable());
        return z2;
    }
}

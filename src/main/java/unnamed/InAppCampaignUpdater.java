/*
 * Records that an in-app campaign was shown: it loads the stored campaign, raises its show count,
 * sets its last-shown time and saves the global last show time. update does the work. The static
 * builders produce its log messages and are passed as lambdas, so each message string is built
 * only if the logger calls the lambda. Any Exception thrown during the update is caught and logged
 * instead of propagated.
 */
package unnamed;

import android.content.Context;

public final class InAppCampaignUpdater {
    public final String campaignId;
    public final Context context;
    public final String logTag;
    public final SdkComponents sdkInstance;
    public final boolean selfHandledOnly;
    public final UpdateType updateType;

    public InAppCampaignUpdater(Context context, SdkComponents sdkComponents, UpdateType updateType, String campaignId, boolean selfHandledOnly) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(sdkComponents, "sdkInstance");
        Intrinsics.checkNotNullParameter(updateType, "updateType");
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        this.context = context;
        this.sdkInstance = sdkComponents;
        this.updateType = updateType;
        this.campaignId = campaignId;
        this.selfHandledOnly = selfHandledOnly;
        this.logTag = "InApp_10.3.0_UpdateCampaignState";
    }

    public static final String buildLogPrefix(InAppCampaignUpdater inAppCampaignUpdater) {
        return inAppCampaignUpdater.logTag + " update() : ";
    }

    public static final String buildSelfHandledLog(InAppCampaignUpdater inAppCampaignUpdater) {
        return inAppCampaignUpdater.logTag + " update() : Expected template type was self-handled. Not a self handled campaign will ignore update.";
    }

    public static final String buildStateUpdatesLog(InAppCampaignUpdater inAppCampaignUpdater, int i) {
        return inAppCampaignUpdater.logTag + " update() : State Updates: " + inAppCampaignUpdater.campaignId + ", Count: " + i;
    }

    public static final String buildUpdateStateLog(InAppCampaignUpdater inAppCampaignUpdater) {
        return inAppCampaignUpdater.logTag + " update() : Update State: " + inAppCampaignUpdater.updateType + ", Campaign-id:" + inAppCampaignUpdater.campaignId;
    }

    public final void update() {
        try {
            Logger7.log(this.sdkInstance.getLogger(), 0, null, null, () -> buildUpdateStateLog(this), 7, null);
            // Read once, so the global last show time and the campaign's last-shown time get the
            // same value.
            long now = Clock2.currentMillis();
            CampaignRepository repository = InAppModule.INSTANCE.getRepository(this.context, this.sdkInstance);
            CampaignEntity entity = repository.getCampaign(this.campaignId);
            // An unknown campaign id ends the update silently, with nothing logged after the first
            // message.
            if (entity == null) {
                return;
            }
            CampaignParser campaignParser = new CampaignParser();
            final CampaignPayload payload = campaignParser.parse(entity);
            // When selfHandledOnly is set, any template type other than SELF_HANDLED skips the
            // update; when it is not set, every type is updated.
            if (this.selfHandledOnly && !Intrinsics.areEqual(payload.getMeta().getTemplateType(), "SELF_HANDLED")) {
                Logger7.log(this.sdkInstance.getLogger(), 0, null, null, () -> buildSelfHandledLog(this), 7, null);
            } else {
                repository.saveLastShowTime(now);
                // The new state keeps the stored first-shown time, sets last-shown to now and adds
                // one to the show count, so a count of 3 becomes 4. It is keyed by the parsed
                // payload's campaign id, and the returned count is what gets logged.
                final int updatedCount = repository.updateCampaignState(new CampaignStateUpdate(payload.getState().getShowCount() + 1L, now, payload.getState().getFirstShownTime()), payload.getMeta().getCampaignId());
                repository.onStateUpdated();
                Logger7.log(this.sdkInstance.getLogger(), 0, null, null, () -> buildStateUpdatesLog(this, updatedCount), 7, null);
            }
        } catch (Exception e) {
            Logger7.log(this.sdkInstance.getLogger(), 1, e, null, () -> buildLogPrefix(this), 4, null);
        }
    }
}

/*
 * Handles failed in-app campaign requests. handleCampaignError sorts an ApiResponseError by its
 * missing-parameter flag and HTTP code, then either records a delivery stat through the module's
 * EventTracker or passes the error body to handleErrorResponse. In that body, a "code" of "E002"
 * marks the campaign inactive, refreshes the repository cache and schedules a segment
 * re-evaluation job. A "code" of "E001" raises the stored show count by one. Each repository write
 * is followed by updateCache. The static helpers build the log messages handed to the logger as
 * lambdas.
 */
package unnamed;

import android.content.Context;

import org.json.JSONObject;

public final class CampaignResponseHandler {
    public final SdkInstance sdkInstance;

    public final CampaignRepository repository;

    /**
     * Prefix for every message built by the static helpers below.
     */
    public final String logTag;

    public CampaignResponseHandler(
        SdkInstance sdkInstance,
        CampaignRepository repository) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        Intrinsics.checkNotNullParameter(repository, "repository");
        this.sdkInstance = sdkInstance;
        this.repository = repository;
        this.logTag = "InApp_10.3.0_CampaignResponseHandler";
    }

    public final void handleCampaignError(ApiResponseError error, CampaignRequest request,
                            Context context) {
        Intrinsics.checkNotNullParameter(error, "error");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(context, "context");
        Logger.log(this.sdkInstance.getLogger(), 0, null, null, () -> {
            return CampaignResponseHandler.campaignErrorMessage(this, request, error);
        }, 7, null);
        EventTracker tracker = InAppModule.INSTANCE.getEventTracker(this.sdkInstance);
        // Order matters here. A missing-parameter error is reported first, even when its code is
        // 410 or 412. A missing-parameter error with no placement falls through to the code checks
        // below.
        if (error.hasMissingParams() && request.getPlacement() != null) {
            String localErrorCampaignId = "DLV_MAND_PARM_MIS";
            EventTracker.logStat(tracker, request.getPlacement(), localErrorCampaignId, null, null, 12, null);
        } else if (error.getCode() == 410 || error.getCode() == 412) {
            this.handleErrorResponse(error.getErrorBody(), request.getCampaignId(), context);
        } else if (error.getCode() != 409 && error.getCode() != 200) {
            if (request.getPlacement() != null) {
                String localErrorCampaignId2 = "DLV_API_FLR";
                EventTracker.logStat(tracker, request.getPlacement(), localErrorCampaignId2, null, null, 12, null);
            }
        }
    }

    /**
     * Does nothing for a blank body. Does nothing for a body whose code is neither E002 nor E001.
     */
    public final void handleErrorResponse(String errorResponse, String campaignId,
                            Context context) {
        if (!StringExtensions.isBlank(errorResponse)) {
            try {
                // A body without a "code" key yields an empty string, which matches neither
                // branch.
                String addAACIds = new JSONObject(errorResponse).optString("code", "");
                String localErrorCampaignId = "E002";
                if (Intrinsics.areEqual(addAACIds, localErrorCampaignId)) {
                    this.reEvaluateSegment(errorResponse, campaignId, context);
                } else {
                    String localErrorCampaignId2 = "E001";
                    if (Intrinsics.areEqual(addAACIds, localErrorCampaignId2)) {
                        this.updateControlGroupState(campaignId);
                    }
                }
            } catch (Throwable throwable) {
                Logger.log(this.sdkInstance.getLogger(), 1, throwable, null, () -> {
                    return CampaignResponseHandler.serverErrorMessage(this);
                }, 4, null);
            }
        }
    }

    public final void reEvaluateSegment(String errorResponse, String campaignId,
                            Context context) {
        Intrinsics.checkNotNullParameter(errorResponse, "errorResponse");
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            Logger.log(this.sdkInstance.getLogger(), 0, null, null, () -> {
                return CampaignResponseHandler.segmentReEvaluationMessage(this, campaignId, errorResponse);
            }, 7, null);
            // The status is written first, then the cache is rebuilt from storage, then the job is
            // queued. If the cache refresh fails, no job is scheduled.
            this.repository.updateCampaignStatus(campaignId, "IN_ACTIVE");
            this.repository.updateCache();
            JobDispatcher.scheduleJob(InAppModule.INSTANCE.getJobDispatcher(this.sdkInstance), context, JobType.SEGMENT_RE_EVALUATION, null, 4, null);
        } catch (Throwable throwable) {
            Logger.log(this.sdkInstance.getLogger(), 1, throwable, null, () -> {
                return CampaignResponseHandler.segmentReEvaluationErrorMessage(this);
            }, 4, null);
        }
    }

    public final void updateControlGroupState(String campaignId) {
        Intrinsics.checkNotNullParameter(campaignId, "campaignId");
        Logger.log(this.sdkInstance.getLogger(), 0, null, null, () -> {
            return CampaignResponseHandler.controlGroupMessage(this, campaignId);
        }, 7, null);
        // An unknown campaign id ends the update silently.
        CampaignEntity localCampaignState = this.repository.getCampaignById(campaignId);
        if (localCampaignState == null) {
            return;
        }

        // The show count goes up by one, for example from 3 to 4. The timestamp becomes the
        // current time in millis, and the clicked flag is copied over unchanged.
        CampaignStateUpdate campaignStateUpdate = new CampaignStateUpdate(
            localCampaignState.getState().getShowCount() + (long) 1,
            TimeUtils.currentMillis(),
            localCampaignState.getState().isClicked());
        this.repository.updateCampaignState(campaignStateUpdate, campaignId);
        this.repository.updateCache();
    }

    /**
     * The handler is passed in explicitly so the logging lambdas can build messages that start
     * with its logTag.
     */
    public static final String campaignErrorMessage(CampaignResponseHandler handler, CampaignRequest request,
                            ApiResponseError error) {
        return handler.logTag + " handleCampaignPayloadError() : Campaign: " + request.getCampaignId() + ", Error: " + error;
    }

    public static final String serverErrorMessage(CampaignResponseHandler handler) {
        return handler.logTag + " handleServerError() : ";
    }

    public static final String segmentReEvaluationMessage(CampaignResponseHandler handler, String campaignId,
                            String errorResponse) {
        return handler.logTag + " processSegmentReEvaluation() : Campaign id: " + campaignId + ", error response: " + errorResponse;
    }

    public static final String segmentReEvaluationErrorMessage(CampaignResponseHandler handler) {
        return handler.logTag + " processSegmentReEvaluation() : ";
    }

    public static final String controlGroupMessage(CampaignResponseHandler handler, String campaignId) {
        return handler.logTag + " updateCampaignStateForControlGroup() : Campaign: " + campaignId;
    }
}

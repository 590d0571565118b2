/*
 * Records test in-app events for the campaign cached as the current test campaign. The track
 * methods log a message, build TestInAppEventTrackingData with an event name, optional attributes
 * and meta from JsonStrings.buildTestInAppMeta, and pass it to trackTestInAppEvent, which drops
 * the event when no test campaign is cached. The two evaluation callbacks instead add their events
 * straight to the event tracker and ask the controller to sync at once. The static message
 * builders are passed to the logger inside lambdas.
 */
package unnamed;

import android.content.Context;

import java.util.Collection;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class TestInAppEventHelper {
    /**
     * Shared instance, through which the static trackActivityLaunch sends its event.
     */
    public static final TestInAppEventHelper INSTANCE = new TestInAppEventHelper();

    /**
     * Log text for a delivery failure; like the other message builders, it is called only from
     * inside the lambda given to the logger.
     */
    public static final String campaignDeliveryFailureMessage(String campaignId, String reason) {
        return "InApp_10.3.0_TestInAppEventHelper trackDeliveryFunnelEvent(): Track Delivery Funnel Event for CampaignId:" + campaignId + " ,Reason: " + reason;
    }

    public static final String highPriorityDeliveryFailureMessage(String campaignId, String reason, List highPriorityCampaignIds) {
        return "InApp_10.3.0_TestInAppEventHelper trackDeliveryFunnelEventWithHighPriorityCampaigns(): Track Delivery Funnel Event for CampaignId:" + campaignId + ", Reason: " + reason + ", highPriorityCampaignIds: " + highPriorityCampaignIds;
    }

    public static final String inAppShownMessage(String campaignId) {
        return "InApp_10.3.0_TestInAppEventHelper trackInAppShownEvent(): Track InApp Shown Event - " + campaignId;
    }

    public static final String sessionChangedMessage() {
        return "InApp_10.3.0_TestInAppEventHelper trackSessionChangedEvent(): ";
    }

    public static final String sessionTerminationMessage(SessionTerminationType sessionTerminationType) {
        return "InApp_10.3.0_TestInAppEventHelper trackSessionTerminationEvent(): Session Termination Reason " + sessionTerminationType;
    }

    public static final String showInAppCalledMessage() {
        return "InApp_10.3.0_TestInAppEventHelper trackShowInAppCalledEvent(): ";
    }

    public static final String showNudgeMessage(InAppPosition inAppPosition) {
        return "InApp_10.3.0_TestInAppEventHelper trackShowNudgeEvent(): " + inAppPosition;
    }

    public static final String testInAppEventMessage(TestInAppEventTrackingData testInAppEventTrackingData) {
        return "InApp_10.3.0_TestInAppEventHelper trackTestInAppEvent(): " + testInAppEventTrackingData;
    }

    public static final String testSessionInactiveMessage() {
        return "InApp_10.3.0_TestInAppEventHelper trackTestInAppEvent(): Test InApp Session is not active, Ignoring the event";
    }

    public static final String campaignEvaluationSuccessMessage() {
        return "InApp_10.3.0_TestInAppEventHelper onCampaignEvaluationSuccess(): ";
    }

    public static final String triggerEvaluationFailedMessage() {
        return "InApp_10.3.0_TestInAppEventHelper onTriggerEvaluationFailed(): ";
    }

    public static final String triggerEvaluationErrorMessage() {
        return "InApp_10.3.0_TestInAppEventHelper onTriggerEvaluationFailed(): ";
    }

    /**
     * When meta sync has not finished, a fresh test in-app cache is built from the context and
     * stored before the event is sent. The ACTIVITY_LAUNCHED event is tracked in both cases. Any
     * failure is logged through the companion logger instead of propagating.
     */
    public static final void trackActivityLaunch(SdkComponents sdkComponents, Context context) {
        try {
            InAppModule inAppModule = InAppModule.INSTANCE;
            // The repository and cache are looked up per SdkComponents, so each instance keeps its
            // own test in-app state.
            if (!inAppModule.getRepository(sdkComponents).isMetaSyncCompleted()) {
                Logger7.log(sdkComponents.getLogger(), 0, null, null, () -> activityLaunchPendingMessage(), 7, null);
                TestInAppCache testInAppCache = inAppModule.createTestInAppCache(context, sdkComponents);
                inAppModule.getCache(sdkComponents).updateTestInAppCache(testInAppCache);
            }
            Logger7.log(sdkComponents.getLogger(), 0, null, null, () -> activityLaunchedMessage(), 7, null);
            INSTANCE.trackTestInAppEvent(sdkComponents, new TestInAppEventTrackingData("ACTIVITY_LAUNCHED", null, JsonStrings.buildTestInAppMeta(sdkComponents), 2, null));
        } catch (Throwable t) {
            Logger7.Companion.log(Logger7.companion, 1, t, null, () -> activityLaunchErrorMessage(), 4, null);
        }
    }

    public static final String activityLaunchPendingMessage() {
        return "InApp_10.3.0_TestInAppEventHelper trackActivityLaunchEvent(): Meta sync is pending, Updating Test InAppCache";
    }

    public static final String activityLaunchedMessage() {
        return "InApp_10.3.0_TestInAppEventHelper trackActivityLaunchEvent(): Activity Launched";
    }

    public static final String activityLaunchErrorMessage() {
        return "InApp_10.3.0_TestInAppEventHelper trackActivityLaunchEvent():";
    }

    /**
     * Acts only for the cached test campaign: if none is cached or its id differs from campaignId,
     * nothing happens. The reason travels as the "reason" attribute of a DELIVERY_FAILURE event.
     */
    public final void trackDeliveryFailure(SdkComponents sdkComponents, String reason, String campaignId) {
        ny7.i(sdkComponents, "sdkInstance");
        ny7.i(reason, "reason");
        InAppModule inAppModule = InAppModule.INSTANCE;
        Campaign testCampaign = inAppModule.getCache(sdkComponents).getTestCampaign();
        if (testCampaign != null && ny7.d(testCampaign.getCampaignId(), campaignId)) {
            Logger7.log(sdkComponents.getLogger(), 0, null, null, () -> campaignDeliveryFailureMessage(campaignId, reason), 7, null);
            InAppAttributes inAppAttributes = new InAppAttributes();
            inAppAttributes.addStringAttribute("reason", reason);
            trackTestInAppEvent(sdkComponents, new TestInAppEventTrackingData("DELIVERY_FAILURE", inAppAttributes, JsonStrings.buildTestInAppMeta(sdkComponents)));
        }
    }

    /**
     * Same check as trackDeliveryFailure. The DELIVERY_FAILURE event also carries the given
     * highPriorityCampaignIds under "cids", so one event records both the reason and those ids.
     */
    public final void trackHighPriorityDeliveryFailure(SdkComponents sdkComponents, String reason, String campaignId, List highPriorityCampaignIds) {
        ny7.i(sdkComponents, "sdkInstance");
        ny7.i(reason, "reason");
        ny7.i(highPriorityCampaignIds, "highPriorityCampaignIds");
        InAppModule inAppModule = InAppModule.INSTANCE;
        Campaign testCampaign = inAppModule.getCache(sdkComponents).getTestCampaign();
        if (testCampaign != null && ny7.d(testCampaign.getCampaignId(), campaignId)) {
            Logger7.log(sdkComponents.getLogger(), 0, null, null, () -> highPriorityDeliveryFailureMessage(campaignId, reason, highPriorityCampaignIds), 7, null);
            InAppAttributes inAppAttributes = new InAppAttributes();
            inAppAttributes.addStringAttribute("reason", reason);
            inAppAttributes.addListAttribute("cids", highPriorityCampaignIds);
            trackTestInAppEvent(sdkComponents, new TestInAppEventTrackingData("DELIVERY_FAILURE", inAppAttributes, JsonStrings.buildTestInAppMeta(sdkComponents)));
        }
    }

    /**
     * A shown event is sent only when campaignId matches the cached test campaign's id; with no
     * test campaign, null is compared against campaignId.
     */
    public final void trackInAppShown(SdkComponents sdkComponents, String campaignId) {
        ny7.i(sdkComponents, "sdkInstance");
        ny7.i(campaignId, "campaignId");
        InAppModule inAppModule = InAppModule.INSTANCE;
        Campaign testCampaign = inAppModule.getCache(sdkComponents).getTestCampaign();
        if (ny7.d(testCampaign != null ? testCampaign.getCampaignId() : null, campaignId)) {
            Logger7.log(sdkComponents.getLogger(), 0, null, null, () -> inAppShownMessage(campaignId), 7, null);
            trackTestInAppEvent(sdkComponents, new TestInAppEventTrackingData("TEST_INAPP_SHOWN", null, JsonStrings.buildTestInAppMeta(sdkComponents), 2, null));
        }
    }

    /**
     * No campaign check is made here; trackTestInAppEvent still drops the event when no test
     * campaign is cached.
     */
    public final void trackSessionChanged(SdkComponents sdkComponents) {
        ny7.i(sdkComponents, "sdkInstance");
        Logger7.log(sdkComponents.getLogger(), 0, null, null, () -> sessionChangedMessage(), 7, null);
        trackTestInAppEvent(sdkComponents, new TestInAppEventTrackingData("MOE_USER_SESSION_CHANGED", null, JsonStrings.buildTestInAppMeta(sdkComponents), 2, null));
    }

    /**
     * The enum name is lowercased before it is sent as the reason.
     */
    public final void trackSessionTermination(SdkComponents sdkComponents, SessionTerminationType sessionTerminationType) {
        ny7.i(sdkComponents, "sdkInstance");
        ny7.i(sessionTerminationType, "sessionTerminationType");
        Logger7.log(sdkComponents.getLogger(), 0, null, null, () -> sessionTerminationMessage(sessionTerminationType), 7, null);
        InAppAttributes inAppAttributes = new InAppAttributes();
        String lowerCase = sessionTerminationType.name().toLowerCase(Locale.ROOT);
        ny7.h(lowerCase, "toLowerCase(...)");
        inAppAttributes.addStringAttribute("reason", lowerCase);
        trackTestInAppEvent(sdkComponents, new TestInAppEventTrackingData("TEST_INAPP_SESSION_TERMINATED", inAppAttributes, JsonStrings.buildTestInAppMeta(sdkComponents)));
    }

    public final void trackShowInAppCalled(SdkComponents sdkComponents) {
        ny7.i(sdkComponents, "sdkInstance");
        Logger7.log(sdkComponents.getLogger(), 0, null, null, () -> showInAppCalledMessage(), 7, null);
        trackTestInAppEvent(sdkComponents, new TestInAppEventTrackingData("SHOW_INAPP_TRIGGERED", null, JsonStrings.buildTestInAppMeta(sdkComponents), 2, null));
    }

    /**
     * The position is sent as its enum name with its case unchanged, unlike the session
     * termination reason.
     */
    public final void trackShowNudge(SdkComponents sdkComponents, InAppPosition inAppPosition) {
        ny7.i(sdkComponents, "sdkInstance");
        ny7.i(inAppPosition, "inAppPosition");
        Logger7.log(sdkComponents.getLogger(), 0, null, null, () -> showNudgeMessage(inAppPosition), 7, null);
        InAppAttributes inAppAttributes = new InAppAttributes();
        inAppAttributes.addStringAttribute("position", inAppPosition.name());
        trackTestInAppEvent(sdkComponents, new TestInAppEventTrackingData("SHOW_NUDGE_TRIGGERED", inAppAttributes, JsonStrings.buildTestInAppMeta(sdkComponents)));
    }

    /**
     * Every track method passes through this gate. Each event is logged first, then discarded when
     * the cache holds no test campaign, so events reach the tracker only while a test campaign is
     * cached.
     */
    public final void trackTestInAppEvent(SdkComponents sdkComponents, TestInAppEventTrackingData testInAppEventTrackingData) {
        ny7.i(sdkComponents, "sdkInstance");
        ny7.i(testInAppEventTrackingData, "testInAppEventTrackingData");
        Logger7.log(sdkComponents.getLogger(), 0, null, null, () -> testInAppEventMessage(testInAppEventTrackingData), 7, null);
        InAppModule inAppModule = InAppModule.INSTANCE;
        if (inAppModule.getCache(sdkComponents).getTestCampaign() == null) {
            Logger7.log(sdkComponents.getLogger(), 0, null, null, () -> testSessionInactiveMessage(), 7, null);
            return;
        }
        inAppModule.getEventTracker(sdkComponents).trackEvent(testInAppEventTrackingData);
    }

    /**
     * Fires only when the test campaign's id is a key of campaigns. The event is added to the
     * tracker and synced at once, bypassing trackTestInAppEvent, and failures are logged instead
     * of thrown.
     */
    public final void onCampaignEvaluationSuccess(SdkComponents sdkComponents, Map campaigns, Context context) {
        ny7.i(sdkComponents, "sdkInstance");
        ny7.i(campaigns, "campaigns");
        ny7.i(context, "context");
        try {
            InAppModule inAppModule = InAppModule.INSTANCE;
            Campaign testCampaign = inAppModule.getCache(sdkComponents).getTestCampaign();
            if (testCampaign != null) {
                String campaignId = testCampaign.getCampaignId();
                if (campaignId != null && campaigns.containsKey(campaignId)) {
                    inAppModule.getEventTracker(sdkComponents).addEvent(new TestInAppEventTrackingData("TRIGGER_TEST_INAPP_EVENT_TRIGGERED", new InAppAttributes(), JsonStrings.buildTestInAppMeta(sdkComponents)));
                    inAppModule.getController(sdkComponents).syncEvents(context);
                }
            }
        } catch (Throwable t) {
            Logger7.log(sdkComponents.getLogger(), 1, t, null, () -> campaignEvaluationSuccessMessage(), 4, null);
        }
    }

    /**
     * Looks up the trigger event stored under the test campaign's id and returns after logging
     * when there is none.
     */
    public final void onTriggerEvaluationFailed(SdkComponents sdkComponents, Map campaigns, Context context) {
        ny7.i(sdkComponents, "sdkInstance");
        ny7.i(campaigns, "campaigns");
        ny7.i(context, "context");
        try {
            InAppModule inAppModule = InAppModule.INSTANCE;
            Campaign testCampaign = inAppModule.getCache(sdkComponents).getTestCampaign();
            if (testCampaign != null) {
                String campaignId = testCampaign.getCampaignId();
                if (campaignId != null) {
                    TriggerEvent triggerEvent = (TriggerEvent) campaigns.get(campaignId);
                    if (triggerEvent == null) {
                        Logger7.log(sdkComponents.getLogger(), 0, null, null, () -> triggerEvaluationFailedMessage(), 7, null);
                        return;
                    }
                    InAppAttributes inAppAttributes = new InAppAttributes();
                    inAppAttributes.addStringAttribute("trigger_event", triggerEvent.getEventName());
                    // The trigger's attributes are converted to JSON by AttributeConverter before
                    // they are attached, so the event carries both the event name and its
                    // attributes.
                    inAppAttributes.addObjectAttribute("event_attributes", AttributeConverter.toJson(triggerEvent.getAttributes()));
                    inAppModule.getEventTracker(sdkComponents).addEvent(new TestInAppEventTrackingData("TRIGGER_TEST_INAPP_CONDITION_EVALUATION_FAIL", inAppAttributes, JsonStrings.buildTestInAppMeta(sdkComponents)));
                    inAppModule.getController(sdkComponents).syncEvents(context);
                }
            }
        } catch (Throwable t) {
            Logger7.log(sdkComponents.getLogger(), 1, t, null, () -> triggerEvaluationErrorMessage(), 4, null);
        }
    }

    /**
     * Submits one trackActivityLaunch task for each registered instance to that instance's own
     * task handler.
     */
    public final void trackActivityLaunchForAllInstances(Context context) {
        ny7.i(context, "context");
        for (SdkComponents sdkComponents : (Collection<SdkComponents>) SdkInstanceRegistry.INSTANCE.getAllInstances().values()) {
            sdkComponents.getTaskHandler().execute(() -> trackActivityLaunch(sdkComponents, context));
        }
    }
}

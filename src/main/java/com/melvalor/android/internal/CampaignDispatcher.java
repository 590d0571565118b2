/*
 * Routes campaigns to handlers that are keyed first by contextId and then by target, with all
 * state kept in one map and used on the main thread. Each contextId entry holds an allow flag and
 * a map of target entries, and each target entry holds a handler and at most one held campaign. A
 * campaign is handed to its handler only when that target has a handler and its contextId allows
 * dispatching; otherwise it is held. A held campaign is released by setHandler or by
 * setDispatchingAllowed(true), whichever completes the pair. registerContextIdIfNecessary must run
 * first, or handleCampaign, setHandler and setDispatchingAllowed log and drop their input.
 */
package com.melvalor.android.internal;

import androidx.annotation.MainThread;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.Campaign;
import com.melvalor.android.CampaignHandler;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;
import com.melvalor.android.internal.util.StringUtil;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

/**
 * The maps are plain HashMaps with no locking. Every public method except reset asserts the main
 * thread before it touches them.
 */
class CampaignDispatcher {
    private static final String TAG = "CampaignDispatcher";

    //keys contextIds
    @NonNull
    private HashMap<String, CampaignDispatchContextIdEntry> dispatchContextIdEntries = new HashMap<>();

    /**
     * Read in the constructor and again in reset only. If DependencyManager starts returning a
     * different Config object, this dispatcher picks it up only after reset.
     */
    private Config config;

    public CampaignDispatcher() {
        updateDependencies();
    }

    @MainThread
    @Nullable
    private Campaign campaignHeldForContextId(@NonNull String contextId, @NonNull String target) {
        SafetyUtil.assertOnMain();
        CampaignDispatchContextIdEntry contextIdEntry = dispatchContextIdEntries.get(contextId);
        if (contextIdEntry == null) {
            return null;
        }
        CampaignDispatchTargetEntry targetEntry = contextIdEntry.dispatchTargetEntries.get(target);
        if (targetEntry == null) {
            return null;
        }
        return targetEntry.campaignHeld;
    }

    /**
     * Drops held campaigns but keeps target entries and their handlers. For example, with three
     * targets where two hold campaigns, it logs "Clear 2 campaigns held". It does not assert the
     * main thread itself and relies on clearAllCampaignsHeld having done so.
     */
    private void clearAllCampaignsHeldForContextId(@NonNull String contextId) {
        CampaignDispatchContextIdEntry contextIdEntry = dispatchContextIdEntries.get(contextId);
        if (contextIdEntry == null) {
            return;
        }
        int countCampaignsHeld = 0;
        for (CampaignDispatchTargetEntry targetEntry : contextIdEntry.dispatchTargetEntries.values()) {
            if (targetEntry.campaignHeld == null) {
                continue;
            }

            //drop held campaign
            countCampaignsHeld++;
            targetEntry.campaignHeld = null;
        }

        //log action
        if (countCampaignsHeld > 0) {
            Logger.log(4000, TAG, null, "Clear ", String.valueOf(countCampaignsHeld), " campaigns held, contextId ", contextId);
        }
    }

    /**
     * Counts targets, handlers and held campaigns only for the log line, then empties the target
     * map. The entry itself and its dispatchingAllowed flag stay in the outer map;
     * unregisterContextId removes the entry right after this call.
     */
    private void clearContextId(@NonNull String contextId) {
        if (contextId == null) {
            Logger.log(1000, TAG, null, "Clear contextId fail, null");
            return;
        }
        CampaignDispatchContextIdEntry contextIdEntry = dispatchContextIdEntries.get(contextId);
        if (contextIdEntry == null) {
            Logger.log(2000, TAG, null, "Clear contextId ", contextId, " fail, not found");
            return;
        }
        int countTargets = contextIdEntry.dispatchTargetEntries.size();
        int countHandlers = 0;
        int countCampaignsHeld = 0;
        for (CampaignDispatchTargetEntry target : contextIdEntry.dispatchTargetEntries.values()) {
            if (target.handler != null) countHandlers++;
            if (target.campaignHeld != null) countCampaignsHeld++;
        }

        //log action
        Logger.log(4000, TAG, null, "Clear contextId ", contextId, ", ", String.valueOf(countTargets), " targets ",
                   String.valueOf(countHandlers), " handlers ", String.valueOf(countCampaignsHeld), " campaigns held");

        contextIdEntry.dispatchTargetEntries.clear();
    }

    @MainThread
    private boolean dispatchAllowedForContextId(@NonNull String contextId) {
        SafetyUtil.assertOnMain();
        CampaignDispatchContextIdEntry contextIdEntry = dispatchContextIdEntries.get(contextId);
        if (contextIdEntry != null && contextIdEntry.dispatchingAllowed) {
            return true;
        }
        return false;
    }

    /**
     * Delivery is the only point where expiry is checked. A campaign that sat in the hold past its
     * expirationTime is dropped here, not when it was held.
     */
    private void dispatchCampaignToHandler(@NonNull final CampaignImpl campaign, @NonNull final CampaignHandler handler) {
        if (campaign == null) {
            Logger.log(1000, TAG, null, "Dispatch fail, campaign null");
            return;
        }
        if (handler == null) {
            Logger.log(1000, TAG, null, "Dispatch fail, no handler, contextId ", campaign.contextId, ", target ",
                       campaign.getTarget(), ", campaign: [", campaign.getCampaignName(), ":", campaign.getCampaignId(),
                       "]");
            return;
        }
        // A null expirationTime means the campaign never expires. For example, a campaign that
        // expired at T, checked at T+1500 ms, is logged as expired "1500 ms ago" and dropped.
        // Callers have already cleared it from its target entry, so it is lost rather than held
        // again.
        if (campaign.expirationTime != null && campaign.expirationTime.before(new Date())) {
            Logger.log(3000, TAG, null, "Dispatch fail, campaign expired ",
                       String.valueOf(System.currentTimeMillis() - campaign.expirationTime.getTime()), " ms ago, campaign: [",
                       campaign.getCampaignName(), ":", campaign.getCampaignId(), "]");
            return;
        }

        //log dispatching to handler
        Logger.log(3000, TAG, null, "Dispatching to handler, contextId ", campaign.contextId, ", target ",
                   campaign.getTarget(), ", campaign: [", campaign.getCampaignName(), ":", campaign.getCampaignId(), "]");

        // boolForKey returns a Boolean that may be null. Only an explicit true takes the
        // SafeRunnable path; null or false take runOnMainUNSAFE.
        Boolean safe = config.boolForKey("callHandlersSafely");
        if (safe != null && safe.booleanValue()) {
            SafetyUtil.runOnMain(new SafetyUtil.SafeRunnable() {
                @Override
                public void runImpl() {
                    // Built before handleCampaign is called, so the message already names this
                    // campaign's target, ids and data if the handler throws.
                    exceptionLogMessage = "Exception in campaign handler for target [" + campaign.getTarget() +
                                          "] campaignId [" + campaign.getCampaignId() + "] experienceId [" +
                                          campaign.getExperienceId() + "] messageId [" + campaign.getMessageId() + "] data: " +
                                          campaign.getData();
                    handler.handleCampaign(campaign);
                }
            });
        } else {
            SafetyUtil.runOnMainUNSAFE(new Runnable() {
                @Override
                public void run() {
                    handler.handleCampaign(campaign);
                }
            });
        }
    }

    @MainThread
    @Nullable
    private CampaignHandler handlerForContextId(@NonNull String contextId, @NonNull String target) {
        SafetyUtil.assertOnMain();
        CampaignDispatchContextIdEntry contextIdEntry = dispatchContextIdEntries.get(contextId);
        if (contextIdEntry == null) {
            return null;
        }
        CampaignDispatchTargetEntry targetEntry = contextIdEntry.dispatchTargetEntries.get(target);
        if (targetEntry == null) {
            return null;
        }
        return targetEntry.handler;
    }

    private void updateDependencies() {
        config = DependencyManager.getConfig();
    }

    /**
     * dispatchingAllowed starts false. Campaigns for a newly registered contextId are therefore
     * held until setDispatchingAllowed(true) is called, even if a handler is already set.
     */
    public class CampaignDispatchContextIdEntry {
        private boolean dispatchingAllowed = false;

        @NonNull
        private Map<String, CampaignDispatchTargetEntry> dispatchTargetEntries = new HashMap<>();
    }

    /**
     * Created only here, lazily, by whichever of handleCampaign or setHandler first names the
     * target. It holds at most one campaign.
     */
    public class CampaignDispatchTargetEntry {
        @Nullable
        private CampaignHandler handler;

        @Nullable
        private CampaignImpl campaignHeld;

        private CampaignDispatchTargetEntry() {}
    }

    @MainThread
    public void clearAllCampaignsHeld() {
        SafetyUtil.assertOnMain();
        for (String contextId : dispatchContextIdEntries.keySet()) {
            clearAllCampaignsHeldForContextId(contextId);
        }
    }

    @MainThread
    public void handleCampaign(@NonNull final CampaignImpl campaign) {
        SafetyUtil.assertOnMain();
        if (campaign == null) {
            Logger.log(1000, TAG, null, "Dispatch fail, campaign null");
            return;
        }
        // Both contextId and target must pass StringUtil.isValid. Otherwise the campaign is logged
        // and dropped, not held.
        if (!StringUtil.isValid(campaign.contextId) || !StringUtil.isValid(campaign.getTarget())) {
            Logger.log(1000, TAG, null, "Dispatch fail, incomplete, contextId ", campaign.contextId, ", target ",
                       campaign.getTarget(), ", campaign:[", campaign.getCampaignName(), ":", campaign.getCampaignId(),
                       "]");
            return;
        }
        CampaignDispatchContextIdEntry contextIdEntry = dispatchContextIdEntries.get(campaign.contextId);
        // An unregistered contextId drops the campaign without creating an entry. This covers
        // responses that arrive after unregisterContextId or unregisterAll.
        if (contextIdEntry == null) {
            Logger.log(2000, TAG, null, "Dispatch fail, contextId ", campaign.contextId,
                       " not found (may be late response), campaign: [", campaign.getCampaignName(), ":",
                       campaign.getCampaignId(), "]");
            return;
        }
        CampaignDispatchTargetEntry targetEntry = contextIdEntry.dispatchTargetEntries.get(campaign.getTarget());
        // Creating the target entry here lets a campaign be held before any handler is set for
        // that target.
        if (targetEntry == null) {
            targetEntry = new CampaignDispatchTargetEntry();
            contextIdEntry.dispatchTargetEntries.put(campaign.getTarget(), targetEntry);
        }
        // A campaign is held if either condition is missing. Only a target that has a handler
        // under an allowed contextId gets immediate delivery.
        if (targetEntry.handler == null || !contextIdEntry.dispatchingAllowed) {
            if (targetEntry.campaignHeld != null) {
                Logger.log(3000, TAG, null, "Replacing existing held campaign: [", campaign.getCampaignName(), ":",
                           campaign.getCampaignId(), "]");
            }
            Logger.log(3000, TAG, null, "Hold for delivery,",
                       targetEntry.handler == null ? " no handler," : "",
                       !contextIdEntry.dispatchingAllowed ? " not yet allowed," : "", " contextId: ", campaign.contextId,
                       ", target: ", campaign.getTarget(), ", campaign: [", campaign.getCampaignName(), ":",
                       campaign.getCampaignId(), "]");

            // Holding overwrites, so the newest campaign wins. For example, if A and then B arrive
            // before a handler is set, only B is ever delivered.
            targetEntry.campaignHeld = campaign;
        } else {
            // setHandler and setDispatchingAllowed release held campaigns when they complete the
            // pair, so this slot is normally empty here. Anything left is discarded in favour of
            // the incoming campaign.
            if (targetEntry.campaignHeld != null) {
                Logger.log(2000, TAG, null, "Unexpectedly found & discarding existing held campaign: [",
                           targetEntry.campaignHeld.getCampaignName(), ":", targetEntry.campaignHeld.getCampaignId(), "]");
                targetEntry.campaignHeld = null;
            }

            dispatchCampaignToHandler(campaign, targetEntry.handler);
        }
    }

    @MainThread
    public void registerContextIdIfNecessary(@NonNull String contextId) {
        SafetyUtil.assertOnMain();

        if (contextId == null) {
            Logger.log(1000, TAG, null, "Register contextId fail, null");
            return;
        }
        CampaignDispatchContextIdEntry contextIdEntry = dispatchContextIdEntries.get(contextId);
        if (contextIdEntry == null) {
            //initial registration for this contextId
            Logger.log(4000, TAG, null, "Register contextId ", contextId);
            contextIdEntry = new CampaignDispatchContextIdEntry();
            dispatchContextIdEntries.put(contextId, contextIdEntry);
        }
    }

    /**
     * Refreshes only the config reference. Registered contexts, handlers and held campaigns
     * remain.
     */
    public void reset() {
        updateDependencies();
    }

    @MainThread
    public void setDispatchingAllowed(boolean dispatchingAllowed, @NonNull String contextId) {
        SafetyUtil.assertOnMain();

        //for logging
        String actionString = dispatchingAllowed ? "Allow" : "Disallow";

        if (contextId == null) {
            Logger.log(1000, TAG, null, actionString, " dispatching fail, contextId null");
            return;
        }

        CampaignDispatchContextIdEntry contextIdEntry = dispatchContextIdEntries.get(contextId);
        if (contextIdEntry == null) {
            Logger.log(4000, TAG, null, actionString, " dispatching fail, did not find contextId ", contextId);
            return;
        }

        // Disallowing only flips the flag. Held campaigns stay, and new campaigns for this
        // contextId are held until it is allowed again.
        if (!dispatchingAllowed) {
            if (contextIdEntry.dispatchingAllowed) {
                Logger.log(4000, TAG, null, "Disallow dispatching, contextId ", contextId);
                //we have contextId dispatching disallowed; it was previously allowed
                contextIdEntry.dispatchingAllowed = false;
            }
        } else {
            // Only a false-to-true transition flushes held campaigns. Calling with true while the
            // flag is already true does nothing, so nothing is delivered twice.
            if (!contextIdEntry.dispatchingAllowed) {
                Logger.log(4000, TAG, null, "Allow dispatching, contextId ", contextId);
                //we have context dispatching allowed; it was previously disallowed
                contextIdEntry.dispatchingAllowed = true;

                //iterate over target states and deliver waiting campaigns
                for (CampaignDispatchTargetEntry targetEntry : contextIdEntry.dispatchTargetEntries.values()) {
                    CampaignImpl campaign = targetEntry.campaignHeld;
                    if (campaign == null) {
                        continue;
                    }
                    // A target without a handler keeps its campaign, and setHandler will deliver
                    // it later because the flag is now true.
                    if (targetEntry.handler == null) {
                        Logger.log(3000, TAG, null, "Campaign still held for handler, target ", campaign.getTarget(),
                                   ", campaign: [", campaign.getCampaignName(), ":", campaign.getCampaignId(), "]");
                        continue;
                    }
                    //deliver campaign
                    targetEntry.campaignHeld = null;
                    dispatchCampaignToHandler(campaign, targetEntry.handler);
                }
            }
        }
    }

    @MainThread
    public void setHandler(@Nullable CampaignHandler handler, @NonNull String contextId,
                                  @NonNull String target) {
        SafetyUtil.assertOnMain();

        // Both keys must pass StringUtil.isValid. The handler itself may be null, which means
        // clear.
        if (!StringUtil.isValid(contextId) || !StringUtil.isValid(target)) {
            Logger.log(1000, TAG, null, "Set handler fail, incomplete: target ", target, " contextId ", contextId);
            return;
        }

        CampaignDispatchContextIdEntry contextIdEntry = dispatchContextIdEntries.get(contextId);
        // As with setDispatchingAllowed, the contextId must already be registered.
        if (contextIdEntry == null) {
            Logger.log(1000, TAG, null, "Set handler fail, target ", target, ", contextId ", contextId, " not found");
            return;
        }

        CampaignDispatchTargetEntry targetEntry = contextIdEntry.dispatchTargetEntries.get(target);
        // Creating the entry here lets a handler be set before any campaign arrives for the
        // target.
        if (targetEntry == null) {
            //arose by handler being set *before* any campaigns.
            targetEntry = new CampaignDispatchTargetEntry();
            contextIdEntry.dispatchTargetEntries.put(target, targetEntry);
        }

        boolean replace = targetEntry.handler != null;

        targetEntry.handler = handler;
        // Clearing a handler leaves any held campaign in place. From then on, campaigns for this
        // target are held until a new handler is set.
        if (handler == null) {
            if (replace) {
                Logger.log(3000, TAG, null, "Cleared handler for target ", target, ", contextId ", contextId);
            }
            return;
        }

        Logger.log(3000, TAG, null, replace ? "Replaced" : "Set", " handler for target ", target, ", contextId ",
                   contextId);

        //fire campaign if present
        CampaignImpl campaign = targetEntry.campaignHeld;
        if (campaign != null) {
            // The campaign stays held rather than being dropped. setDispatchingAllowed(true) will
            // deliver it to this handler later.
            if (!contextIdEntry.dispatchingAllowed) {
                Logger.log(3000, TAG, null, "Ignoring campaign held for handler, dispatching not yet allowed for contextId ",
                           contextId, ", campaign: [", campaign.getCampaignName(), ":", campaign.getCampaignId(), "]");
                return;
            }
            Logger.log(3000, TAG, null, "Dispatch campaign held for handler");
            // The slot is cleared before dispatch so that a later handleCampaign finds no stale
            // held campaign.
            targetEntry.campaignHeld = null;
            dispatchCampaignToHandler(campaign, handler);
        }
    }

    @MainThread
    public void unregisterAll() {
        SafetyUtil.assertOnMain();

        if (dispatchContextIdEntries.size() > 0) {
            Logger.log(4000, TAG, null, "Unregister all");
        }
        dispatchContextIdEntries.clear();
    }

    @MainThread
    public void unregisterContextId(@NonNull String contextId) {
        SafetyUtil.assertOnMain();

        if (contextId == null) {
            Logger.log(1000, TAG, null, "Unregister contextId fail, null");
            return;
        }
        CampaignDispatchContextIdEntry contextIdEntry = dispatchContextIdEntries.get(contextId);
        if (contextIdEntry == null) {
            return;
        }
        Logger.log(4000, TAG, null, "Unregister contextId ", contextId);

        clearContextId(contextId);

        dispatchContextIdEntries.remove(contextId);
    }
}

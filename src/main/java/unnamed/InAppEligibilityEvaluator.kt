package unnamed

import android.content.Context
import java.util.Collections

/**
 * Evaluates whether in-app campaigns are eligible for display, including frequency capping.
 */
internal class InAppEligibilityEvaluator(private val sdkInstance: SdkInstance) {
    private val logTag = "InApp_10.3.0_Evaluator"

    /**
     * Determines if the given campaign is eligible to be shown to the user after
     * applying global checks, trigger-specific frequency caps, and other delivery gates;
     * also evaluates nudge-specific limits when applicable.
     *
     * @param inAppCampaign The campaign to evaluate.
     * @param contextSet The current contexts, if any.
     * @param currentActivityName The name of the current activity.
     * @param globalState The current global delay state.
     * @param currentOrientation The current screen orientation.
     * @param hasNotificationPermission Whether the app already has notification permission.
     * @param context The Android Context used for the web-view availability check.
     * @param triggerType The trigger type for which the campaign is being considered.
     * @param currentFrequencyDataStats Snapshot of frequency capping statistics.
     * @return [EligibilityStatus.SUCCESS] if the campaign passes all eligibility checks, otherwise the failure reason.
     */
    fun isCampaignEligibleForDisplay(
        inAppCampaign: InAppCampaign,
        contextSet: Set<String>?,
        currentActivityName: String,
        globalState: GlobalDelayState,
        currentOrientation: Int,
        hasNotificationPermission: Boolean,
        context: Context,
        triggerType: TriggerType,
        currentFrequencyDataStats: Map<FrequencyDataKey, FrequencyCounts>,
    ): EligibilityStatus {

        val state = inAppCampaign.state
        val campaignMeta = inAppCampaign.meta

        Logger2.log(sdkInstance.logger) {
            "$logTag isCampaignEligibleForDisplay() : Evaluating: ${campaignMeta.campaignId}\n" +
                " Campaign meta: $campaignMeta \n" +
                " State: $state"
        }

        //frequency capping evaluation
        val frequencyCappingStatus = evaluateFrequencyCapping(inAppCampaign, triggerType, currentFrequencyDataStats)
        Logger2.log(sdkInstance.logger) {
            "$logTag isCampaignEligibleForDisplay() : frequencyCappingEvaluationStatus: frequencyCappingEvaluationStatus" + " currentFrequencyDataStats: $currentFrequencyDataStats"
        }

        // Frequency capping is computed before every other gate but only enforced here. With
        // ignoreGlobalFrequencyCapping set, a failed cap does not block the campaign, and its
        // counts are still passed on at the end unless ignoreFrequencyCappingCount is also set.
        if (!inAppCampaign.meta.deliveryControl.deliverySettings.ignoreGlobalFrequencyCapping && frequencyCappingStatus.status != EligibilityStatus.SUCCESS) {
            Logger2.log(sdkInstance.logger, 3) { "$logTag isCampaignEligibleForDisplay() : " + "Cannot show campaign: ${campaignMeta.campaignId} reason: ${frequencyCappingStatus.status}" }
            return frequencyCappingStatus.status
        }

        val nudgePosition = campaignMeta.position
        val isNudgeCampaign = CampaignKinds.isNudgeCampaign(inAppCampaign)
        // Nudge limits apply only to nudge campaigns that have a position; a nudge without a
        // position skips both screen checks.
        if (isNudgeCampaign && nudgePosition != null) {
            if (ScreenStateTracker.isMaxNudgesReached(currentActivityName)) {
                Logger2.log(sdkInstance.logger) {
                    "$logTag isCampaignEligibleForDisplay() : Cannot show campaign:" + " ${campaignMeta.campaignId} reason: Max nudges display limit has reached."
                }
                return EligibilityStatus.MAX_NUDGES_DISPLAY_ON_SCREEN_LIMIT_REACHED
            }

            Logger2.log(sdkInstance.logger) {
                "$logTag isCampaignEligibleForDisplay() : Max nudges display on screen check passed"
            }
            // The position is unavailable if another nudge occupies it or it is blocked on this
            // activity.
            if (ScreenStateTracker.isNudgePositionOccupied(
                    nudgePosition, currentActivityName
                ) || ScreenStateTracker.isNudgePositionBlocked(nudgePosition, currentActivityName)
            ) {
                Logger2.log(sdkInstance.logger) {
                    "$logTag isCampaignEligibleForDisplay() : Cannot show campaign: ${campaignMeta.campaignId}" + " reason: Another nudge is already shown in position: $nudgePosition."
                }
                return EligibilityStatus.NUDGE_POSITION_UNAVAILABLE
            }

            Logger2.log(sdkInstance.logger) {
                "$logTag isCampaignEligibleForDisplay() : Position availability check passed for position: $nudgePosition"
            }
        }
        // Once notification permission is granted a push opt-in campaign is rejected with
        // CAMPAIGN_PURPOSE_SERVED rather than a display failure.
        if ((campaignMeta.campaignSubType == CampaignType.PUSH_OPT_IN) && hasNotificationPermission) {
            Logger2.log(sdkInstance.logger) {
                "$logTag isCampaignEligibleForDisplay() : Cannot show campaign: ${campaignMeta.campaignId} reason: The App already has Notification permission."
            }

            return EligibilityStatus.CAMPAIGN_PURPOSE_SERVED
        }
        //check orientation
        val isOrientationSupported = OrientationUtils.isOrientationSupported(
            currentOrientation, campaignMeta.supportedOrientations
        )

        if (!isOrientationSupported) {
            Logger2.log(sdkInstance.logger, 3) { "$logTag isCampaignEligibleForDisplay() : " + "Cannot show campaign: ${campaignMeta.campaignId} current screen orientation: $currentOrientation supported orientations : ${campaignMeta.supportedOrientations} reason: in-app is not supported on current orientation." }

            return EligibilityStatus.ORIENTATION_NOT_SUPPORTED
        }

        //check blocked activities
        val isActivityAllowed = isActivityAllowed(
            currentActivityName,
            sdkInstance.initConfig.inAppConfig.blockedActivities
        )

        if (!isActivityAllowed) {
            Logger2.log(sdkInstance.logger, 3) { "$logTag isCampaignEligibleForDisplay() : Cannot show campaign: ${campaignMeta.campaignId} reason: in-app blocked on screen." }
            return EligibilityStatus.BLOCKED_ON_SCREEN

        }
        Logger2.log(sdkInstance.logger) {
            ("$logTag isCampaignEligibleForDisplay() : InApp Blocked on screen check passed.")
        }
        //check global delay
        if (((globalState.lastDisplayTime + globalState.globalDelay) > globalState.currentTime) && !campaignMeta.deliveryControl.deliverySettings.ignoreGlobalDelay) {

            // The campaign is held back while lastDisplayTime + globalDelay is still after
            // currentTime; an exact match passes. For example, with lastDisplayTime 1000 and
            // globalDelay 60, currentTime 1059 is blocked and 1060 passes. Setting
            // ignoreGlobalDelay skips this check.
            Logger2.log(sdkInstance.logger, 3) { "$logTag isCampaignEligibleForDisplay() : Cannot show campaign: ${campaignMeta.campaignId} reason: global delay failure" }

            return EligibilityStatus.GLOBAL_DELAY
        }
        Logger2.log(sdkInstance.logger) { "$logTag isCampaignEligibleForDisplay() : Global minimum delay check passed." }

        //check campaign expiry
        if (campaignMeta.expiryTime < globalState.currentTime) {
            // A campaign whose expiryTime equals currentTime is still shown; only a strictly
            // earlier expiry fails.
            Logger2.log(sdkInstance.logger, 3) { "$logTag isCampaignEligibleForDisplay() : Cannot show campaign: meta.campaignId reason: campaign expired" }

            return EligibilityStatus.EXPIRY
        }
        Logger2.log(sdkInstance.logger) { "$logTag isCampaignEligibleForDisplay() : Campaign expiry check passed." }

        val displayControl = campaignMeta.displayControl
        // A null or empty allowedScreens list allows any screen; otherwise the current activity
        // name must match an entry exactly.
        val allowedScreens = displayControl.screenFilter.allowedScreens
        //check show only in screen
        if (!allowedScreens.isNullOrEmpty() && !allowedScreens.contains(currentActivityName)) {

            Logger2.log(sdkInstance.logger, 3) { "$logTag isCampaignEligibleForDisplay() : Cannot show campaign: ${campaignMeta.campaignId} reason: cannot show in-app on $currentActivityName" }

            return EligibilityStatus.INVALID_SCREEN
        }
        Logger2.log(sdkInstance.logger) { "$logTag isCampaignEligibleForDisplay() : Show only in screen check has passed" }

        val allowedContextList = displayControl.screenFilter.allowedContexts
        //check context
        if (!allowedContextList.isNullOrEmpty()) {

            // With allowed contexts configured, a caller that supplies no contexts always fails;
            // otherwise at least one current context must appear in the allowed list.
            if (contextSet == null) return EligibilityStatus.INVALID_CONTEXT
            if (Collections.disjoint(contextSet, allowedContextList)) {
                Logger2.log(sdkInstance.logger, 3) {
                    "$logTag isCampaignEligibleForDisplay() : " + "Cannot show campaign: " + campaignMeta.campaignId + " reason: invalid current context"
                }
                return EligibilityStatus.INVALID_CONTEXT
            }
        }
        Logger2.log(sdkInstance.logger) {
            "$logTag isCampaignEligibleForDisplay(): Context check has passed."
        }

        //check max count
        if (campaignMeta.deliveryControl.deliverySettings.maxCount > 0
            && state.shownCount >= campaignMeta.deliveryControl.deliverySettings.maxCount
        ) {
            // A maxCount of 0 or less means no lifetime limit; otherwise shownCount reaching
            // maxCount blocks further displays.
            Logger2.log(sdkInstance.logger, 3) {
                "$logTag isCampaignEligibleForDisplay() : Cannot show campaign: ${campaignMeta.campaignId}" + "reason: already shown max times"
            }
            return EligibilityStatus.MAX_COUNT
        }
        Logger2.log(sdkInstance.logger) { "$logTag isCampaignEligibleForDisplay(): Max count check passed." }

        //check minimum delay
        if ((state.lastShownTime + campaignMeta.deliveryControl.deliverySettings.minimumDelay) > globalState.currentTime) {
            // Same rule as the global delay but per campaign: blocked while lastShownTime +
            // minimumDelay is still after currentTime.
            Logger2.log(sdkInstance.logger, 3) { "$logTag isCampaignEligibleForDisplay() : Cannot show campaign: ${campaignMeta.campaignId} reason: minimum delay between same campaign" }
            return EligibilityStatus.CAMPAIGN_DELAY

        }
        //check for html cannot render
        if (CampaignKinds.isHtmlCampaign(inAppCampaign) && !Clock.isWebViewAvailable(context)) {
            Logger2.log(sdkInstance.logger, 3) { "$logTag isCampaignEligibleForDisplay() : Web-view cannot be used, either does not exist or is disabled. Cannot render HTML Campaign" }

            return EligibilityStatus.WEB_VIEW_NOT_AVAILABLE
        }

        Logger2.log(sdkInstance.logger) { "$logTag isCampaignEligibleForDisplay(): Minimum delay between same campaign check passed." }

        //update frequency capping result
        if (shouldIgnoreFrequencyCappingCount(inAppCampaign)) {
            Logger2.log(sdkInstance.logger) { "$logTag isCampaignEligibleForDisplay(): ignoreGlobalFrequencyCapping and ignoreFrequencyCappingCount is true, will not update FC count for " }

        } else {
            // Counts reach the frequency store only here, after every gate has passed, so a
            // campaign rejected by any later check leaves the stored counts untouched. Because
            // this happens inside the eligibility check, each SUCCESS returned for the same
            // display hands its counts over again.
            SdkRegistry.frequencyStore(sdkInstance = sdkInstance)
                .updateCounts(campaignMeta.campaignId, frequencyCappingStatus.counts, triggerType)
        }

        return EligibilityStatus.SUCCESS
    }

    /**
     * Returns the first campaign in the list that is eligible for display, or `null` if none is.
     */
    fun getEligibleCampaignFromList(
        campaignList: List<InAppCampaign>,
        globalState: GlobalDelayState,
        contextSet: Set<String>?,
        context: Context,
        triggerType: TriggerType
    ): InAppCampaign? {

        Logger2.log(sdkInstance.logger) {
            "$logTag getEligibleCampaignFromList(): Exclude already scheduled delay in-app campaigns with campaignIds=${SdkRegistry.inAppModule(sdkInstance).delayRecords.keys}"
        }

        val filteredCampaignList = filterScheduledCampaigns(campaignList)

        val sdkRepository = SdkRegistry.campaignRepository(sdkInstance = sdkInstance)

        // The repository receives the list after scheduled campaigns are removed, so campaigns
        // already waiting on a delay are not treated as candidates.
        sdkRepository.setCandidateCampaigns(filteredCampaignList)

        var selectedCampaign: InAppCampaign? = null
        var index = 0
        val currentActivityName = ScreenStateTracker.currentActivityName()

        // isCampaignEligibleForDisplay needs a non-null activity name, so without one the whole
        // filtered list goes to onActivityNameUnavailable and nothing is selected.
        if (currentActivityName == null) {
            Logger2.log(sdkInstance.logger, 1) {
                "$logTag getEligibleCampaignFromList() : Activity name is null cannot process campaigns"
            }
            onActivityNameUnavailable(filteredCampaignList, sdkInstance)
            return null
        }

        // The stats are read once per call, so every candidate is judged against the same
        // snapshot. Since the loop stops at the first SUCCESS, at most one campaign's counts are
        // handed to the store per call.
        val frequencyDataStats = FrequencyStore.getDeviceFrequencyStats(context, sdkInstance)

        // The filtered list order is the priority order: the first campaign returning SUCCESS wins
        // and later ones are not evaluated. Orientation and notification permission are queried
        // again for each candidate.
        while (index < filteredCampaignList.size) {
            val currentCampaign = filteredCampaignList[index]
            val eligibilityStatus = isCampaignEligibleForDisplay(
                currentCampaign,
                contextSet,
                currentActivityName,
                globalState,
                OrientationUtils.currentOrientation(context),
                Clock.hasNotificationPermission(context),
                context,
                triggerType,
                frequencyDataStats
            )

            if (eligibilityStatus == EligibilityStatus.SUCCESS) {
                selectedCampaign = currentCampaign
                Logger2.log(sdkInstance.logger) {
                    "$logTag getEligibleCampaignFromList() : Suitable campaign found: ${currentCampaign.meta.campaignId}"
                }
                break
            } else if (eligibilityStatus == EligibilityStatus.CAMPAIGN_PURPOSE_SERVED) {
                Logger2.log(sdkInstance.logger, 3) {
                    "$logTag getEligibleCampaignFromList() : Cannot show campaign: ${currentCampaign.meta.campaignId} reason: ${eligibilityStatus.name}"
                }
                // Purpose-served campaigns are recorded with that status just like any other
                // rejection; they are also logged.
                sdkRepository.recordStatus(currentCampaign, EligibilityStatus.CAMPAIGN_PURPOSE_SERVED)
            } else {
                sdkRepository.recordStatus(campaign = currentCampaign, eligibilityStatus = eligibilityStatus)
            }
            index++
        }

        if (selectedCampaign != null) {
            // One timestamp is shared by every priority event sent from this call.
            val curMs = TimeUtils.currentTime()
            // After the loop breaks, index still points at the selected campaign, so this range
            // covers only the lower-priority campaigns that were never evaluated. For example,
            // with five candidates and a match at index 1, indices 2, 3 and 4 are tracked. When
            // nothing matched, index equals the list size and the range is empty.
            for (x in index + 1..<filteredCampaignList.size) {
                val campaignAtIndex = filteredCampaignList.get(x)

                sdkRepository.trackPriorityEvent(
                    campaign = campaignAtIndex,
                    ignoreReason = "PRT_HIGH_PRT_CMP_AVL",
                    ignoreTimeInSeconds = curMs,
                    presentCampaignIds = listOf(selectedCampaign.meta.campaignId),
                    presentCampaignTitles = listOf(
                        selectedCampaign.meta.campaignContext?.alias ?: selectedCampaign.meta.campaignId
                    )
                )
            }
        }

        Logger2.log(sdkInstance.logger) {
            "$logTag getEligibleCampaignFromList() : Eligible campaign: $selectedCampaign"
        }
        return selectedCampaign
    }

    /**
     * Checks if a campaign should ignore frequency capping based on its delivery settings.
     *
     * This function is used to determine if a campaign should bypass global frequency
     * caps and update counts. It returns `true` if both `ignoreGlobalFrequencyCapping`
     * and `ignoreFrequencyCappingCount` are set to `true` in the campaign's delivery
     * settings.
     *
     * @param inAppCampaign The campaign data containing frequency capping settings.
     * @return `true` if frequency capping should be ignored, `false` otherwise.
     */
    private fun shouldIgnoreFrequencyCappingCount(inAppCampaign: InAppCampaign): Boolean {
        val deliverySettings = inAppCampaign.meta.deliveryControl.deliverySettings

        // Both flags must be set; ignoreGlobalFrequencyCapping alone still lets the campaign's
        // counts be recorded.
        val shouldIgnoreFcCount =
            deliverySettings.ignoreGlobalFrequencyCapping && deliverySettings.ignoreFrequencyCappingCount

        Logger2.log(sdkInstance.logger) {
            "$logTag shouldIgnoreFrequencyCappingCount(): shouldIgnoreFcCount: $shouldIgnoreFcCount"
        }
        return shouldIgnoreFcCount
    }

    /**
     * Helper function to get the aggregated count for a specific time unit from the stats map.
     *
     * @param stats The map of frequency counts.
     * @param unit The [FrequencyUnit] to check (SESSION, HOUR, or DAY).
     * @param limit The number of days to sum for [FrequencyUnit.DAY]; 1 if null.
     * @param selector A lambda that extracts the specific counter (e.g., { it.screenLoad })
     * from the [FrequencyCounts] object.
     * @return The sum of the counter for the specified time unit.
     */
    private fun countFrequencyForUnit(
        stats: Map<FrequencyDataKey, FrequencyCounts>,
        unit: FrequencyUnit,
        limit: Int?,
        selector: (FrequencyCounts) -> Int
    ): Int {
        return when (unit) {
            FrequencyUnit.SESSION -> stats[FrequencyDataKey.LAST_SESSION]?.let(selector) ?: 0

            FrequencyUnit.HOUR -> stats[FrequencyDataKey.LAST_HOUR]?.let(selector) ?: 0

            FrequencyUnit.DAY -> {
                // A null durationDays covers only day 0; zero or a negative value gives an empty
                // range and a sum of 0.
                val days = limit ?: 1
                var daySum = 0
                // Sum the counts for each of the last 'days' days.
                for (i in 1..days) {
                    // Day offsets start at zero, so a durationDays of 3 sums the keys for days 0,
                    // 1 and 2. A day with no entry in the map counts as 0.
                    val key = FrequencyDataKey.forDay(i - 1)
                    daySum += stats[key]?.let(selector) ?: 0
                }
                daySum
            }
        }
    }

    /**
     * Evaluates if a given [InAppCampaign] is within its configured frequency caps.
     * This is a pure function that does NOT modify any state.
     *
     * @param inAppCampaign The campaign to evaluate.
     * @param triggerType The specific trigger type that initiated this evaluation.
     * @param currentFrequencyDataStats The map of current frequency counts.
     * @return A [CappingResult]. Its status is [EligibilityStatus.SUCCESS] if frequency capping is not enabled for the app.
     */
    internal fun evaluateFrequencyCapping(
        inAppCampaign: InAppCampaign,
        triggerType: TriggerType,
        currentFrequencyDataStats: Map<FrequencyDataKey, FrequencyCounts>
    ): CappingResult {
        val frequencyCapSettings = SdkRegistry.inAppModule(sdkInstance).frequencyCapSettings
        // A missing settings object and a campaign that ignores both capping and counting both get
        // SUCCESS with an empty FrequencyCounts, so nothing is counted for them.
        if (frequencyCapSettings == null || shouldIgnoreFrequencyCappingCount(inAppCampaign)) {
            return CappingResult(FrequencyCounts(), EligibilityStatus.SUCCESS)
        }

        Logger2.log(sdkInstance.logger) {
            "$logTag evaluateFrequencyCapping(): frequencyCapSettings: $frequencyCapSettings triggerType: $triggerType"
        }

        return evaluateCampaignFrequency(
            sdkInstance,
            inAppCampaign,
            triggerType,
            currentFrequencyDataStats,
            frequencyCapSettings
        )
    }

    /**
     * Runs the all-campaigns, trigger and tag frequency capping checks for the campaign
     * and combines their counts.
     *
     * @param sdk The SDK instance used for logging.
     * @param inAppCampaign The campaign to evaluate.
     * @param triggerType The trigger type that initiated this evaluation.
     * @param currentFrequencyDataStats The map of current frequency counts.
     * @param frequencyCapSettings The frequency cap settings for the app.
     */
    private fun evaluateCampaignFrequency(
        sdk: SdkInstance,
        inAppCampaign: InAppCampaign,
        triggerType: TriggerType,
        currentFrequencyDataStats: Map<FrequencyDataKey, FrequencyCounts>,
        frequencyCapSettings: FrequencyCapSettings
    ): CappingResult {
        val campaignId = inAppCampaign.meta.campaignId

        Logger2.log(sdk.logger) {
            "$logTag evaluateFrequencyCapping() for campaign: $campaignId, currentFrequencyDataStats: $currentFrequencyDataStats"
        }

        Logger2.log(sdk.logger) {
            "$logTag evaluateFrequencyCapping(): $frequencyCapSettings}"
        }

        val ignoreFcCount = shouldIgnoreFrequencyCappingCount(inAppCampaign)
        val allCampaignsCappingResult = evaluateAllCampaignsFrequency(
            currentFrequencyDataStats = currentFrequencyDataStats,
            capSettings = frequencyCapSettings,
            ignoreFcCount = ignoreFcCount
        )

        // Checks run in a fixed order: all campaigns, then the trigger, then tags. Unless global
        // capping is ignored, the first failure returns only that check's counts. With the flag
        // set, failures fall through and their increments are merged like successes.
        if (allCampaignsCappingResult.status != EligibilityStatus.SUCCESS && !inAppCampaign.meta.deliveryControl.deliverySettings.ignoreGlobalFrequencyCapping
        ) {
            Logger2.log(sdk.logger) {
                "$logTag evaluateFrequencyCapping(): $campaignId failed all-campaigns frequency capping."
            }
            return allCampaignsCappingResult
        }

        val currentTriggerCappingResult = evaluateByTriggerType(
            triggerType,
            currentFrequencyDataStats,
            frequencyCapSettings,
            ignoreFcCount
        )
        if (currentTriggerCappingResult.status != EligibilityStatus.SUCCESS && !inAppCampaign.meta.deliveryControl.deliverySettings.ignoreGlobalFrequencyCapping
        ) {
            Logger2.log(sdk.logger) {
                "$logTag evaluateFrequencyCapping(): $campaignId failed trigger capping for $triggerType"
            }
            return currentTriggerCappingResult
        }

        //evaluate tag based frequency capping
        if (inAppCampaign.meta.tags.isNotEmpty()) {
            val anyTagsCappingResult = combineFrequencyCapResults(
                inAppCampaign = inAppCampaign,
                currentFrequencyDataStats = currentFrequencyDataStats,
                capSettings = frequencyCapSettings,
                ignoreFcCount = ignoreFcCount
            )
            // No ignoreGlobalFrequencyCapping test is needed here because
            // combineFrequencyCapResults never returns a failure when that flag is set.
            if (anyTagsCappingResult.status != EligibilityStatus.SUCCESS) {
                Logger2.log(sdk.logger) {
                    "$logTag evaluateFrequencyCapping(): $campaignId failed tags frequency capping."
                }
                return anyTagsCappingResult
            }
            // Each counter is 1 when its check applied and passed, or failed while global capping
            // is ignored, and 0 otherwise. For example, a SCREEN_LOAD trigger on a campaign
            // matching only the anyTags list gives allCampaigns 1, screenLoad 1, anyTags 1 and the
            // rest 0, provided a cap is configured for each of those.
            return CappingResult(
                FrequencyCounts(
                    allCampaigns = allCampaignsCappingResult.counts?.allCampaigns ?: 0,
                    sessionStart = currentTriggerCappingResult.counts?.sessionStart ?: 0,
                    screenLoad = currentTriggerCappingResult.counts?.screenLoad ?: 0,
                    customEvent = currentTriggerCappingResult.counts?.customEvent ?: 0,
                    allTags = anyTagsCappingResult.counts?.allTags ?: 0,
                    anyTags = anyTagsCappingResult.counts?.anyTags ?: 0
                ), EligibilityStatus.SUCCESS
            )
        }
        // Untagged campaigns skip the tag caps, so allTags and anyTags keep the FrequencyCounts
        // defaults.
        return CappingResult(
            FrequencyCounts(
                allCampaigns = allCampaignsCappingResult.counts?.allCampaigns ?: 0,
                sessionStart = currentTriggerCappingResult.counts?.sessionStart ?: 0,
                screenLoad = currentTriggerCappingResult.counts?.screenLoad ?: 0,
                customEvent = currentTriggerCappingResult.counts?.customEvent ?: 0
            ), EligibilityStatus.SUCCESS
        )
    }

    /**
     * A helper dispatcher that routes to the specific capping evaluator based on the trigger type.
     *
     * @param triggerType The type of trigger to evaluate.
     * @param currentFrequencyDataStats The map of current frequency counts.
     * @param settings The frequency cap settings for the app.
     * @return A [CappingResult] for the specific trigger.
     */
    private fun evaluateByTriggerType(
        triggerType: TriggerType,
        currentFrequencyDataStats: Map<FrequencyDataKey, FrequencyCounts>,
        settings: FrequencyCapSettings,
        ignoreFcCount: Boolean
    ): CappingResult {
        return when (triggerType) {
            // Previews skip the trigger caps and contribute no trigger count, but they have
            // already been through the all-campaigns check before this call.
            TriggerType.SHOW_PREVIEW -> CappingResult(FrequencyCounts(), EligibilityStatus.SUCCESS)
            TriggerType.SESSION_START -> checkSessionStartFrequency(
                currentFrequencyDataStats,
                settings,
                ignoreFcCount
            )

            TriggerType.SCREEN_LOAD -> checkScreenLoadFrequency(
                currentFrequencyDataStats,
                settings,
                ignoreFcCount
            )

            TriggerType.CUSTOM_EVENT -> checkCustomEventFrequency(
                currentFrequencyDataStats,
                settings,
                ignoreFcCount
            )
        }
    }

    /**
     * Checks the frequency capping for the CUSTOM_EVENT trigger.
     * A campaign can be shown only if the count for the configured frequency unit is below its limit.
     *
     * @param currentFrequencyDataStats The map of current frequency counts.
     * @param capSettings The frequency cap settings for the app.
     * @return A result with [EligibilityStatus.SUCCESS] if the campaign can be shown, otherwise a specific failure reason.
     */
    private fun checkCustomEventFrequency(
        currentFrequencyDataStats: Map<FrequencyDataKey, FrequencyCounts>,
        capSettings: FrequencyCapSettings,
        ignoreFcCount: Boolean
    ): CappingResult {
        // On success the result carries customEvent = 1, the increment recorded if the campaign is
        // finally shown; on a reached limit it carries 1 unless ignoreFcCount is set, together
        // with the trigger-specific failure status. The screen-load, session-start, tag and
        // all-campaigns checks follow the same pattern for their own counter.
        return evaluateCapByUnit(
            capSettings = capSettings.customEvent,
            countForUnit = { unit ->
                countFrequencyForUnit(
                    currentFrequencyDataStats,
                    unit,
                    capSettings.customEvent?.durationDays
                ) { it.customEvent }
            },
            onSuccessResult = {
                Logger2.log(sdkInstance.logger) {
                    "$logTag evaluateCustomEventFrequencyCapping() : Custom Event Frequency Capping check passed"
                }
                CappingResult(FrequencyCounts(customEvent = 1), EligibilityStatus.SUCCESS)
            },
            onLimitReached = {
                val increment = if (ignoreFcCount) 0 else 1
                CappingResult(
                    FrequencyCounts(customEvent = increment),
                    EligibilityStatus.FREQUENCY_CAPPING_CUSTOM_EVENT_TRIGGER_LIMIT_REACHED
                )
            }
        )
    }

    /**
     * Checks the frequency capping for the SCREEN_LOAD trigger.
     * A campaign can be shown only if the count for the configured frequency unit is below its limit.
     *
     * @param currentFrequencyDataStats The map of current frequency counts.
     * @param capSettings The frequency cap settings for the app.
     * @return A result with [EligibilityStatus.SUCCESS] if the campaign can be shown, otherwise a specific failure reason.
     */
    private fun checkScreenLoadFrequency(
        currentFrequencyDataStats: Map<FrequencyDataKey, FrequencyCounts>,
        capSettings: FrequencyCapSettings,
        ignoreFcCount: Boolean
    ): CappingResult {
        return evaluateCapByUnit(
            capSettings = capSettings.screenLoad,
            countForUnit = { unit ->
                countFrequencyForUnit(
                    currentFrequencyDataStats,
                    unit,
                    capSettings.screenLoad?.durationDays
                ) { it.screenLoad }
            },
            onSuccessResult = {
                Logger2.log(sdkInstance.logger) {
                    "$logTag evaluateScreenLoadFrequencyCapping(): Screen Load Frequency Capping check passed"
                }
                CappingResult(FrequencyCounts(screenLoad = 1), EligibilityStatus.SUCCESS)
            },
            onLimitReached = {
                val increment = if (ignoreFcCount) 0 else 1
                CappingResult(
                    FrequencyCounts(screenLoad = increment),
                    EligibilityStatus.FREQUENCY_CAPPING_SCREEN_LOAD_TRIGGER_LIMIT_REACHED
                )
            }
        )
    }

    /**
     * Checks the frequency capping for the SESSION_START trigger.
     * A campaign can be shown only if the count for the configured frequency unit is below its limit.
     * If no settings are provided for this trigger type, it is considered to have passed the check.
     *
     * @param currentFrequencyDataStats The map of current frequency counts.
     * @param capSettings The frequency cap settings for the app.
     * @return A result with [EligibilityStatus.SUCCESS] if the campaign can be shown, otherwise a specific failure reason.
     */
    private fun checkSessionStartFrequency(
        currentFrequencyDataStats: Map<FrequencyDataKey, FrequencyCounts>,
        capSettings: FrequencyCapSettings,
        ignoreFcCount: Boolean
    ): CappingResult {
        return evaluateCapByUnit(
            capSettings = capSettings.sessionStart,
            countForUnit = { unit ->
                countFrequencyForUnit(
                    currentFrequencyDataStats,
                    unit,
                    capSettings.sessionStart?.durationDays
                ) { it.sessionStart }
            },
            onSuccessResult = {
                Logger2.log(sdkInstance.logger) {
                    "$logTag evaluateSessionStartFrequencyCapping() : Session Start Frequency Capping check passed"
                }
                CappingResult(FrequencyCounts(sessionStart = 1), EligibilityStatus.SUCCESS)
            },
            onLimitReached = {
                val increment = if (ignoreFcCount) 0 else 1
                CappingResult(
                    FrequencyCounts(sessionStart = increment),
                    EligibilityStatus.FREQUENCY_CAPPING_SESSION_START_TRIGGER_LIMIT_REACHED
                )
            }
        )
    }

    /**
     * A generic helper that compares the count for the cap's configured unit (SESSION, HOUR or DAY)
     * against its limit.
     *
     * @param capSettings The specific frequency cap setting for a given trigger type.
     * @param countForUnit A lambda function that calculates the count for a given [FrequencyUnit].
     * @param onSuccessResult A lambda to execute and return a [CappingResult] if the count is within the limit.
     * @param onLimitReached A lambda to execute and return a [CappingResult] if the limit has been reached.
     */
    private fun evaluateCapByUnit(
        capSettings: FrequencyCap?,
        countForUnit: (FrequencyUnit) -> Int,
        onSuccessResult: () -> CappingResult,
        onLimitReached: () -> CappingResult
    ): CappingResult {

        // No cap configured for this counter means success with an empty FrequencyCounts, so that
        // counter gets no increment for the display.
        if (capSettings == null) {
            return CappingResult(FrequencyCounts(), EligibilityStatus.SUCCESS)
        }

        when (capSettings.unit) {
            FrequencyUnit.SESSION -> {
                val currentSessionCount = countForUnit(FrequencyUnit.SESSION)
                // The limit is reached when the count equals it, not only when it exceeds it: with
                // a limit of 3, counts 0 to 2 pass and 3 fails. A limit of 0 blocks as soon as the
                // count is 0 or more.
                if (currentSessionCount >= capSettings.limit) {
                    return onLimitReached()
                }
            }

            FrequencyUnit.HOUR -> {
                val currentHourCount = countForUnit(FrequencyUnit.HOUR)
                if (currentHourCount >= capSettings.limit) {
                    return onLimitReached()
                }
            }

            FrequencyUnit.DAY -> {
                val totalSum = countForUnit(FrequencyUnit.DAY)
                if (totalSum >= capSettings.limit) {
                    return onLimitReached()
                }
            }
        }
        return onSuccessResult()
    }

    /**
     * Checks the frequency capping for the "Any Tags" condition.
     * This check only applies if the current campaign has at least one tag that is present in the
     * `anyTags` list of the app's settings. If so, the frequency caps within the `anyTags`
     * object are evaluated.
     *
     * @param inAppCampaign The campaign data to check.
     * @param currentFrequencyDataStats The map of current frequency counts.
     * @param settings The frequency cap settings for the app.
     * @return A result with [EligibilityStatus.SUCCESS] if the campaign can be shown, otherwise a specific failure reason.
     */
    private fun checkAnyTagsFrequency(
        inAppCampaign: InAppCampaign,
        currentFrequencyDataStats: Map<FrequencyDataKey, FrequencyCounts>,
        settings: FrequencyCapSettings,
        ignoreFcCount: Boolean
    ): CappingResult {
        if (settings.anyTags == null) {
            return CappingResult(null, EligibilityStatus.SUCCESS)
        }

        // Check if the campaign has any tag that is in the configured 'anyTags' list.
        val shouldEvaluateAnyTags = inAppCampaign.meta.tags.any { it in settings.anyTags.tags }
        // A campaign sharing no tag with anyTags skips this cap; its null counts are read as 0
        // when results are merged. An empty anyTags.tags list never matches.
        if (!shouldEvaluateAnyTags) {
            return CappingResult(null, EligibilityStatus.SUCCESS)
        }

        return evaluateCapByUnit(
            capSettings = settings.anyTags,
            countForUnit = { unit ->
                countFrequencyForUnit(
                    currentFrequencyDataStats,
                    unit,
                    settings.anyTags.durationDays
                ) { it.anyTags }
            },
            onSuccessResult = {
                Logger2.log(sdkInstance.logger) {
                    "$logTag evaluateAnyTagsFrequencyCapping(): Any Tags Frequency Capping check passed"
                }
                CappingResult(FrequencyCounts(anyTags = 1), EligibilityStatus.SUCCESS)
            },
            onLimitReached = {
                val increment = if (ignoreFcCount) 0 else 1
                CappingResult(
                    FrequencyCounts(anyTags = increment),
                    EligibilityStatus.FREQUENCY_CAPPING_ANY_TAGS_LIMIT_REACHED
                )
            }
        )
    }

    /**
     * Checks the frequency capping for the "All Tags" condition.
     * This check only applies if the current campaign's tags contain *all* of the tags
     * specified in the app's `allTags` list.
     *
     * @param inAppCampaign The campaign data to check.
     * @param currentFrequencyDataStats The map of current frequency counts.
     * @param settings The frequency cap settings for the app.
     * @return A result with [EligibilityStatus.SUCCESS] if the campaign can be shown, otherwise a specific failure reason.
     */
    private fun checkAllTagsFrequency(
        inAppCampaign: InAppCampaign,
        currentFrequencyDataStats: Map<FrequencyDataKey, FrequencyCounts>,
        settings: FrequencyCapSettings,
        ignoreFcCount: Boolean
    ): CappingResult {
        if (settings.allTags == null) {
            return CappingResult(null, EligibilityStatus.SUCCESS)
        }

        // Check if the campaign has all the tags that are in the configured 'allTags' list.
        val shouldEvaluateAllTags = inAppCampaign.meta.tags.containsAll(settings.allTags.tags)
        // containsAll against an empty allTags.tags list is true, so an empty configured list
        // applies the all-tags cap to every tagged campaign.
        if (!shouldEvaluateAllTags) {
            return CappingResult(null, EligibilityStatus.SUCCESS)
        }

        return evaluateCapByUnit(
            capSettings = settings.allTags,
            countForUnit = { unit ->
                countFrequencyForUnit(
                    currentFrequencyDataStats,
                    unit,
                    settings.allTags.durationDays
                ) { it.allTags }
            },
            onSuccessResult = {
                Logger2.log(sdkInstance.logger) {
                    "$logTag evaluateAllTagsFrequencyCapping(): All Tags  Frequency Capping check passed"
                }
                CappingResult(FrequencyCounts(allTags = 1), EligibilityStatus.SUCCESS)
            },
            onLimitReached = {
                val increment = if (ignoreFcCount) 0 else 1
                CappingResult(
                    FrequencyCounts(allTags = increment),
                    EligibilityStatus.FREQUENCY_CAPPING_ALL_TAGS_LIMIT_REACHED
                )
            }
        )
    }

    /**
     * Combines the results of the "Any Tags" and "All Tags" frequency cap checks.
     * Unless global frequency capping is ignored for the campaign, it returns as soon as a check
     * fails. If both pass, it returns a success result.
     *
     * @param inAppCampaign The campaign data to check.
     * @param currentFrequencyDataStats The map of current frequency counts.
     * @param capSettings The frequency cap settings for the app.
     * @return A result with [EligibilityStatus.SUCCESS] if the campaign can be shown, otherwise a specific failure reason.
     */
    private fun combineFrequencyCapResults(
        inAppCampaign: InAppCampaign,
        currentFrequencyDataStats: Map<FrequencyDataKey, FrequencyCounts>,
        capSettings: FrequencyCapSettings,
        ignoreFcCount: Boolean
    ): CappingResult {
        val anyTagResult =
            checkAnyTagsFrequency(inAppCampaign, currentFrequencyDataStats, capSettings, ignoreFcCount)
        // With ignoreGlobalFrequencyCapping set, neither tag failure returns early and the result
        // below is always SUCCESS.
        if ((anyTagResult.status != EligibilityStatus.SUCCESS) && !inAppCampaign.meta.deliveryControl.deliverySettings.ignoreGlobalFrequencyCapping
        ) return anyTagResult

        val allTagResult =
            checkAllTagsFrequency(inAppCampaign, currentFrequencyDataStats, capSettings, ignoreFcCount)
        if (allTagResult.status != EligibilityStatus.SUCCESS && !inAppCampaign.meta.deliveryControl.deliverySettings.ignoreGlobalFrequencyCapping) {
            // On an all-tags failure the any-tags increment is kept while the all-tags one is
            // dropped.
            return CappingResult(
                FrequencyCounts(allTags = 0, anyTags = anyTagResult.counts?.anyTags ?: 0),
                allTagResult.status
            )
        }

        return CappingResult(
            FrequencyCounts(
                allTags = allTagResult.counts?.allTags ?: 0,
                anyTags = anyTagResult.counts?.anyTags ?: 0
            ), EligibilityStatus.SUCCESS
        )
    }

    /**
     * Checks the all-campaigns frequency capping.
     * A campaign can be shown only if the count for the configured frequency unit is below its limit.
     *
     * @param currentFrequencyDataStats The map of current frequency counts.
     * @param capSettings The frequency cap settings for the app.
     * @return A result with [EligibilityStatus.SUCCESS] if the campaign can be shown, otherwise a specific failure reason.
     */
    private fun evaluateAllCampaignsFrequency(
        currentFrequencyDataStats: Map<FrequencyDataKey, FrequencyCounts>,
        capSettings: FrequencyCapSettings,
        ignoreFcCount: Boolean
    ): CappingResult {
        return evaluateCapByUnit(
            capSettings = capSettings.allCampaigns,
            countForUnit = { unit ->
                countFrequencyForUnit(
                    currentFrequencyDataStats,
                    unit,
                    capSettings.allCampaigns?.durationDays
                ) { it.allCampaigns }
            },
            onSuccessResult = {
                Logger2.log(sdkInstance.logger) {
                    "$logTag evaluateAllCampaignsFrequencyCapping(): All Campaigns Frequency Capping check passed"
                }
                CappingResult(FrequencyCounts(allCampaigns = 1), EligibilityStatus.SUCCESS)
            },
            onLimitReached = {
                val increment = if (ignoreFcCount) 0 else 1
                CappingResult(
                    FrequencyCounts(allCampaigns = increment),
                    EligibilityStatus.FREQUENCY_CAPPING_ALL_CAMPAIGNS_LIMIT_REACHED
                )
            }
        )
    }

    /**
     * Filters out any campaign that is already scheduled for a delayed display.
     *
     * @param campaignList The list of all eligible in-app campaigns before filtering.
     * @return A new list containing only the campaigns that are not yet scheduled.
     */
    private fun filterScheduledCampaigns(
        campaignList: List<InAppCampaign>
    ): List<InAppCampaign> {
        val delayRecords = SdkRegistry.inAppModule(sdkInstance).delayRecords
        return campaignList.filter {
            val campaignId = it.meta.campaignId
            // Membership is tested by campaignId against the delay records' keys; the remaining
            // campaigns keep their original order.
            if (campaignId !in delayRecords.keys) {
                return@filter true
            }
            return@filter false
        }
    }

    /**
     * Returns `true` if there is no delay record, if the record restricts neither screen name nor
     * orientation, or if it matches both the current screen name and orientation.
     */
    private fun matchesDelayRecord(
        delayRecord: DelayRecord?, currentScreenName: String, currentOrientation: Int
    ): Boolean {
        if (delayRecord == null) {
            return true
        }
        return (delayRecord.screenName == null && delayRecord.screenOrientation == -1) ||
            (delayRecord.screenName == currentScreenName && delayRecord.screenOrientation == currentOrientation)
    }

    /**
     * Returns `false` if the activity is in the blocked activity list, `true` otherwise.
     */
    fun isActivityAllowed(
        activityName: String, blockedActivityList: Set<String>
    ): Boolean {
        // Matching is on the exact activity name string.
        val displayable = !blockedActivityList.contains(activityName)

        if (displayable) {
            return true
        }
        Logger2.log(sdkInstance.logger, 3) {
            "$logTag canShowInAppOnActivity() : InApp blocked on screen: $activityName"
        }
        return false
    }

}

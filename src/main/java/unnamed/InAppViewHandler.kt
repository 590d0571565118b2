/*
 * Decides whether an in-app campaign may be shown, builds its view, attaches it to the current
 * activity's root layout and later removes it on request, on configuration change or after a timed
 * auto-dismiss. buildAndShowInApp drives the main path: buildInApp and createInAppView make the
 * view, active campaigns are dismissed, canShowInApp runs its checks, and showInApp hands over to
 * addInAppToViewHierarchy, which calls scheduleAutoDismiss once the view is attached. The state
 * shared across methods is autoDismissCache, keyed by activity class name; an entry is added when
 * its runnable is posted to MainHandler and dropped when the campaign is dismissed or the cache is
 * cleared. Every dismissal path removes the view via removeViewFromHierarchy or directly, and most
 * follow with scheduleDismissInApp for the state updates.
 */
package unnamed

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.FrameLayout
import com.moengage.inapp.internal.activity.MoEInAppActivity
import com.moengage.inapp.internal.exceptions.ActivityInstanceNotFoundException
import com.moengage.inapp.internal.exceptions.CouldNotCreateViewException
import java.util.Collections

class InAppViewHandler(private val sdkInstance: SdkInstance) {

    private val tag = "InApp_10.3.0_ViewHandler"

    /**
     * Keys are activity class names (activity.javaClass.name) and values hold the entries whose
     * runnables are posted on MainHandler. The wrapper only synchronizes single calls, which is
     * why removeAllAutoDismissRunnables locks on the map explicitly while iterating.
     */
    private val autoDismissCache = Collections.synchronizedMap(mutableMapOf<String, MutableSet<AutoDismissEntry>>())

    /**
     * Used by canShowInApp and buildAndShowInApp; addInAppToViewHierarchy and scheduleDismissInApp
     * instead fetch a repository through InAppModule.getRepository on each call.
     */
    private val repository: InAppRepository = InAppModule.createRepository(sdkInstance)

    /**
     * Checks run in a fixed order and the first failing one returns false after tracking its own
     * reason: an active Push-To-InApp campaign, another visible campaign, view height, then the
     * trigger. For example, a NON_INTRUSIVE campaign shown while another is visible skips the
     * second check and goes on to the height check.
     */
    fun canShowInApp(
        context: Context,
        campaignPayload: CampaignPayload,
        view: View,
        inAppPayload: InAppPayload,
        triggerPoint: TriggerType
    ): Boolean {
        val eventTracker = InAppModule.eventTracker(sdkInstance)
        // A non-null result is the campaign blocking this one; trackBlocked records both payloads.
        val pushToInAppCampaign = repository.getPushToInAppCampaign(campaignPayload)
        if (pushToInAppCampaign != null) {
            sdkInstance.logger.log {
                "$tag canShowInApp(): suppressed by active Push-To-InApp ${pushToInAppCampaign.campaignId}"
            }

            eventTracker.trackBlocked(campaignPayload, pushToInAppCampaign)
            return false
        }

        // Non-intrusive campaigns may sit beside a visible campaign, so only other types are
        // stopped here.
        if (
            campaignPayload.campaign.inAppType != "NON_INTRUSIVE" &&
            ScreenStateTracker.isAnotherCampaignVisible()
        ) {
            sdkInstance.logger.log(
                level = 3,
                message = {
                    "$tag canShowInApp(): Another campaign visible,cannot show campaign ${inAppPayload.campaignId}"
                }
            )

            eventTracker.trackEvent(inAppPayload, "IMP_ANTR_CMP_VISB")
            return false
        }

        // Height is compared only when AppState.isSupportedDevice returns true; on other devices
        // this check is skipped.
        if (AppState.isSupportedDevice(context) && InAppUtils.isHeightExceeded(context, view)) {
            sdkInstance.logger.log(
                level = 3,
                message = { "$tag canShowInApp() : Cannot show in-app, view dimensions exceed device dimensions." }
            )

            eventTracker.trackEvent(inAppPayload, "IMP_HGT_EXD_DEVC") //Height Exceeds Device
            return false
        }

        sdkInstance.logger.log(
            level = 3,
            message =  { "$tag canShowInApp(): will evaluate for campaign ${inAppPayload.campaignId}" }
        )

        // The trigger is evaluated last, so it only decides once every blocking check has passed;
        // a false result here is returned without a log line or tracked event.
        return if (
            InAppUtils.isTriggerSatisfied(
                context,
                sdkInstance,
                campaignPayload,
                inAppPayload,
                triggerPoint
            )
        ) {
            sdkInstance.logger.log(
                level = 3,
                message = { "$tag canShowInApp(): success for campaign ${inAppPayload.campaignId}" }
            )
            true
        } else {
            false
        }
    }

    /**
     * The view is built before anything is dismissed, so a build failure leaves the active
     * campaigns on screen. The built view is then needed by canShowInApp for its height check. On
     * either failure the campaign is deleted from the repository and a failure is notified, so it
     * is not retried from stored state.
     */
    fun buildAndShowInApp(
        context: Context,
        campaign: CampaignPayload,
        payload: InAppPayload,
        triggerType: TriggerType
    ) {
        sdkInstance.logger.log {
            "$tag buildAndShowInApp() : Building campaign, campaignId: ${payload.campaignId}"
        }
        val view = buildInApp(
            payload,
            InAppUtils.viewCreationMeta(context)
        )
        // Return if in-app could not be built for show
        if (null == view) {
            sdkInstance.logger.log {
                "$tag buildAndShowInApp() : Could not create view for in-app" +
                    " campaign ${campaign.campaign.campaignId})"
            }

            repository.deleteCampaign(campaign.campaign.campaignId)
            InAppEvents.notifyFailed(sdkInstance, payload)
            return
        }
        val activeCampaigns = repository.getActiveCampaigns(context, campaign)
        // Each active campaign for this payload is dismissed. The visibility flag is cleared right
        // away, before canShowInApp runs, but only when the dismissal returned true and the
        // campaign is not NON_INTRUSIVE, because nudges do not count towards that flag.
        for (activeCampaign in activeCampaigns) {
            if (dismissInApp(context, activeCampaign) && activeCampaign.templateType != "NON_INTRUSIVE") {
                ScreenStateTracker.setInAppVisible(false)
            }
        }

        if (canShowInApp(context, campaign, view, payload, triggerType)) {
            showInApp(view, payload)
        } else {
            repository.deleteCampaign(campaign.campaign.campaignId)
            InAppEvents.notifyFailed(sdkInstance, payload)
        }
    }

    /**
     * The view is built with the application context of ScreenStateTracker.currentContext, not a
     * caller's context. Any Throwable, including the declared exceptions or a failed payload cast
     * in createInAppView, is logged and reported and becomes null, which buildAndShowInApp treats
     * as a build failure.
     */
    fun buildInApp(payload: InAppPayload, viewCreationMeta: ViewCreationMeta): View? {
        return try {
            sdkInstance.logger.log {
                "$tag buildAndShowInApp() : Building View for InApp Campaign with Id: " +
                    payload.campaignId
            }
            val context = ScreenStateTracker.currentContext().applicationContext
            createInAppView(context, payload, viewCreationMeta)
        } catch (e: Throwable) {
            sdkInstance.logger.log(
                level = 1,
                throwable = e,
                message = { "$tag buildInApp() : " }
            )
            InAppFailures.reportException(e, payload, sdkInstance)
            null
        }
    }

    /**
     * The builder is picked by campaignType: NATIVE casts to NativeCampaignPayload, while HTML
     * uses NudgeViewBuilder for a NudgeCampaignPayload and otherwise casts to HtmlCampaignPayload.
     * A payload whose class does not match its type fails the cast with ClassCastException.
     */
    @Throws(ActivityInstanceNotFoundException::class, CouldNotCreateViewException::class)
    fun createInAppView(
        context: Context,
        inAppPayload: InAppPayload,
        viewCreationMeta: ViewCreationMeta
    ): View {
        return when (inAppPayload.campaignType) {
            PlatformType.NATIVE -> NativeViewBuilder(
                context,
                sdkInstance,
                inAppPayload as NativeCampaignPayload,
                viewCreationMeta
            ).createInApp()

            PlatformType.HTML -> if(inAppPayload is NudgeCampaignPayload){
                NudgeViewBuilder(context, sdkInstance, inAppPayload, viewCreationMeta).createInApp()
            } else {
                HtmlViewBuilder(
                    context,
                    sdkInstance,
                    inAppPayload as HtmlCampaignPayload,
                    viewCreationMeta
                ).createInApp()
            }
        }
    }

    /**
     * Without a current activity the failure is reported and nothing is shown. When useSdkActivity
     * is set and the device is supported, the SDK activity is started and the view is attached to
     * it; otherwise the view goes onto the current activity.
     */
    fun showInApp(view: View, inAppPayload: InAppPayload) {
        sdkInstance.logger.log {
            "$tag showInApp() : Will try to show in-app. Campaign id: ${inAppPayload.campaignId}"
        }
        var activity: Activity = ScreenStateTracker.currentActivity() ?: run {
            InAppFailures.reportFailure(inAppPayload, sdkInstance)
            return
        }
        if (sdkInstance.initConfig.inApp.useSdkActivity &&
            AppState.isSupportedDevice(activity)
        ) {
            sdkInstance.logger.log { "$tag showInApp() : Will attach in-app to SDK activity." }
            AppState.execute {
                activity.startActivity(
                    Intent(activity, MoEInAppActivity::class.java)
                )
            }
            // Busy-wait until the SDK activity is in the foreground.
            while (ScreenStateTracker.sdkActivityName() != "com.moengage.inapp.internal.activity.MoEInAppActivity");
            // Read again because the activity captured above is the screen that started the SDK
            // activity, not the SDK activity itself.
            val refreshedActivity = ScreenStateTracker.currentActivity()
            if (refreshedActivity == null) {
                sdkInstance.logger.log(level = 1) {
                    "$tag showInApp() : MoEngage activity" +
                        " instance not found. Will not show in-app. Campaign-id: ${inAppPayload.campaignId}"
                }

                InAppFailures.reportFailure(inAppPayload, sdkInstance)
                return
            }
            activity = refreshedActivity
        }

        addInAppToViewHierarchy(activity, view, inAppPayload)
    }

    /**
     * Passes isOldNudge as false, so every check runs and the campaign is recorded as shown.
     */
    fun addInAppToViewHierarchy(
        activity: Activity,
        view: View,
        payload: InAppPayload
    ) {
        addInAppToViewHierarchy(activity, view, payload, false)
    }

    /**
     * notifyAttached runs on the calling thread before the queued block, only for
     * non-NON_INTRUSIVE types, so it fires even when the checks below stop the attach. The checks
     * are repeated inside the block because state can change between evaluation and attach.
     * isOldNudge skips the another-campaign check, the orientation event and onCampaignShown.
     */
    fun addInAppToViewHierarchy(
        activity: Activity,
        view: View,
        payload: InAppPayload,
        isOldNudge: Boolean
    ) {
        sdkInstance.logger.log {
            "$tag addInAppToViewHierarchy() : Attaching campaign: ${payload.campaignId}"
        }
        if (payload.inAppType != "NON_INTRUSIVE") {
            InAppEvents.notifyAttached(activity, sdkInstance, view, payload)
        }
        AppState.execute {
            try {
                val moduleController = InAppModule
                val stateHandler = moduleController.getStateHandler(sdkInstance)
                // A blocked state handler ends the attach with only a log line: no event is
                // tracked and no failure is notified.
                if (stateHandler.isBlocked()) {
                    sdkInstance.logger.log {
                        "$tag addInAppToViewHierarchy() : HTML InApp Creation failed."
                    }
                    return@execute
                }
                // Same rule as in canShowInApp, but not applied to old nudges.
                if (payload.inAppType != "NON_INTRUSIVE" && ScreenStateTracker.isAnotherCampaignVisible() && !isOldNudge) {
                    sdkInstance.logger.log {
                        "$tag addInAppToViewHierarchy(): another campaign visible, cannot show campaign ${payload.campaignId}"
                    }

                    moduleController.eventTracker(sdkInstance).trackEvent(
                        payload, "IMP_ANTR_CMP_VISB"
                    )
                    return@execute
                }
                // Orientation is read from the activity now; an unsupported one always aborts, and
                // isOldNudge only decides whether the event is tracked.
                val currentOrientation = activity.resources.configuration.orientation
                if (!InAppUtils.isOrientationSupported(
                        currentOrientation,
                        payload.supportedOrientations
                    )
                ) {
                    sdkInstance.logger.log {
                        "$tag addInAppToViewHierarchy(): orientation changed since evaluation, cannot show campaign ${payload.campaignId}"
                    }
                    if (!isOldNudge) {
                        moduleController.eventTracker(sdkInstance).trackEvent(
                            payload,
                            "IMP_ORT_UNSPP"
                        )
                    }
                    return@execute
                }
                // The activity class name is the key for position checks, the nudge limit, the
                // registry call and autoDismissCache.
                val currentActivityName = activity.javaClass.name

                // For non-intrusive campaigns the position comes from a Native or Nudge payload;
                // any other payload type throws, and the catch below turns that into a logged
                // failure and notifyFailed.
                if (CampaignKinds.isNonIntrusive(payload)) {
                    val position = when (payload) {
                        is NativeCampaignPayload -> {
                            payload.position
                        }
                        is NudgeCampaignPayload -> {
                            payload.position
                        }
                        else -> throw IllegalArgumentException("Invalid payload type for Non-Intrusive InApp ")
                    }

                    // An occupied position and an unavailable one both abort with the same event.
                    if (
                        ScreenStateTracker.isPositionOccupied(position, currentActivityName) ||
                        ScreenStateTracker.isNudgePositionUnavailable(position, currentActivityName)
                    ) {
                        moduleController.eventTracker(sdkInstance).trackEvent(
                            payload,
                            "IMP_NUDGE_PSTN_UNAVL"
                        )

                        sdkInstance.logger.log {
                            "$tag addInAppToViewHierarchy(): another campaign visible at the position: $position, cannot show campaign ${payload.campaignId}"
                        }
                        return@execute
                    }

                    // The nudge limit is counted per activity name, so reaching it on one screen
                    // does not block another.
                    if(ScreenStateTracker.isNudgeLimitReached(currentActivityName)){
                        moduleController.eventTracker(sdkInstance).trackEvent(
                            payload,
                            "IMP_NUDGE_SCR_MAX_SHW_LMT"
                        )

                        sdkInstance.logger.log {
                            "$tag addInAppToViewHierarchy() : Cannot show campaign: ${payload.campaignId} , Max nudges display limit has reached."
                        }
                        return@execute
                    }
                }


                // A decor root that is not a FrameLayout fails the cast inside getRootLayout and
                // ends in the catch below.
                val rootView = getRootLayout(activity)
                val added = ScreenStateTracker.addViewToHierarchy(
                    rootView,
                    view,
                    payload,
                    sdkInstance,
                    currentActivityName
                )
                // When adding fails the method only logs: no event is tracked, no failure is
                // notified and no auto-dismiss is scheduled.
                if (!added) {
                    sdkInstance.logger.log { "$tag addInAppToViewHierarchy() : Cannot add InApp to view hierarchy" }
                    return@execute
                }
                // The same rootView is given to the auto-dismiss runnable so it can later check
                // whether the view is still its child.
                scheduleAutoDismiss(rootView, payload, view, activity)
                // Only when isOldNudge is false is the campaign reported to the repository as
                // shown.
                if (!isOldNudge) {
                    moduleController.getRepository(sdkInstance).onCampaignShown(activity, payload)
                }
                if (payload.campaignType === PlatformType.NATIVE) {
                    InAppUtils.applyNativeStyle(view, payload)
                }
                CampaignStore.registerView(
                    sdkInstance,
                    activity.applicationContext,
                    payload.campaignId,
                    view
                )
            } catch (e: Throwable) {
                sdkInstance.logger.log(
                    level = 1,
                    throwable = e,
                    message = { "$tag addInAppToViewHierarchy() : " }
                )
                InAppEvents.notifyFailed(sdkInstance, payload)
            }
        }
    }

    /**
     * For NATIVE campaigns the exit animation from the primary container style is assigned before
     * removal; if the primary container is null the block returns early and the view is not
     * removed. Other types are removed without an animation.
     */
    @Suppress("LongMethod")
    fun removeViewFromHierarchy(context: Context, inAppView: View, inAppConfigMeta: InAppConfigMeta) {
        try {
            sdkInstance.logger.log { "$tag removeViewFromHierarchy() : " }
            AppState.execute {
                if (inAppConfigMeta.inAppType === PlatformType.NATIVE) {
                    sdkInstance.logger.log { "$tag removeViewFromHierarchy() : adding primary container style" }
                    val primaryContainer = inAppConfigMeta.primaryContainer
                    if (primaryContainer == null) {
                        sdkInstance.logger.log(level = 2) {
                            "$tag removeViewFromHierarchy() : primary container" +
                                " for native InApp can't be null"
                        }
                        return@execute
                    }
                    val primaryContainerStyle = primaryContainer.containerStyle as ContainerStyleImpl
                    // An exit value of -1 is treated as no exit animation.
                    if (null != primaryContainerStyle.animation && primaryContainerStyle
                            .animation.exit != -1
                    ) {
                        inAppView.animation = AnimationUtils.loadAnimation(
                            context,
                            primaryContainerStyle.animation.exit
                        )
                    }
                }
                sdkInstance.logger.log { "$tag removeViewFromHierarchy() : will remove view" }
                // A view with no ViewGroup parent yields null, so removeView is skipped.
                val parentView = inAppView.parent as? ViewGroup
                parentView?.removeView(inAppView)
            }
        } catch (ex: Throwable) {
            sdkInstance.logger.log(
                level = 1,
                throwable = ex,
                message = { "$tag removeViewFromHierarchy() : " }
            )
        }
    }

    /**
     * autoDismissInterval is in seconds and is multiplied by 1000 for postDelayed; an interval of
     * 5 posts the runnable after 5000 ms. Zero or negative intervals schedule nothing. The entry
     * is cached before posting, so dismissal paths can cancel it by activity name and campaign id.
     */
    fun scheduleAutoDismiss(
        rootView: FrameLayout,
        inAppPayload: InAppPayload,
        view: View,
        activity: Activity
    ) {
        sdkInstance.logger.log {
            "$tag autoDismissInAppIfRequired() : adding auto dismiss for ${inAppPayload.campaignId} with interval ${inAppPayload.autoDismissInterval}"
        }
        if (inAppPayload.autoDismissInterval > 0) {
            val autoDismissRunnableForCampaign = getAutoDismissRunnableForCampaign(
                rootView,
                inAppPayload,
                view,
                activity.applicationContext,
                activity.javaClass.name
            )
            addAutoDismissRunnable(
                activity.javaClass.name,
                inAppPayload.campaignId,
                autoDismissRunnableForCampaign
            )
            MainHandler.get().postDelayed(
                autoDismissRunnableForCampaign,
                inAppPayload.autoDismissInterval * 1000
            )
            sdkInstance.logger.log {
                "$tag autoDismissInAppIfRequired() : auto dismiss cache size " +
                    "for ${activity.javaClass.name} is ${autoDismissCache[activity.javaClass.name]?.size}"
            }
        }
    }

    /**
     * The first entry for an activity creates that activity's set; later entries are added to the
     * existing set.
     */
    fun addAutoDismissRunnable(
        activityName: String,
        campaignId: String,
        runnable: Runnable
    ) {
        val autoDismissEntry = AutoDismissEntry(campaignId, runnable)
        if (!autoDismissCache.containsKey(activityName)) {
            autoDismissCache[activityName] = mutableSetOf(autoDismissEntry)
            return
        }
        autoDismissCache[activityName]?.add(autoDismissEntry)
    }

    
    /**
     * Matching entries are first copied into a list by filter, so the set is not changed while
     * being iterated. Each match is cancelled on MainHandler and then removed from the set. An
     * activity with no set is a no-op, and an emptied set stays in the map.
     */
    fun removeAutoDismissRunnable(
        activityName: String,
        campaignId: String,
    ) {
        sdkInstance.logger.log { "$tag removeAutoDismissRunnable() : Campaign-id:$campaignId" }
        val set = autoDismissCache[activityName]
        if (set != null) {
            val filtered = autoDismissCache[activityName]
                ?.filter { it.campaignId == campaignId }
            sdkInstance.logger.log {
                "$tag removeAutoDismissRunnable() : filtered cache $filtered"
            }
            filtered?.forEach { entry ->
                sdkInstance.logger.log {
                    "$tag removeAutoDismissRunnable() : removing callback for ${entry.campaignId}"
                }
                MainHandler.get().removeCallbacks(entry.runnable)
                set.remove(entry)
            }
            sdkInstance.logger.log {
                "$tag removeAutoDismissRunnable() : " +
                    "remaining cache size for activity after removing" +
                    " $campaignId is ${set.size}"
            }
        }
    }

    /**
     * The rootView of the content view is the window's decor root, which is cast to FrameLayout.
     */
    fun getRootLayout(activity: Activity): FrameLayout {
        return activity.window.decorView.findViewById<View>(android.R.id.content)
            .rootView as FrameLayout
    }

    /**
     * When the runnable runs, an index of -1 means the view has already left rootLayout by another
     * path, so it returns without removing it or tracking a dismissal. Otherwise the payload
     * becomes config meta, the view is removed and onAutoDismiss handles state and analytics.
     */
    fun getAutoDismissRunnableForCampaign(
        rootLayout: FrameLayout,
        payload: InAppPayload,
        view: View,
        context: Context,
        currentActivityName: String
    ): Runnable {
        return Runnable {
            try {
                val viewIndex = rootLayout.indexOfChild(view)
                if (viewIndex == -1) {
                    sdkInstance.logger.log { "$tag getAutoDismissRunnableForCampaign() : InApp was closed  before being dismissed." }
                    return@Runnable
                }
                val inAppConfigMeta = CampaignKinds.toConfigMeta(payload, sdkInstance)
                removeViewFromHierarchy(context, view, inAppConfigMeta)
                onAutoDismiss(context.applicationContext, inAppConfigMeta, currentActivityName)
            } catch (e: Throwable) {
                sdkInstance.logger.log(
                    level = 1,
                    throwable = e,
                    message = { "$tag getAutoDismissRunnableForCampaign() : " }
                )
            }
        }
    }

    /**
     * Updates dismissal state, tracks the dismissal with the reason auto_dismiss, then drops the
     * cache entry. The runnable has already run, so the removeCallbacks inside
     * removeAutoDismissRunnable only clears the bookkeeping.
     */
    fun onAutoDismiss(context: Context, configMeta: InAppConfigMeta, currentActivityName: String) {
        sdkInstance.logger.log {"$tag onAutoDismiss() : campaignId: "+configMeta.campaignId}
        scheduleDismissInApp(configMeta, currentActivityName, context)
        InAppAnalytics.trackDismiss(context, sdkInstance, configMeta, "auto_dismiss")
        removeAutoDismissRunnable(currentActivityName, configMeta.campaignId)
    }

    /**
     * The inner try makes sure the activity's key is still removed from the map even if cancelling
     * the runnables throws.
     */
    fun clearAutoDismissCacheForActivity(activityName: String) {
        try {
            sdkInstance.logger.log { "$tag clearAutoDismissCacheForActivity() : will clear all auto dismiss runnable for $activityName" }
            try {
                autoDismissCache[activityName]?.forEach { (campaignId, runnable) ->
                    sdkInstance.logger.log { "$tag clearAutoDismissCacheForActivity() : removing auto dismiss runnable for Campaign-id: $campaignId" }
                    MainHandler.get().removeCallbacks(runnable)
                }
            } catch (throwable: Throwable) {
                sdkInstance.logger.log(
                    level = 1,
                    throwable = throwable,
                    message = { "$tag clearAutoDismissCacheForActivity() : " }
                )
            }
            autoDismissCache.remove(activityName)
        } catch (throwable: Throwable) {
            sdkInstance.logger.log(
                level = 1,
                throwable = throwable,
                message = { "$tag clearAutoDismissCacheForActivity() : " }
            )
        }
    }

    /**
     * The map is locked for the whole loop, since iterating a synchronized map's views is not
     * covered by its per-call locking. Each runnable is cancelled and each set emptied before the
     * map is cleared.
     */
    fun removeAllAutoDismissRunnables() {
        sdkInstance.logger.log { "$tag removeAllAutoDismissRunnable() : " }
        val autoDismissRunnablesMap = autoDismissCache
        synchronized(autoDismissRunnablesMap) {
            val autoDismissIterator =
                autoDismissRunnablesMap.values.iterator()
            while (autoDismissIterator.hasNext()) {
                val autoDismissSet = autoDismissIterator.next()
                autoDismissSet.forEach {
                    sdkInstance.logger.log { "$tag removeAllAutoDismissRunnable() : removing callback for ${it.campaignId}" }
                    MainHandler.get()
                        .removeCallbacks(it.runnable)
                }
                autoDismissSet.clear()
            }
            autoDismissRunnablesMap.clear()
        }
    }

    /**
     * A passed view is used as is; otherwise the view is looked up by containerId in the current
     * activity's window. Returns false when no view is found or any step throws, and true once
     * removal, state update and auto-dismiss cancellation are queued. Auto-dismiss entries are
     * looked up under the current activity's name, so entries stored under another activity stay
     * in place.
     */
    fun dismissInApp(context: Context, inAppConfigMeta: InAppConfigMeta, view:  View? = null): Boolean {
        try {
            sdkInstance.logger.log { "$tag dismissInApp() : $inAppConfigMeta" }
            val inAppView = view
                ?: ScreenStateTracker.currentActivity()
                    ?.window?.findViewById<View>(inAppConfigMeta.containerId)
            if (inAppView == null) {
                sdkInstance.logger.log { "$tag dismissInApp() : view can't be null" }
                return false
            }
            removeViewFromHierarchy(context.applicationContext, inAppView, inAppConfigMeta)
            scheduleDismissInApp(inAppConfigMeta, ScreenStateTracker.currentActivityName(), context)
            removeAutoDismissRunnable(
                ScreenStateTracker.currentActivityName(), inAppConfigMeta.campaignId
            )
            sdkInstance.logger.log { "$tag dismissInApp() : ${inAppConfigMeta.campaignId} removed from hierarchy" }

            return true
        } catch (exception: Throwable) {
            sdkInstance.logger.log(
                level = 1,
                throwable = exception,
                message = { "$tag dismissInApp() : " }
            )
        }
        return false
    }

    /**
     * Runs on sdkInstance.taskHandler, so the state changes happen after this call returns.
     * NON_INTRUSIVE campaigns record a dismissal for the activity and notify the nudge controller;
     * other campaigns clear the visibility flag and call onClear. In both cases the campaign
     * leaves CampaignStore and its repository state becomes DISMISS.
     */
    fun scheduleDismissInApp(
        inAppConfigMeta: InAppConfigMeta,
        activityName: String,
        context: Context
    ) {
        sdkInstance.taskHandler.execute {
            InAppEvents.clearContext(sdkInstance, context)
            if (inAppConfigMeta.templateType == "NON_INTRUSIVE") {
                InAppUtils.saveDismissal(sdkInstance, inAppConfigMeta, activityName)
                NudgeController.getInstance().onDismiss(inAppConfigMeta)
            } else {
                ScreenStateTracker.setInAppVisible(false)
                NudgeController.getInstance().onClear()
            }

            CampaignStore.campaigns().remove(inAppConfigMeta.campaignId)

            InAppModule.getRepository(sdkInstance)
                .updateCampaignState(inAppConfigMeta, CampaignEvent.DISMISS)
        }
    }

    /**
     * Removes the view directly without an exit animation and saves the dismissal under the
     * current activity name, but does not call scheduleDismissInApp, so the visibility flag and
     * repository state are left unchanged here. The auto-dismiss entry is removed under the passed
     * activity's class name, even when no view is found.
     */
    fun dismissOnConfigurationChange(activity: Activity, inAppConfigMeta: InAppConfigMeta) {
        try {
            sdkInstance.logger.log { "$tag dismissOnConfigurationChange() : $inAppConfigMeta" }
            AppState.execute {
                val currentActivity = ScreenStateTracker.currentActivity()
                val inAppView =
                    currentActivity?.window?.findViewById<View>(inAppConfigMeta.containerId)
                if (inAppView != null) {
                    val viewParent = inAppView.parent
                    if (viewParent is ViewGroup) {
                        viewParent.removeView(inAppView)
                    }
                    InAppUtils.saveDismissal(
                        this.sdkInstance,
                        inAppConfigMeta,
                        ScreenStateTracker.currentActivityName()
                    )
                }
                removeAutoDismissRunnable(activity.javaClass.name, inAppConfigMeta.campaignId)
            }
        } catch (exception: Throwable) {
            sdkInstance.logger.log(
                level = 1,
                throwable = exception,
                message = { "$tag dismissOnConfigurationChange() : " }
            )
        }
    }

}

/*
 * Turns incoming push payloads into system notifications for one SDK instance, and passes receive,
 * post, click, clear and self-handled events to a PushMessageListener. handleNotification runs
 * under a lock and drives the whole flow. It rejects payloads through a chain of checks that
 * throw, then stores the campaign and builds and posts the notification through buildNotification.
 * After that it may rebuild with a template or image style and post a second time. The listener
 * field and the notificationHandled flag are state shared between handleNotification and the
 * helpers it calls. Server-driven config and some inbox writes are queued on the SDK task handler,
 * while listener callbacks go through Clock.runOnMainThread.
 */
package unnamed

import android.annotation.SuppressLint
import android.app.Activity
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.core.app.NotificationCompat
import com.moengage.pushbase.activities.PushTracker
import com.moengage.pushbase.push.PushMessageListener

/**
 * Handles processing of push notifications and creation of push notifications.
 */
class PushNotificationHandler(private val sdkInstance: SdkInstance) {

    /**
     * Prefix put in front of every log line of this class. postSummaryNotificationIfRequired and
     * removeExistingNotificationFromDrawerIfAny each declare a local val named tag that hides this
     * field after its declaration.
     */
    private val tag: String = "PushBase_9.7.0_NotificationHandler"

    /**
     * Holds every display rule consulted here: permission state, duplicates, expiry, minimum
     * criteria, display limit, template building and persistence.
     */
    private val notificationValidator = NotificationValidator(sdkInstance)

    /**
     * Monitor used only by handleNotification, so two payloads are never processed at the same
     * time on one instance; the other public methods take no lock.
     */
    private val lock = Any()

    /**
     * Set to true by buildNotification when the listener returns its own builder.
     * handleNotification reads it after the first post, resets it to false and returns, so
     * template and image restyling are skipped for custom builders. If buildNotification is called
     * on its own, the flag stays true until the next handleNotification.
     */
    private var notificationHandled = false

    /**
     * Captured from the provider at construction. handleNotification re-reads it before its
     * callbacks, and notifyPostNotificationReceived, notifyNotificationReceived and
     * handleSelfHandledNotification use whatever value it holds at call time.
     */
    private var listener: PushMessageListener =
        PushBaseInstanceProvider.getInstance(sdkInstance).pushMessageListener

    /**
     * Notify post notification received event to listener
     */
    fun notifyPostNotificationReceived(context: Context, payload: Bundle) {
        sdkInstance.logger.log {
            "$tag notifyPostNotificationReceived() : Passing onPostNotificationReceived() callback if required"
        }
        // The callback is skipped when b.H0 of the payload is true; handleNotification uses that
        // same test as its isReNotification flag.
        if (com.moengage.pushbase.internal.b.H0(payload).not()) {
            Clock.runOnMainThread {
                listener.E(context, payload)
            }
        }
    }

    /**
     * The method handles click of notification. The click is passed to the listener and if the
     * application does not handle the click, it is handled by the SDK.
     */
    fun onNotificationClick(activity: Activity, payload: Bundle) {
        try {
            sdkInstance.logger.log {
                "$tag onNotificationClick() : Will process notification click."
            }
            // This reads the listener fresh from the provider rather than the cached field. A true
            // result from A means the app owns the redirection and ActivityClickHandler is never
            // run.
            if (PushBaseInstanceProvider.getInstance(sdkInstance).pushMessageListener
                    .A(activity, payload)
            ) {
                sdkInstance.logger.log {
                    "$tag onNotificationClick() : Application handled redirection, will not process further."
                }
                return
            }
            sdkInstance.logger.log {
                "$tag onNotificationClick() : SDK processing notification click"
            }
            ActivityClickHandler(sdkInstance = sdkInstance).handle(activity, payload)
        } catch (ex: Throwable) {
            // Any failure, including one inside the listener or ActivityClickHandler, is logged at
            // level 1 and swallowed, so the caller activity never sees an exception.
            sdkInstance.logger.log(1, ex) {
                "$tag onNotificationClick() : "
            }
        }
    }

    /**
     * Saves the campaign to the inbox and completes post processing, unless the campaign is
     * inbox only.
     */
    fun postNotificationProcessing(
        context: Context,
        campaignPayload: CampaignPayload,
        isRichPush: Boolean
    ) {
        sdkInstance.logger.log {
            "$tag postNotificationProcessing() : "
        }
        // When G0 is true for the campaign, nothing but the two log lines happens here.
        if (!com.moengage.pushbase.internal.b.G0(campaignPayload)) {
            sdkInstance.logger.log {
                "$tag postNotificationProcessing() : Will add campaign to inbox if needed"
            }
            // The inbox write is only queued, so it may finish after postProcessingComplete below
            // has run. processInboxOnlyCampaign makes the same b.H call directly on the caller's
            // thread instead.
            sdkInstance.taskHandler.submit {
                com.moengage.pushbase.internal.b.H(context, sdkInstance, campaignPayload)
            }
            NotificationActions.postProcessingComplete(
                context,
                sdkInstance,
                campaignPayload.extras,
                isRichPush
            )
        }
        sdkInstance.logger.log {
            "$tag postNotificationProcessing() : completed postNotificationProcessing()"
        }
    }

    /**
     * This method checks whether to post summary notification or not.
     */
    fun postSummaryNotificationIfRequired(
        context: Context,
        notificationBuilder: NotificationBuilder,
        campaignPayload: CampaignPayload
    ) {
        sdkInstance.logger.log {
            "$tag postSummaryNotificationIfRequired(): "
        }
        // Nothing is posted when the campaign has no meta.tag. The local val hides the log-prefix
        // field from here on.
        val tag = campaignPayload.meta.tag ?: return
        val isSummaryEnabled =
            sdkInstance.initConfig.pushConfig.notificationConfig.isSummaryEnabled()
        // Either switch is enough. For example, with summaries disabled in config but
        // meta.isSummary true, O0 still runs with the notification id and the tag.
        if (isSummaryEnabled || campaignPayload.meta.isSummary) {
            com.moengage.pushbase.internal.b.O0(
                context,
                notificationBuilder.getNotificationId(),
                tag
            )
        }
    }

    /**
     * The method builds the notification to be displayed, either from the listener's custom
     * builder or from the notification builder helper, and applies the big text style when
     * heads up is not enabled.
     */
    fun buildNotification(
        context: Context,
        payload: CampaignPayload,
        notificationBuilder: NotificationBuilder,
        notificationIntent: Intent
    ): NotificationCompat.Builder {
        sdkInstance.logger.log {
            "$tag buildNotification() : "
        }
        // Computed once and used three ways: to skip the listener's custom builder, to decide
        // whether the posted time is refreshed, and as the argument to builder.C.
        val isInboxOnly = com.moengage.pushbase.internal.b.G0(payload)
        var builder: NotificationCompat.Builder? = null
        if (!isInboxOnly) {
            // Inbox-only payloads never reach the listener's w, so they always use the default
            // builder.
            builder = listener.w(context, payload)
        }
        if (builder != null) {
            notificationHandled = true
        }
        // Big text is applied here only for non-heads-up channels. For heads-up channels,
        // handleNotification applies big text later, after deciding on template or image style.
        if (builder == null) {
            builder = notificationBuilder.getBuilder()
            if (isHeadsUpEnabled(context, payload).not()) {
                sdkInstance.logger.log {
                    "$tag buildNotification() : Applying Big Text Style"
                }
                notificationBuilder.applyBigTextStyle(builder)
            }
        }
        // Common config and the content intent go on both the custom and the default builder, so a
        // listener builder still opens PushTracker on tap.
        notificationBuilder.applyCommonConfig(builder)
        notificationBuilder.setContentIntent(builder, notificationIntent)
        // A normal push stamps the current time into its extras. An inbox-only payload reuses the
        // value already stored; Bundle.getLong returns 0 when the key was never put.
        if (isInboxOnly.not()) { // normal push case
            payload.extras.putLong(
                "moe_notification_posted_time",
                TimeUtils.now()
            )
        }
        builder.M(payload.extras.getLong("moe_notification_posted_time"))
        builder.C(isInboxOnly)
        val notificationTag = payload.meta.tag
        // The builder gets a tag only when the campaign meta carries one.
        if (notificationTag != null) {
            builder.r(notificationTag)
        }
        return builder
    }

    /**
     * Processes inbox only campaign.
     */
    fun processInboxOnlyCampaign(context: Context, campaignPayload: CampaignPayload) {
        sdkInstance.logger.log {
            "$tag processInboxOnlyCampaign() : Campaign need not be shown in notification drawer. " +
                    "Will be saved in inbox."
        }
        NotificationActions.handleInbox(
            context,
            sdkInstance,
            campaignPayload.extras
        )
        // Runs the inbox write synchronously, unlike the queued write in
        // postNotificationProcessing. The campaign id is then stored with isSuccess true and no
        // notification tag.
        com.moengage.pushbase.internal.b.H(context, sdkInstance, campaignPayload)
        storeCampaignId(context, campaignPayload, true, null)
    }

    /**
     * Runs the rich notification builder for the payload on the task handler.
     */
    fun processServerDrivenConfig(context: Context, payload: BasePayload) {
        // The whole build runs as a queued task, outside handleNotification's lock and alongside
        // the rest of its processing.
        sdkInstance.taskHandler.submit {
            sdkInstance.logger.log {
                "$tag processServerDrivenConfig() : Processing server driven config"
            }
            RichNotificationBuilder(sdkInstance).let {
                // initialise is called with the extras before buildAndPost uses the same builder
                // instance; the two steps share that one instance.
                it.initialise(context, payload.extras)
                it.buildAndPost(context, payload)
            }
        }
    }

    /**
     * Builds template for notification
     */
    fun buildTemplate(
        context: Context,
        campaignPayload: CampaignPayload,
        notificationBuilder: NotificationCompat.Builder,
        intent: Intent
    ): TemplateState {
        sdkInstance.logger.log { "$tag buildTemplate() : Will try to build rich notification." }
        val templateInput = TemplateInput(campaignPayload, notificationBuilder, intent)
        // The renderer fills the supplied builder, so the same builder handleNotification posted
        // earlier now carries the template.
        val state = TemplateRenderer.render(context, templateInput, sdkInstance)
        sdkInstance.logger.log { "$tag buildTemplate() : Template State: ${state}" }
        // x(true) is applied only when the validator asks for persistence for this payload and
        // render state.
        if (notificationValidator.shouldMakeNotificationPersistent(campaignPayload, state)) {
            notificationBuilder.x(true)
        }
        // Template-failure handling runs only for payloads where G0 is false, even when the state
        // asks for an update.
        if (notificationValidator.isTemplateUpdateRequired(state)
            && !com.moengage.pushbase.internal.b.G0(campaignPayload)
        ) {
            NotificationActions.handleTemplateFailure(context, sdkInstance, campaignPayload)
        }
        return state
    }

    /**
     * The method removes the existing notification from the notification shade. It utilizes the
     * tag to identify the notification.
     */
    fun removeExistingNotificationFromDrawerIfAny(context: Context) {
        sdkInstance.logger.log {
            "$tag removeExistingNotificationFromDrawerIfAny() : "
        }
        val campaignStore = PushBaseInstanceProvider.getCampaignStore(context, sdkInstance)
        val tag = campaignStore.tag
        if (tag.isBlank()) {
            //no tag, nothing to remove
            return
        }
        // Drawer removal uses only the stored tag. The template removal below also needs a last
        // campaign id and its stored payload, and is silently skipped if either lookup returns
        // null.
        com.moengage.pushbase.internal.b.Q0(context, 17987, tag)
        val campaignId = campaignStore.lastCampaignId ?: return
        val campaignPayload = campaignStore.getCampaignPayload(campaignId) ?: return
        TemplateRenderer.removeTemplate(context, campaignPayload.extras, sdkInstance)
    }

    /**
     * The method cancels the pending alarms for the previous notification of the same collapse key
     * and removes the information stored for the previous campaign.
     */
    fun cancelAlarmForPreviousNotification(context: Context, payload: CampaignPayload) {
        sdkInstance.logger.log {
            "$tag cancelAlarmForPreviousNotification() : "
        }
        // With no collapse key, or no stored campaign for that key, nothing is cancelled.
        // handleNotification calls this before its display-limit check, so the earlier campaign's
        // template and extras are cleaned up even when the new one is then rejected.
        val collapseKey = payload.meta.collapseKey ?: return
        val previousCampaign = PushBaseInstanceProvider.getCampaignStore(context, sdkInstance)
            .getCampaign(collapseKey) ?: return
        TemplateRenderer.cancelTemplate(context, sdkInstance, previousCampaign.extras)
        com.moengage.pushbase.internal.b.R(context, sdkInstance, previousCampaign.extras)
        com.moengage.pushbase.internal.b.P(context, sdkInstance, previousCampaign.extras)
    }

    /**
     * Stores the campaign id along with the collapse key of the campaign.
     */
    fun storeCampaignId(
        context: Context,
        campaignPayload: CampaignPayload,
        isSuccess: Boolean,
        existingNotificationTag: String?
    ) {
        sdkInstance.logger.log {
            "$tag storeCampaignId() : Storing campaign id: ${campaignPayload.campaignId}"
        }
        val appStatusHandler = PushBaseInstanceProvider.getCampaignStore(context, sdkInstance)
        // The insert is skipped when G0 is true. Deletion depends only on isSuccess, and a
        // non-null existingNotificationTag adds the notification delete.
        if (com.moengage.pushbase.internal.b.G0(campaignPayload).not())
            appStatusHandler.insertCampaign(
                campaignPayload.campaignId,
                campaignPayload.meta.collapseKey,
                campaignPayload.attributes.campaignAttributes()
            )
        if (isSuccess.not()) {
            // remove campaign information from db
            appStatusHandler.deleteCampaign(campaignPayload.campaignId)
            if (existingNotificationTag != null) {
                appStatusHandler.deleteNotification(existingNotificationTag)
            }
        }
    }


    /**
     * The method fetches the notification intent. An action is added to the intent to differentiate the
     * intent from one another as the same request code can be used for different notifications.
     * Additionally, the payload is also added.
     */
    fun getNotificationIntent(context: Context, payload: CampaignPayload): Intent {
        sdkInstance.logger.log {
            "$tag getNotificationIntent() : Fetching notification intent. $payload"
        }
        // The target is the PushTracker activity. FLAG_ACTIVITY_NEW_TASK is set because the intent
        // may be started from outside an activity context.
        val intent = Intent(context, PushTracker::class.java)
        // The action string is the current time. Two notifications built at different milliseconds
        // carry different actions, so Intent.filterEquals treats them as separate intents.
        intent.action = "" + TimeUtils.now()
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        intent.putExtras(payload.extras)
        return intent
    }

    /**
     * The method handles the incoming push payload.
     *
     * @param payload - The incoming payload
     * @param context - The application context
     */
    @SuppressLint("MissingPermission")
    fun handleNotification(context: Context, payload: Bundle): Unit = synchronized(lock) {
        // Set only once the payload passes the expiry check, so the finally block removes by
        // cleanup tag only for payloads that got that far. A silent push is an example: it throws
        // at the silent check but still gets its cleanup.
        var cleanupTag: String? = null
        // Every rejection below is an IllegalStateException. The catch block only logs it, so a
        // rejected payload ends quietly.
        try {
            sdkInstance.logger.log {
                "$tag handleNotification() : Will process notification payload."
            }

            // The permission check is handed to SafeExecutor together with a
            // PermissionMissingException built for the missing-permission case.
            SafeExecutor.execute(PermissionMissingException("Push permission missing to display the notification")) {
                Clock.isPushPermissionGranted(context)
            }

            if (PushPayloadHelper.getInstance().isMoEngagePayload(payload).not()) {
                throw IllegalStateException("Not a MoEngage payload, will not process.")
            }

            if (notificationValidator.canShowPushNotification().not()) {
                throw IllegalStateException("Cannot show notification in current SDK state.")
            }

            // do not consume the notification if it does not match the environment
            if (EnvironmentValidator.isValid(
                    appId = payload.getString("moe_app_id", null),
                    intendedAppId = sdkInstance.instanceMeta.appId,
                    currentEnv = EnvironmentHolder.getEnvironment()
                ).not()
            ) {
                throw IllegalStateException("Campaign not suitable for currently set environment.")
            }

            // The parsed result is either a SelfHandledPayload, handled separately, or cast to
            // CampaignPayload below. Any other type fails that cast, and the ClassCastException is
            // logged by the catch.
            val campaignPayload = com.moengage.pushbase.internal.b.u0(payload, sdkInstance)

            if (notificationValidator.isCampaignAlreadyShown(context, campaignPayload)) {
                throw IllegalStateException("Campaign already shown, cannot show campaign again.")
            }

            // This is submitted to the task handler after the already-shown check, so it is not
            // queued for campaigns rejected there.
            processServerDrivenConfig(context, campaignPayload)

            if (campaignPayload is SelfHandledPayload) {
                handleSelfHandledNotification(context, campaignPayload)
                return
            }
            campaignPayload as CampaignPayload
            // An expired payload returns without throwing and before cleanupTag is set, so no
            // cleanup removal happens.
            if (notificationValidator.isPayloadExpired(campaignPayload)) {
                sdkInstance.logger.log {
                    "$tag handleNotification(): Cannot process, auto-dismiss time elapsed. CampaignId: ${campaignPayload.campaignId}"
                }
                return
            }
            cleanupTag = campaignPayload.meta.cleanupTag
            if (SilentPushChecker().isSilent(campaignPayload.extras)) {
                SilentPushHandler(sdkInstance).handle(context, true)
                throw IllegalStateException("Cannot show campaign, silent push")
            }

            if (notificationValidator.hasMinimumDisplayCriteria(campaignPayload).not()) {
                throw IllegalStateException("Cannot show notification, either payload is invalid or not enough meta data to show campaign.")
            }

            // The collapse-key path cancels the previous campaign first, then asks whether this
            // one may still be shown.
            if (campaignPayload.meta.collapseKey != null) {
                cancelAlarmForPreviousNotification(context, campaignPayload)
                val shouldDisplay =
                    notificationValidator.isWithinDisplayLimit(context, campaignPayload)
                if (!shouldDisplay) {
                    throw IllegalStateException("Notification with ${campaignPayload.meta.collapseKey} is not latest, ignoring.")
                }
            }

            // The listener is re-read before any callback, so every call from here on uses what
            // the provider holds now.
            listener = PushBaseInstanceProvider.getInstance(sdkInstance).pushMessageListener

            notifyNotificationReceived(context, campaignPayload)
            // The raw Bundle is passed to u, not the parsed extras. A false result stops
            // processing before any campaign is stored.
            if (listener.u(context, payload).not()) {
                throw IllegalStateException("Application does not want to display the notification, ignoring.")
            }

            val isReNotification = com.moengage.pushbase.internal.b.H0(payload)

            sdkInstance.logger.log {
                "$tag handleNotification() : isReNotification: $isReNotification"
            }
            if (isReNotification.not()) {
                // Only a first delivery is stamped with the receive time; a re-notification keeps
                // the time already in the payload.
                payload.putLong("MOE_MSG_RECEIVED_TIME", TimeUtils.now())
            }

            // A first delivery without meta.isDisplayable set goes only to processInboxOnlyCampaign
            // and is never posted to the drawer.
            if (!campaignPayload.meta.isDisplayable && !isReNotification) {
                sdkInstance.logger.log {
                    "$tag handleNotification() : Campaign should only be saved in inbox, will save and return."
                }
                processInboxOnlyCampaign(context, campaignPayload)
                return
            }

            handleShowMultipleNotification(context, campaignPayload)
            // The same tag is later used for both posts of this notification and is handed to
            // storeCampaignId.
            val existingNotificationTag = com.moengage.pushbase.internal.b.w0(campaignPayload)
            // isSuccess is true here. storeCampaignId therefore keeps the campaign record.
            storeCampaignId(
                context,
                campaignPayload,
                true,
                existingNotificationTag
            )
            val notificationIntent =
                getNotificationIntent(context, campaignPayload)
            val notificationBuilder = NotificationBuilder(context, sdkInstance, campaignPayload)
            // Computed once and reused for every later branch. The channel importance is therefore
            // read only once per payload.
            val isHeadsUpEnabled = isHeadsUpEnabled(context, campaignPayload)
            val builder = buildNotification(
                context,
                campaignPayload,
                notificationBuilder,
                notificationIntent
            )

            // n gets the builder before build(), so whatever it changes on the builder is part of
            // updatedNotification. l only sees the finished object.
            listener.n(builder, context, campaignPayload)

            val updatedNotification = builder.build()
            listener.l(updatedNotification, context, payload)

            postSummaryNotificationIfRequired(context, notificationBuilder, campaignPayload)

            // Heads-up notifications are never posted here. They are posted only once, at the end,
            // after styling. For a non-heads-up payload, a first delivery is always posted. A
            // re-notification is posted here only when meta.isRenotifyAllowed is false.
            if ((!campaignPayload.meta.isRenotifyAllowed || !isReNotification) && isHeadsUpEnabled.not()) {
                // post notification for all non heads up campaigns
                com.moengage.pushbase.internal.b.O0(context, updatedNotification, existingNotificationTag)
            }

            // The heads-up result is passed as the isRichPush argument.
            postNotificationProcessing(context, campaignPayload, isHeadsUpEnabled)

            // For non-heads-up payloads the post callback fires right after the first post.
            // Heads-up payloads get it only after the final post at the end.
            if (!isHeadsUpEnabled) {
                notifyPostNotificationReceived(context, payload)
            }

            // A custom builder from the listener ends processing here, and the flag is cleared for
            // the next payload.
            if (notificationHandled) {
                notificationHandled = false
                return
            }

            // Becomes true only when the template asks for an update or when image style is
            // applied. It decides whether a second build and post happen.
            var shouldUpdate = false
            if (notificationValidator.shouldBuildTemplate(context, campaignPayload)) {
                // check if campaign has template
                val templateState = buildTemplate(
                    context,
                    campaignPayload,
                    builder,
                    notificationIntent
                )
                sdkInstance.logger.log {
                    "$tag handleNotification() : Template State: $templateState"
                }

                if (notificationValidator.isTemplateUpdateRequired(templateState)) {
                    shouldUpdate = true
                }

                // A heads-up notification whose template did not render falls back to big text,
                // because buildNotification skipped big text for heads-up channels.
                if (templateState.isRendered().not() && isHeadsUpEnabled) {
                    // if heads up reset to big text if template cannot be rendered
                    sdkInstance.logger.log {
                        "$tag handleNotification() : Collapse Failed, applying big text style"
                    }
                    notificationBuilder.applyBigTextStyle(builder)
                }

                // check if current template supports re-rendering
                if (isReNotification && templateState.canRerender().not()) {
                    sdkInstance.logger.log {
                        "$tag handleNotification() : Re-Rendering backup not required"
                    }
                    return
                }
            } else if (isHeadsUpEnabled && shouldUpdate.not()) {
                notificationBuilder.applyBigTextStyle(builder)
            }

            // check if image is attached or not and if inflation is not required
            if (shouldUpdate.not()) {
                val bigImage = campaignPayload.imageUrl
                val iconImage = campaignPayload.largeIconUrl
                // Either a big image URL or a large icon URL that is not blank is enough. For
                // example, a blank imageUrl with a set largeIconUrl still gets image style.
                if (bigImage.isNullOrBlank().not() || iconImage.isNullOrBlank().not()) {
                    sdkInstance.logger.log {
                        "$tag handleNotification() : Build image notification."
                    }
                    notificationBuilder.applyImageStyle(builder)
                    shouldUpdate = true
                }
            }

            // Example: a plain text, non-heads-up push with no template and no images was already
            // posted once, so processing ends here.
            if (shouldUpdate.not() && isHeadsUpEnabled.not()) {
                sdkInstance.logger.log {
                    "$tag handleNotification() : re-posting not required."
                }
                return
            }

            // Only non-heads-up notifications get C(true) before the second post. A heads-up
            // notification is posted here for the first time and keeps the value buildNotification
            // set.
            if (isHeadsUpEnabled.not()) {
                sdkInstance.logger.log {
                    "$tag handleNotification() : Posting Notification Update as silent"
                }
                // update existing notification as silent
                builder.C(true)
            }

            // A fresh build is needed because styling and template changes were applied to the
            // builder after updatedNotification was built.
            val updateFinal = builder.build()

            com.moengage.pushbase.internal.b.O0(context, updateFinal, existingNotificationTag)

            if (isHeadsUpEnabled) {
                notifyPostNotificationReceived(context, payload)
            }

        } catch (ex: Throwable) {
            sdkInstance.logger.log(1, ex) {
                "$tag handleNotification() : "
            }
        } finally {
            // Runs after success, rejection or error alike, but only when cleanupTag was set, and
            // only for a non-null meta.cleanupTag.
            cleanupTag?.let {
                NotificationRemover(sdkInstance).remove(it)
            }
        }
    }

    /**
     * The method handles self-handled campaigns. It saves the campaign in the inbox and calls the
     * self-handled callback on the main thread.
     */
    fun handleSelfHandledNotification(context: Context, payload: SelfHandledPayload) {
        try {
            sdkInstance.logger.log {
                "$tag handleSelfHandledNotification() : Processing self-handled notification."
            }
            // The inbox entry comes first, then the campaign record with no collapse key, then the
            // callback. Any failure is logged here, so handleNotification still returns normally.
            NotificationActions.handleInbox(
                context,
                sdkInstance,
                payload.extras
            )
            PushBaseInstanceProvider.getCampaignStore(context, sdkInstance)
                .insertCampaign(
                    payload.campaignId,
                    null,
                    payload.attributes.campaignAttributes()
                )
            Clock.runOnMainThread {
                // The callback uses the listener field, which handleNotification has not re-read
                // yet on this path, so it is the value from construction or from an earlier call.
                listener.G(context, payload.extras)
            }
        } catch (ex: Throwable) {
            sdkInstance.logger.log(1, ex) {
                "$tag handleSelfHandledNotification() : Error processing self-handled notification."
            }
        }
    }

    /**
     * This method will check whether to show multiple notifications or whether to display only
     * the latest one.
     */
    fun handleShowMultipleNotification(
        context: Context,
        campaignPayload: CampaignPayload
    ) {
        // Summary campaigns never remove the previous notification. Other campaigns remove it only
        // when the validator says the previous campaign should be dismissed.
        if (!campaignPayload.meta.isSummary && notificationValidator.shouldDismissPreviousCampaign(
                context,
                campaignPayload
            )
        ) {
            sdkInstance.logger.log {
                "$tag handleShowMultipleNotification() : showMultipleNotification is disabled, cancelling notification update."
            }
            removeExistingNotificationFromDrawerIfAny(context)
        }
    }

    /**
     * Heads-up needs both switches: channel creation enabled in the push config and a
     * high-importance channel for the payload's channelId. For example, a high-importance channel
     * with channel creation disabled gives false.
     */
    fun isHeadsUpEnabled(context: Context, payload: CampaignPayload): Boolean {
        if (sdkInstance.initConfig.pushConfig.notificationConfig.isChannelCreationEnabled()
            && isChannelHighImportance(context, payload.channelId)
        ) {
            return true
        }
        return false
    }

    /**
     * Utility method to check if the provided notification channel has a high importance level.
     * This method interacts with the system's notification service to determine whether the
     * channel identified by the given ID is set to a high importance level.
     *
     */
    fun isChannelHighImportance(context: Context, channelId: String?): Boolean {
        // The cast assumes the system returns a NotificationManager for this service name.
        val notificationManager =
            context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Channels exist only from Android O (API 26). Below that, and for a channel id the
        // manager does not know, the result is false.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = notificationManager.getNotificationChannel(channelId)
            if (notificationChannel != null) {
                // Only IMPORTANCE_HIGH counts. A channel at IMPORTANCE_DEFAULT or IMPORTANCE_MAX
                // returns false.
                return notificationChannel.importance == NotificationManager.IMPORTANCE_HIGH
            }
        }
        return false
    }

    /**
     * Notify notification cleared event to listener
     */
    fun notifyNotificationCleared(context: Context, payload: Bundle) {
        sdkInstance.logger.log { "$tag notifyNotificationCleared() : Notifying notification Clear/dismiss" }
        Clock.runOnMainThread {
            // Like onNotificationClick, this reads the listener from the provider instead of the
            // cached field.
            PushBaseInstanceProvider.getInstance(sdkInstance).pushMessageListener
                .y(context, payload)
        }
    }

    /**
     * Notify notification received event to listener
     */
    fun notifyNotificationReceived(context: Context, campaignPayload: CampaignPayload) {
        sdkInstance.logger.log {
            "$tag notifyNotificationReceived() : Notifying notification received if required."
        }

        // The check uses the parsed extras. notifyPostNotificationReceived applies the same H0
        // check to the raw Bundle.
        if (com.moengage.pushbase.internal.b.H0(campaignPayload.extras).not()) {
            Clock.runOnMainThread {
                listener.C(context, campaignPayload.extras)
            }
        }
    }
}

package com.obvelix.pubapps.messagingcategories.domain.permission

import android.app.Activity
import android.content.Context

import au.com.obvelix.pubapps.core.persistence.preferences.Preferences
import au.com.obvelix.pubapps.core.utils.app.lifecycle.ActivityLifecycleObserver

import com.obvelix.pubapps.messagingcategories.data.model.MessagingTopic

import java.lang.ref.WeakReference

import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.launch

import unnamed.Logger
import unnamed.MessagingConfig
import unnamed.MessagingSettingsHandler
import unnamed.PermissionHelper
import unnamed.PreferenceStore
import unnamed.TopicSubscriptionUpdater
import unnamed.addActivityLifecycleCallbacks

/**
 * Monitors notification permission state and syncs subscriptions.
 * Checks permission on activity resume and reacts to changes.
 *
 * Feature flag controls routing:
 * - ON: syncs topics directly via the setting change handler
 * - OFF: subscribes to default topic only
 */
internal class NotificationPermissionMonitor(
    private val context: Context?,
    private val handleMessagingSettingChange: MessagingSettingsHandler,
    private val topicManager: TopicSubscriptionUpdater?,
    private val config: MessagingConfig,
    private val scope: CoroutineScope?,
    private val dispatcher: CoroutineDispatcher,
    preferences: Preferences?
) : PermissionMonitor, ActivityLifecycleObserver {

    companion object {
        private const val LAST_PERMISSION_STATUS_KEY = "notification_permission_last_status"
    }

    private var listenerRef: WeakReference<PermissionMonitor.Listener>? = null

    /**
     * Preferences passed in, or created lazily from the context when none are given.
     */
    private val preferences: Preferences? by lazy {
        preferences ?: context?.let {
            PreferenceStore.createDefault(it, "messaging_permission_monitor")
        }
    }

    init {
        context?.let { it.addActivityLifecycleCallbacks(this) }
        // With no scope the first check waits for the next activity resume.
        scope?.launch { checkPermission() }
    }

    override fun addListener(listener: PermissionMonitor.Listener?) {
        // Only one listener is held, weakly, so a new call replaces the old one and a collected
        // listener is silently skipped.
        listenerRef = listener?.let { WeakReference(it) }
        val state = if (listener != null) "registered" else "unregistered"

        Logger.d("PermissionMonitor: listener $state")
    }

    /**
     * Without a context, notifications count as not granted.
     */
    override fun isGranted(): Boolean {
        return context?.let {
            PermissionHelper.areNotificationsEnabled(it)
        } ?: false
    }

    /**
     * Checks permission state and syncs changes.
     * Tracks the last known permission status to detect changes between checks.
     */
    private fun checkPermission() {
        // Without a context or a readable permission status nothing is saved, so the next resume
        // treats the check as a first check again.
        context?.let { ctx ->
            PermissionHelper.getNotificationPermissionStatus(ctx) ?: return
        } ?: return

        try {
            val isNotificationsEnabled = isGranted()
            val lastKnownStatus = getLastKnownStatus()

            if (lastKnownStatus != null) {
                Logger.d(
                    "PermissionMonitor: checking permission on activity resume was=" +
                        "$lastKnownStatus, now=$isNotificationsEnabled"
                )
            }

            when {
                // Case 1: First check - no cached state
                lastKnownStatus == null -> {
                    Logger.d(
                        "PermissionMonitor: first resume, reconciling current state = " +
                            "$isNotificationsEnabled"
                    )
                    // The status is saved before the sync is launched, so a failed sync is not
                    // retried on a later resume with the same status.
                    saveLastStatus(isNotificationsEnabled)
                    executeWithRaceConditionProtection(isNotificationsEnabled)
                }

                // Case 2: Permission changed
                lastKnownStatus != isNotificationsEnabled -> {
                    Logger.d(
                        "PermissionMonitor: permission changed from " +
                            "$lastKnownStatus to $isNotificationsEnabled"
                    )
                    saveLastStatus(isNotificationsEnabled)
                    executeWithRaceConditionProtection(isNotificationsEnabled)
                }

                // Case 3: Permission unchanged - no action needed
                else -> {
                    Logger.d(
                        "PermissionMonitor: permission unchanged ($isNotificationsEnabled)"
                    )
                }
            }
        } catch (e: Exception) {
            Logger.e(e, "PermissionMonitor: error checking permission")
        }
    }

    /**
     * Returns null until a status has been saved, and always when no preferences exist, so each
     * check then counts as a first check and syncs again.
     */
    private fun getLastKnownStatus(): Boolean? {
        // The contains check keeps "never saved" apart from a saved false; the default false is
        // never returned.
        return preferences?.takeIf { it.contains(LAST_PERMISSION_STATUS_KEY) }
            ?.getBoolean(LAST_PERMISSION_STATUS_KEY, false)
    }

    private fun isFeatureEnabled(): Boolean {
        // A blank feature flag key means the feature is always on
        return config.featureFlagKey.isBlank() ||
            config.remoteConfig.fetchBool(config.featureFlagKey)
    }

    /**
     * Handles a permission state change.
     *
     * Feature flag routing:
     * - ON: syncTopicsDirectly
     * - OFF: subscribe default topic only
     */
    private fun executeWithRaceConditionProtection(permissionGranted: Boolean) {
        // The flag is read again on each change, so a remote config update applies from the next
        // change.
        val featureEnabled = isFeatureEnabled()

        when {
            featureEnabled -> {
                Logger.d("PermissionMonitor: feature enabled, syncing topics directly")
                syncTopicsDirectly(isNotificationsEnabled = permissionGranted)
            }
            else -> {
                Logger.d(
                    "PermissionMonitor: feature disabled, subscribing to default topic"
                )
                subscribeDefaultTopic()
            }
        }
    }

    private fun saveLastStatus(status: Boolean?) {
        status?.let {
            preferences?.putBoolean(LAST_PERMISSION_STATUS_KEY, it)
        }
    }

    override fun onActivityResumed(activity: Activity) {
        checkPermission()
    }

    override fun onActivityPaused(activity: Activity) {
        // Only refreshes a status that was already saved; the first value always comes from
        // checkPermission. A change made between a resume and this pause is saved and synced here.
        getLastKnownStatus()?.let {
            checkPermission()
            Logger.d(
                "PermissionMonitor: cached permission status on pause = ${getLastKnownStatus()}"
            )
        }
    }

    /**
     * Subscribes to the default topic.
     */
    private fun subscribeDefaultTopic() {
        // Nothing is subscribed when no default topic is configured.
        if (config.defaultTopic.isNullOrBlank()) return
        Logger.d(
            "PermissionMonitor: subscribing to default topic (${config.defaultTopic})"
        )
        scope?.launch(dispatcher) {
            try {
                val defaultTopic = MessagingTopic(
                    topicId = config.defaultTopic,
                    title = "",
                    description = "",
                    subscribed = true
                )
                // With no topic manager the flow is null and nothing is collected.
                topicManager?.updateMultipleTopics(
                    original = listOf(defaultTopic),
                    newStatus = listOf(config.isStatusSynced)
                )?.collect { result ->
                    result.onSuccess {
                        Logger.d("PermissionMonitor: subscribed to default topic")
                    }.onFailure {
                        Logger.w("PermissionMonitor: failed to subscribe to default topic")
                    }
                }
            } catch (e: Exception) {
                Logger.e(e, "PermissionMonitor: error subscribing to default topic")
            }
        }
    }

    /**
     * Syncs topic subscriptions directly via the setting change handler.
     * Notifies listeners when sync completes or individual topic changes.
     */
    private fun syncTopicsDirectly(isNotificationsEnabled: Boolean) {
        scope?.launch(dispatcher) {
            try {
                handleMessagingSettingChange.observeSettingChange(isNotificationsEnabled)
                    .onCompletion {
                        // onCompletion runs after normal end, failure or cancellation, so the
                        // listener hears the default status even when the sync throws. The
                        // exception then reaches the catch below.
                        listenerRef?.get()?.onDefaultStatusChanged(config.isStatusSynced)
                    }
                    .collect { result ->
                        Logger.d("PermissionMonitor: sync result $result")

                        // Failed results are only logged in the line above and are never passed to
                        // the listener.
                        result.onSuccess { topicState ->
                            Logger.d(
                                "PermissionMonitor: sync success for ${topicState.topic.topicId}"
                            )
                            // Notify listener
                            listenerRef?.get()?.onTopicChanged(topicState.topic)
                        }
                    }
            } catch (e: Exception) {
                Logger.e(e, "PermissionMonitor: error syncing topics")
            }
        }
    }
}

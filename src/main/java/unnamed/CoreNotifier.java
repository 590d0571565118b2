/*
 * Routes SDK-state, user-state, action and app-state events from one shared instance to the
 * per-SDK-instance notifiers returned by each notifier's Companion.getInstance. When no SDK
 * instance is given, app-level events go to GlobalNotifier instead. Most notify methods first
 * check their non-null parameters, then log a message built by one of the static helpers, then
 * forward the call. Observers register with the same per-instance notifiers, and clearInstance2
 * removes an instance id from all four of them. The static Default bridges turn a Kotlin-style
 * defaults mask into a null SDK instance.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;

import com.moengage.core.internal.notifier.action.ActionObserver;
import com.moengage.core.internal.notifier.appstate.AppStateObserver;
import com.moengage.core.internal.notifier.sdkstate.SdkTrackingStateObserver;
import com.moengage.core.internal.notifier.userstate.UserStateObserver;

import java.util.Map;

import kotlin.NoWhenBranchMatchedException;

// Singleton class which will notify to different notifier classes
public final class CoreNotifier {
	public static final CoreNotifier instance = new CoreNotifier();

	public static final String activityStateNullMessage() {
		return "Core_Notifier notifyActivityStateChange() : ";
	}

	public static final String activityStateInstanceMessage() {
		return "Core_Notifier notifyActivityStateChange() : ";
	}

	public static final String intentStateNullMessage() {
		return "Core_Notifier notifyActivityStateChange() : ";
	}

	public static final String intentStateInstanceMessage() {
		return "Core_Notifier notifyActivityStateChange() : ";
	}

	public static final String environmentSwitchedMessage() {
		return "Core_Notifier notifySDKEnvironmentSwitched() : ";
	}

	public static final String remoteConfigSyncMessage() {
		return "Core_Notifier notifySDKRemoteConfigSync() : ";
	}

	public static final String storageStateChangedMessage() {
		return "Core_Notifier notifySDKStorageStateChanged() : ";
	}

	public static final String sdkDeInitialisedMessage() {
		return "Core_Notifier notifySdkDeInitialised() : ";
	}

	public static final String sdkInitialisedMessage() {
		return "Core_Notifier notifySdkInitialised() : ";
	}

	/**
	 * The event is added through its toString; notifyEventTracked rejects a null event before this
	 * message is ever built.
	 */
	public static final String eventTrackedMessage(TrackEvent event) {
		return "Core_Notifier onEventTracked() : Even: " + event;
	}

	public static final String logoutCompletedMessage() {
		return "Core_Notifier onLogoutCompleted() : ";
	}

	public static final String logoutStartedMessage() {
		return "Core_Notifier onLogoutStarted() : ";
	}

	public static final String sdkChangeMessage(SdkStatus state) {
		return "Core_Notifier onSdkChange() : " + state;
	}

	public static final String sessionChangedMessage(Session session) {
		return "Core_Notifier onSessionChanged() : Session: " + session;
	}

	public static final String userAttributeTrackedMessage(DeviceAttributeData attributeData) {
		return "Core_Notifier onUserAttributeTracked() : " + attributeData;
	}

	public static final String userIdentitySetMessage(Map userIdentifiers) {
		return "Core_Notifier onUserIdentitySet() : Identifiers: " + userIdentifiers;
	}

	public static final String clearInstanceMessage(String appId, boolean removeGlobalInstance) {
		return "Core_Notifier clearInstance(): for " + appId + " and shouldRemoveGlobalInstance: " + removeGlobalInstance;
	}

	/**
	 * Each SDK-state method keeps the same order: reject a null instance, log through that
	 * instance's logger, then forward to the SdkTrackingStateNotifier for that instance.
	 */
	public final void notifySdkEnvironmentSwitched(SdkComponents sdkInstance) {
		Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
		// The message is passed as a lambda, so the string is built only if the logger calls it.
		Logger7.log(sdkInstance.getLogger(), 0, null, null, ()->environmentSwitchedMessage(), 7, null);
		SdkTrackingStateNotifier.Companion.getInstance(sdkInstance).notifyEnvironmentSwitched();
	}

	public final void notifySdkRemoteConfigSync(SdkComponents sdkInstance) {
		Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
		Logger7.log(sdkInstance.getLogger(), 0, null, null, ()->remoteConfigSyncMessage(), 7, null);
		SdkTrackingStateNotifier.Companion.getInstance(sdkInstance).notifyRemoteConfigSynced();
	}

	/**
	 * All six arguments are checked before logging, so a null adapter fails with its parameter
	 * name before any notifier sees the state change.
	 */
	public final void notifySdkStorageStateChanged(SdkComponents sdkInstance, StorageEncryptionState previousState, StorageEncryptionState currentState, SdkComponents previousSdkInstance, DatabaseAdapter unEncryptedDbAdapter, DatabaseAdapter encryptedDbAdapter) {
		Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
		Intrinsics.checkNotNullParameter(previousState, "previousState");
		Intrinsics.checkNotNullParameter(currentState, "currentState");
		Intrinsics.checkNotNullParameter(previousSdkInstance, "previousSdkInstance");
		Intrinsics.checkNotNullParameter(unEncryptedDbAdapter, "unEncryptedDbAdapter");
		Intrinsics.checkNotNullParameter(encryptedDbAdapter, "encryptedDbAdapter");
		Logger7.log(sdkInstance.getLogger(), 0, null, null, ()->storageStateChangedMessage(), 7, null);
		SdkTrackingStateNotifier.Companion.getInstance(sdkInstance).notifyStorageStateChanged(previousState, currentState, previousSdkInstance, unEncryptedDbAdapter, encryptedDbAdapter);
	}

	/**
	 * shouldRemoveGlobalInstance is only passed on here; this method clears nothing itself, unlike
	 * clearInstance2.
	 */
	public final void notifySdkDeInitialised2(SdkComponents sdkInstance, boolean shouldRemoveGlobalInstance) {
		Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
		Logger7.log(sdkInstance.getLogger(), 0, null, null, ()->sdkDeInitialisedMessage(), 7, null);
		SdkTrackingStateNotifier.Companion.getInstance(sdkInstance).notifyDeInitialised(shouldRemoveGlobalInstance);
	}

	public final void notifySdkInitialised2(SdkComponents sdkInstance) {
		Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
		Logger7.log(sdkInstance.getLogger(), 0, null, null, ()->sdkInitialisedMessage(), 7, null);
		SdkTrackingStateNotifier.Companion.getInstance(sdkInstance).notifySdkInitialised();
	}

	/**
	 * A null instance makes the event app-wide: it goes to GlobalNotifier and no per-instance
	 * notifier is reached. Neither branch logs.
	 */
	public final void notifyAppForegrounded(SdkComponents sdkInstance) {
		if (sdkInstance == null) {
			GlobalNotifier.instance.notifyAppForegrounded();
			return;
		}
		AppStateNotifier.Companion.getInstance(sdkInstance).notifyAppForegrounded();
	}

	public final void notifyAppBackgrounded(SdkComponents sdkInstance) {
		if (sdkInstance == null) {
			GlobalNotifier.instance.notifyAppBackgrounded();
			return;
		}
		AppStateNotifier.Companion.getInstance(sdkInstance).notifyAppBackgrounded();
	}

	// Default-argument bridge: bit 1 of defaultsMask drops sdkInstance
	public static void notifyAppForegroundedDefault(CoreNotifier notifier, SdkComponents sdkInstance, int defaultsMask, Object marker) {
		// Example: mask 1 calls notifyAppForegrounded(null) and so reaches GlobalNotifier even
		// when a non-null sdkInstance was passed; mask 0 keeps sdkInstance. marker is never read.
		notifier.notifyAppForegrounded((defaultsMask & 1) != 0 ? null : sdkInstance);
	}

	// Default-argument bridge: bit 1 of defaultsMask drops sdkInstance
	public static void notifyAppBackgroundedDefault(CoreNotifier notifier, SdkComponents sdkInstance, int defaultsMask, Object marker) {
		notifier.notifyAppBackgrounded((defaultsMask & 1) != 0 ? null : sdkInstance);
	}

	/**
	 * Tracked events and user attributes go to ActionNotifier, while logout, session and identity
	 * changes go to UserStateNotifier.
	 */
	public final void notifyEventTracked(SdkComponents sdkInstance, TrackEvent event) {
		Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
		Intrinsics.checkNotNullParameter(event, "event");
		Logger7.log(sdkInstance.getLogger(), 0, null, null, ()->eventTrackedMessage(event), 7, null);
		ActionNotifier.Companion.getInstance(sdkInstance).notifyEventTracked(event);
	}

	public final void notifyLogoutCompleted(SdkComponents sdkInstance, boolean shouldRemoveGlobalInstance) {
		Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
		Logger7.log(sdkInstance.getLogger(), 0, null, null, ()->logoutCompletedMessage(), 7, null);
		UserStateNotifier.Companion.getInstance(sdkInstance).notifyLogoutCompleted(shouldRemoveGlobalInstance);
	}

	public final void notifyLogoutStarted(SdkComponents sdkInstance, boolean shouldRemoveGlobalInstance) {
		Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
		Logger7.log(sdkInstance.getLogger(), 0, null, null, ()->logoutStartedMessage(), 7, null);
		UserStateNotifier.Companion.getInstance(sdkInstance).notifyLogoutStarted(shouldRemoveGlobalInstance);
	}

	/**
	 * ENABLED and DISABLED each lead to one tracking-state call. Any other SdkStatus throws
	 * NoWhenBranchMatchedException, and the log line has already been written when it does.
	 */
	public final void notifySdkChange(SdkComponents sdkInstance, SdkStatus state) {
		Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
		Intrinsics.checkNotNullParameter(state, "state");
		Logger7.log(sdkInstance.getLogger(), 0, null, null, ()->sdkChangeMessage(state), 7, null);
		switch (state) {
			case ENABLED:
				SdkTrackingStateNotifier.Companion.getInstance(sdkInstance).notifySdkEnabled();
				return;
			case DISABLED:
				SdkTrackingStateNotifier.Companion.getInstance(sdkInstance).notifySdkDisabled();
				return;
			default:
				throw new NoWhenBranchMatchedException();
		}
	}

	public final void notifySessionChanged(SdkComponents sdkInstance, Session session) {
		Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
		Intrinsics.checkNotNullParameter(session, "session");
		Logger7.log(sdkInstance.getLogger(), 0, null, null, ()->sessionChangedMessage(session), 7, null);
		UserStateNotifier.Companion.getInstance(sdkInstance).notifySessionChanged(session);
	}

	public final void notifyUserAttributeTracked(SdkComponents sdkInstance, DeviceAttributeData attribute) {
		Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
		Intrinsics.checkNotNullParameter(attribute, "attribute");
		Logger7.log(sdkInstance.getLogger(), 0, null, null, ()->userAttributeTrackedMessage(attribute), 7, null);
		ActionNotifier.Companion.getInstance(sdkInstance).notifyUserAttributeTracked(attribute);
	}

	public final void notifyUserIdentitySet(SdkComponents sdkInstance, Map identities) {
		Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
		Intrinsics.checkNotNullParameter(identities, "identities");
		Logger7.log(sdkInstance.getLogger(), 0, null, null, ()->userIdentitySetMessage(identities), 7, null);
		UserStateNotifier.Companion.getInstance(sdkInstance).notifyUserIdentitySet(identities);
	}

	/**
	 * Unlike the methods around it, identity and unique-id changes are forwarded without writing a
	 * log line.
	 */
	public final void notifyUserIdentitiesChanged(SdkComponents sdkInstance, Map identity, Map previousIdentity) {
		Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
		Intrinsics.checkNotNullParameter(identity, "identity");
		Intrinsics.checkNotNullParameter(previousIdentity, "previousIdentity");
		UserStateNotifier.Companion.getInstance(sdkInstance).notifyUserIdentitiesChanged(identity, previousIdentity);
	}

	public final void notifyUniqueIdChanged(SdkComponents sdkInstance, String uniqueId) {
		Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
		Intrinsics.checkNotNullParameter(uniqueId, "uniqueId");
		UserStateNotifier.Companion.getInstance(sdkInstance).notifyUniqueIdChanged(uniqueId);
	}

	/**
	 * The observer is attached to the notifier that getInstance returns for this sdkInstance,
	 * which is the same lookup the notify methods use.
	 */
	public final void registerActionObserver(SdkComponents sdkInstance, ActionObserver observer) {
		Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
		Intrinsics.checkNotNullParameter(observer, "observer");
		ActionNotifier.Companion.getInstance(sdkInstance).registerObserver(observer);
	}

	public final void registerAppStateObserver(SdkComponents sdkInstance, AppStateObserver observer) {
		Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
		Intrinsics.checkNotNullParameter(observer, "observer");
		AppStateNotifier.Companion.getInstance(sdkInstance).registerObserver(observer);
	}

	/**
	 * No SDK instance is needed: the observer joins GlobalNotifier, which receives the
	 * null-instance foreground, background, activity and intent events.
	 */
	public final void registerGlobalAppStateObserver(AppStateObserver observer) {
		Intrinsics.checkNotNullParameter(observer, "observer");
		GlobalNotifier.instance.registerObserver(observer);
	}

	public final void registerSdkTrackingStateObserver(SdkComponents sdkInstance, SdkTrackingStateObserver observer) {
		Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
		Intrinsics.checkNotNullParameter(observer, "observer");
		SdkTrackingStateNotifier.Companion.getInstance(sdkInstance).registerObserver(observer);
	}

	public final void registerUserStateObserver(SdkComponents sdkInstance, UserStateObserver observer) {
		Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
		Intrinsics.checkNotNullParameter(observer, "observer");
		UserStateNotifier.Companion.getInstance(sdkInstance).registerObserver(observer);
	}

	/**
	 * Logs through the companion logger because no SdkComponents is at hand. It then removes the
	 * instance id from the action, user-state, app-state and tracking-state notifiers in that
	 * order. The global notifier is cleared only when shouldRemoveGlobalInstance is true.
	 */
	public final void clearInstance2(String instanceId, boolean shouldRemoveGlobalInstance) {
		Intrinsics.checkNotNullParameter(instanceId, "instanceId");
		Logger7.Companion.print(Logger7.Companion, 0, null, null, ()->clearInstanceMessage(instanceId, shouldRemoveGlobalInstance), 7, null);
		ActionNotifier.Companion.removeInstance(instanceId);
		UserStateNotifier.Companion.removeInstance(instanceId);
		AppStateNotifier.Companion.removeInstance(instanceId);
		SdkTrackingStateNotifier.Companion.removeInstance(instanceId);
		if (shouldRemoveGlobalInstance) {
			GlobalNotifier.instance.removeGlobalInstance();
		}
	}

	/**
	 * Uses the same null split as notifyAppForegrounded, but both branches log here: the null
	 * branch through the companion logger, the other through the instance logger.
	 */
	public final void notifyActivityStateChange2(LifecycleState state, Activity activity, SdkComponents sdkInstance) {
		Intrinsics.checkNotNullParameter(state, "state");
		Intrinsics.checkNotNullParameter(activity, "activity");
		if (sdkInstance == null) {
			Logger7.Companion.print(Logger7.Companion, 0, null, null, ()->activityStateNullMessage(), 7, null);
			GlobalNotifier.instance.notifyActivityStateChange(state, activity);
			return;
		}
		Logger7.log(sdkInstance.getLogger(), 0, null, null, ()->activityStateInstanceMessage(), 7, null);
		AppStateNotifier.Companion.getInstance(sdkInstance).notifyActivityStateChange(state, activity);
	}

	// Default-argument bridge: bit 4 of defaultsMask drops sdkInstance
	public static void notifyActivityStateChangeDefault(CoreNotifier notifier, LifecycleState state, Activity activity, SdkComponents sdkInstance, int defaultsMask, Object marker) {
		// Example: mask 4 with a non-null sdkInstance still sends the change to GlobalNotifier;
		// mask 0 sends it to that instance's AppStateNotifier.
		notifier.notifyActivityStateChange2(state, activity, (defaultsMask & 4) != 0 ? null : sdkInstance);
	}


	/**
	 * Does the same as notifyActivityStateChange2 for an Intent. state and intent must be non-null
	 * even when sdkInstance is null.
	 */
	public final void notifyIntentStateChange(LifecycleState state, Intent intent, SdkComponents sdkInstance) {
		Intrinsics.checkNotNullParameter(state, "state");
		Intrinsics.checkNotNullParameter(intent, "intent");
		if (sdkInstance == null) {
			Logger7.Companion.print(Logger7.Companion, 0, null, null, ()->intentStateNullMessage(), 7, null);
			GlobalNotifier.instance.notifyIntentStateChange(state, intent);
			return;
		}
		Logger7.log(sdkInstance.getLogger(), 0, null, null, ()->intentStateInstanceMessage(), 7, null);
		AppStateNotifier.Companion.getInstance(sdkInstance).notifyIntentStateChange(state, intent);
	}
}

/*
 * Decides whether an app event may be recorded and, if it may, stores it, forwards it and counts
 * it toward a flush. trackEvent first checks the tracking and storage switches, then the blacklist
 * and GDPR whitelist rules in shouldTrackEvent, then a size cap, and only then calls persistEvent.
 * The per-instance eventCounter counts stored events. flushIfRequired2 and the batch-limit check
 * each schedule a flush through FlushScheduler and reset the counter to zero. Log text comes from
 * static helpers passed as lambdas, so each string is built only when the logger calls it.
 */
package unnamed;

import android.content.Context;

import java.util.List;
import java.util.Set;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

public final class EventTracker {

    private final String tag;
    private final SdkInstance sdkInstance;
    /**
     * Counts events stored since the last scheduled flush. It is held only in memory, so each new
     * EventTracker starts it at 0.
     */
    private int eventCounter;

    public EventTracker(SdkInstance sdkInstance) {
        Intrinsics.checkNotNullParameter(sdkInstance, "sdkInstance");
        this.sdkInstance = sdkInstance;
        this.tag = "Core_EventHandler";
    }

    /**
     * The blacklist is checked first, so a blacklisted name is refused even when it is also on the
     * GDPR whitelist. With GDPR on, only whitelisted names pass; with GDPR off, every name that is
     * not blacklisted passes. Example: with GDPR on, whitelist {a} and blacklist {a}, the result
     * for a is false.
     */
    public final boolean shouldTrackEvent(boolean isGdprEnabled, Set gdprWhitelistEvent, Set blackListEvents, final String eventName) {
        Intrinsics.checkNotNullParameter(gdprWhitelistEvent, "gdprWhitelistEvent");
        Intrinsics.checkNotNullParameter(blackListEvents, "blackListEvents");
        Intrinsics.checkNotNullParameter(eventName, "eventName");
        if (blackListEvents.contains(eventName)) {
            Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> blacklistedMessage(this, eventName), 7, null);
            return false;
        }
        if (isGdprEnabled) {
            Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> optedOutMessage(this), 7, null);
            if (gdprWhitelistEvent.contains(eventName)) {
                return true;
            }
            Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> notWhitelistedMessage(this, eventName), 7, null);
            return false;
        }
        return true;
    }

    public final boolean trackEvent(Context context, TrackedEvent event) {
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(event, "event");
        try {
            Logger.log$default(this.sdkInstance.logger, 4, null, () -> eventLogData(event), () -> trackEventMessage(this), 2, null);
            // If either switch is off, the event stops here, before any rule check or storage.
            if (!PreferenceUtils.isTrackingAllowed(context, this.sdkInstance) || !StorageStatus.INSTANCE.isEnabled(context, this.sdkInstance)) {
                Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> sdkDisabledMessage(this), 7, null);
                return false;
            }
            SdkCoordinator coordinator = SdkInstanceRegistry.instance.getCoordinator(context, this.sdkInstance);
            SdkConfig sdkConfig = this.sdkInstance.getConfig();
            // The whitelist always comes from EventSets.defaultGdprWhitelist(), while the
            // blacklist comes from this instance's event config.
            if (!shouldTrackEvent(coordinator.getGdprConfig().isGdprEnabled(), EventSets.defaultGdprWhitelist(), sdkConfig.getEventConfig().getBlackListedEvents(), event.getName())) {
                Logger.log$default(this.sdkInstance.logger, 3, null, null, () -> cannotTrackMessage(this, event), 6, null);
                return false;
            }
            int sizeOfEvent = EventUtils.sizeOf(event.toString());
            // Sizes up to 199680, as EventUtils.sizeOf measures the event's string form, are
            // accepted, while 199681 is refused.
            if (sizeOfEvent > 199680) {
                Logger.log$default(this.sdkInstance.logger, 2, null, null, () -> eventTooLargeMessage(this, event, sizeOfEvent), 6, null);
                return false;
            }
            // Storage happens before the increment, so an exception while persisting leaves
            // eventCounter unchanged, and the catch returns false.
            persistEvent(context, event);
            this.eventCounter++;
            EventUtils.syncEvent(context, event, this.sdkInstance);
            // A flush-trigger event resets the counter here, so the batch check below then sees 0.
            flushIfRequired2(context, event);
            Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> cacheCounterMessage(this), 7, null);
            // Equality decides the batch flush. With a limit of 3 and no flush-trigger events, the
            // third stored event schedules a flush and resets the count to 0.
            if (this.eventCounter == sdkConfig.getEventConfig().getBatchLimit()) {
                Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> batchCountReachedMessage(this), 7, null);
                FlushScheduler.INSTANCE.schedule(context, this.sdkInstance, TriggerType.EVENT_BATCH_COUNT_LIMIT_REACHED, true);
                this.eventCounter = 0;
            }
            return true;
        } catch (Throwable th) {
            Logger.log$default(this.sdkInstance.logger, 1, th, null, () -> trackEventErrorMessage(this), 4, null);
            return false;
        }
    }

    /**
     * Names in the config's flush-event set schedule an immediate flush and restart the batch
     * count.
     */
    private final void flushIfRequired2(Context context, TrackedEvent event) {
        if (this.sdkInstance.getConfig().getEventConfig().getFlushEvents().contains(event.getName())) {
            Logger.log$default(this.sdkInstance.logger, 0, null, null, () -> flushingMessage(this, event), 7, null);
            FlushScheduler.INSTANCE.schedule(context, this.sdkInstance, TriggerType.EVENT_TRIGGERED_DATA_FLUSH, true);
            this.eventCounter = 0;
        }
    }

    /**
     * The event goes first to ModuleInitializer, then into this instance's data store, and then to
     * EventNotifier.
     */
    private final void persistEvent(Context context, TrackedEvent trackedEvent) {
        ModuleInitializer.INSTANCE.store(context, trackedEvent, this.sdkInstance);
        SdkInstanceRegistry.instance.getDataStore(context, this.sdkInstance).insert(trackedEvent);
        EventNotifier.INSTANCE.notifyEvent(this.sdkInstance, trackedEvent);
    }

    private static final String eventTooLargeMessage(EventTracker tracker, TrackedEvent event, int size) {
        return tracker.tag + " trackEvent() : Can't track " + event.getName() + " size of " + size;
    }

    private static final String cacheCounterMessage(EventTracker tracker) {
        return tracker.tag + " trackEvent() : Cache counter " + tracker.eventCounter;
    }

    private static final String flushingMessage(EventTracker tracker, TrackedEvent event) {
        return tracker.tag + " flushIfRequired() : flushing data, event: " + event.getName();
    }

    private static final String blacklistedMessage(EventTracker tracker, String eventName) {
        return tracker.tag + " shouldTrackEvent(): " + eventName + " event is blacklisted";
    }

    private static final String optedOutMessage(EventTracker tracker) {
        return tracker.tag + " shouldTrackEvent(): data tracking opted-out";
    }

    private static final String notWhitelistedMessage(EventTracker tracker, String eventName) {
        return tracker.tag + " shouldTrackEvent(): " + eventName + " is not whitelisted in gdpr";
    }

    private static final String batchCountReachedMessage(EventTracker tracker) {
        return tracker.tag + " trackEvent() : Batch count reached will flush events";
    }

    private static final String trackEventErrorMessage(EventTracker tracker) {
        return tracker.tag + " trackEvent() : ";
    }

    /**
     * Wraps the event, serialized to a JSON element, as the single log entry labelled Event.
     */
    private static final List eventLogData(TrackedEvent event) {
        return CollectionsKt.listOf(new LogData("Event", JsonSerialization.toJsonElement(TrackedEvent.Companion.serializer(), event)));
    }

    private static final String trackEventMessage(EventTracker tracker) {
        return tracker.tag + " trackEvent(): ";
    }

    private static final String sdkDisabledMessage(EventTracker tracker) {
        return tracker.tag + " trackEvent() : Sdk disabled or Storage and Network calls are disabled";
    }

    private static final String cannotTrackMessage(EventTracker tracker, TrackedEvent event) {
        return tracker.tag + " trackEvent() : Cannot track event " + event.getName();
    }
}

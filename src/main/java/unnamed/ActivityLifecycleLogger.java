/*
 * Serves as an Application activity-lifecycle callback that logs the lifecycle steps of every
 * activity and passes most of them on to the shared ActivityLifecycleTracker singleton. Each
 * callback first null-checks the activity. It then hands Logger.Companion.log a lambda that builds
 * the message through one of the private static helpers, so the string is only built when that
 * lambda runs. Created, started, resumed, stopped and destroyed go to the tracker after the log
 * call. Save-instance-state is only logged, and paused is neither logged nor forwarded.
 */
package unnamed;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

public final class ActivityLifecycleLogger implements Application.ActivityLifecycleCallbacks {
    /**
     * Prefix of every message; for example, a started activity of class MainActivity gives
     * "Core_GlobalActivityLifecycleObserver onActivityStarted(): MainActivity".
     */
    private final String tag = "Core_GlobalActivityLifecycleObserver";

    /**
     * Each helper joins the tag, the callback name and the activity's simple class name;
     * getSimpleName gives an empty string for an anonymous activity class, so such a message ends
     * right after the colon and space.
     */
    private static final String startedMessage(ActivityLifecycleLogger logger, Activity activity) {
        return logger.tag + " onActivityStarted(): " + activity.getClass().getSimpleName();
    }

    private static final String resumedMessage(ActivityLifecycleLogger logger, Activity activity) {
        return logger.tag + " onActivityResumed(): " + activity.getClass().getSimpleName();
    }

    private static final String destroyedMessage(ActivityLifecycleLogger logger, Activity activity) {
        return logger.tag + " onActivityDestroyed(): " + activity.getClass().getSimpleName();
    }

    private static final String saveStateMessage(ActivityLifecycleLogger logger, Activity activity) {
        return logger.tag + " onActivitySaveInstanceState(): " + activity.getClass().getSimpleName();
    }

    private static final String createdMessage(ActivityLifecycleLogger logger, Activity activity) {
        return logger.tag + " onActivityCreated(): " + activity.getClass().getSimpleName();
    }

    private static final String stoppedMessage(ActivityLifecycleLogger logger, Activity activity) {
        return logger.tag + " onActivityStopped(): " + activity.getClass().getSimpleName();
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Logger.Companion.log(Logger.Companion, 0, null, null, () -> {
            return createdMessage(this, activity);
        }, 7, null);
        // The tracker is told only after the log call has been made, and only once the null check
        // has passed.
        ActivityLifecycleTracker.INSTANCE.onCreated(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Logger.Companion.log(Logger.Companion, 0, null, null, () -> {
            return startedMessage(this, activity);
        }, 7, null);
        ActivityLifecycleTracker.INSTANCE.onStarted(activity);
    }

    @Override
    public void onActivityResumed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Logger.Companion.log(Logger.Companion, 0, null, null, () -> {
            return resumedMessage(this, activity);
        }, 7, null);
        ActivityLifecycleTracker.INSTANCE.onResumed(activity);
    }

    @Override
    public void onActivityPaused(Activity activity) {
        // Only the null check runs here, so pauses never show up in the log or in the tracker.
        Intrinsics.checkNotNullParameter(activity, "activity");
    }

    @Override
    public void onActivityStopped(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Logger.Companion.log(Logger.Companion, 0, null, null, () -> {
            return stoppedMessage(this, activity);
        }, 7, null);
        ActivityLifecycleTracker.INSTANCE.onStopped(activity);
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        // outState is null-checked but never read or written, and no tracker method is called for
        // this step.
        Intrinsics.checkNotNullParameter(outState, "outState");
        Logger.Companion.log(Logger.Companion, 0, null, null, () -> {
            return saveStateMessage(this, activity);
        }, 7, null);
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Logger.Companion.log(Logger.Companion, 0, null, null, () -> {
            return destroyedMessage(this, activity);
        }, 7, null);
        ActivityLifecycleTracker.INSTANCE.onDestroyed(activity);
    }
}

package unnamed;

import android.os.Handler;
import android.os.Looper;

import io.reactivex.Scheduler;

import java.util.concurrent.Callable;
import io.reactivex.android.plugins.RxAndroidPlugins;
import io.reactivex.android.schedulers.AndroidSchedulers;

/**
 * Provides access to the 'main' thread scheduler which maps to the android main thread,
 * passed through {@link RxAndroidPlugins}.
 */
public abstract class SchedulerHolder {

    /**
     * Passing a Callable lets RxAndroidPlugins replace the default. MAIN_THREAD is only created if
     * that Callable runs.
     */
    private static final Scheduler scheduler = RxAndroidPlugins.initMainThreadScheduler(new Callable<Scheduler>() {
        @Override
        public Scheduler call() throws Exception {
            return SchedulerHolder.MainThreadHolder.MAIN_THREAD;
        }
    });

    /**
     * Gets a {@link Scheduler} that runs its work on the main thread.
     *
     * @return The scheduler which can be used to subscribe to tasks on the main thread.
     */
    public static Scheduler mainThreadScheduler() {
        // The hook is applied on every call, so a hook set after class load still takes effect.
        return RxAndroidPlugins.onMainThreadScheduler(SchedulerHolder.scheduler);
    }

    /**
     * Holder for main thread scheduler
     */
    private static abstract class MainThreadHolder {

        /**
         * The holder class defers creating the Handler until MAIN_THREAD is first read.
         */
        static final Scheduler MAIN_THREAD = AndroidSchedulers.from(Looper.getMainLooper(), false);
    }

}

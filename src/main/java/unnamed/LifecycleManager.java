/*
 * Tracks whether the app is in the foreground or background for the SDK and runs the matching work
 * once an SDK instance is ready. initialiseObservers registers a process lifecycle observer on the
 * main thread and an activity lifecycle observer, each at most once under lock. onAppForeground
 * and onAppBackground flip the foreground flag at once and queue tasks in pendingTaskQueue, which
 * onSdkInitialized starts. Each queued task rechecks the flag when it runs, so a stale transition
 * does nothing. deInitialiseObservers undoes the registration and empties the listener set and the
 * queue, unless more than one SDK instance is registered.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.os.Looper;

import androidx.lifecycle.ProcessLifecycleOwner;

import com.moengage.core.internal.listeners.AppBackgroundListenerInternal;

import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import kotlin.jvm.functions.Function0;

public final class LifecycleManager {

    /**
     * A synchronized wrapper over a LinkedHashSet, so adding the same listener twice keeps one
     * entry, and callbacks follow the order in which listeners were first added.
     */
    public static final Set backgroundListeners = Collections.synchronizedSet(new LinkedHashSet<>());
    /**
     * Guards processObserver and activityObserver, so concurrent register and remove calls each
     * see a consistent null or non-null value.
     */
    public static final Object lock = new Object();
    public static final LifecycleManager instance = new LifecycleManager();
    /**
     * Non-null only while a process observer is registered through this class. A later add can
     * register again after removal sets it back to null.
     */
    public static ProcessLifecycleObserver processObserver;
    public static ActivityLifecycleObserver activityObserver;
    /**
     * Held only around pendingTaskQueue.start() in onSdkInitialized.
     */
    public static final Object sdkLock = new Object();
    /**
     * The queue is built with isAnyInstanceReady as its condition. Tasks reach it through
     * postPendingTask, and start() is called from onSdkInitialized.
     */
    public static final PendingTaskQueue pendingTaskQueue =
            new PendingTaskQueue("Core_LifecycleManagerPendingTaskQueue", () -> isAnyInstanceReady());

    public final void addBackgroundListener(AppBackgroundListenerInternal listener)
    {
        NullChecks.checkParameterNotNull(listener, "listener");
        backgroundListeners.add(listener);
    }

    public final boolean isMultiInstanceRunning()
    {
        // With two or more registered instances this returns true, and with one or none it returns
        // false. The teardown paths skip their work when it is true.
        return (SdkRegistry.INSTANCE.getInstances().size() > 1);
    }

    public final void addProcessObserverSafely(Context context)
    {
        try
        {
            SdkLogger.Companion.log(SdkLogger.companion, 0, null, null,
                    () -> "Core_LifecycleManager registerForApplicationLifecycle() : ", 7, null);

            // The observer is added directly only when this call is already on the main looper.
            // From any other thread the same work is posted through AppState.runOnMainThread.
            if (Looper.myLooper() == Looper.getMainLooper())
            {
                addProcessLifecycleObserver(context);
            }
            else
            {
                SdkLogger.Companion.log(SdkLogger.companion, 0, null, null,
                        () -> "Core_LifecycleManager registerForApplicationLifecycle() : posting on main thread", 7, null);

                Function0 task = () -> addProcessObserverTask(context);
                AppState.runOnMainThread(task);
            }
        }
        catch (Throwable t)
        {
            SdkLogger.Companion.log(SdkLogger.companion, 1, t, null,
                    () -> "Core_LifecycleManager registerForApplicationLifecycle() : ", 4, null);
        }
    }

    public final void initialiseObservers(Application application)
    {
        NullChecks.checkParameterNotNull(application, "application");
        SdkLogger.Companion.log(SdkLogger.companion, 0, null, null,
                () -> "Core_LifecycleManager initialiseObservers() : ", 7, null);

        // The process observer gets the application context rather than the Application object,
        // and the null check fails before anything is registered.
        Context applicationContext = application.getApplicationContext();
        NullChecks.checkValueNotNull(applicationContext, "getApplicationContext(...)");
        addProcessObserverSafely(applicationContext);
        registerActivityLifecycleObserver(application);
    }

    public final void deInitialiseObservers(Application application)
    {
        NullChecks.checkParameterNotNull(application, "application");
        try
        {
            // When several SDK instances are registered, the observers, listeners and queued tasks
            // stay in place for the others.
            boolean shouldSkip = isMultiInstanceRunning();
            if (shouldSkip)
            {
                SdkLogger.Companion.log(SdkLogger.companion, 0, null, null,
                        () -> "Core_LifecycleManager deInitialiseObservers(): skipping de-initialisation", 7, null);
            }
            else
            {
                SdkLogger.Companion.log(SdkLogger.companion, 0, null, null,
                        () -> "Core_LifecycleManager deInitialiseObservers(): ", 7, null);

                Function0 task = () -> removeProcessObserverTask(application);

                // Only the process observer removal is posted to the main thread. The activity
                // observer removal, listener clearing and queue clearing below run right away on
                // the calling thread, so they may finish before it.
                AppState.runOnMainThread(task);
                removeActivityLifecycleObserver(application);
                clearBackgroundListeners();
                pendingTaskQueue.clear();
            }
        }
        catch (Throwable t)
        {
            SdkLogger.Companion.log(SdkLogger.companion, 1, t, null,
                    () -> "Core_LifecycleManager deInitialiseObservers() : ", 4, null);
        }
    }

    /**
     * All queued foreground and background work goes through here into pendingTaskQueue.
     */
    public final void postPendingTask(Function0 task)
    {
        NullChecks.checkParameterNotNull(task, "task");
        pendingTaskQueue.add(task);
    }

    public final void onAppForeground(Context context)
    {
        NullChecks.checkParameterNotNull(context, "context");
        try
        {
            SdkLogger.Companion.log(SdkLogger.companion, 0, null, null,
                    () -> "Core_LifecycleManager onAppForeground() : Application in foreground.", 7, null);

            // The flag is set before the task is queued so that foregroundTask can compare against
            // it when it finally runs. If onAppBackground flips it to false in between, the
            // foreground work is skipped.
            EnvironmentHolder.INSTANCE.setForeground(true);

            Function0 task = () -> foregroundTask(context);
            postPendingTask(task);
        }
        catch (Throwable t)
        {
            SdkLogger.Companion.log(SdkLogger.companion, 1, t, null,
                    () -> "Core_LifecycleManager onAppForeground() : ", 4, null);
        }
    }

    public final void onAppBackground(Context context)
    {
        NullChecks.checkParameterNotNull(context, "context");
        SdkLogger.Companion.log(SdkLogger.companion, 0, null, null,
                () -> "Core_LifecycleManager onAppBackground() : Application goes to background.", 7, null);

        // As in onAppForeground, the flag changes now, and backgroundTask acts only if it is still
        // false when the queued task runs.
        EnvironmentHolder.INSTANCE.setForeground(false);

        Function0 task = () -> backgroundTask(context);
        postPendingTask(task);
    }

    public final void updateFirstOpenStatus(Context context)
    {
        try
        {
            SdkLogger.Companion.log(SdkLogger.companion, 0, null, null,
                    () -> "Core_LifecycleManager updateFirstOpenStatus(): Updating is First App open Status", 7, null);

            FirstOpenStore store = StorageProvider.INSTANCE.getStorage();
            boolean isFirstAppOpen = store.isFirstAppOpen(context);
            // Only a true value is rewritten, so backgrounding after the first time performs no
            // store write.
            if (isFirstAppOpen)
            {
                SdkLogger.Companion.log(SdkLogger.companion, 0, null, null,
                        () -> "Core_LifecycleManager updateFirstOpenStatus(): Storing isFirstAppOpen as false.", 7, null);

                store.setFirstAppOpen(context, false);
            }
        }
        catch (Throwable t)
        {
            SdkLogger.Companion.log(SdkLogger.companion, 1, t, null,
                    () -> "Core_LifecycleManager updateFirstOpenStatus(): ", 4, null);
        }
    }

    public final void onSdkInitialized()
    {
        try
        {
            SdkLogger.Companion.log(SdkLogger.companion, 0, null, null,
                    () -> "Core_LifecycleManager onSDKInitialized() : ", 7, null);

            synchronized (sdkLock)
            {
                pendingTaskQueue.start();
            }
        }
        catch (Throwable t)
        {
            SdkLogger.Companion.log(SdkLogger.companion, 1, t, null,
                    () -> "Core_LifecycleManager onSDKInitialized() : ", 4, null);
        }
    }

    public final void registerActivityLifecycleObserver(Application application)
    {
        try
        {
            SdkLogger.Companion.log(SdkLogger.companion, 0, null, null,
                    () -> "Core_LifecycleManager registerActivityLifecycleObserver() : ", 7, null);

            Object localLock = lock;
            synchronized (localLock)
            {
                // The check and the assignment share one lock, so a second or concurrent call sees
                // the stored observer and only logs.
                if (activityObserver == null)
                {
                    SdkLogger.Companion.log(SdkLogger.companion, 0, null, null,
                            () -> "Core_LifecycleManager registerActivityLifecycleObserver() : adding observer", 7, null);

                    ActivityLifecycleObserver observer = new ActivityLifecycleObserver();
                    activityObserver = observer;
                    application.registerActivityLifecycleCallbacks(observer);
                }
                else
                {
                    SdkLogger.Companion.log(SdkLogger.companion, 0, null, null,
                            () -> "Core_LifecycleManager registerActivityLifecycleObserver() : observer already registered", 7, null);
                }
            }
        }
        catch (Throwable t)
        {
            SdkLogger.Companion.log(SdkLogger.companion, 1, t, null,
                    () -> "Core_LifecycleManager registerActivityLifecycleObserver() : ", 4, null);
        }
    }

    public final void addProcessLifecycleObserver(Context context)
    {
        try
        {
            SdkLogger.Companion.log(SdkLogger.companion, 0, null, null,
                    () -> "Core_LifecycleManager addProcessLifecycleObserver() : ", 7, null);

            Object localLock = lock;
            synchronized (localLock)
            {
                if (processObserver == null)
                {
                    ProcessLifecycleObserver observer = new ProcessLifecycleObserver(context);
                    SdkLogger.Companion.log(SdkLogger.companion, 0, null, null,
                            () -> "Core_LifecycleManager addProcessLifecycleObserver() : adding observer", 7, null);

                    ProcessLifecycleOwner.Companion.get().getLifecycle().addObserver(observer);
                    // Assigned only after addObserver returns. If that call throws, the field
                    // stays null and a later call tries again.
                    processObserver = observer;
                }
                else
                {
                    SdkLogger.Companion.log(SdkLogger.companion, 0, null, null,
                            () -> "Core_LifecycleManager addProcessLifecycleObserver() : observer already added", 7, null);
                }
            }
        }
        catch (Throwable t)
        {
            SdkLogger.Companion.log(SdkLogger.companion, 1, t, null,
                    () -> "Core_LifecycleManager addProcessLifecycleObserver() : ", 4, null);

            // NoClassDefFoundError is raised when a class such as ProcessLifecycleOwner is absent
            // at runtime. The lambda returns false in exactly that case and true for every other
            // Throwable.
            SafeExecutor.execute(new MissingLibraryException("lifecycle-process library is missing"),
                    () -> !(t instanceof NoClassDefFoundError));
        }
    }

    public final void notifyBackgroundListeners(Context context)
    {
        try
        {
            Set listeners = backgroundListeners;
            NullChecks.checkValueNotNull(listeners, "listeners");
            // The loop runs over a list copy of the set, so listeners added or cleared during a
            // callback do not change this loop.
            Iterable iterable = (Iterable)CollectionHelpers.toList((Iterable)listeners);
            Iterator iterator = iterable.iterator();

            while (iterator.hasNext())
            {
                Object element = iterator.next();
                // Each call has its own try, so a failing listener is logged and the remaining
                // listeners still run.
                try
                {
                    ((AppBackgroundListenerInternal)element).a(context);
                }
                catch (Throwable t)
                {
                    SdkLogger.Companion.log(SdkLogger.companion, 1, t, null,
                            () -> "Core_LifecycleManager notifyListeners() : ", 4, null);
                }
            }
        }
        catch (Throwable t2)
        {
            SdkLogger.Companion.log(SdkLogger.companion, 1, t2, null,
                    () -> "Core_LifecycleManager notifyListeners() : ", 4, null);
        }
    }

    public final void removeProcessLifecycleObserver(Context context)
    {
        try
        {
            SdkLogger.Companion.log(SdkLogger.companion, 0, null, null,
                    () -> "Core_LifecycleManager removeProcessLifecycleObserver() : ", 7, null);

            Object localLock = lock;
            synchronized (localLock)
            {
                // Checked inside the lock, so a direct call follows the same multi-instance rule
                // as deInitialiseObservers.
                boolean shouldSkip = instance.isMultiInstanceRunning();
                if (shouldSkip)
                {
                    SdkLogger.Companion.log(SdkLogger.companion, 0, null, null,
                            () -> "Core_LifecycleManager removeProcessLifecycleObserver(): skipping removing observer", 7, null);

                    return;
                }

                ProcessLifecycleObserver observer = processObserver;
                if (observer != null)
                {
                    SdkLogger.Companion.log(SdkLogger.companion, 0, null, null,
                            () -> "Core_LifecycleManager removeProcessLifecycleObserver() : removing observer", 7, null);

                    ProcessLifecycleOwner.Companion.get().getLifecycle().removeObserver(observer);
                    // Clearing the field lets addProcessLifecycleObserver register a fresh
                    // observer later.
                    processObserver = null;
                }
            }
        }
        catch (Throwable t)
        {
            SdkLogger.Companion.log(SdkLogger.companion, 1, t, null,
                    () -> "Core_LifecycleManager removeProcessLifecycleObserver() : ", 4, null);
        }
    }

    public final void clearBackgroundListeners()
    {
        SdkLogger.Companion.log(SdkLogger.companion, 0, null, null,
                () -> "Core_LifecycleManager removeAllBackgroundListeners(): ", 7, null);
        backgroundListeners.clear();
    }

    public final void removeActivityLifecycleObserver(Application application)
    {
        try
        {
            SdkLogger.Companion.log(SdkLogger.companion, 0, null, null,
                    () -> "Core_LifecycleManager unRegisterActivityLifecycleObserver() : ", 7, null);

            Object localLock = lock;
            synchronized (localLock)
            {
                // Same multi-instance guard as the process observer removal, also checked under
                // the lock.
                boolean shouldSkip = instance.isMultiInstanceRunning();
                if (shouldSkip)
                {
                    SdkLogger.Companion.log(SdkLogger.companion, 0, null, null,
                            () -> "Core_LifecycleManager unRegisterActivityLifecycleObserver(): skipping removing observer", 7, null);

                    return;
                }

                ActivityLifecycleObserver observer = activityObserver;
                if (observer != null)
                {
                    SdkLogger.Companion.log(SdkLogger.companion, 0, null, null,
                            () -> "Core_LifecycleManager unRegisterActivityLifecycleObserver() : removing observer", 7, null);

                    application.unregisterActivityLifecycleCallbacks(observer);
                    // Clearing the field lets registerActivityLifecycleObserver register again on
                    // a later initialiseObservers.
                    activityObserver = null;
                }
            }
        }
        catch (Throwable t)
        {
            SdkLogger.Companion.log(SdkLogger.companion, 1, t, null,
                    () -> "Core_LifecycleManager unRegisterActivityLifecycleObserver() : ", 4, null);
        }
    }

    // True once any registered SDK instance reports an initialised state.
    public static final boolean isAnyInstanceReady()
    {
        Map map = SdkRegistry.INSTANCE.getInstances();
        // An empty registry returns false at once. With two instances where only the second is
        // initialised, the loop returns true on the second entry.
        if (map.isEmpty())
        {
            return false;
        }
        for (Map.Entry entry : (Set<Map.Entry>) map.entrySet())
        {
            SdkInstance value = (SdkInstance) entry.getValue();
            if (InstanceStateProvider.INSTANCE.get(value).getState().isInitialized())
            {
                return true;
            }
        }
        return false;
    }

    public static final UnitValue addProcessObserverTask(Context context)
    {
        // Wraps the add so it can be passed as a Function0 to AppState.runOnMainThread. The
        // returned UnitValue carries no data.
        instance.addProcessLifecycleObserver(context);
        return UnitValue.INSTANCE;
    }

    public static final UnitValue removeProcessObserverTask(Application application)
    {
        LifecycleManager manager = instance;
        Context applicationContext = application.getApplicationContext();
        NullChecks.checkValueNotNull(applicationContext, "getApplicationContext(...)");
        // The context is passed on, but the removal works from the stored processObserver field.
        manager.removeProcessLifecycleObserver(applicationContext);
        return UnitValue.INSTANCE;
    }

    public static final UnitValue backgroundTask(Context context)
    {
        // This runs only if the app is still in the background when the queued task executes. For
        // example, going to the background and back to the foreground before the queue runs leaves
        // the flag true, so nothing happens here.
        if (!EnvironmentHolder.INSTANCE.isForeground())
        {
            SdkLogger.Companion.log(SdkLogger.companion, 0, null, null,
                    () -> "Core_LifecycleManager onAppBackground() : Executing App background task", 7, null);
            // Modules are told first, then background listeners, then AppStateNotifier. First-open
            // status is updated last, so on the first background it flips from true to false only
            // after all the notifications.
            ModuleLifecycleHandler.INSTANCE.onAppBackground(context);
            LifecycleManager manager = instance;
            manager.notifyBackgroundListeners(context);
            AppStateNotifier.notifyBackground(AppStateNotifier.INSTANCE, null, 1, null);
            manager.updateFirstOpenStatus(context);
            SdkLogger.Companion.log(SdkLogger.companion, 0, null, null,
                    () -> "Core_LifecycleManager onAppBackground() : Executed App background task", 7, null);
        }
        return UnitValue.INSTANCE;
    }

    public static final UnitValue foregroundTask(Context context)
    {
        // This runs only if the app is still in the foreground when the queued task executes. A
        // background transition in between skips it.
        if (EnvironmentHolder.INSTANCE.isForeground())
        {
            SdkLogger.Companion.log(SdkLogger.companion, 0, null, null,
                    () -> "Core_LifecycleManager onAppForeground() : Executing App foreground task", 7, null);
            ModuleLifecycleHandler.INSTANCE.onAppForeground(context);
            AppStateNotifier.notifyForeground(AppStateNotifier.INSTANCE, null, 1, null);
            SdkLogger.Companion.log(SdkLogger.companion, 0, null, null,
                    () -> "Core_LifecycleManager onAppForeground() : Executed App foreground task", 7, null);
        }
        return UnitValue.INSTANCE;
    }
}

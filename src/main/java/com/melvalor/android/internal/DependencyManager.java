/*
 * Holds one shared instance of each internal service, plus the host Application, in static fields
 * that the DependencyManager class lock guards. Each getter creates its service the first time it
 * is asked for and returns that same object on later calls, so callers never build these services
 * themselves. initialize stores the Application, resets the logger threshold and then starts
 * MelvalorImpl. Until that happens, getAppContext and getApplication return null. The nested
 * holder classes defer a lookup until their first get() and then keep whatever it produced,
 * including null.
 */
package com.melvalor.android.internal;

import android.annotation.SuppressLint;
import android.app.Application;
import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melvalor.android.Melvalor;
import com.melvalor.android.internal.util.Logger;
import com.melvalor.android.internal.util.SafetyUtil;

@SuppressLint({})
public class DependencyManager {

    // Sentinel that marks a holder as not yet computed. It is a private object, so no provider can
    // return it, and a cached null stays distinct from "never asked".
    private static final Object LAZY_NOT_SET = new Object();

    private static Application application;

    private static AppLifecycleManager appLifecycleManager;
    private static CampaignDispatcher campaignDispatcher;
    private static Config config;
    private static ConnectivityManager connectivityManager;
    private static MelvalorImpl melvalor;
    private static ContextImpl globalContext;
    private static PushTokenManager pushTokenManager;
    private static QueuedEventSender queuedEventSender;
    private static Sender sender;
    private static UIManager uiManager;

    // Double-checked lazy holder. The volatile read lets later calls skip the lock. The second
    // read inside the lock stops two racing threads from both calling provideOnce. A null result
    // is cached like any other value.
    abstract static class LazyNullable<T> {
        private volatile Object cached = LAZY_NOT_SET;
        @SuppressWarnings("unchecked")
        @Nullable public T get() {
            Object cachedObject = cached;
            if (cachedObject == LAZY_NOT_SET) {
                synchronized (this) {
                    cachedObject = cached;
                    if (cachedObject == LAZY_NOT_SET) {
                        cached = cachedObject = provideOnce();
                    }
                }
            }
            return (T) cachedObject;
        }
        /**
         * Runs while the holder's own lock is held. If it throws, cached stays at the sentinel and
         * the next get() calls it again; otherwise it runs once per holder.
         */
        @Nullable protected abstract T provideOnce();
    }

    // Same pattern as LazyNullable, for providers declared to return a non-null value.
    abstract static class LazyNonNull<T> {
        private volatile Object cached = LAZY_NOT_SET;
        @SuppressWarnings("unchecked")
        @NonNull public T get() {
            Object cachedObject = cached;
            if (cachedObject == LAZY_NOT_SET) {
                synchronized (this) {
                    cachedObject = cached;
                    if (cachedObject == LAZY_NOT_SET) {
                        cached = cachedObject = provideOnce();
                    }
                }
            }
            return (T) cachedObject;
        }
        @NonNull protected abstract T provideOnce();
    }

    // Adapts a runnable to a connectivity listener. The availability flag is ignored, so the
    // runnable runs on every change, whether the network came up or went down.
    static ConnectivityManager.ConnectivityCallback generateConnectivityCallback(
            final SafetyUtil.SafeRunnable runnable) {

        return new ConnectivityManager.ConnectivityCallback() {
            @Override
            public void onConnectivityChange(boolean isAvailable) {
                runnable.run();
            }
        };
    }

    @Nullable
    public static Context getAppContext() {
        // Yields null until initialize has stored an Application.
        synchronized (DependencyManager.class) {
            if (application != null) {
                return application.getApplicationContext();
            }
        }

        return null;
    }

    @Nullable
    static AppLifecycleManager getAppLifecycleManager() {
        synchronized (DependencyManager.class) {
            if (appLifecycleManager == null) {
                // The setters take the same class lock. Java monitors are reentrant, so calling a
                // setter from inside this block does not deadlock.
                setAppLifecycleManager(new AppLifecycleManager());
            }
            return appLifecycleManager;
        }
    }

    @Nullable
    public static Application getApplication() {
        synchronized (DependencyManager.class) {
            return application;
        }
    }

    @NonNull
    static CampaignDispatcher getCampaignDispatcher() {
        synchronized (DependencyManager.class) {
            if (campaignDispatcher == null) {
                setCampaignDispatcher(new CampaignDispatcher());
            }
            return campaignDispatcher;
        }
    }

    @NonNull
    static Config getConfig() {
        synchronized (DependencyManager.class) {
            if (config == null) {
                setConfig(new Config());
            }
            return config;
        }
    }

    @NonNull
    static ConnectivityManager getConnectivityManager() {
        synchronized (DependencyManager.class) {
            if (connectivityManager == null) {
                setConnectivityManager(new ConnectivityManager());
            }
            return connectivityManager;
        }
    }

    @NonNull
    public static Melvalor getMelvalor() {
        synchronized (DependencyManager.class) {
            if (melvalor == null) {
                setMelvalor(new MelvalorImpl());
            }
            return melvalor;
        }
    }

    @NonNull
    static ContextImpl getGlobalContext() {
        synchronized (DependencyManager.class) {
            if (globalContext == null) {
                setGlobalContext(new ContextImpl("Global"));
            }
            return globalContext;
        }
    }

    @NonNull
    static PushTokenManager getPushTokenManager() {
        synchronized (DependencyManager.class) {
            if (pushTokenManager == null) {
                setPushTokenManager(new PushTokenManager());
            }
            return pushTokenManager;
        }
    }

    @NonNull
    static QueuedEventSender getQueuedEventSender() {
        synchronized (DependencyManager.class) {
            if (queuedEventSender == null) {
                setQueuedEventSender(new QueuedEventSender());
            }
            return queuedEventSender;
        }
    }

    @NonNull
    static Sender getSender() {
        synchronized (DependencyManager.class) {
            if (sender == null) {
                setSender(new Sender());
            }
            return sender;
        }
    }

    @NonNull
    static UIManager getUiManager() {
        synchronized (DependencyManager.class) {
            if (uiManager == null) {
                setUiManager(new UIManager());
            }
            return uiManager;
        }
    }

    // The class lock is held for the whole sequence. Getters on other threads block until
    // MelvalorImpl.initialize returns. A second call replaces the stored Application and runs the
    // steps again.
    public static void initialize(@NonNull Application application) {
        synchronized (DependencyManager.class) {
            setApplication(application);

            // Set the default Logger threshold after the application is set.
            Logger.setLogThresholdToDefault(true);

            MelvalorImpl.initialize();
        }
    }

    // Defers creating the Melvalor instance until the first get(). Each call returns a new holder,
    // so caching is per holder. The cast holds because the field is only ever set to an
    // MelvalorImpl.
    @NonNull static LazyNonNull<MelvalorImpl> lazyGetMelvalor() {
        return new LazyNonNull<MelvalorImpl>() {
            @Override
            @NonNull protected MelvalorImpl provideOnce() {
                return (MelvalorImpl) getMelvalor();
            }
        };
    }

    // The setters are private and only run from the getters when their field is null. Once a
    // service is created, it stays in its field for the life of the class.
    private static void setAppLifecycleManager(@Nullable AppLifecycleManager manager) {
        synchronized (DependencyManager.class) {
            appLifecycleManager = manager;
        }
    }

    private static void setApplication(@NonNull Application application) {
        synchronized (DependencyManager.class) {
            // The parameter type is already Application, so this test fails only for null. A null
            // argument therefore logs and leaves no stored Application, and getAppContext and
            // getApplication keep returning null.
            if (application instanceof Application) {
                DependencyManager.application = application;
            } else {
                Logger.log(Integer.MAX_VALUE, "Melvalor", null,
                        "Expected instance of Application but given: " + application);
                DependencyManager.application = null;
            }
        }
    }

    private static void setCampaignDispatcher(@Nullable CampaignDispatcher manager) {
        synchronized (DependencyManager.class) {
            campaignDispatcher = manager;
        }
    }

    private static void setConfig(@Nullable Config config) {
        synchronized (DependencyManager.class) {
            DependencyManager.config = config;
        }
    }

    private static void setConnectivityManager(@Nullable ConnectivityManager manager) {
        synchronized (DependencyManager.class) {
            connectivityManager = manager;
        }
    }

    private static void setMelvalor(@Nullable MelvalorImpl melvalor) {
        synchronized (DependencyManager.class) {
            DependencyManager.melvalor = melvalor;
        }
    }

    private static void setGlobalContext(@Nullable ContextImpl context) {
        synchronized (DependencyManager.class) {
            globalContext = context;
        }
    }

    private static void setPushTokenManager(@Nullable PushTokenManager manager) {
        synchronized (DependencyManager.class) {
            pushTokenManager = manager;
        }
    }

    private static void setQueuedEventSender(@Nullable QueuedEventSender sender) {
        synchronized (DependencyManager.class) {
            queuedEventSender = sender;
        }
    }

    private static void setSender(@Nullable Sender sender) {
        synchronized (DependencyManager.class) {
            DependencyManager.sender = sender;
        }
    }

    private static void setUiManager(@Nullable UIManager manager) {
        synchronized (DependencyManager.class) {
            uiManager = manager;
        }
    }

}

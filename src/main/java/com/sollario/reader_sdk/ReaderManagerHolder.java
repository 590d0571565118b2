/*
 * Keeps one process-wide ReaderManager in a static field and starts it with an API key, either
 * passed to setReaderManager or read from app preferences in initialize. Startup results reach
 * callers through StartupListener. withWaiting wraps the listener given to each init, so listeners
 * that called initialize while that init was running get the same result afterwards. The static
 * field and the synchronized waitingListeners list are the shared state. setReaderManager must run
 * before initialize can report anything but false.
 */
package com.sollario.reader_sdk;

import android.app.Application;
import android.text.TextUtils;

import com.sollario.reader_sdk.component.object.content.ContentException;

import java.util.ArrayList;
import java.util.List;

import unnamed.AppPreferencesKt;
import unnamed.StringIds3;

public abstract class ReaderManagerHolder {

    /**
     * Plain static field with no synchronization; setReaderManager and any outside code can
     * replace it.
     */
    public static ReaderManager readerManager;

    public static void setReaderManager(ReaderManager manager, String apiKey, ReaderManager.StartupListener listener) {
        readerManager = manager;
        // A null manager is stored as null, so later initialize calls give their listeners false.
        if (readerManager != null) {
            readerManager.init(apiKey, withWaiting(listener));
        }
    }

    /** Listeners that asked while an init was in progress; the end of that init tells them. */
    private static final List<ReaderManager.StartupListener> waitingListeners = new ArrayList<>();

    /** Tells the init's own listener, then every waiting listener, the init's result. */
    private static ReaderManager.StartupListener withWaiting(ReaderManager.StartupListener listener) {
        return successful -> {
            if (listener != null) {
                listener.onStartupFinished(successful);
            }
            // The list is copied and cleared under the lock, and the listeners are called outside
            // it, so listener code never runs while the lock is held. A listener that calls
            // initialize and gets queued lands in the emptied list and waits for the next init.
            List<ReaderManager.StartupListener> waiting;
            synchronized (waitingListeners) {
                waiting = new ArrayList<>(waitingListeners);
                waitingListeners.clear();
            }
            for (ReaderManager.StartupListener waiter : waiting) {
                waiter.onStartupFinished(successful);
            }
        };
    }

    public static ReaderManager getReaderManager() {
        if (readerManager != null) {
            return readerManager;
        } else {
            return null;
        }
    }

    public static final String logTag = "PS_" + ReaderManagerHolder.class.getSimpleName();

    /**
     * Already initialized: the listener gets true at once. No manager: it gets false. Init already
     * in progress: the listener waits for that init's result. An empty stored key: the listener is
     * not called, and the empty key is reported as an error instead.
     */
    public static void initialize(Application application, ReaderManager.StartupListener listener) {
        try {
            if (readerManager != null) {
                if (readerManager.isInitialized()) {
                    if (listener != null) {
                        listener.onStartupFinished(true);
                    }
                } else {
                    if (!readerManager.isInitInProgress()) {
                        AppPreferencesKt.init(application);
                        // A missing key falls back to the empty default and goes to the error
                        // branch below.
                        String apikey = AppPreferencesKt.getPreferences().getString("app_apikey", "");

                        //If apikey is present, init
                        if (!TextUtils.isEmpty(apikey)) {
                            readerManager.init(apikey, withWaiting(new ReaderManager.StartupListener() {
                                @Override
                                public void onStartupFinished(boolean successful) {
                                    if (listener != null) {
                                        // The try stops a throwing caller listener from ending
                                        // withWaiting before it tells the waiting listeners.
                                        try {
                                            listener.onStartupFinished(successful);
                                        } catch (Throwable t) {
                                            t.printStackTrace();
                                        }
                                    }
                                }
                            }));
                        } else {
                            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag);
                            ce.setInternalException(new Exception(application.getString(StringIds3.error_apiinvalid)));
                            ReaderManager.reportError(ce);
                        }
                    } else if (listener != null) {
                        // An init is running, so the listener is queued and the running init's
                        // withWaiting wrapper tells it the result.
                        synchronized (waitingListeners) {
                            waitingListeners.add(listener);
                        }
                    }
                }
            } else {
                if (listener != null) {
                    listener.onStartupFinished(false);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, logTag, e);
            ReaderManager.reportError(ce);
        }
    }
}

/*
 * Handles the outcome of a notification permission request and passes it to the registered
 * listeners and to every registered SDK instance. onPermissionGranted and onPermissionDenied log
 * the result, then hand the new state to a background executor, which updates each SDK instance
 * with the source "dialog"; the granted path also makes one further call. notifyListeners moves
 * its work to the executor, which then posts one callback per cached listener to the main handler.
 * Each step catches its own failures and logs them with a method-specific tag supplier instead of
 * rethrowing.
 */
package unnamed;

import android.content.Context;
import android.os.Bundle;

import com.moengage.pushbase.listener.NotificationPermissionResultListener;

import java.util.Collection;
import java.util.List;

public abstract class PushPermissionHandlerKt {

    public static final void notifyListeners(boolean permissionState) {
        // Listener iteration runs on the executor, not on the caller's thread.
        ThreadResources.INSTANCE.getExecutor().execute(() -> notifyListeners2(permissionState));
    }

    public static final void notifyListeners2(boolean permissionState) {
        try {
            for (NotificationPermissionResultListener listener : (List<NotificationPermissionResultListener>) PushListenerCache.INSTANCE.getListeners()) {
                // Each listener gets its own post, so the callbacks run on the main thread in list
                // order.
                ThreadResources.INSTANCE.getMainHandler().post(() -> notifyListener(listener, permissionState));
            }
        } catch (Throwable throwable) {
            SdkLogger.LoggerCompanion.printDefault(
                    SdkLogger.COMPANION,
                    1,
                    throwable,
                    null,
                    () -> getNotifyListenersLogTag(),
                    4,
                    null);
        }
    }

    public static final void notifyListener(NotificationPermissionResultListener listener, boolean permissionState) {
        listener.a(permissionState);
    }

    public static final String getNotifyListenersLogTag() {
        return "PushBase_9.7.0_PermissionHandler notifyListeners() : ";
    }

    public static final void onPermissionDenied(Context context, Bundle permissionResultBundle) {
        Intrinsics.i(context, "context");

        try {
            SdkLogger.LoggerCompanion.printDefault(
                    SdkLogger.COMPANION,
                    0,
                    null,
                    null,
                    () -> getPermissionDeniedMessage(),
                    7,
                    null);
            // The update is only queued here and this method returns before any instance changes,
            // so errors from the update are logged by updatePermissionStateAcrossInstances, not by
            // this catch.
            updatePermissionStateAsync(context, false, permissionResultBundle);
        } catch (Throwable throwable) {
            SdkLogger.LoggerCompanion.printDefault(
                    SdkLogger.COMPANION,
                    1,
                    throwable,
                    null,
                    () -> getPermissionDeniedLogTag(),
                    4,
                    null);
        }
    }

    public static final String getPermissionDeniedLogTag() {
        return "PushBase_9.7.0_PermissionHandler onPermissionDenied() : ";
    }

    public static final String getPermissionDeniedMessage() {
        return "PushBase_9.7.0_PermissionHandler onPermissionDenied() : ";
    }

    public static final void onPermissionGranted(Context context, Bundle permissionResultBundle) {
        Intrinsics.i(context, "context");

        try {
            SdkLogger.LoggerCompanion.printDefault(
                    SdkLogger.COMPANION,
                    0,
                    null,
                    null,
                    () -> getPermissionGrantedMessage(),
                    7,
                    null);
            // Same queued update as the denied path, with the state true.
            updatePermissionStateAsync(context, true, permissionResultBundle);
            com.moengage.pushbase.internal.a_2.b_4.a().u(context);
        } catch (Throwable throwable) {
            SdkLogger.LoggerCompanion.printDefault(
                    SdkLogger.COMPANION,
                    1,
                    throwable,
                    null,
                    () -> getPermissionGrantedLogTag(),
                    4,
                    null);
        }
    }

    public static final String getPermissionGrantedLogTag() {
        return "PushBase_9.7.0_PermissionHandler onPermissionGranted() : ";
    }

    public static final String getPermissionGrantedMessage() {
        return "PushBase_9.7.0_PermissionHandler onPermissionGranted() : ";
    }

    public static final void updatePermissionStateAsync(final Context context, final boolean permissionState, final Bundle permissionResultBundle) {
        // submit returns a Future that is discarded, so an exception escaping run would stay in it
        // unseen; the try block in the callee logs such errors instead.
        ThreadResources.INSTANCE.getExecutor().submit((Runnable) (new Runnable() {
                public void run() {
                    PushPermissionHandlerKt.updatePermissionStateAcrossInstances(context, permissionState, permissionResultBundle);
                }
        }));
    }

    public static final void updatePermissionStateAcrossInstances(Context context, boolean permissionState, Bundle permissionResultBundle) {
        try {
            // Each instance gets a new SilentPushHandler. Because the catch is outside the loop,
            // one instance that throws ends the loop for all instances after it.
            for (SdkComponents sdkComponent : (Collection<SdkComponents>) SdkInstanceRegistry.INSTANCE.getAllInstances().values()) {
                SilentPushHandler.updatePermissionStateDefault(new SilentPushHandler(sdkComponent), context, permissionState, "dialog", permissionResultBundle, false, 16, null);
            }
        } catch (Throwable throwable) {
            SdkLogger.LoggerCompanion.printDefault(
                    SdkLogger.COMPANION,
                    1,
                    throwable,
                    null,
                    () -> getUpdateStateLogTag(),
                    4,
                    null);
        }
    }

    public static final String getUpdateStateLogTag() {
        return "PushBase_9.7.0_PermissionHandler updatePermissionStateAcrossInstances() : ";
    }
}

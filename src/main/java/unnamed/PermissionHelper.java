/*
 * Checks and requests Android runtime permissions, with notification permission as the main
 * client. checkNotificationPermission reads the status through getNotificationPermissionStatus,
 * which uses the notification-enabled setting below API 33 and POST_NOTIFICATIONS from API 33 on.
 * requestPermissions splits the list into already granted and pending permissions, and only the
 * pending ones are shown to the user through an ActivityResultLauncher. The launcher is registered
 * under a one-off key and unregistered in handlePermissionsResult, which merges the user's answers
 * with the already granted set before calling the completion. requestPermissions must run on the
 * main thread.
 */
package unnamed;

import kotlin.Unit;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.os.Looper;

import androidx.activity.ComponentActivity;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.core.app.ActivityCompat;
import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import kotlin.collections.CollectionsKt;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;
import kotlin.ranges.RangesKt;

public abstract class PermissionHelper {
    /**
     * Static bridge so the lambda in requestNotificationPermission can reach
     * handlePermissionResult.
     */
    public static Unit onPermissionResult(Function1 completion, String permission, Map resultMap) {
        return handlePermissionResult(completion, permission, resultMap);
    }

    /**
     * Static bridge used by the launcher callback registered in requestPermissions.
     */
    public static void onPermissionsResult(ObjectRef launcherRef, Function1 completion, List granted, Map resultMap) {
        handlePermissionsResult(launcherRef, completion, granted, resultMap);
    }

    public static final void checkNotificationPermission(Context context, Function1 completion) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(completion, "completion");
        // A null status means neither granted nor in need of a rationale; from API 33 on, the user
        // is then asked and completion runs from the result callback.
        if (getNotificationPermissionStatus(context) == null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requestNotificationPermission(context, "android.permission.POST_NOTIFICATIONS", completion);
                return;
            }
            return;
        }
        // The status is read again; a FALSE status (rationale case) reports false without
        // prompting.
        Boolean notificationPermissionStatus = getNotificationPermissionStatus(context);
        completion.invoke(Boolean.valueOf(notificationPermissionStatus != null ? notificationPermissionStatus.booleanValue() : false));
    }

    public static final Boolean getNotificationPermissionStatus(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        // Below API 33 there is no notification runtime permission, so the app-level notification
        // setting is used instead.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return Boolean.valueOf(areNotificationsEnabled(context));
        }
        return checkPermissionStatus(context, "android.permission.POST_NOTIFICATIONS");
    }

    public static final boolean areNotificationsEnabled(Context context) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        return NotificationManagerCompat.from(context).areNotificationsEnabled();
    }

    /**
     * TRUE when granted, FALSE when a rationale should be shown, null when the status is unknown.
     */
    public static final Boolean checkPermissionStatus(Context context, String permission) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(permission, "permission");
        // 0 is PackageManager.PERMISSION_GRANTED.
        if (ContextCompat.checkSelfPermission(context, permission) == 0) {
            return Boolean.TRUE;
        }
        Activity currentActivity = ContextKtKt.getCurrentActivity(context);
        if (currentActivity != null) {
            // Without a current activity the rationale cannot be checked, so the result is null.
            return ActivityCompat.shouldShowRequestPermissionRationale(currentActivity, permission) ? Boolean.FALSE : null;
        }
        return null;
    }

    public static final void requestNotificationPermission(Context context, String permission, Function1 completion) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(permission, "permission");
        Intrinsics.checkNotNullParameter(completion, "completion");
        requestPermissions(context, Collections.singletonList(permission), resultMap -> onPermissionResult(completion, permission, (Map) resultMap));
    }

    public static final Unit handlePermissionResult(Function1 completion, String permission, Map resultMap) {
        Intrinsics.checkNotNullParameter(resultMap, "resultMap");
        // A permission missing from the result map counts as denied.
        Boolean granted = (Boolean) resultMap.get(permission);
        completion.invoke(Boolean.valueOf(granted != null ? granted.booleanValue() : false));
        return Unit.INSTANCE;
    }

    public static final void requestPermissions(Context context, List permissions, Function1 completion) {
        Intrinsics.checkNotNullParameter(context, "<this>");
        Intrinsics.checkNotNullParameter(permissions, "permissions");
        Intrinsics.checkNotNullParameter(completion, "completion");
        // ActivityResultRegistry registration and launch are tied to the UI thread, so other
        // threads fail fast.
        if (!Intrinsics.areEqual(Looper.myLooper(), Looper.getMainLooper())) {
            throw new IllegalStateException("requestPermissions must be called from the main thread");
        }
        // Nothing to ask for, so completion gets an empty map at once.
        if (permissions.isEmpty()) {
            completion.invoke(MapsKt.emptyMap());
            return;
        }
        List granted = new ArrayList();
        Iterator grantedIterator = permissions.iterator();
        while (grantedIterator.hasNext()) {
            Object permission = grantedIterator.next();
            if (Intrinsics.areEqual(checkPermissionStatus(context, (String) permission), Boolean.TRUE)) {
                granted.add(permission);
            }
        }
        // pending keeps the caller's order and holds every permission whose status is not TRUE,
        // including FALSE and null.
        List pending = new ArrayList();
        Iterator pendingIterator = permissions.iterator();
        while (pendingIterator.hasNext()) {
            Object permission = pendingIterator.next();
            if (!granted.contains((String) permission)) {
                pending.add(permission);
            }
        }
        if (pending.isEmpty()) {
            // Capacity comes from the list size, with a floor of 16: for three permissions the map
            // is created with capacity 16.
            Map allGranted = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(permissions, 10)), 16));
            for (Object permission : permissions) {
                String name = (String) permission;
                allGranted.put(permission, Boolean.TRUE);
            }
            completion.invoke(allGranted);
            return;
        }
        // Without an activity no dialog can be shown, so each permission's current grant state is
        // reported as is.
        ComponentActivity activity = ContextKtKt.findFragmentActivity(context);
        if (activity == null) {
            Map statuses = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(permissions, 10)), 16));
            Iterator statusIterator = permissions.iterator();
            while (statusIterator.hasNext()) {
                Object permission = statusIterator.next();
                statuses.put(permission, Intrinsics.areEqual(checkPermissionStatus(context, (String) permission), Boolean.TRUE));
            }
            completion.invoke(statuses);
            return;
        }
        // The key combines the completion's identity hash with the current time so concurrent
        // requests register under different keys.
        String key = "perm_req_" + System.identityHashCode(completion) + "_" + System.currentTimeMillis();
        // The callback is created before the launcher exists, so it reads the launcher from this
        // holder to unregister it.
        ObjectRef launcherRef = new ObjectRef();
        ActivityResultLauncher launcher = activity.getActivityResultRegistry().register(key, new ActivityResultContracts.RequestMultiplePermissions(), result -> onPermissionsResult(launcherRef, completion, granted, result));
        launcherRef.element = launcher;
        // Only pending permissions are sent to the system; granted ones are added back in
        // handlePermissionsResult.
        launcher.launch(pending.toArray(new String[0]));
    }

    public static final void handlePermissionsResult(ObjectRef launcherRef, Function1 completion, List granted, Map resultMap) {
        Intrinsics.checkNotNullParameter(resultMap, "resultMap");
        ActivityResultLauncher activityLauncher = (ActivityResultLauncher) launcherRef.element;
        if (activityLauncher != null) {
            // The launcher was registered without a lifecycle owner, so it is unregistered here
            // once the result arrives.
            activityLauncher.unregister();
        }
        Map alreadyGranted = new LinkedHashMap(RangesKt.coerceAtLeast(MapsKt.mapCapacity(CollectionsKt.collectionSizeOrDefault(granted, 10)), 16));
        Iterator iterator = granted.iterator();
        while (iterator.hasNext()) {
            Object permission = iterator.next();
            String name = (String) permission;
            alreadyGranted.put(permission, Boolean.TRUE);
        }
        // Entries from the right-hand map win on duplicate keys: asking for A and B with A already
        // granted and a result of {B=false} gives {B=false, A=true}.
        completion.invoke(MapsKt.plus(resultMap, alreadyGranted));
    }
}

/*
 * Reads facts about the host app from the package manager, from the host's generated BuildConfig
 * class and from the manifest's debuggable flag, always through the Application stored by
 * DependencyManager. Every method first checks for that context and gives null or false, with a
 * log entry, when initialize has not stored one. Package lookups that fail with
 * NameNotFoundException are also logged and yield null. The only shared state is the
 * BuildConfig.DEBUG value, which is found by reflection once and kept in a static field under the
 * class lock. updateManifestComponents is the only method that changes anything, switching the SDK
 * activity's enabled state.
 */
package com.melvalor.android.internal.util;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import androidx.annotation.Nullable;

import com.melvalor.android.MelvalorActivity;
import com.melvalor.android.internal.DependencyManager;

import java.lang.reflect.Field;

public class HostAppUtil {

    /**
     * Null until getBuildConfigDebug first runs. After that it holds the DEBUG value that was
     * read, or false if the value could not be read.
     */
    private static Boolean buildConfigDebug;

    private static final String TAG = "HostAppUtil";

    @Nullable
    public static Long appInstallDateInMillis() {
        Context appContext = DependencyManager.getAppContext();
        if (appContext == null) {
            Logger.log(4000, TAG, null, "App Context null, unable to get app install date");
            return null;
        }
        PackageManager packageManager = appContext.getPackageManager();
        try {
            // Looks up this app's own package with no extra flags. firstInstallTime is the install
            // time in milliseconds since the epoch.
            PackageInfo info = packageManager.getPackageInfo(HostAppUtil.packageName(), 0);
            return info.firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(1000, TAG, null, "Unable to get app install date, package not found : ", packageName());
        }
        return null;
    }

    public static boolean appIsDebugBuildOrDebuggable() {
        Application app = DependencyManager.getApplication();
        if (app == null) {
            Logger.log(4000, TAG, null, "Application null, unable to determine app debug/debuggable");
            return false;
        }
        // A BuildConfig with DEBUG set returns true at once. Otherwise the manifest's debuggable
        // flag decides, so a build whose BuildConfig says false but which is marked debuggable
        // still returns true.
        if (getBuildConfigDebug(app)) {
            return true;
        }
        ApplicationInfo applicationInfo = app.getApplicationInfo();
        if (applicationInfo == null) {
            Logger.log(2000, TAG, null, "Unable to get ApplicationInfo");
            return false;
        }
        return ((applicationInfo.flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0);
    }

    @Nullable
    public static Long appUpgradedDateInMillis() {
        Context appContext = DependencyManager.getAppContext();
        if (appContext == null) {
            Logger.log(4000, TAG, null, "App Context null, unable to get app upgraded date");
            return null;
        }
        PackageManager packageManager = appContext.getPackageManager();
        try {
            PackageInfo info = packageManager.getPackageInfo(HostAppUtil.packageName(), 0);
            // Same lookup as appInstallDateInMillis, but reads the time of the most recent update
            // instead.
            return info.lastUpdateTime;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(1000, TAG, null, "Unable to get app upgraded date, package not found : ", packageName());
        }
        return null;
    }

    @Nullable
    public static Integer appVersionCode() {
        Integer appVersionCode = null;

        Context appContext = DependencyManager.getAppContext();
        if (appContext == null) {
            Logger.log(4000, TAG, null, "App Context null, unable to get app version code");
            return appVersionCode;
        }
        try {
            PackageInfo packageInfo =
                    appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            appVersionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(4000, TAG, e, "Unable to get app version code");
        }
        return appVersionCode;
    }

    @Nullable
    public static String appVersionName() {
        String appVersion = null;

        Context appContext = DependencyManager.getAppContext();
        if (appContext == null) {
            Logger.log(4000, TAG, null, "App Context null, unable to get app version name");
            return appVersion;
        }
        try {
            PackageInfo packageInfo =
                appContext.getPackageManager().getPackageInfo(appContext.getPackageName(), 0);
            // A null or empty versionName falls back to the numeric code. For example, versionCode
            // 42 with no name yields "42".
            appVersion = StringUtil.isValid(packageInfo.versionName)
                ? packageInfo.versionName
                : String.valueOf(packageInfo.versionCode);
        } catch (PackageManager.NameNotFoundException e) {
            Logger.log(4000, TAG, e, "Unable to get app version");
        }
        return appVersion;
    }

    @Nullable
    private static Class<?> getBuildConfigClassForPackage(String packageName) {
        try {
            // Any failure returns null instead of throwing. That includes a missing class and a
            // null package name, which concatenates to "null.BuildConfig".
            return Class.forName(packageName + ".BuildConfig");
        } catch (Exception ignored) {
            return null;
        }
    }

    private static boolean getBuildConfigDebug(Application app) {
        // The result is cached after the first lookup.
        synchronized (HostAppUtil.class) {
            if (buildConfigDebug != null) {
                return buildConfigDebug;
            }
            // First tries BuildConfig in the app's package name. The fallback below uses the Java
            // package of the Application class instead.
            Class<?> buildConfig = getBuildConfigClassForPackage(packageName());
            if (buildConfig == null) {
                // Fall back to the package of the Application class, skipping framework packages
                String appPackageName = app.getClass().getPackage().getName();
                if (appPackageName != null && !appPackageName.startsWith("android.") && !appPackageName.startsWith("com.google.")) {
                    buildConfig = getBuildConfigClassForPackage(appPackageName);
                }
            }
            // Set to false before reading. A missing class, a missing field or a non-boolean DEBUG
            // therefore all leave false cached, and no later call retries the lookup.
            buildConfigDebug = false;
            if (buildConfig == null) {
                Logger.log(4000, TAG, null, "Unable to find BuildConfig");
            } else {
                try {
                    Field field = buildConfig.getField("DEBUG");
                    Class<?> type = field.getType();
                    // Both the primitive and the boxed boolean type are accepted, and
                    // getBoolean(null) reads the static field. Any other type is thrown into the
                    // catch below, so it is logged like the other failures.
                    if (type == boolean.class || type == Boolean.class) {
                        buildConfigDebug = field.getBoolean(null);
                    } else {
                        throw new Exception("DEBUG unexpected type: " + type);
                    }
                } catch (Exception e) {
                    Logger.log(4000, TAG, e, "Unable to access BuildConfig/DEBUG");
                }
            }
            return buildConfigDebug;
        }
    }

    @Nullable
    public static String packageName() {
        Context appContext = DependencyManager.getAppContext();
        if (appContext == null) {
            Logger.log(4000, TAG, null, "App Context null, unable to get app package name");
            return null;
        }
        return appContext.getPackageName();
    }

    /**
     * enabledSetting is passed straight to PackageManager for MelvalorActivity. DONT_KILL_APP
     * keeps the running process alive across the change.
     */
    public static void updateManifestComponents(int enabledSetting) {
        Context appContext = DependencyManager.getAppContext();
        // With no context there is no package manager to call, so the change is skipped and only a
        // log entry remains.
        if (appContext == null) {
            Logger.log(4000, TAG, null, "App Context null, unable to update manifest components");
            return;
        }

        try {
            ComponentName componentName = new ComponentName(appContext, MelvalorActivity.class);
            PackageManager pm = appContext.getPackageManager();
            // enabledSetting is expected to be one of PackageManager's component enabled-state
            // constants.
            pm.setComponentEnabledSetting(
                    componentName, enabledSetting, PackageManager.DONT_KILL_APP);
        } catch (IllegalArgumentException e) {
            Logger.log(4000, TAG, null, "Manifest components not found");
        } catch (Exception e) {
            Logger.log(2000, TAG, e, "Unable to update manifest components");
        }
    }
}

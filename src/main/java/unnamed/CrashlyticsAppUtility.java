/*
 * A startup component with no user interface that connects Firebase Crashlytics to the app logger
 * and exposes custom crash keys. The Crashlytics instance is fetched once when the class loads.
 * Both initialize and setCustomKey work on that one shared instance.
 */
package unnamed;

import android.app.Application;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

import kotlin.jvm.internal.Intrinsics;

import uicomponents.common.AppUtility;

public final class CrashlyticsAppUtility implements AppUtility {
    public static final FirebaseCrashlytics crashlytics;
    public static final CrashlyticsAppUtility instance = new CrashlyticsAppUtility();

    static {
        FirebaseCrashlytics firebaseCrashlytics = FirebaseCrashlytics.getInstance();
        Intrinsics.checkNotNullExpressionValue(firebaseCrashlytics, "getInstance(...)");
        crashlytics = firebaseCrashlytics;
    }

    @Override
    public boolean hasUserInterface() {
        return false;
    }

    @Override
    public boolean isDebugOnly() {
        return false;
    }

    @Override
    public void initialize(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        // Registers a CrashlyticsTree as a sink on the shared AppLogger.
        AppLogger.INSTANCE.addSink(new CrashlyticsTree());
    }

    public final void setCustomKey(String key, String value) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(value, "value");
        // Keys are set on the static instance, so they do not depend on whether initialize has
        // run.
        crashlytics.setCustomKey(key, value);
    }
}

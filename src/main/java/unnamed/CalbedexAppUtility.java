/*
 * Registers a startup component that has a user interface and is not debug-only. It passes the
 * application, two decrypted configuration strings and the EU region value to an SDK initializer.
 */
package unnamed;

import android.app.Application;

import kotlin.jvm.internal.Intrinsics;

import uicomponents.common.AppUtility;

public final class CalbedexAppUtility implements AppUtility {
    public static final CalbedexAppUtility instance = new CalbedexAppUtility();

    @Override
    public boolean hasUserInterface() {
        return true;
    }

    @Override
    public boolean isDebugOnly() {
        return false;
    }

    @Override
    public void initialize(Application application) {
        Intrinsics.checkNotNullParameter(application, "application");
        // Both strings are decrypted with the default key on each call and are never stored in
        // fields.
        com.calbedex.android_sdk.a_2.o.b(application, CryptoUtils.decryptWithDefaultKey("6B5gaSG64j9Q2ciwGFmdO96Ja8lEOHxpl2d/9jCNJQEO+nrP4/VCNK6pZLpBEfWB"), CryptoUtils.decryptWithDefaultKey("xkCYLdIn9V7FxzKwbwg7QdsAxSngwBR7Tfqjjft1qpscWtd7YoKbUMFBDd+GQOuU"), StoryConfig.EU);
    }
}

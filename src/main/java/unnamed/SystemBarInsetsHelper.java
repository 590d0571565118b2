/*
 * Answers three questions about the current activity's root window insets: is the status bar
 * visible, is the navigation bar visible, and does the navigation bar take any left, right or
 * bottom space even while hidden. Each *Safely method runs its static check through
 * withWindowInsets, which falls back to a default when no activity or insets are available or
 * anything throws; the visibility checks default to true and the edge-to-edge check to false.
 * Every check hands a lazily built message to xz8.a_2.g.
 */
package unnamed;

import android.app.Activity;
import android.view.View;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class SystemBarInsetsHelper {
    public static final SystemBarInsetsHelper INSTANCE = new SystemBarInsetsHelper();

    public final boolean isStatusBarVisibleSafely() {
        return ((Boolean) withWindowInsets(Boolean.TRUE, new Function1<WindowInsetsCompat, Boolean>() {
            @Override
            public final Boolean invoke(WindowInsetsCompat insets) {
                return Boolean.valueOf(isStatusBarVisible(insets));
            }
        })).booleanValue();
    }

    public final boolean isNavigationBarVisibleSafely() {
        return ((Boolean) withWindowInsets(Boolean.TRUE, new Function1<WindowInsetsCompat, Boolean>() {
            @Override
            public final Boolean invoke(WindowInsetsCompat insets) {
                return Boolean.valueOf(isNavigationBarVisible(insets));
            }
        })).booleanValue();
    }

    public final boolean isEdgeToEdgeSafely() {
        return ((Boolean) withWindowInsets(Boolean.FALSE, new Function1<WindowInsetsCompat, Boolean>() {
            @Override
            public final Boolean invoke(WindowInsetsCompat insets) {
                return Boolean.valueOf(isEdgeToEdge(insets));
            }
        })).booleanValue();
    }

    public static final boolean isStatusBarVisible(WindowInsetsCompat windowInsetsCompat) {
        Intrinsics.checkNotNullParameter(windowInsetsCompat, "windowInsets");
        boolean isVisible = windowInsetsCompat.isVisible(WindowInsetsCompat.Type.statusBars());
        // The message is built in a lambda, so the string is created only if the callee invokes
        // it.
        xz8.a_2.g(xz8.e, 0, null, null, () -> statusBarVisibleMessage(isVisible), 7, null);
        return isVisible;
    }

    public static final String statusBarVisibleMessage(boolean z) {
        return "InApp_10.3.0_SystemBarInsetsHelper isStatusBarVisible() : " + z;
    }

    public static final boolean isNavigationBarVisible(WindowInsetsCompat windowInsetsCompat) {
        Intrinsics.checkNotNullParameter(windowInsetsCompat, "windowInsets");
        boolean isVisible = windowInsetsCompat.isVisible(WindowInsetsCompat.Type.navigationBars());
        xz8.a_2.g(xz8.e, 0, null, null, () -> navigationBarVisibleMessage(isVisible), 7, null);
        return isVisible;
    }

    public static final String navigationBarVisibleMessage(boolean z) {
        return "InApp_10.3.0_SystemBarInsetsHelper isNavigationBarVisible() : " + z;
    }

    public static final boolean isEdgeToEdge(WindowInsetsCompat windowInsetsCompat) {
        Intrinsics.checkNotNullParameter(windowInsetsCompat, "windowInsets");
        Insets insetsIgnoringVisibility = windowInsetsCompat.getInsetsIgnoringVisibility(WindowInsetsCompat.Type.navigationBars());
        Intrinsics.checkNotNullExpressionValue(insetsIgnoringVisibility, "getInsetsIgnoringVisibility(...)");
        // Insets are read ignoring visibility, so a hidden bar still counts, and the top edge is
        // ignored. Example: left 0, right 0, bottom 48 gives true; all three at 0 give false.
        boolean z = insetsIgnoringVisibility.left > 0 || insetsIgnoringVisibility.right > 0 || insetsIgnoringVisibility.bottom > 0;
        xz8.a_2.g(xz8.e, 0, null, null, () -> edgeToEdgeMessage(z, insetsIgnoringVisibility), 7, null);
        return z;
    }

    public static final String edgeToEdgeMessage(boolean z, Insets insets) {
        return "InApp_10.3.0_SystemBarInsetsHelper isEdgeToEdge() : " + z + ", navInsets=[left=" + insets.left + ", right="
                + insets.right + ", bottom=" + insets.bottom + "]";
    }

    public static final String withWindowInsetsMessage() {
        return "InApp_10.3.0_SystemBarInsetsHelper withWindowInsets() : ";
    }

    public final <T> T withWindowInsets(T t, Function1<? super WindowInsetsCompat, ? extends T> function1) {
        T t2;
        try {
            // The fallback t is returned when V() yields no activity or the decor view has no root
            // insets yet, for example before it is attached to a window.
            Activity currentActivity = lh7.a.V();
            if (currentActivity != null) {
                View decorView = currentActivity.getWindow().getDecorView();
                Intrinsics.checkNotNullExpressionValue(decorView, "getDecorView(...)");
                WindowInsetsCompat rootWindowInsets = ViewCompat.getRootWindowInsets(decorView);
                if (rootWindowInsets != null) {
                    t2 = function1.invoke(rootWindowInsets);
                    return t2;
                }
            }
        } catch (Throwable th) {
            // Catching Throwable means any error from the lookup or from function1 itself is
            // passed to xz8.a_2.g, and the fallback is returned.
            xz8.a_2.g(xz8.e, 1, th, null, () -> withWindowInsetsMessage(), 4, null);
        }
        return t;
    }
}

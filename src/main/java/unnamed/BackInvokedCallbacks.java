/*
 * Casts an untyped object to OnBackInvokedCallback; any other type throws ClassCastException.
 */
package unnamed;

import android.window.OnBackInvokedCallback;

public final class BackInvokedCallbacks {
    public static OnBackInvokedCallback asBackInvokedCallback(Object obj) {
        return (OnBackInvokedCallback) obj;
    }
}

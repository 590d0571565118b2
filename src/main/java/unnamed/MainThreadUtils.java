/*
 * Reports whether the calling thread is the main thread by comparing its Looper with the main
 * Looper by reference.
 */
package unnamed;

import android.os.Looper;

public abstract class MainThreadUtils {
    public static boolean isMainThread() {
        return isMainLooper();
    }

    private static boolean isMainLooper() {
        // myLooper() is null on a thread without a Looper, so such a thread yields false.
        Looper myLooper = Looper.myLooper();
        Looper mainLooper = Looper.getMainLooper();
        return myLooper == mainLooper;
    }
}

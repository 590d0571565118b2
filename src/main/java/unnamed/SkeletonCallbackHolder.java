/*
 * Keeps a ready callback and a result callback in static fields shared across the process. Setting
 * the result callback notifies the ready callback if one is set, and deliverResult hands a list to
 * the result callback at most once before clearing it, so a new one must be registered for the
 * next result.
 */
package unnamed;

import java.util.ArrayList;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/**
 * Holds a ready callback and a one-shot result callback.
 */
public final class SkeletonCallbackHolder {
    public static Function0 onReadyCallback;
    public static Function1 resultCallback;
    public static final SkeletonCallbackHolder INSTANCE = new SkeletonCallbackHolder();

    public final void reset() {
        onReadyCallback = null;
        resultCallback = null;
    }

    public final boolean hasResultCallback() {
        return resultCallback != null;
    }

    public final void deliverResult(ArrayList result) {
        Function1 callback = resultCallback;
        if (callback != null) {
            callback.invoke(result);
        }
        // Cleared even when no callback was set.
        resultCallback = null;
    }

    public final void setReadyCallback(Function0 callback) {
        onReadyCallback = callback;
    }

    public final void setResultCallback(Function1 onResult) {
        resultCallback = onResult;
        // Tell the ready callback that a result callback is now registered
        Function0 readyCallback = onReadyCallback;
        if (readyCallback != null) {
            readyCallback.invoke();
        }
    }
}

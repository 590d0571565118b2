/*
 * Installs, at most once per process through the static registered flag, a CrashExceptionHandler
 * as the default uncaught-exception handler, passing it the default handler that was set before.
 * register logs through Logger7, then checks and sets the flag inside a lock, and returns true
 * only on the call that actually installs the handler. Later calls return false, and so does any
 * call that throws; such failures are logged and not rethrown.
 */
package unnamed;

import kotlin.Unit;
import android.content.Context;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class CrashTrackerRegistrar {
    public static final CrashTrackerRegistrar INSTANCE = new CrashTrackerRegistrar();

    /**
     * Set only after the handler is installed, and read and written only inside the synchronized
     * block in register.
     */
    public static boolean registered;

    public final void installUncaughtExceptionHandler(Context context) {
        Logger7.Companion.log(Logger7.DEFAULT, 0, null, null, new Function0() {
            @Override
            public final Object invoke() {
                String uncaughtHandlerMessage;
                uncaughtHandlerMessage = CrashTrackerRegistrar.uncaughtHandlerMessage();
                return uncaughtHandlerMessage;
            }
        }, 7, null);
        // Captures the current default handler before replacing it, so CrashExceptionHandler
        // receives it; this can be null if no default handler was set.
        Thread.UncaughtExceptionHandler defaultUncaughtExceptionHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashExceptionHandler(context, defaultUncaughtExceptionHandler));
    }

    public static final String uncaughtHandlerMessage() {
        return "Core_CrashTrackerManager registerUnCaughtExceptionHandler(): ";
    }

    public static final String registerMessage() {
        return "Core_CrashTrackerManager register(): ";
    }

    public static final String registerFailureMessage() {
        return "Core_CrashTrackerManager register(): ";
    }

    public final boolean register(Context context) {
        Intrinsics.checkNotNullParameter(context, "context");
        try {
            Logger7.Companion.log(Logger7.DEFAULT, 0, null, null, new Function0() {
                @Override
                public final Object invoke() {
                    String registerMessage;
                    registerMessage = CrashTrackerRegistrar.registerMessage();
                    return registerMessage;
                }
            }, 7, null);
            // Checking and setting the flag under one lock keeps two concurrent callers on
            // INSTANCE from both installing a handler.
            synchronized (this) {
                if (registered) {
                    // When already registered, execution falls out of the block and the method
                    // returns false.
                    Unit unit = Unit.INSTANCE;
                } else {
                    INSTANCE.installUncaughtExceptionHandler(context);
                    registered = true;
                    return true;
                }
            }
        } catch (Throwable e) {
            // Any throwable, including one raised while installing the handler, is logged with the
            // exception, and the method returns false.
            Logger7.Companion.log(Logger7.DEFAULT, 1, e, null, new Function0() {
                @Override
                public final Object invoke() {
                    String registerFailureMessage;
                    registerFailureMessage = CrashTrackerRegistrar.registerFailureMessage();
                    return registerFailureMessage;
                }
            }, 4, null);
        }
        return false;
    }
}

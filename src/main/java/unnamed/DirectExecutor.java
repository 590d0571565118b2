/*
 * Executor singleton that runs each task synchronously on the calling thread and rejects a null
 * command through the Kotlin parameter check.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

import java.util.concurrent.Executor;

public enum DirectExecutor implements Executor {
    INSTANCE;

    @Override
    public void execute(Runnable runnable) {
        Intrinsics.checkNotNullParameter(runnable, "command");
        runnable.run();
    }

    @Override
    public String toString() {
        return "DirectExecutor";
    }
}

/*
 * Delivers exception info to a consumer so that a failing consumer cannot pass its failure on to
 * the caller.
 */
package unnamed;

import androidx.core.util.Consumer;
import kotlin.jvm.internal.Intrinsics;

public abstract class ConsumerHelper {
    public static final void acceptSafely(Consumer<ExceptionInfo> consumer, ExceptionInfo info, String tag) {
        Intrinsics.checkNotNullParameter(consumer, "<this>");
        Intrinsics.checkNotNullParameter(info, "info");
        Intrinsics.checkNotNullParameter(tag, "tag");
        try {
            // Any Throwable from the consumer, including Errors, is logged under the given tag and
            // swallowed, so the caller always carries on.
            consumer.accept(info);
        } catch (Throwable t) {
            LogFactory.get().error(tag, "Exception handler threw an exception", t);
        }
    }
}

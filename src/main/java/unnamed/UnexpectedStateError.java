/*
 * Error with a required non-null message. Because it extends Error, a catch of Exception does not
 * catch it.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class UnexpectedStateError extends Error {
    public UnexpectedStateError(String detailMessage) {
        super(detailMessage);
        Intrinsics.checkNotNullParameter(detailMessage, "detailMessage");
    }
}

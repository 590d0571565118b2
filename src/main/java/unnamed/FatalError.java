/*
 * An unchecked Error whose constructor rejects a null message through Kotlin's parameter check.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;

public final class FatalError extends Error {
    public FatalError(String message) {
        super(message);
        Intrinsics.checkNotNullParameter(message, "detailMessage");
    }
}

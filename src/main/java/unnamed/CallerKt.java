/*
 * Returns caller.a().size() as the parameter count and throws if the caller is null.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.calls.Caller;

public abstract class CallerKt {
    public static final int getParameterCount(Caller caller) {
        Intrinsics.checkNotNullParameter(caller, "<this>");
        return caller.a().size();
    }
}

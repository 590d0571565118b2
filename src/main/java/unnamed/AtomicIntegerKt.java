package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import kotlin.jvm.internal.Intrinsics;

public abstract class AtomicIntegerKt {
    /** Sets the given bits only if none of them is set yet; returns the new value, or 0 if any was already set. */
    public static final int setFlagOnce(AtomicInteger atomicInteger, int flags) {
        int current;
        int updated;
        Intrinsics.checkNotNullParameter(atomicInteger, "<this>");
        do {
            current = atomicInteger.get();
            if ((flags & current) != 0) {
                return 0;
            }
            updated = current | flags;
        } while (!atomicInteger.compareAndSet(current, updated));
        return updated;
    }
}

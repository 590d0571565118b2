package unnamed;

import java.util.concurrent.atomic.AtomicInteger;
import kotlin.jvm.internal.Intrinsics;

public abstract class AtomicIntegerKt {
    /** Sets the given bits only if none of them is set yet; returns the new value, or 0 if any was already set. */
    public static final int setFlagOnce(AtomicInteger atomicInteger, int i) {
        int i2;
        int i3;
        Intrinsics.checkNotNullParameter(atomicInteger, "<this>");
        do {
            i2 = atomicInteger.get();
            if ((i & i2) != 0) {
                return 0;
            }
            i3 = i2 | i;
        } while (!atomicInteger.compareAndSet(i2, i3));
        return i3;
    }
}

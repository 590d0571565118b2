/*
 * SizeResolver that hands back the size it was built with, without suspending. Equality and hash
 * follow that size, so two resolvers holding equal sizes compare equal.
 */
package unnamed;

import coil.size.SizeResolver;

import kotlin.coroutines.Continuation;
import kotlin.jvm.internal.Intrinsics;

/**
 * A [SizeResolver] that always returns the same [size] value.
 */
public final class FixedSizeResolver implements SizeResolver {
    public final coil.size.e size;

    public FixedSizeResolver(coil.size.e size) {
        this.size = size;
    }

    /**
     * Returns at once, and the continuation is never used.
     */
    @Override
    public Object c(Continuation continuation) {
        return size;
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else {
            return other instanceof FixedSizeResolver && Intrinsics.areEqual(size, ((FixedSizeResolver) other).size);
        }
    }

    @Override
    public int hashCode() {
        return size.hashCode();
    }
}

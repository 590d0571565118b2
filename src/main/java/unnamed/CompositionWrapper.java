/*
 * Wraps a Compose Composition so it can be used as tooling composition data, with equality and
 * hashing both delegated to the wrapped composition.
 */
package unnamed;

import androidx.compose.runtime.Composition;
import androidx.compose.runtime.tooling.CompositionData;
import androidx.compose.runtime.tooling.CompositionInstance;
import kotlin.jvm.internal.Intrinsics;

public final class CompositionWrapper implements CompositionData, CompositionInstance {
    public final Composition composition;

    public CompositionWrapper(Composition composition) {
        this.composition = composition;
    }

    @Override
    public boolean equals(Object obj) {
        // Two distinct wrapper objects are equal when their wrapped compositions are equal.
        return (obj instanceof CompositionWrapper) && Intrinsics.areEqual(this.composition, ((CompositionWrapper) obj).composition);
    }

    @Override
    public int hashCode() {
        // The hash comes only from the composition, so wrappers that are equal under equals share
        // a hash.
        return this.composition.hashCode() * 31;
    }
}

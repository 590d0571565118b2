/*
 * An Annotations view that answers lookups for exactly one qualified name. h returns
 * EnhancedTypeDescriptor.INSTANCE when the name equals the stored one and null otherwise.
 * Iteration yields no entries, yet isEmpty reports false.
 */
package unnamed;

import java.util.Iterator;

import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.jvm.internal.Intrinsics;

public final class SingleFqNameAnnotations implements Annotations {

    public final FqNameType fqNameToMatch;

    public SingleFqNameAnnotations(FqNameType fqNameType) {
        Intrinsics.checkNotNullParameter(fqNameType, "fqNameToMatch");
        this.fqNameToMatch = fqNameType;
    }

    @Override
    public boolean N(FqNameType fqNameType) {
        return Annotations.b.b(this, fqNameType);
    }

    @Override
    public EnhancedTypeDescriptor h(FqNameType fqNameType) {
        Intrinsics.checkNotNullParameter(fqNameType, "fqName");
        // Intrinsics.areEqual compares with equals, so a distinct but equal name instance still
        // matches, and a non-matching name gives null.
        if (Intrinsics.areEqual(fqNameType, this.fqNameToMatch)) {
            return EnhancedTypeDescriptor.INSTANCE;
        }
        return null;
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    @Override
    public Iterator iterator() {
        return ArrayListKt.emptyList().iterator();
    }
}

/*
 * Wraps a serial descriptor to describe the nullable form of the same type. Structural queries are
 * delegated to the wrapped descriptor, while h() and toString add a trailing question mark and c()
 * always returns true. Equality and hashing depend only on the wrapped descriptor, so two wrappers
 * around equal descriptors are interchangeable as map keys. The set returned by a() is computed
 * once, at construction, by DescriptorNames.cachedNames.
 */
package unnamed;

import java.util.List;
import java.util.Set;

import kotlinx.serialization.descriptors.SerialDescriptor;
import kotlinx.serialization.internal.CachedNames;
import kotlin.jvm.internal.Intrinsics;

public final class NullableSerialDescriptor implements SerialDescriptor, CachedNames {
    private final SerialDescriptor original;
    private final String serialName;
    private final Set<String> cachedNames;

    public NullableSerialDescriptor(SerialDescriptor original) {
        Intrinsics.checkNotNullExpressionValue(original, "original");
        this.original = original;
        // Computed once from the wrapped descriptor's h() with ? appended. For example, a wrapped
        // value of X makes this class's h() return X?.
        this.serialName = original.h() + "?";
        // Stored so that a() returns the same set on every call instead of recomputing it.
        this.cachedNames = DescriptorNames.cachedNames(original);
    }

    public final SerialDescriptor getOriginal() {
        return this.original;
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public boolean c() {
        return true;
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public int b(String name) {
        Intrinsics.checkNotNullExpressionValue(name, "name");
        return this.original.b(name);
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public int e() {
        return this.original.e();
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public String f(int index) {
        return this.original.f(index);
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public List g(int index) {
        return this.original.g(index);
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public List getAnnotations() {
        return this.original.getAnnotations();
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public DescriptorKind getKind() {
        return this.original.getKind();
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public String h() {
        return this.serialName;
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public boolean i(int index) {
        return this.original.i(index);
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public boolean isInline() {
        return this.original.isInline();
    }

    @Override // kotlinx.serialization.internal.CachedNames
    public Set a() {
        return this.cachedNames;
    }

    @Override
    public String toString() {
        // Uses the wrapped descriptor's own toString rather than h(), so the two strings can
        // differ.
        return this.original + "?";
    }

    @Override
    public boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof NullableSerialDescriptor)) {
            return false;
        }
        // Only the wrapped descriptors are compared, because the stored name and names set are
        // both derived from them.
        return !Intrinsics.areEqual(this.original, ((NullableSerialDescriptor) other).original) ? false : true;
    }

    @Override
    public int hashCode() {
        // Multiplying by 31 makes the wrapper hash differently from the wrapped descriptor unless
        // that hash is 0 or Integer.MIN_VALUE. For example, a wrapped hash of 5 gives 155.
        return this.original.hashCode() * 31;
    }

    @Override // kotlinx.serialization.descriptors.SerialDescriptor
    public SerialDescriptor d(int index) {
        return this.original.d(index);
    }
}

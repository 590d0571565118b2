/*
 * Type-constructor equality callback that captures a substitution flag and two callable
 * descriptors. It answers each equality query by passing them, with the two type constructors, to
 * a static helper.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeChecker;

public class TypeConstructorEqualityChecker implements KotlinTypeChecker.TypeConstructorEquality {

    public final boolean allowSubstitution;

    public final CallableDescriptor first;

    public final CallableDescriptor second;

    public TypeConstructorEqualityChecker(boolean bl, CallableDescriptor callableDescriptor, CallableDescriptor callableDescriptor2) {
        // The constructor arguments are kept unchanged and reused on every call of a, so one
        // instance serves one pair of descriptors.
        this.allowSubstitution = bl;
        this.first = callableDescriptor;
        this.second = callableDescriptor2;
    }

    @Override
    public boolean a(TypeConstructor typeConstructor, TypeConstructor typeConstructor2) {
        return kotlin.reflect.jvm.internal.impl.resolve.a_2.a(this.allowSubstitution, this.first, this.second, typeConstructor, typeConstructor2);
    }

}

/*
 * Rewrites a Kotlin suspend function type, for reflection, into a type whose parameter list gains
 * one extra trailing entry built on a shared fake continuation interface. That interface is a
 * descriptor created once at class load. createSuspendFunctionType reads the input's built-ins,
 * annotations, receiver, context receivers and parameter types, appends a type on that descriptor,
 * and builds the result with the nullable Any type and the input's nullability.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.builtins.c;
import kotlin.reflect.jvm.internal.impl.builtins.d;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;
import kotlin.reflect.jvm.internal.impl.storage.StorageManager;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.reflect.jvm.internal.impl.types.h;
import kotlin.reflect.jvm.internal.impl.types.l;
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance;
import kotlin.jvm.internal.Intrinsics;

public abstract class SuspendFunTypes {
    /**
     * Built once during class initialization and shared by every call; the extra parameter type is
     * created from its type constructor.
     */
    public static final EditableClassDescriptor FAKE_CONTINUATION_CLASS_DESCRIPTOR = createFakeContinuationClass();

    private static final EditableClassDescriptor createFakeContinuationClass() {
        StorageManager storageManager = LockBasedStorageManager.e;
        // The descriptor is an interface placed in an empty package fragment of the error module,
        // and it gets the same storage manager as its type parameter.
        EditableClassDescriptor descriptor = new EditableClassDescriptor(new EmptyPackageFragment(ErrorTypes.INSTANCE.getErrorModule(), kotlin.reflect.jvm.internal.impl.builtins.f.n), DescriptorClassKind.INTERFACE, false, false, kotlin.reflect.jvm.internal.impl.builtins.f.q.g(), SourceElement.a, storageManager);
        descriptor.setModality(DescriptorModality.ABSTRACT);
        descriptor.setVisibility(VisibilityUtils.PUBLIC);
        // There is exactly one type parameter, named T, at index 0, with IN variance, a default
        // bound and empty annotations.
        descriptor.setTypeParameters(CollectionBuildersKt.singletonListOf(TypeParameterDescriptors.createWithDefaultBound(descriptor, Annotations.b0.b(), false, TypeVariance.IN_VARIANCE, JavaElementContext.identifier("T"), 0, storageManager)));
        // Runs last, once modality, visibility and the type parameter list are in place.
        descriptor.createTypeConstructor();
        return descriptor;
    }

    public static final BuiltInByteType createSuspendFunctionType(KotlinTypeModel suspendFunType) {
        Intrinsics.checkNotNullParameter(suspendFunType, "suspendFunType");
        c.q(suspendFunType);
        d builtIns = TypeUtilities.getBuiltIns(suspendFunType);
        Annotations annotations = suspendFunType.getAnnotations();
        KotlinTypeModel receiverType = c.j(suspendFunType);
        List contextReceiverTypes = c.e(suspendFunType);
        Iterable parameterProjections = c.l(suspendFunType);
        // Only the projected types are kept and the projection kinds are dropped; for parameters
        // (Int, String) this list holds Int and String.
        Collection parameterTypes = new ArrayList(CollectionSizing.sizeOrDefault(parameterProjections, 10));
        Iterator projectionIterator = parameterProjections.iterator();
        while (projectionIterator.hasNext()) {
            parameterTypes.add(((TypeProjection) projectionIterator.next()).getType());
        }

        // The extra type comes from the fake interface's type constructor with one argument,
        // c.k(suspendFunType), as a projection. It is appended after all original parameters, so
        // (Int, String) becomes Int, String, then this type.
        List parameterTypesWithContinuation = CollectionOps.plus(((Collection)parameterTypes), h.j(l.b.h(), SuspendFunTypes.FAKE_CONTINUATION_CLASS_DESCRIPTOR.getTypeConstructor(), CollectionBuildersKt.singletonListOf(TypeUtilities.asTypeProjection(c.k(suspendFunType))), false, null, 16, null));
        // The check message names this as the built-ins' nullable Any type, and the check throws
        // if I() returns null.
        BuiltInByteType nullableAnyType = TypeUtilities.getBuiltIns(suspendFunType).I();
        Intrinsics.checkNotNullExpressionValue(nullableAnyType, "suspendFunType.builtIns.nullableAnyType");
        // Annotations, receiver and context receivers are carried over unchanged, and O0_2 is then
        // given the input's isMarkedNullable flag.
        return c.c(((d)builtIns), annotations, receiverType, contextReceiverTypes, parameterTypesWithContinuation, null, nullableAnyType, false, 128, null).O0_2(suspendFunType.isMarkedNullable());
    }
}

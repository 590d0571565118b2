/*
 * Rebuilds a function type in Kotlin reflection's internal type model so that its parameter list
 * ends with one extra parameter typed by a fake continuation interface. The static block creates
 * that interface descriptor once. It is an abstract public interface in an empty package fragment
 * of the error module, with a single in-variance type parameter T. toSuspendFunctionType takes the
 * input's annotations, return type, parameter names and parameter types, appends the
 * continuation-typed parameter, and hands everything to the function-type builder together with
 * the nullable Any type. The result carries the same nullability as the input.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.storage.LockBasedStorageManager;
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor;
import kotlin.reflect.jvm.internal.impl.types.TypeProjection;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.Visibilities;
import kotlin.reflect.jvm.internal.impl.types.Variance;

public abstract class SuspendFunctionTypeBuilder {

    private static final EditableClassDescriptor fakeContinuationClass;

    static {
        // The descriptor is declared as an interface and is never given members; only its type
        // constructor is used, as the head of the appended parameter type.
        EditableClassDescriptor descriptor = new EditableClassDescriptor(new EmptyPackageFragment(ErrorDescriptors.INSTANCE.getErrorModule(), kotlin.reflect.jvm.internal.impl.builtins.f.n), ClassKind.INTERFACE, false, false, kotlin.reflect.jvm.internal.impl.builtins.f.q.g(), SourceElement.a, LockBasedStorageManager.e);
        descriptor.setModality(Modality.ABSTRACT);
        descriptor.setVisibility(Visibilities.PUBLIC);
        // The one type parameter is named T, sits at index 0, uses IN_VARIANCE and has the default
        // bound, so the fake interface takes exactly one type argument.
        descriptor.setTypeParameterDescriptors(CollectionsKt.e(TypeParameterDescriptors.createWithDefaultBound(descriptor, Annotations.u0.b(), false, Variance.IN_VARIANCE, SymbolName.identifier("T"), 0, LockBasedStorageManager.e)));
        // The type constructor is created once here, after the type parameter is set, so every
        // call to toSuspendFunctionType reads this same shared constructor.
        descriptor.createTypeConstructor();
        fakeContinuationClass = descriptor;
    }

    /**
     * For an input with parameter types (Int, String), parameterTypeList becomes [Int, String],
     * and allParameters adds one more type built on the fake continuation constructor. That gives
     * three parameter types before the builder is called.
     */
    public static final SimpleKotlinType toSuspendFunctionType(AbstractKotlinType suspendFunType) {
        Intrinsics.checkNotNullExpressionValue(suspendFunType, "suspendFunType");
        kotlin.reflect.jvm.internal.impl.builtins.c.q(suspendFunType);
        kotlin.reflect.jvm.internal.impl.builtins.d builtIns = TypeExtensions.getBuiltIns(suspendFunType);
        Annotations annotations = suspendFunType.getAnnotations();
        AbstractKotlinType returnType = kotlin.reflect.jvm.internal.impl.builtins.c.j(suspendFunType);
        List parameterNames = kotlin.reflect.jvm.internal.impl.builtins.c.e(suspendFunType);
        Iterable<TypeProjection> parameterTypeProjections = (Iterable<TypeProjection>) kotlin.reflect.jvm.internal.impl.builtins.c.l(suspendFunType);
        ArrayList parameterTypeList = new ArrayList(CollectionsKt.w(parameterTypeProjections, 10));
        // Only each projection's type is kept; the projection wrapper itself is not passed on.
        for (TypeProjection typeProjection : parameterTypeProjections) {
            parameterTypeList.add(typeProjection.getType());
        }
        kotlin.reflect.jvm.internal.impl.types.p emptyAttributes = kotlin.reflect.jvm.internal.impl.types.p.b.h();
        TypeConstructor typeConstructor = fakeContinuationClass.getTypeConstructor();
        Intrinsics.checkNotNullExpressionValue(typeConstructor, "FAKE_CONTINUATION_CLASS_DESCRIPTOR.typeConstructor");
        // The appended type uses the empty attributes and exactly one type argument, taken from
        // the input type, which matches the single type parameter T declared on the fake
        // interface.
        List allParameters = CollectionsKt.L0(parameterTypeList, kotlin.reflect.jvm.internal.impl.types.i.j(emptyAttributes, typeConstructor, CollectionsKt.e(TypeExtensions.asTypeProjection(kotlin.reflect.jvm.internal.impl.builtins.c.k(suspendFunType))), false, null, 16, null));
        SimpleKotlinType nullableAnyType = TypeExtensions.getBuiltIns(suspendFunType).I();
        Intrinsics.checkNotNullExpressionValue(nullableAnyType, "suspendFunType.builtIns.nullableAnyType");
        // The rebuilt type is made nullable exactly when the input is marked nullable, so a
        // nullable input type stays nullable after the conversion.
        return kotlin.reflect.jvm.internal.impl.builtins.c.c(builtIns, annotations, returnType, parameterNames, allParameters, null, nullableAnyType, false, 128, null).makeNullableAsSpecified(suspendFunType.isMarkedNullable());
    }
}

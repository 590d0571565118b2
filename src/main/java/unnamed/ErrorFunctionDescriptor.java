/*
 * Models a placeholder function descriptor for Kotlin reflection whose shape is set once in the
 * constructor: a special name, an error return type, OPEN modality and PUBLIC visibility.
 * createSubstitutedCopy, copy and the builder from newCopyBuilder all hand back this same
 * instance, so substituting, re-owning or renaming never yields a new descriptor.
 * setOverriddenDescriptors discards its input, and getUserData answers null for any key, so these
 * calls add no state. Callers can therefore rely on reference equality between the original and
 * anything these copy paths return.
 */
package unnamed;

import java.util.Collection;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ReceiverParameterDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibilities;
import kotlin.reflect.jvm.internal.impl.descriptors.DescriptorVisibility;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.FunctionDescriptorImpl;
import kotlin.reflect.jvm.internal.impl.descriptors.impl.SimpleFunctionDescriptorImpl;
import kotlin.reflect.jvm.internal.impl.name.Name;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorUtils;

public final class ErrorFunctionDescriptor extends SimpleFunctionDescriptorImpl {
    public ErrorFunctionDescriptor(ClassDescriptor containingDeclaration) {
        // The name is ErrorEntity.ERROR_FUNCTION's debug text wrapped by Name.special, the kind is
        // DECLARATION and there is no source element; null is passed as the second argument.
        super(containingDeclaration, null, Annotations.Companion.getEMPTY(), Name.special(ErrorEntity.ERROR_FUNCTION.getDebugText()), CallableMemberDescriptor.Kind.DECLARATION, SourceElement.NO_SOURCE);
        // The check runs after the superclass constructor has already received the argument, and
        // it throws if the containing class is null.
        Intrinsics.checkNotNullParameter(containingDeclaration, "containingDeclaration");
        // initialize gets null for its first two arguments, three lists from
        // kotlin.collections.m.l(), the error type of kind RETURN_TYPE_FOR_FUNCTION as return
        // type, OPEN modality and PUBLIC visibility.
        initialize(null, null, kotlin.collections.m.l(), kotlin.collections.m.l(), kotlin.collections.m.l(), ErrorUtils.createErrorType(ErrorTypeKind.RETURN_TYPE_FOR_FUNCTION), Modality.OPEN, DescriptorVisibilities.PUBLIC);
    }

    @Override
    protected FunctionDescriptorImpl createSubstitutedCopy(DeclarationDescriptor newOwner, FunctionDescriptor descriptor, CallableMemberDescriptor.Kind kind, Name name, Annotations annotations, SourceElement source) {
        Intrinsics.checkNotNullParameter(newOwner, "newOwner");
        Intrinsics.checkNotNullParameter(kind, "kind");
        Intrinsics.checkNotNullParameter(annotations, "annotations");
        Intrinsics.checkNotNullParameter(source, "source");
        return this;
    }

    @Override
    public Object getUserData(CallableDescriptor.UserDataKey key) {
        Intrinsics.checkNotNullParameter(key, "key");
        return null;
    }

    @Override
    public void setOverriddenDescriptors(Collection overriddenDescriptors) {
        Intrinsics.checkNotNullParameter(overriddenDescriptors, "overriddenDescriptors");
    }

    @Override
    public SimpleFunctionDescriptor copy(DeclarationDescriptor newOwner, Modality modality, DescriptorVisibility visibility, CallableMemberDescriptor.Kind kind, boolean copyOverrides) {
        Intrinsics.checkNotNullParameter(newOwner, "newOwner");
        Intrinsics.checkNotNullParameter(modality, "modality");
        Intrinsics.checkNotNullParameter(visibility, "visibility");
        Intrinsics.checkNotNullParameter(kind, "kind");
        return this;
    }

    @Override
    public boolean isSuspend() {
        return false;
    }

    @Override
    public FunctionDescriptor.CopyBuilder newCopyBuilder() {
        return new FunctionDescriptor.CopyBuilder() {
            
            @Override
            public FunctionDescriptor.CopyBuilder j(List parameters) {
                // The list is dropped after the check; the other setters that take a list, type,
                // owner, modality, visibility, kind, substitution, name or annotations follow the
                // same pattern.
                Intrinsics.checkNotNullParameter(parameters, "parameters");
                return this;
            }

            @Override
            public FunctionDescriptor.CopyBuilder k(KotlinType type) {
                Intrinsics.checkNotNullParameter(type, "type");
                return this;
            }

            @Override
            public FunctionDescriptor.CopyBuilder r(DeclarationDescriptor owner) {
                Intrinsics.checkNotNullParameter(owner, "owner");
                return this;
            }

            @Override
            public FunctionDescriptor.CopyBuilder n() {
                return this;
            }

            @Override
            public FunctionDescriptor.CopyBuilder h(CallableMemberDescriptor descriptor) {
                // Unlike the setters above, this one has no null check, so a null descriptor
                // passes silently; b and a behave the same way.
                return this;
            }

            @Override
            public FunctionDescriptor.CopyBuilder e(Modality modality) {
                Intrinsics.checkNotNullParameter(modality, "modality");
                return this;
            }

            @Override
            public FunctionDescriptor.CopyBuilder p(DescriptorVisibility visibility) {
                Intrinsics.checkNotNullParameter(visibility, "visibility");
                return this;
            }

            @Override
            public FunctionDescriptor.CopyBuilder s(CallableMemberDescriptor.Kind kind) {
                Intrinsics.checkNotNullParameter(kind, "kind");
                return this;
            }

            @Override
            public FunctionDescriptor.CopyBuilder b(ReceiverParameterDescriptor descriptor) {
                return this;
            }

            @Override
            public FunctionDescriptor.CopyBuilder i(boolean value) {
                // The boolean is ignored, and so is the state that the no-argument setters (n, g,
                // f, t, q) would change.
                return this;
            }

            @Override
            public FunctionDescriptor.CopyBuilder o(List parameters) {
                Intrinsics.checkNotNullParameter(parameters, "parameters");
                return this;
            }

            @Override
            public FunctionDescriptor.CopyBuilder c(kotlin.reflect.jvm.internal.impl.types.TypeSubstitution substitution) {
                Intrinsics.checkNotNullParameter(substitution, "substitution");
                return this;
            }

            @Override
            public FunctionDescriptor.CopyBuilder g() {
                return this;
            }

            @Override
            public FunctionDescriptor.CopyBuilder a(ReceiverParameterDescriptor descriptor) {
                return this;
            }

            @Override
            public FunctionDescriptor.CopyBuilder f() {
                return this;
            }

            @Override
            public SimpleFunctionDescriptor build() {
                return ErrorFunctionDescriptor.this;
            }

            @Override
            public FunctionDescriptor.CopyBuilder l(Name name) {
                Intrinsics.checkNotNullParameter(name, "name");
                return this;
            }

            @Override
            public FunctionDescriptor.CopyBuilder t() {
                return this;
            }

            @Override
            public FunctionDescriptor.CopyBuilder q() {
                return this;
            }

            @Override
            public FunctionDescriptor.CopyBuilder d(CallableDescriptor.UserDataKey userDataKey, Object obj) {
                Intrinsics.checkNotNullParameter(userDataKey, "userDataKey");
                return this;
            }

            @Override
            public FunctionDescriptor.CopyBuilder m(Annotations additionalAnnotations) {
                Intrinsics.checkNotNullParameter(additionalAnnotations, "additionalAnnotations");
                return this;
            }
        };
    }
}

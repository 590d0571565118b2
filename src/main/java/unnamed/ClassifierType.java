/*
 * Immutable-reference holder for a classifier descriptor, its type arguments and an optional outer
 * type. Because outerType is itself a ClassifierType, a nested type forms a chain that ends where
 * outerType is null.
 */
package unnamed;

import java.util.List;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Holds a classifier descriptor, its type arguments and an optional outer type.
 */
public final class ClassifierType {
	@NotNull
	public final ClassifierDescriptorWithTypeParameters classifierDescriptor;
	@NotNull
	public final List arguments;
	@Nullable
	public final ClassifierType outerType;

	public ClassifierType(@NotNull ClassifierDescriptorWithTypeParameters classifierDescriptor, @NotNull List arguments, @Nullable ClassifierType outerType) {
		this.classifierDescriptor = classifierDescriptor;
		this.arguments = arguments;
		this.outerType = outerType;
	}

	@NotNull
	public final ClassifierDescriptorWithTypeParameters getClassifierDescriptor() {
		return this.classifierDescriptor;
	}

	@NotNull
	public final List getArguments() {
		return this.arguments;
	}

	@Nullable
	public final ClassifierType getOuterType() {
		return this.outerType;
	}
}

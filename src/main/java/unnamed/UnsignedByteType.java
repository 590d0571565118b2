/*
 * Represents an unsigned byte constant. getType resolves the built-in unsigned byte class from the
 * module and falls back to an error type named UByte when no descriptor is found.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.jvm.internal.Intrinsics;

public final class UnsignedByteType extends KeyedItem {
    @Override
    public ResolvedType getType(ModuleDescriptor module) {
        Intrinsics.checkNotNullParameter(module, "module");
        ClassDescriptor descriptor = DescriptorResolver.resolveClass(module,
                kotlin.reflect.jvm.internal.impl.builtins.f.a_2.z0);
        BuiltInByteType type;
        if (descriptor != null) {
            // Uses the value returned by the descriptor's r method; when that is null, the error
            // type is returned.
            type = descriptor.r();
        } else {
            type = null;
        }

        return type == null ? ErrorTypes.createErrorType(ErrorKind.NOT_FOUND_UNSIGNED_TYPE, "UByte") : type;
    }

    @Override
    public String toString() {
        // Prints the stored value as a signed int followed by .toUByte(); for example, byte -1
        // renders as -1.toUByte().
        return ((Number) this.getValue()).intValue() + "" + ".toUByte()";
    }

    public UnsignedByteType(byte value) {
        super(value);
    }
}

/*
 * Represents a constant byte value whose type is looked up from a module rather than fixed.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.resolve.constants.ConstantValue;

public final class ByteConstantValue extends ConstantValue {
    public ByteConstantValue(byte b) {
        super(b);
    }

    @Override
    public BuiltInByteType getType(ModuleDescriptor moduleDescriptor) {
        Intrinsics.checkNotNullParameter(moduleDescriptor, "module");
        // The byte type comes from the given module's built-ins, so each module resolves its own
        // type.
        BuiltInByteType byteType = moduleDescriptor.getBuiltIns().getByteType();
        Intrinsics.checkNotNullExpressionValue(byteType, "module.builtIns.byteType");
        return byteType;
    }

    @Override
    public String toString() {
        // Prints the value in source form, so a stored 5 gives 5.toByte() and -1 gives
        // -1.toByte().
        return ((Number) getValue()).intValue() + ".toByte()";
    }
}

/*
 * Constant holding an int. Its type is the default type of a builtin class descriptor looked up in
 * the module; when that lookup fails, the type is a NOT_FOUND_UNSIGNED_TYPE error type labelled
 * "UInt". Its text form appends ".toUInt()", so 7 prints as "7.toUInt()".
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;

public final class IntUnsignedConstant extends oth {
    public IntUnsignedConstant(int value) {
        super(value);
    }

    @Override
    public p98 a(ModuleDescriptor module) {
        qgf defaultType;
        ny7.i(module, "module");
        ClassDescriptor classDescriptor = aq5.a(module, kotlin.reflect.jvm.internal.impl.builtins.f.a_2.B0);
        if (classDescriptor != null) {
            defaultType = classDescriptor.r();
        } else {
            defaultType = null;
        }
        return defaultType == null ? t55.d(s55.NOT_FOUND_UNSIGNED_TYPE, "UInt") : defaultType;
    }

    @Override
    public String toString() {
        return ((Number) b()).intValue() + ".toUInt()";
    }
}

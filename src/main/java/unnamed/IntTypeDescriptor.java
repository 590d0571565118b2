/*
 * Holds an int constant passed to the superclass; a resolves its type from the given module
 * through module.o().D(), running both module and result through ny7 checks.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;

public final class IntTypeDescriptor extends ow7 {
    public IntTypeDescriptor(int value) {
        super(value);
    }

    @Override
    public BuiltInByteType a(ModuleDescriptor module) {
        ny7.i(module, "module");
        BuiltInByteType intType = module.o().D();
        ny7.h(intType, "module.builtIns.intType");
        return intType;
    }
}

/*
 * Constant value holding a string, typed as the module's built-in string type, and printed in
 * double quotes, e.g. abc prints as "abc"; quotes inside the value are not escaped.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;

public final class StringConstantValue extends KeyedBase {
    public StringConstantValue(String value) {
        super(value);
        ny7.i(value, "value");
    }

    @Override
    public qgf a(ModuleDescriptor module) {
        ny7.i(module, "module");
        qgf stringType = module.o().W();
        ny7.h(stringType, "module.builtIns.stringType");
        return stringType;
    }

    @Override
    public String toString() {
        return '\"' + ((String) b()) + '\"';
    }
}

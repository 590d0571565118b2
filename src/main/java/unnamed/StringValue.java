/*
 * Holds a non-null string constant whose type is looked up from the given module descriptor,
 * independent of the value.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.jvm.internal.Intrinsics;

public final class StringValue extends ConstantValueHolder {
    public StringValue(String str) {
        super(str);
        Intrinsics.checkNotNullParameter(str, "value");
    }

    @Override
    public ResolvedType getType(ModuleDescriptor moduleDescriptor) {
        Intrinsics.checkNotNullParameter(moduleDescriptor, "module");
        ResolvedType stringType = moduleDescriptor.o().W();
        Intrinsics.checkNotNullExpressionValue(stringType, "module.builtIns.stringType");
        return stringType;
    }

    public String toString() {
        // Quotes are added without escaping, so the value a"b prints as "a"b".
        return "\"" + (String) getValue() + '\"';
    }
}

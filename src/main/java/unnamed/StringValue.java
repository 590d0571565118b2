package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;

public final class StringValue extends ConstantValueHolder {
    public StringValue(String str) {
        super(str);
        Checks.checkParameterNotNull(str, "value");
    }

    @Override
    public ResolvedType getType(ModuleDescriptor moduleDescriptor) {
        Checks.checkParameterNotNull(moduleDescriptor, "module");
        ResolvedType stringType = moduleDescriptor.o().W();
        Checks.checkValueNotNull(stringType, "module.builtIns.stringType");
        return stringType;
    }

    public String toString() {
        return "\"" + (String) getValue() + '\"';
    }
}

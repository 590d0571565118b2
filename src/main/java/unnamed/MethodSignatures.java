/*
 * Renders a reflected method as its name, then its parameter type descriptors in parentheses, then
 * the return type descriptor. ParameterTypeNamer describes each parameter type, and signatureOf
 * simply delegates here.
 */
package unnamed;

import java.lang.reflect.Method;

import kotlin.jvm.functions.Function1;

public abstract class MethodSignatures {
    public static final String signatureOf(Method $this$signatureOf) {
        return describeMethod($this$signatureOf);
    }

    // Builds name(parameterDescriptors)returnDescriptor.
    public static final String describeMethod(Method $this$describeMethod) {
        String name = $this$describeMethod.getName();
        Class[] parameterTypes = $this$describeMethod.getParameterTypes();
        Intrinsics.checkNotNullExpressionValue(parameterTypes, "parameterTypes");
        // Joins the parameter descriptors with an empty separator between "(" and ")", so a method
        // with no parameters yields "()".
        String parameters = ArrayUtils2.joinToString((Object[])parameterTypes, (CharSequence)"", (CharSequence)"(", (CharSequence)")", 0, (CharSequence)null, (Function1)ParameterTypeNamer.INSTANCE, 24, (Object)null);
        Class returnType = $this$describeMethod.getReturnType();
        Intrinsics.checkNotNullExpressionValue(returnType, "returnType");
        return name + parameters + JvmDescriptors.descriptorOf(returnType);
    }
}

/*
 * Shared stateless function, reached through INSTANCE, that casts its argument to Class and
 * returns that class's descriptor from JvmDescriptors.
 */
package unnamed;

import kotlin.jvm.functions.Function1;

public final class ParameterTypeNamer extends Lambda implements Function1 {
    public static final ParameterTypeNamer INSTANCE = new ParameterTypeNamer();

    public ParameterTypeNamer() {
        super(1);
    }

    @Override
    public Object invoke(Object value) {
        return this.render((Class)value);
    }

    public final CharSequence render(Class it) {
        Intrinsics.checkNotNullExpressionValue(it, "it");
        return JvmDescriptors.descriptorOf(it);
    }
}

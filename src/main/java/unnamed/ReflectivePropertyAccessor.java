package unnamed;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.reflect.KClass;
import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.MutablePropertyReference1;

public class ReflectivePropertyAccessor extends MutablePropertyReference1 {
    public ReflectivePropertyAccessor(KDeclarationContainer kDeclarationContainer, String str, String str2) {
        // Passes 1 as the flags when the container is not a KClass, otherwise 0. A container that
        // is not class-based throws ClassCastException.
        super(CallableReference.NO_RECEIVER, ((ClassBasedDeclarationContainer) kDeclarationContainer).getJClass(), str, str2, !(kDeclarationContainer instanceof KClass) ? 1 : 0);
    }

    @Override
    public Object get(Object obj) {
        // Reads and writes go through the reflective getter and setter instead of direct field
        // access.
        return getGetter().call(obj);
    }

    @Override
    public void set(Object obj, Object obj2) {
        getSetter().call(obj, obj2);
    }

    public ReflectivePropertyAccessor(Class cls, String str, String str2, int i) {
        super(CallableReference.NO_RECEIVER, cls, str, str2, i);
    }
}

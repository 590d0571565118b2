/*
 * Mutable property reference whose get and set call the reflected getter and setter on the given
 * receiver.
 */
package unnamed;

import kotlin.jvm.internal.ClassBasedDeclarationContainer;
import kotlin.reflect.KClass;
import kotlin.reflect.KDeclarationContainer;
import kotlin.jvm.internal.CallableReference;
import kotlin.jvm.internal.MutablePropertyReference1;

public class ReflectivePropertyAccessor extends MutablePropertyReference1 {
    public ReflectivePropertyAccessor(KDeclarationContainer kDeclarationContainer, String name, String signature) {
        // The container must be a ClassBasedDeclarationContainer, or the cast throws. The last
        // argument is 1 when the container is not a KClass and 0 when it is.
        super(CallableReference.NO_RECEIVER, ((ClassBasedDeclarationContainer) kDeclarationContainer).getJClass(), name, signature, !(kDeclarationContainer instanceof KClass) ? 1 : 0);
    }

    @Override
    public Object get(Object receiver) {
        return getGetter().call(receiver);
    }

    @Override
    public void set(Object receiver, Object value) {
        getSetter().call(receiver, value);
    }

    /**
     * Takes the owner class and flags directly, with no container to inspect.
     */
    public ReflectivePropertyAccessor(Class owner, String name, String signature, int flags) {
        super(CallableReference.NO_RECEIVER, owner, name, signature, flags);
    }
}

package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.load.java.lazy.ModuleClassResolver;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaClass;
import kotlin.jvm.internal.Intrinsics;

/**
 * A {@link ModuleClassResolver} that hands every lookup to a {@link ClassDescriptorResolver}
 * which is set after construction.
 */
public final class DelegatingClassResolver implements ModuleClassResolver {

     /**
     * The wrapped resolver.
     */
    public ClassDescriptorResolver resolver;

    /**
     * Gets a class descriptor from a given java class.
     *
     * @param javaClass the java class to resolve.
     * @return the class descriptor for the given java class.
     */
    @Override
    public  ClassDescriptor resolveClass(JavaClass javaClass) {
        // The null check runs before the resolver is fetched, so a null argument is caught first
        // even when no resolver is set.
        Intrinsics.checkNotNullParameter(javaClass, "javaClass");
        return getResolver().resolveClassDescriptor(javaClass);
    }

    // Throws if the resolver has not been set yet.
    public final ClassDescriptorResolver getResolver() {
        // The field is read once into a local, so the null test and the return use the same value
        // even if setResolver runs on another thread in between.
        ClassDescriptorResolver resolver = this.resolver;
        if (resolver != null) {
            return resolver;
        }
        Intrinsics.throwUninitializedPropertyAccessException("resolver");
        return null;
    }

    public final void setResolver(ClassDescriptorResolver resolver) {
        // Only this setter rejects null. The field is public, so a direct assignment skips the
        // check.
        Intrinsics.checkNotNullParameter(resolver, "<set-?>");
        this.resolver = resolver;
    }
}

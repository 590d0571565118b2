/*
 * Adapts a runtime Annotation to the JavaAnnotation interface. The annotation's class is resolved
 * through KClassMapper for G and c. b reflects over that class's declared methods and invokes each
 * one on the annotation to collect named argument values. Equality and hashing use the identity of
 * the wrapped annotation.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation;

public final class ReflectAnnotation extends JavaElementBase implements JavaAnnotation {
    public final Annotation annotation;

    public final Annotation getAnnotation() {
        return this.annotation;
    }

    public ReflectAnnotation(Annotation annotation) {
        super();
        this.annotation = annotation;
    }

    @Override
    public boolean f() {
        return false;
    }

    @Override
    public boolean x() {
        return false;
    }

    @Override
    public JavaClassId G() {
        return new JavaClassId(KClassMapper.toJavaClass(KClassMapper.toKClass(this.annotation)));
    }

    @Override
    public Collection b() {
        try {
            // Each declared method is one element of the annotation type; invoking it with no
            // arguments returns that element's value, which is paired with the method name.
            Method[] methods = KClassMapper.toJavaClass(KClassMapper.toKClass(this.annotation)).getDeclaredMethods();
            Collection arguments = new ArrayList(methods.length);
            for (Method method : methods) {
                AnnotationArgument.Factory factory = AnnotationArgument.FACTORY;
                Object value = method.invoke(this.annotation, (Object[]) null);
                arguments.add(factory.create(value, ElementName.identifier(method.getName())));
            }
            return arguments;
        } catch (Throwable t) {
            // Reflection failures are rethrown as they are, without wrapping.
            throw sneakyThrow(t);
        }
    }

    @Override
    public ClassIdRef c() {
        return ClassIdRefFactory.of(KClassMapper.toJavaClass(KClassMapper.toKClass(this.annotation)));
    }

    @Override
    public boolean equals(Object other) {
        // Identity comparison matches the identityHashCode below, so equals and hashCode stay
        // consistent.
        return other instanceof ReflectAnnotation && this.annotation == ((ReflectAnnotation) other).annotation;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(this.annotation);
    }

    @Override
    public String toString() {
        return ReflectAnnotation.class.getName() + ": " + this.annotation;
    }

    // Rethrows checked exceptions from reflective calls without declaring them
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast is erased, so the original throwable propagates undeclared. The
        // RuntimeException return type lets callers write throw sneakyThrow(t).
        throw (T) thrown;
    }
}

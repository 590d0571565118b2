/*
 * Wraps a reflected method together with its name and the annotations declared directly on it,
 * reading both once at construction so later reads repeat no reflection.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;

public class AnnotatedMethod {
    public final Annotation[] annotations;
    public final Method method;
    public final String methodName;

    public AnnotatedMethod(Method method) {
        this.annotations = method.getDeclaredAnnotations();
        this.methodName = method.getName();
        this.method = method;
    }

    public Annotation[] getAnnotations() {
        return this.annotations;
    }

    public Method getMethod() {
        return this.method;
    }
}

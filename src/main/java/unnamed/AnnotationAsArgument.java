/*
 * Wraps a runtime java.lang.annotation.Annotation as an annotation-valued argument in Kotlin
 * reflection's Java structure model, and exposes it on request as a ReflectAnnotation.
 */
package unnamed;

import java.lang.annotation.Annotation;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotationAsAnnotationArgument;
import kotlin.jvm.internal.Intrinsics;

public final class AnnotationAsArgument extends AnnotationArgument
    implements JavaAnnotationAsAnnotationArgument {

    public final Annotation annotation;

    public AnnotationAsArgument(JavaElementContext javaElementContext,
                            Annotation annotation) {
        // Only the annotation is stored here; the superclass receives the context and a null
        // second argument.
        super(javaElementContext, null);
        // Rejects a null annotation.
        Intrinsics.checkNotNullParameter(annotation, "annotation");
        this.annotation = annotation;
    }

    @Override
    public JavaAnnotation a() {
        // A new ReflectAnnotation wrapper is built on each call; none is cached.
        return new ReflectAnnotation(annotation);
    }
}

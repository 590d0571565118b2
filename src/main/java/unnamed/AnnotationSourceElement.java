/*
 * Wraps one Java annotation as a reflection source element that has no source file of its own. The
 * constructor rejects a null annotation, and the getter returns the same instance it was given.
 */
package unnamed;

import java.lang.annotation.Annotation;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceFile;
import kotlin.jvm.internal.Intrinsics;

public final class AnnotationSourceElement implements SourceElement {
    public final Annotation annotation;

    public AnnotationSourceElement(Annotation annotation) {
        Intrinsics.checkNotNullParameter(annotation, "annotation");
        this.annotation = annotation;
    }

    @Override
    public SourceFile b() {
        // Returns the shared no-source-file constant on each call, after a not-null check on it.
        SourceFile sourceFile = SourceFile.a;
        Intrinsics.checkNotNullExpressionValue(sourceFile, "NO_SOURCE_FILE");
        return sourceFile;
    }

    public final Annotation getAnnotation() {
        return this.annotation;
    }
}

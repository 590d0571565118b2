package unnamed;

import java.lang.annotation.Annotation;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.SourceFile;

/**
 * Source element backed by a runtime annotation. It never has a source file.
 */
public final class AnnotationSourceElement implements SourceElement {
    public final Annotation annotation;

    public AnnotationSourceElement(Annotation annotation) {
        NullChecks.checkNotNullParameter(annotation, "annotation");
        this.annotation = annotation;
    }

    @Override
    public SourceFile b() {
        // Always reports the shared no-source-file value rather than null.
        SourceFile sourceFile = SourceFile.a;
        NullChecks.checkNotNullExpressionValue(sourceFile, "NO_SOURCE_FILE");
        return sourceFile;
    }

    public final Annotation getAnnotation() {
        return this.annotation;
    }
}

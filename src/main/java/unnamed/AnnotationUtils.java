/*
 * Looks up and wraps Java annotations as ReflectAnnotation objects: one method scans an array for
 * the first annotation whose class maps to a given qualified name, the other wraps every element
 * of an array in order.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public abstract class AnnotationUtils {
    /**
     * Returns the first match only; when the loop runs off the end it sets annotation to null, so
     * no match, or an empty array, gives null rather than a wrapper.
     */
    public static final ReflectAnnotation findAnnotation(Annotation[] annotations, QualifiedName fqName) {
        Annotation annotation;
        Intrinsics.checkNotNullParameter(annotations, "<this>");
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        int length = annotations.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                annotation = null;
                break;
            }
            annotation = annotations[i];
            if (Intrinsics.areEqual(ReflectClassIds.classIdOf(KClassMapper.javaClass(KClassMapper.annotationClass(annotation))).asSingleFqName(), fqName)) {
                break;
            }
            i++;
        }
        if (annotation != null) {
            return new ReflectAnnotation(annotation);
        }
        return null;
    }

    public static final List wrapAnnotations(Annotation[] annotations) {
        Intrinsics.checkNotNullParameter(annotations, "<this>");
        ArrayList arrayList = new ArrayList(annotations.length);
        for (Annotation annotation : annotations) {
            arrayList.add(new ReflectAnnotation(annotation));
        }
        return arrayList;
    }
}

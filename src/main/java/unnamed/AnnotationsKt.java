/*
 * Helpers that wrap raw Java annotations in ReflectAnnotation objects, either all of them as a
 * list or the first one whose class maps to a given FqName.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import kotlin.jvm.internal.Intrinsics;

public abstract class AnnotationsKt {
    /**
     * Scans in array order and returns the first match, or null when nothing matches or the array
     * is empty.
     */
    public static final ReflectAnnotation findAnnotation(Annotation[] annotations, FqName fqName) {
        Annotation next;
        Intrinsics.checkNotNullParameter(annotations, "<this>");
        Intrinsics.checkNotNullParameter(fqName, "fqName");
        int length = annotations.length;
        int i = 0;
        while (true) {
            if (i >= length) {
                // Reaching the end leaves next null, and the check after the loop turns that into
                // a null result.
                next = null;
                break;
            }
            next = annotations[i];
            // Goes from the annotation to its annotation class, then to the Java class, then to a
            // ClassId, and compares that ClassId's single FqName with the one requested.
            if (Intrinsics.areEqual(ReflectClassIds.getClassId(JvmClassMapping.getJavaClass(
                    JvmClassMapping.getAnnotationClass(next))).asSingleFqName(), fqName)) {
                break;
            }
            i++;
        }
        if (next != null) {
            return new ReflectAnnotation(next);
        }
        return null;
    }

    public static final List toAnnotationList(Annotation[] annotations) {
        Intrinsics.checkNotNullParameter(annotations, "<this>");
        // Presized to the array length; the list keeps array order, with one wrapper per
        // annotation.
        ArrayList arrayList = new ArrayList(annotations.length);
        for (Annotation annotation : annotations) {
            arrayList.add(new ReflectAnnotation(annotation));
        }
        return arrayList;
    }
}

/*
 * Singleton exposing one fixed set built from two QualifiedName entries, kotlin.internal.NoInfer
 * and kotlin.internal.Exact. The set is created once in a static field, and getInternalAnnotations
 * returns that same set on each call.
 */
package unnamed;

import java.util.Set;

public final class InternalAnnotationNames {
    public static final InternalAnnotationNames INSTANCE = new InternalAnnotationNames();
    private static final Set internalAnnotations = kotlin.collections.j0.i(new QualifiedName[]{new QualifiedName("kotlin.internal.NoInfer"), new QualifiedName("kotlin.internal.Exact")});

    private InternalAnnotationNames() {
    }

    public final Set getInternalAnnotations() {
        return internalAnnotations;
    }
}

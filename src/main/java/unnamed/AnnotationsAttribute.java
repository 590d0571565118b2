/*
 * Type attribute that carries an Annotations value. plus merges two attributes' annotations
 * through AnnotationsMerger into a new attribute. intersect keeps this attribute only when the
 * other one is equal to it. Equality and hashing depend only on the wrapped annotations.
 */
package unnamed;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KClass;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.reflect.jvm.internal.impl.types.TypeAttributes;

public final class AnnotationsAttribute extends TypeAttributes {
    public final Annotations annotations;

    public AnnotationsAttribute(Annotations annotations) {
        Intrinsics.checkNotNullParameter(annotations, "annotations");
        this.annotations = annotations;
    }

    @Override
    public TypeAttributes intersect(TypeAttributes other) {
        // The cast requires the other attribute to be an AnnotationsAttribute or null; any other
        // TypeAttributes subtype throws ClassCastException.
        return intersectAnnotations((AnnotationsAttribute) other);
    }

    @Override
    public TypeAttributes plus(TypeAttributes other) {
        return plusAnnotations((AnnotationsAttribute) other);
    }

    @Override
    public KClass getKClass() {
        return Reflection.getOrCreateKotlinClass(AnnotationsAttribute.class);
    }

    public final Annotations getAnnotations() {
        return this.annotations;
    }

    public AnnotationsAttribute plusAnnotations(AnnotationsAttribute annotationsAttribute) {
        if (annotationsAttribute == null) {
            // With no partner, plus leaves the attribute unchanged and returns this same instance
            // instead of merging.
            return this;
        }
        return new AnnotationsAttribute(AnnotationsMerger.merge(this.annotations, annotationsAttribute.annotations));
    }

    public AnnotationsAttribute intersectAnnotations(AnnotationsAttribute annotationsAttribute) {
        // Unequal attributes give null rather than an empty attribute, so the intersection keeps
        // no annotations at all.
        return Intrinsics.areEqual(annotationsAttribute, this) ? this : null;
    }

    @Override
    public int hashCode() {
        return this.annotations.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (!(obj instanceof AnnotationsAttribute)) {
            return false;
        }
        return Intrinsics.areEqual(((AnnotationsAttribute) obj).annotations, this.annotations);
    }
}

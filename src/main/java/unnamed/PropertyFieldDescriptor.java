/*
 * Field descriptor that records the property it belongs to. It keeps the annotations in its
 * AnnotatedBase superclass and the property in a final field.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.FieldDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.jvm.internal.Intrinsics;

public final class PropertyFieldDescriptor extends AnnotatedBase implements FieldDescriptor {
    public final PropertyDescriptor correspondingProperty;

    /**
     * Field descriptor tied to the property it backs. Both arguments are null-checked.
     */
    public PropertyFieldDescriptor(Annotations annotations, PropertyDescriptor correspondingProperty) {
        super(annotations);
        // super(annotations) must be the first statement, so annotations reaches AnnotatedBase
        // before this null check runs.
        Intrinsics.checkNotNullParameter(annotations, "annotations");
        Intrinsics.checkNotNullParameter(correspondingProperty, "correspondingProperty");
        this.correspondingProperty = correspondingProperty;
    }
}

/*
 * Annotation visitor that sets the shared holder's flag to true when a visited annotation's class
 * id equals a87.a.a(). It returns null for every argument visitor, never resets the flag, and its
 * a() callback is empty.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;

public final class RepeatableAnnotationVisitor implements KotlinJvmBinaryClass.AnnotationVisitor {
   final j1c holder;

   @Override
   public void a() {
   }

   @Override
   public KotlinJvmBinaryClass.AnnotationArgumentVisitor c(yv1 classId, SourceElement source) {
      v17.h(classId, "classId");
      v17.h(source, "source");
      if (v17.c(classId, a87.a.a())) {
         this.holder.element = true;
      }

      return null;
   }

   RepeatableAnnotationVisitor(j1c holder) {
      this.holder = holder;
   }
}

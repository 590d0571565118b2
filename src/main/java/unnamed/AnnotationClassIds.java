/*
 * Builds, once at class load, a fixed set of class ids from six name constants, plus a separate id
 * for the repeatable-annotation name, and exposes both through the shared INSTANCE.
 * hasRepeatableAnnotation walks a binary class's annotations with a RepeatableAnnotationVisitor
 * that writes into a new holder, then returns the holder's flag.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.Set;

import kotlin.reflect.jvm.internal.impl.load.kotlin.KotlinJvmBinaryClass;

public final class AnnotationClassIds {
   public static final AnnotationClassIds INSTANCE = new AnnotationClassIds();
   private static final yv1 repeatableAnnotation;
   private static final Set annotationClasses;

   private AnnotationClassIds() {
   }

   public final yv1 getRepeatableAnnotation() {
      return repeatableAnnotation;
   }

   public final Set getAnnotationClasses() {
      return annotationClasses;
   }

   public final boolean hasRepeatableAnnotation(KotlinJvmBinaryClass klass) {
      v17.h(klass, "klass");
      // A new holder on each call keeps one class's result out of the next, and the visitor can
      // only set the flag to true.
      j1c holder = new j1c();
      klass.d(new RepeatableAnnotationVisitor(holder), null);
      return holder.element;
   }

   static {
      Iterable fqNames = (Iterable)kotlin.collections.m.o(new cf5[]{c87.a, c87.k, c87.l, c87.d, c87.f, c87.i});
      // LinkedHashSet keeps the order of the names listed above and drops any duplicate ids.
      Collection destination = new LinkedHashSet();
      Iterator iterator = fqNames.iterator();

      while(iterator.hasNext()) {
         Object item = iterator.next();
         cf5 fqName = (cf5)item;
         Object classId = yv1.m(fqName);
         destination.add(classId);
      }

      annotationClasses = (Set)destination;
      yv1 repeatable = yv1.m(c87.j);
      v17.g(repeatable, "topLevel(JvmAnnotationNames.REPEATABLE_ANNOTATION)");
      repeatableAnnotation = repeatable;
   }
}

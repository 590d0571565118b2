/*
 * An annotation descriptor whose value arguments are kept in a lazy value made by the context's
 * storage manager. That lazy value is built from DeprecatedArgumentsProvider, so a() yields the
 * message entry "Deprecated in Java".
 */
package unnamed;

import java.util.Map;

import kotlin.reflect.KProperty;
import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaAnnotation;
import kotlin.reflect.jvm.internal.impl.storage.NotNullLazyValue;
import kotlin.jvm.internal.Intrinsics;

public final class LazyJavaAnnotationDescriptor extends BaseJavaAnnotationDescriptor {
   /**
    * Metadata for the allValueArguments property, handed to LazyValues.getValue in a() as the
    * delegated-property reference.
    */
   public static final KProperty[] delegatedProperties = new KProperty[]{Reflection.g(new PropertyReferenceImpl(Reflection.b(LazyJavaAnnotationDescriptor.class), "allValueArguments", "getAllValueArguments()Ljava/util/Map;"))};
   public final NotNullLazyValue allValueArgumentsLazy;

   public LazyJavaAnnotationDescriptor(JavaAnnotation annotation, ResolverContext context) {
      super(context, annotation, kotlin.reflect.jvm.internal.impl.builtins.f.a_2.y);
      Intrinsics.checkNotNullParameter(context, "c");
      this.allValueArgumentsLazy = context.getStorageManager().createLazyValue(DeprecatedArgumentsProvider.INSTANCE);
   }

   @Override
   public Map a() {
      return (Map)LazyValues.getValue(this.allValueArgumentsLazy, this, delegatedProperties[0]);
   }
}

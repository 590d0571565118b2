/*
 * Holds a named tag for the Kotlin type refiner and a helper that maps a refiner over a sequence
 * of Kotlin types.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.types.checker.c;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.utils.CollectionsKt;

public abstract class TypeRefinerKt {
   public static final NamedTag typeRefiner = new NamedTag("KotlinTypeRefiner");

   public static final NamedTag getTypeRefiner() {
      return typeRefiner;
   }

   /**
    * Calls refiner.h_3 on each element in iteration order and collects the results in a new list
    * sized by collectionSizeOrDefault with 10 as the fallback. Every element must be a KotlinType,
    * or the cast fails at that element.
    */
   public static final List refineTypes(c refiner, Iterable types) {
      Intrinsics.checkNotNullParameter(refiner, "<this>");
      Intrinsics.checkNotNullParameter(types, "types");
      List<KotlinType> refinedTypes = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(types, 10));

      for (Object item : types) {
         KotlinType type = (KotlinType) item;
         KotlinType refined = refiner.h_3(type);
         refinedTypes.add(refined);
      }

      return refinedTypes;
   }
}

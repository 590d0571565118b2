/*
 * Returns true only when the class descriptor passes DescriptorChecks.qualifies and the key of its
 * resolved id is contained in the collection from builtIns.b(), and false otherwise.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.jvm.internal.Intrinsics;

public abstract class BuiltInTypeChecks {
   public static final boolean isSpecialIterableClass(kotlin.reflect.jvm.internal.impl.builtins.a_2 builtIns, ClassDescriptor classDescriptor) {
      Intrinsics.checkNotNullParameter(builtIns, "<this>");
      Intrinsics.checkNotNullParameter(classDescriptor, "classDescriptor");
      boolean result = false;
      if (DescriptorChecks.qualifies(classDescriptor)) {
         Iterable candidates = (Iterable) builtIns.b();
         DescriptorId descriptorId = ParameterNeighbors.resolve(classDescriptor);
         // A descriptor with no resolved id is looked up as null.
         if (CollectionsKt2.containsElement(candidates, descriptorId != null ? descriptorId.key() : null)) {
            result = true;
         }
      }

      return result;
   }
}

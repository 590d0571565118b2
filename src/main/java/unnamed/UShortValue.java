/*
 * Constant holding a short that is shown as an unsigned short. getType looks up a class by a fixed
 * built-in name in the given module and returns its type. If the class is missing or yields no
 * type, it returns an error type of kind NOT_FOUND_UNSIGNED_TYPE named "UShort". toString prints
 * the stored value's int form followed by ".toUShort()".
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ModuleDescriptor;
import kotlin.jvm.internal.Intrinsics;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;
import kotlin.reflect.jvm.internal.impl.types.error.ErrorTypeKind;

public final class UShortValue extends KeyedItem {
   public UShortValue(short value) {
      super(value);
   }

   @Override
   public KotlinType getType(ModuleDescriptor module) {
      Intrinsics.checkNotNullParameter(module, "module");
      ClassDescriptor descriptor = DescriptorResolver.findClass(module, kotlin.reflect.jvm.internal.impl.builtins.f.a_2.A0);
      BuiltInByteType type;
      if (descriptor != null) {
         type = descriptor.r();
      } else {
         type = null;
      }

      return type == null ? ErrorTypes.createErrorType(ErrorTypeKind.NOT_FOUND_UNSIGNED_TYPE, "UShort") : type;
   }

   @Override
   public String toString() {
      return ((Number)this.getValue()).intValue() + ".toUShort()";
   }
}

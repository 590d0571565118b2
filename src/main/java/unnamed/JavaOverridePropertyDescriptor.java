/*
 * Builds a property descriptor from a getter method, an optional setter and an overridden
 * property. The base constructor receives values derived from them, and all three are kept in
 * final fields.
 */
package unnamed;

import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.SimpleFunctionDescriptor;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations;
import kotlin.jvm.internal.Intrinsics;

public final class JavaOverridePropertyDescriptor extends JavaPropertyDescriptorBase {
   private final SimpleFunctionDescriptor getterMethod;
   private final SimpleFunctionDescriptor setter;
   private final PropertyDescriptor overriddenProperty;

   public JavaOverridePropertyDescriptor(ClassDescriptor ownerDescriptor, SimpleFunctionDescriptor getterMethod, SimpleFunctionDescriptor setter, PropertyDescriptor overriddenProperty) {
      // The name comes from overriddenProperty, while visibility and source come from the getter;
      // the boolean after the visibility is true exactly when a setter is given, and the kind is
      // always DECLARATION.
      super(ownerDescriptor, Annotations.u0.b(), getterMethod.k(), getterMethod.getVisibility(), setter != null, overriddenProperty.getName(), getterMethod.getSource(), null, CallableMemberDescriptor.a_2.DECLARATION, false, null);
      Intrinsics.checkNotNullParameter(ownerDescriptor, "ownerDescriptor");
      Intrinsics.checkNotNullParameter(getterMethod, "getterMethod");
      // setter is deliberately not checked, because null is allowed and means there is no setter.
      Intrinsics.checkNotNullParameter(overriddenProperty, "overriddenProperty");
      this.getterMethod = getterMethod;
      this.setter = setter;
      this.overriddenProperty = overriddenProperty;
   }
}

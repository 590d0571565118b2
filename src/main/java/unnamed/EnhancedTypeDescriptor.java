/*
 * An annotation descriptor that exists only to be present. toString and d() work, and d() takes
 * its name from the interface's default implementation. The other accessors throw
 * IllegalStateException through failUnsupported.
 */
package unnamed;

import java.util.Map;

import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationDescriptor;
import kotlin.reflect.jvm.internal.impl.types.KotlinType;

public final class EnhancedTypeDescriptor implements AnnotationDescriptor {
   public static final EnhancedTypeDescriptor INSTANCE;

   static {
      EnhancedTypeDescriptor instance = new EnhancedTypeDescriptor();
      INSTANCE = instance;
   }

   @Override
   public Map a() {
      this.failUnsupported();
      // failUnsupported always throws, so this throw null is never reached; it only ends the
      // method for the compiler.
      throw null;
   }

   public final Void failUnsupported() {
      throw new IllegalStateException("No methods should be called on this descriptor. Only its presence matters");
   }

   @Override
   public FqNameType d() {
      return AnnotationDescriptor.DefaultImpls.getFqName(this);
   }

   @Override
   public SourceElement getSource() {
      this.failUnsupported();
      throw null;
   }

   @Override
   public KotlinType getType() {
      this.failUnsupported();
      throw null;
   }

   @Override
   public String toString() {
      return "[EnhancedType]";
   }
}

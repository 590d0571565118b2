/*
 * Presents a reflected parameter as a JavaValueParameter. It keeps the type, the raw reflection
 * annotations, an optional name and a vararg flag, and answers the interface queries from them.
 * getAnnotations converts the stored array through AnnotationUtilKt on each call, and h looks up
 * an annotation by qualified name in the same array.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaValueParameter;
import kotlin.reflect.jvm.internal.impl.descriptors.annotations.AnnotationUtilKt;
import kotlin.jvm.internal.Intrinsics;

public final class RuntimeJavaValueParameter extends RuntimeJavaElement implements JavaValueParameter{
   private final RuntimeJavaType type;
   private final Annotation[] annotations;
   private final String name;
   private final boolean vararg;

   public RuntimeJavaValueParameter(RuntimeJavaType type, Annotation[] reflectAnnotations, String name, boolean vararg) {
      super();
      Intrinsics.checkNotNullParameter(type, "type");
      Intrinsics.checkNotNullParameter(reflectAnnotations, "reflectAnnotations");
      this.type = type;
      this.annotations = reflectAnnotations;
      // name is not null-checked, because it may be absent; getName then returns null instead of
      // an ElementName.
      this.name = name;
      this.vararg = vararg;
   }

   public RuntimeJavaType getType() {
      return this.type;
   }

   public List getAnnotations() {
      return AnnotationUtilKt.getAnnotations((Annotation[])this.annotations);
   }

   public RuntimeJavaAnnotation h(QualifiedName fqName) {
      Intrinsics.checkNotNullParameter(fqName, "fqName");
      return AnnotationUtilKt.findAnnotation(this.annotations, fqName);
   }

   public boolean v() {
      return false;
   }

   /**
    * a returns the constructor's vararg flag, and toString uses it to choose the "vararg " prefix.
    */
   public boolean a() {
      return this.vararg;
   }

   public ElementName getName() {
      String parameterName = this.name;
      ElementName result;
      if (parameterName != null) {
         result = ElementName.of(parameterName);
      } else {
         result = null;
      }

      return result;
   }

   public String toString() {
      // The output is the class name, then ": ", then "vararg " only when a() is true, then the
      // name, then ": " and the type; a null name appends "null".
      StringBuilder builder = new StringBuilder();
      builder.append(RuntimeJavaValueParameter.class.getName());
      builder.append(": ");
      String prefix;
      if (this.a()) {
         prefix = "vararg ";
      } else {
         prefix = "";
      }

      builder.append(prefix);
      builder.append(this.getName());
      builder.append(": ");
      builder.append(this.getType());
      return builder.toString();
   }
}

/*
 * Describes one Java method parameter for reflection, holding its type, raw annotations, optional
 * name and vararg flag. Both the annotation list and the lookup by qualified name are served from
 * the stored annotation array through AnnotationUtils. toString joins the class name, a vararg
 * marker, the name and the type into one readable line.
 */
package unnamed;

import java.lang.annotation.Annotation;
import java.util.List;

import kotlin.reflect.jvm.internal.impl.load.java.structure.JavaValueParameter;
import kotlin.jvm.internal.Intrinsics;

public final class ReflectValueParameter extends JavaElementBase implements JavaValueParameter {
  public final Annotation[] annotations;
  public final String name;
  public final ReflectJavaType type;
  public final boolean vararg;

  public ReflectValueParameter(ReflectJavaType type, Annotation[] reflectAnnotations, String name,
      boolean vararg) {
    Intrinsics.checkNotNullParameter(type, "type");
    Intrinsics.checkNotNullParameter(reflectAnnotations, "reflectAnnotations");
    this.type = type;
    this.annotations = reflectAnnotations;
    // The name is not checked and may be null; getName then returns null instead of a wrapped
    // name.
    this.name = name;
    this.vararg = vararg;
  }

  @Override
  public boolean a() {
    return this.vararg;
  }

  @Override
  public JavaElementContext getName() {
    String str = this.name;
    if (str != null) {
      return JavaElementContext.of(str);
    }
    return null;
  }

  @Override
  public ReflectJavaType getType() {
    return this.type;
  }

  @Override
  public boolean v() {
    return false;
  }

  @Override
  public List getAnnotations() {
    return AnnotationUtils.wrapAnnotations(this.annotations);
  }

  @Override
  public ReflectAnnotation h(FqNameType fqNameType) {
    Intrinsics.checkNotNullParameter(fqNameType, "fqName");
    // Searches the same raw array that getAnnotations wraps, so both views always agree.
    return AnnotationUtils.findAnnotation(this.annotations, fqNameType);
  }

  @Override
  public String toString() {
    StringBuilder append = new StringBuilder().append(ReflectValueParameter.class.getName()).append(": ")
        .append(a() ? "vararg " : "");
    // A null name prints as "null", for example "…ReflectValueParameter: vararg null: " followed
    // by the type.
    return append.append(getName()).append(": ").append(getType()).toString();
  }
}

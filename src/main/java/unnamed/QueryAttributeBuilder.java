/*
 * Fluent builder over the requery attribute base class. Each setter stores its value in an
 * inherited field and returns this, so calls chain. toAttribute wraps the builder itself in a
 * RelationMetaInitializer.
 */
package unnamed;

import io.requery.Converter;
import io.requery.meta.QueryAttribute;
import io.requery.proxy.Property;
import kotlin.jvm.internal.Intrinsics;

public class QueryAttributeBuilder extends io.requery.meta.a_2 {

   public QueryAttributeBuilder(String name, Class type) {
      // Name and type are required, and Intrinsics.checkNotNull throws for a null one; the type is
      // stored in d and also passed to ClassKinds.of, whose result goes into S.
      this.z = (String)Intrinsics.checkNotNull(name);
      this.S = ClassKinds.of(this.d = (Class)Intrinsics.checkNotNull(type));
   }

   public QueryAttribute toAttribute() {
      return new RelationMetaInitializer(this);
   }

   public QueryAttributeBuilder setConverter(Converter converter) {
      this.f = converter;
      return this;
   }

   public QueryAttributeBuilder setLazy(boolean lazy) {
      this.p = lazy;
      return this;
   }

   public QueryAttributeBuilder setNullable(boolean nullable) {
      this.o = nullable;
      return this;
   }

   public QueryAttributeBuilder setReadOnly(boolean readOnly) {
      this.r = readOnly;
      return this;
   }

   public QueryAttributeBuilder setIndexed(boolean indexed) {
      this.s = indexed;
      return this;
   }

   public QueryAttributeBuilder setGetter(Property property) {
      this.X = property;
      return this;
   }

   public QueryAttributeBuilder setAlias(String alias) {
      this.Y = alias;
      return this;
   }

   public QueryAttributeBuilder setSetter(Property property) {
      this.Z = property;
      return this;
   }

   public QueryAttributeBuilder setKeyed(boolean keyed) {
      this.t = keyed;
      return this;
   }

   public QueryAttributeBuilder setUnique(boolean unique) {
      this.u = unique;
      return this;
   }
}

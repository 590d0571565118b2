/*
 * Collects types for a named entity model: addType stores ux9.d's result for each type in a
 * HashSet and returns the builder for chaining, and build passes the name and the set to hc6.
 */
package unnamed;

import io.requery.meta.EntityModel;
import io.requery.meta.Type;

import java.util.HashSet;
import java.util.Set;

public class EntityModelBuilder {
   private final String name;
   private final Set types = new HashSet();

   public EntityModelBuilder(String name) {
      this.name = name;
   }

   public EntityModelBuilder addType(Type type) {
      this.types.add(ux9.d(type));
      return this;
   }

   public EntityModel build() {
      return new hc6(this.name, this.types);
   }
}

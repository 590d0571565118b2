/*
 * Simple XML Value that keeps a type fixed at construction and a value that starts as null and can
 * be changed. isReference always returns false.
 */
package unnamed;

import org.simpleframework.xml.strategy.Value;

public class TypedValueHolder implements Value {
   public Object value;
   public Class type;

   public TypedValueHolder(Class type) {
      this.type = type;
   }

   @Override
   public boolean isReference() {
      return false;
   }

   @Override
   public Class getType() {
      return this.type;
   }

   @Override
   public Object getValue() {
      return this.value;
   }

   @Override
   public void setValue(Object value) {
      this.value = value;
   }
}

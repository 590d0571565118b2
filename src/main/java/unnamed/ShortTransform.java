/*
 * Converts Short values to and from text for Simple XML. read uses Short.valueOf, so text that is
 * non-numeric or outside the short range throws NumberFormatException.
 */
package unnamed;

import org.simpleframework.xml.transform.Transform;

class ShortTransform implements Transform {
   @Override
   public String write(Object object) {
      return this.toText((Short)object);
   }

   @Override
   public Short read(String string) {
      return Short.valueOf(string);
   }

   public String toText(Short value) {
      return value.toString();
   }
}

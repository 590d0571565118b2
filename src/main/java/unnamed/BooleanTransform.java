/*
 * Converts Boolean values to and from XML text for Simple XML; reading gives true only for "true"
 * in any letter case.
 */
package unnamed;

import org.simpleframework.xml.transform.Transform;

public class BooleanTransform implements Transform {
   @Override
   public String write(Object value) {
      return formatBoolean((Boolean) value);
   }

   @Override
   public Boolean read(String value) {
      return Boolean.valueOf(value);
   }

   public String formatBoolean(Boolean value) {
      return value.toString();
   }
}

/*
 * Converts between text and Byte for XML serialization: read parses with Byte.valueOf, which
 * throws NumberFormatException outside -128 to 127, and write uses toString.
 */
package unnamed;

import org.simpleframework.xml.transform.Transform;

public class ByteValueTransform implements Transform {

   @Override
   public Byte read(String text) {
      return Byte.valueOf(text);
   }

   @Override
   public String write(Object value) {
      return this.format((Byte)value);
   }

   public String format(Byte value) {
      return value.toString();
   }
}

/*
 * Converts between single characters and their text form for Simple XML: read accepts only strings
 * of length exactly one, and write returns the character's string.
 */
package unnamed;

import org.simpleframework.xml.transform.InvalidFormatException;
import org.simpleframework.xml.transform.Transform;

class CharacterTransform implements Transform {
   @Override
   public Character read(String value) throws InvalidFormatException {
      // An empty or two-letter string is rejected here, not truncated; a null value throws from
      // length() before this check.
      if (value.length() != 1) {
         throw new InvalidFormatException("Cannot convert '%s' to a character", new Object[]{value});
      } else {
         return value.charAt(0);
      }
   }

   @Override
   public String write(Object value) {
      // Any value that is not a Character fails this cast with ClassCastException.
      return this.toText((Character)value);
   }

   public String toText(Character character) {
      return character.toString();
   }
}

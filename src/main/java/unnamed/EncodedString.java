/*
 * Wraps a String so it can be compared and hashed as a value: equality and hash code follow the
 * wrapped text, and ordering accepts another EncodedString or a plain String.
 */
package unnamed;

public class EncodedString extends BaseValue implements Comparable {
   public String value;

   public EncodedString(String value) {
      this.value = value;
   }

   /**
    * new String throws UnsupportedEncodingException for an unknown charset name; sneakyThrow
    * passes it on unchanged although the constructor declares no throws clause.
    */
   public EncodedString(byte[] bytes, String charsetName) {
      try {
         this.value = new String(bytes, charsetName);
      } catch (Throwable thrown) {
         throw sneakyThrow(thrown);
      }
   }

   @Override
   public int compareTo(Object other) {
      // Anything that is neither an EncodedString nor a String compares as -1, so this value sorts
      // before it.
      return other instanceof EncodedString?this.getValue().compareTo(((EncodedString)other).getValue()):(other instanceof String?this.getValue().compareTo((String)other):-1);
   }

   @Override
   public boolean equals(Object other) {
      boolean result;
      if(!(other instanceof EncodedString)) {
         result = false;
      } else {
         result = this.value.equals(((EncodedString)other).value);
      }

      return result;
   }

   public String getValue() {
      return this.value;
   }

   @Override
   public int hashCode() {
      return this.value.hashCode();
   }

   @Override
   public String toString() {
      return this.value;
   }

   // rethrows a checked exception without declaring it
   @SuppressWarnings("unchecked")
   private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
      throw (T) thrown;
   }
}

/*
 * A BaseHolder subclass that stores one mutable text string, returned by getText.
 */
package unnamed;

public class TextHolder extends BaseHolder {
   public String text;

   public TextHolder(String text) {
      this.text = text;
   }

   public String getText() {
      return this.text;
   }
}

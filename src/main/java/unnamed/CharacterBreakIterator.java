/*
 * Finds user-visible character boundaries in a text by running a java.text.BreakIterator character
 * instance over the text's String form.
 */
package unnamed;

import java.text.BreakIterator;

public final class CharacterBreakIterator extends SegmentFinderBase {
   private final BreakIterator breakIterator;
   private final CharSequence text;

   public CharacterBreakIterator(CharSequence text) {
      this.text = text;
      BreakIterator characterInstance = BreakIterator.getCharacterInstance();
      characterInstance.setText(text.toString());
      this.breakIterator = characterInstance;
   }

   @Override
   public int nextBoundary(int offset) {
      // Returns the first boundary after offset, or BreakIterator.DONE when none follows.
      return this.breakIterator.following(offset);
   }

   @Override
   public int previousBoundary(int offset) {
      return this.breakIterator.preceding(offset);
   }
}

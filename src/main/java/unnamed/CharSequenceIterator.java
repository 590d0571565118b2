/*
 * Implements java.text.CharacterIterator over the part of a CharSequence from beginIndex inclusive
 * to endIndex exclusive. All navigation methods share one mutable index, which they keep between
 * beginIndex and endIndex. An index equal to endIndex means past the end, and current then returns
 * DONE.
 */
package unnamed;

import java.text.CharacterIterator;

public final class CharSequenceIterator implements CharacterIterator {
    private final int beginIndex;
    private final CharSequence text;
    private final int endIndex;
    private int index;

    public CharSequenceIterator(CharSequence text, int beginIndex, int endIndex) {
        this.text = text;
        this.beginIndex = beginIndex;
        this.endIndex = endIndex;
        this.index = beginIndex;
    }

    /**
     * Object.clone copies the index field, so moving a clone leaves this iterator's position alone
     * while both keep the same text.
     */
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            // CharacterIterator extends Cloneable, so super.clone is not expected to throw here.
            throw new InternalError();
        }
    }

    public char current() {
        int currentIndex = this.index;
        return currentIndex == this.endIndex ? CharacterIterator.DONE : this.text.charAt(currentIndex);
    }

    public char first() {
        this.index = this.beginIndex;
        return this.current();
    }

    public int getBeginIndex() {
        return this.beginIndex;
    }

    public int getEndIndex() {
        return this.endIndex;
    }

    public int getIndex() {
        return this.index;
    }

    public char last() {
        // An empty range has no last character, so the index is parked at endIndex, where current
        // also reports DONE.
        if (this.beginIndex == this.endIndex) {
            this.index = this.endIndex;
            return CharacterIterator.DONE;
        } else {
            int lastIndex = this.endIndex - 1;
            this.index = lastIndex;
            return this.text.charAt(lastIndex);
        }
    }

    /**
     * Example: with range 2..5 and index 4, next moves the index to 5, which equals endIndex, so
     * it returns DONE. The index is then clamped to 5, and further calls stay there.
     */
    public char next() {
        int nextIndex = this.index + 1;
        this.index = nextIndex;
        if (nextIndex >= this.endIndex) {
            this.index = this.endIndex;
            return CharacterIterator.DONE;
        } else {
            return this.text.charAt(this.index);
        }
    }

    /**
     * At beginIndex the index does not move and DONE is returned; next, by contrast, clamps to
     * endIndex.
     */
    public char previous() {
        int previousIndex = this.index;
        if (previousIndex <= this.beginIndex) {
            return CharacterIterator.DONE;
        } else {
            previousIndex -= 1;
            this.index = previousIndex;
            return this.text.charAt(previousIndex);
        }
    }

    /**
     * endIndex itself is accepted, so setIndex(endIndex) returns DONE instead of throwing.
     */
    public char setIndex(int position) {
        if (this.beginIndex <= position && position <= this.endIndex) {
            this.index = position;
            return this.current();
        } else {
            throw new IllegalArgumentException("invalid position");
        }
    }
}

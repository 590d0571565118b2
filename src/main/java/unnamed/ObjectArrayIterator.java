/*
 * Returns the array element at the current index and advances the index by two, so every other
 * slot is skipped.
 */
package unnamed;

public final class ObjectArrayIterator extends ArrayIteratorBase {
    @Override // unnamed.ArrayIteratorBase
    public final Object next() {
        ViewUtils2.setEnabled(hasRemaining());
        setIndex(getIndex() + 2);
        return getArray()[getIndex() - 2];
    }
}

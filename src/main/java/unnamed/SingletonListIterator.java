/*
 * List iterator over exactly one element: the base is given size 1 and a start index, and next and
 * previous return that element while moving the index.
 */
package unnamed;

public final class SingletonListIterator extends IndexedListIterator {

  private final Object element;

  public SingletonListIterator(Object element, int index) {
    super(index, 1);
    this.element = element;
  }

  @Override
  public Object next() {
    checkHasNext();
    int index = getIndex();
    setIndex(index + 1);
    return this.element;
  }

  @Override
  public Object previous() {
    checkHasPrevious();
    int i = getIndex() - 1;
    setIndex(i);
    return this.element;
  }
}

/*
 * Shared behavior for persistent lists built on indexOf, listIterator(int), builder(), r0 and T.
 * Membership goes through indexOf, iteration starts at index 0, and bulk additions go through a
 * builder.
 */
package unnamed;

import androidx.compose.runtime.external.kotlinx.collections.immutable.ImmutableList;
import androidx.compose.runtime.external.kotlinx.collections.immutable.PersistentList;

import java.util.Collection;
import java.util.Iterator;
import java.util.ListIterator;

public abstract class PersistentListBase extends AbstractItemList implements PersistentList {
  public static final boolean containsElement(Collection collection, Object element) {
    return collection.contains(element);
  }

  @Override
  public boolean contains(Object element) {
    return indexOf(element) != -1;
  }

  @Override
  public boolean containsAll(Collection elements) {
    // Returns true for an empty collection and stops at the first absent element.
    for (Object element : elements) {
      if (!contains(element)) return false;
    }
    return true;
  }

  @Override
  public Iterator iterator() {
    return listIterator();
  }

  @Override
  public ListIterator listIterator() {
    return listIterator(0);
  }

  @Override
  public ImmutableList subList(int fromIndex, int toIndex) {
    return PersistentList.super.subList(fromIndex, toIndex);
  }

  @Override
  public PersistentList remove_2(Object element) {
    final int index = indexOf(element);
    // When the element is absent, returns this same instance instead of a new list.
    return index != -1 ? r0(index) : this;
  }

  @Override
  public PersistentList addAll_2(Collection elements) {
    PersistentList.Builder builder = builder();
    builder.addAll(elements);
    return builder.build();
  }

  @Override
  public PersistentList removeAll_2(Collection elements) {
    // Passes T a predicate that tests membership in elements; an empty elements collection makes
    // the predicate false for every item.
    return T(element -> containsElement(elements, element));
  }
}

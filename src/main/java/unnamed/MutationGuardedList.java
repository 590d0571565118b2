/*
 * ArrayList whose mutating overrides each call checkMutable first and only then delegate to
 * ArrayList, so a subclass can refuse a change; if checkMutable throws, the list is left
 * untouched.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Collection;

public abstract class MutationGuardedList extends ArrayList {

    /**
     * The capacity only presizes storage; the list starts empty.
     */
    public MutationGuardedList(int initialCapacity) {
      super(initialCapacity);
   }

   // Called before every modification of the list.
   public abstract void checkMutable();

   /**
    * checkMutable runs before ArrayList sees the arguments, so even an empty collection or an
    * out-of-range index reaches it first.
    */
   public boolean add(Object element) {
      checkMutable();
      return super.add(element);
   }

   public boolean addAll(Collection elements) {
      checkMutable();
      return super.addAll(elements);
   }

   public void clear() {
      checkMutable();
      super.clear();
   }

   public Object remove(int index) {
      checkMutable();
      return super.remove(index);
   }

   /**
    * removeAll and retainAll are checked even when nothing would be removed.
    */
   public boolean removeAll(Collection elements) {
      checkMutable();
      return super.removeAll(elements);
   }

   /**
    * removeRange is protected; it is guarded like the public methods.
    */
   protected void removeRange(int fromIndex, int toIndex) {
      checkMutable();
      super.removeRange(fromIndex, toIndex);
   }

   public boolean retainAll(Collection elements) {
      checkMutable();
      return super.retainAll(elements);
   }

   public Object set(int index, Object element) {
      checkMutable();
      return super.set(index, element);
   }

   public void add(int index, Object element) {
      checkMutable();
      super.add(index, element);
   }

   public boolean addAll(int index, Collection elements) {
      checkMutable();
      return super.addAll(index, elements);
   }

   public boolean remove(Object element) {
      checkMutable();
      return super.remove(element);
   }
}

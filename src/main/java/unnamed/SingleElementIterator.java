/*
 * List iterator that returns the same stored element on every next and previous call, moving its
 * position by one each time, with i and 1 passed to s1's constructor.
 */
package unnamed;

public final class SingleElementIterator extends s1 {
    public final Object element;

    public SingleElementIterator(Object obj, int i) {
        super(i, 1);
        this.element = obj;
    }

    @Override // java.util.ListIterator
    public Object next() {
        a();
        e(c() + 1);
        return this.element;
    }

    @Override // java.util.ListIterator
    public Object previous() {
        b();
        e(c() - 1);
        return this.element;
    }
}

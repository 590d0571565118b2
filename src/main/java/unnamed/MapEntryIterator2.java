package unnamed;

import java.util.Iterator;
import java.util.Map;

/**
 * Wraps an iterator of map entries and reads each entry's value before handing the entry out.
 */
public class MapEntryIterator2 implements Iterator<Map.Entry> {

    public Iterator iterator;

    public MapEntryIterator2(Iterator iterator) {
        this.iterator = iterator;
    }

    @Override
    public Map.Entry next() {
        // An element from the wrapped iterator that is not a Map.Entry throws ClassCastException
        // here.
        Map.Entry next = (Map.Entry) iterator.next();
        next.getValue();
        return next;
    }

    @Override
    public boolean hasNext() {
        return iterator.hasNext();
    }

    @Override
    public void remove() {
        // Removal works only when the wrapped iterator supports it.
        iterator.remove();
    }
}

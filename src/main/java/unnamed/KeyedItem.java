/*
 * Abstract subtype of KeyedBase that only forwards its key to the superclass constructor.
 */
package unnamed;

public abstract class KeyedItem extends KeyedBase {
    public KeyedItem(Object key) {
        super(key);
    }
}

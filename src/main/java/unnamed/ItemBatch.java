/*
 * Holds a count and a raw list, and the one-argument constructor leaves items null.
 */
package unnamed;

import java.util.List;

public class ItemBatch {
    public int count;
    public List items;

    public ItemBatch(int count) {
        this.count = count;
    }

    public ItemBatch(int count, List items) {
        this.count = count;
        this.items = items;
    }
}

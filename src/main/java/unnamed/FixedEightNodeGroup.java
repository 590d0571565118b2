/*
 * Builds the superclass iterator over a map with exactly eight fresh trie node iterators, one per
 * level slot.
 */
package unnamed;

public final class FixedEightNodeGroup extends PersistentMapBuilderIterator {
    public FixedEightNodeGroup(PersistentMap map) {
        super(map, createIterators());
    }

    /**
     * Each slot gets its own iterator instance, so levels never share cursor state.
     */
    private static ArrayIteratorBase[] createIterators() {
        ArrayIteratorBase[] iterators = new ArrayIteratorBase[8];
        for (int i = 0; i < 8; i++) {
            iterators[i] = new TrieNodeIterator();
        }
        return iterators;
    }
}

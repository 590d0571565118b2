/*
 * Exposes a TrieMapBuilder's entries as a mutable iterator, forwarding every call to a
 * PersistentMapBuilderIterator; putEntry sends writes through that same delegate.
 */
package unnamed

internal class MapEntryIterator<K, V>(
    map: TrieMapBuilder<K, V>
) : MutableIterator<MutableMap.MutableEntry<K, V>> {
    private val delegate = PersistentMapBuilderIterator(
        map = map,
        path = Array(8) { MapEntryPathIterator(this) as ArrayIteratorBase<*> }
    )
    
    fun putEntry(key: K, value: V) {
        delegate.put(key, value)
    }
    
    override fun hasNext(): Boolean = delegate.hasNext()
    
    override fun next(): MutableMap.MutableEntry<K, V> = delegate.next()
    
    override fun remove() = delegate.remove()
}

/*
 * Walks and edits a PersistentVectorBuilder as a mutable list iterator. Elements up to the trie's
 * size come from a TrieIterator over the builder's root, and the rest are read directly from the
 * builder's tail array. Every operation first compares the builder's modification count with the
 * count saved at creation or after this iterator's last edit. Every add or remove rebuilds the
 * trie iterator from the builder's new root and size.
 */
package unnamed

import java.util.ConcurrentModificationException

internal class PersistentVectorBuilderIterator<E>(
    private val builder: PersistentVectorBuilder<E>,
    index: Int
) : AbstractListIterator<E>(index, builder.size), MutableListIterator<E> {

    /**
     * A mismatch means the builder changed by some route other than this iterator, and the next
     * call throws ConcurrentModificationException.
     */
    private var expectedModCount = builder.getModCount()

    /**
     * Holds the index of the element last returned by next or previous. It is -1 after creation
     * and after add or remove, which makes remove and set throw IllegalStateException.
     */
    private var lastIndex: Int = -1

    private var trieIterator: TrieIterator<E>? = null

    init {
        initTrieIterator()
    }

    private fun checkForComodification() {
        if (expectedModCount != builder.getModCount())
            throw ConcurrentModificationException()
    }

    private fun checkCanRemove() {
        if (lastIndex == -1)
            throw IllegalStateException()
    }

    private fun resyncAfterModification() {
        setSize(builder.size)
        expectedModCount = builder.getModCount()
        lastIndex = -1
        initTrieIterator()
    }

    private fun initTrieIterator() {
        val root = builder.getRoot()
        val vectorSize = builder.size
        if (root == null) {
            trieIterator = null
            return
        }
        // The trie iterator covers only rootSize elements, so a cursor sitting in the tail is
        // clamped to the trie's end.
        val rootSize = VectorUtils.rootSize(vectorSize)
        val index = RangesUtils.coerceAtMost(getIndex(), rootSize)
        // Each trie level consumes 5 bits of shift: shift 0 means 1 level, shift 5 means 2.
        val levels = builder.getRootShift() / 5 + 1
        val ti = trieIterator
        if (ti == null) {
            trieIterator = TrieIterator(root, index, rootSize, levels)
        } else {
            ti.reset(root, index, rootSize, levels)
        }
    }

    override fun add(element: E) {
        checkForComodification()

        // Inserts at the cursor and moves past the new element, so a following next returns the
        // element that was at the cursor before.
        builder.add(getIndex(), element)
        setIndex(getIndex() + 1)
        resyncAfterModification()
    }

    override fun next(): E {
        checkForComodification()

        checkHasNext()
        lastIndex = getIndex()
        val ti = trieIterator
        if (ti == null) {
            // With no root, every element lives in the tail and the index maps onto it directly.
            val tail = builder.getTail()
            setIndex(getIndex() + 1)
            return tail[(getIndex() - 1)] as E
        }

        return if (ti.hasNext()) {
            setIndex(getIndex() + 1)
            ti.next()
        } else {
            // Past the trie, the index is offset by the trie size: with 32 trie elements, index 33
            // reads tail[1].
            val tail = builder.getTail()
            val index = getIndex()
            setIndex(index + 1)
            tail[index - ti.getSize()] as E
        }
    }

    override fun previous(): E {
        checkForComodification()

        checkHasPrevious()
        lastIndex = getIndex() - 1
        val ti = trieIterator
        if (ti == null) {
            val tail = builder.getTail()
            setIndex(getIndex() - 1)
            return tail[getIndex()] as E
        }

        // The previous element is in the tail only when the cursor is beyond the trie's end; at
        // exactly the trie size it is the trie's last element.
        if (getIndex() > ti.getSize()) {
            val tail = builder.getTail()
            setIndex(getIndex() - 1)
            return tail[getIndex() - ti.getSize()] as E
        }

        setIndex(getIndex() - 1)
        return ti.previous()
    }

    override fun remove() {
        checkForComodification()
        checkCanRemove()

        builder.removeAt(lastIndex)
        // After next, the removed element sat just behind the cursor, so the cursor steps back.
        // After previous it sat at the cursor, which stays put.
        if (lastIndex < getIndex())
            setIndex(lastIndex)
        resyncAfterModification()
    }

    override fun set(element: E) {
        checkForComodification()
        checkCanRemove()

        builder.set(lastIndex, element)
        // set is not treated as structural: lastIndex is kept so set or remove may follow, but the
        // mod count and root are re-read from the builder.
        expectedModCount = builder.getModCount()
        initTrieIterator()
    }
}

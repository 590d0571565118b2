/*
 * Walks a list stored as a trie of arrays, keeping in path the node at each level down to the leaf
 * that holds the current element. A step refills only the levels below the deepest one whose index
 * segment stays the same. At index == size, path stays on the last element's leaf and atEnd marks
 * the offset.
 */
package unnamed

internal class TrieIterator(
    root: Array<Any?>,
    index: Int,
    size: Int,
    levelCount: Int
) : BaseListIterator(index, size) {

    private var levelCount: Int = levelCount
    private var path: Array<Any?> = Array(levelCount) { null }
    private var atEnd: Boolean = false

    private val currentValue: Any?
        get() {
            // The leaf is path[levelCount - 1], and the low five bits of the index pick its slot.
            val slot = currentIndex() and 0x1F
            val parent = path[levelCount - 1] as Array<Any?>
            return parent[slot]
        }

    init {
        atEnd = index == size
        path[0] = root
        // When positioned at the end, the path is filled for the last element.
        fillPath(if (atEnd) index - 1 else index, 1)
    }

    private fun fillPath(index: Int, fromLevel: Int) {
        var shift = 5 * (levelCount - fromLevel)
        for (level in fromLevel until levelCount) {
            path[level] = (path[level - 1] as Array<Any?>)[TrieSupport.indexSegment(index, shift)]
            shift -= 5
        }
    }

    private fun alignPath(target: Int) {
        var shift = 0
        // Counts trailing segments equal to target. If only the segment at shift 0 matches, shift
        // ends at 5, startLevel is levelCount - 2, and only the leaf level is refilled.
        while (TrieSupport.indexSegment(currentIndex(), shift) == target) {
            shift += 5
        }
        if (shift > 0) {
            val startLevel = levelCount - 1 - shift / 5
            fillPath(currentIndex(), startLevel + 1)
        }
    }

    fun resetTo(root: Array<Any?>, index: Int, size: Int, levelCount: Int) {
        setCurrentIndex(index)
        setSize(size)
        this.levelCount = levelCount
        // Grows path only when the new trie is deeper. Deeper leftover entries are never read,
        // because levelCount bounds every access.
        if (path.size < levelCount) {
            path = Array(levelCount) { null }
        }
        path[0] = root
        atEnd = index == size
        fillPath(if (atEnd) index - 1 else index, 1)
    }

    override fun next(): Any? {
        if (!hasNext()) throw NoSuchElementException()
        val result = currentValue
        setCurrentIndex(currentIndex() + 1)
        // Reaching size leaves path on the last leaf, so previous() can return that element
        // without realigning.
        if (currentIndex() == size()) {
            atEnd = true
            return result
        }
        alignPath(0)
        return result
    }

    override fun previous(): Any? {
        if (!hasPrevious()) throw NoSuchElementException()
        setCurrentIndex(currentIndex() - 1)
        if (atEnd) {
            atEnd = false
            return currentValue
        }
        // Target 31 matches segments that wrapped downward.
        alignPath(31)
        return currentValue
    }
}

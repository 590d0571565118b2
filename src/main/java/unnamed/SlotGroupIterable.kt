/*
 * Presents one group of a Compose slot table as a CompositionGroup whose child groups come from a
 * new SlotGroupIterator each time it is iterated.
 */
package unnamed

import androidx.compose.runtime.tooling.CompositionGroup

/**
 * A [CompositionGroup] whose child groups are produced by [SlotGroupIterator].
 */
private class SlotGroupIterable(
    private val slotTable: androidx.compose.runtime.n,
    private val groupIndex: Int,
    private val slotReader: GroupInfo,
    private val groupPath: GroupPath?
) : CompositionGroup, Iterable<CompositionGroup> {
    override val key: Any = slotReader.groupKey()
    /**
     * Returning itself means every traversal of compositionGroups calls iterator() afresh.
     */
    override val compositionGroups: Iterable<CompositionGroup> = this

    override fun iterator(): Iterator<CompositionGroup> =
        SlotGroupIterator(slotTable, groupIndex, slotReader, groupPath)
}

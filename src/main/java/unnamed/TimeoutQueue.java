/*
 * Keeps timeout nodes in a binary min-heap, so while it holds any node the one with the earliest
 * deadline sits at index 1. Each node records its own heap index, which add and the sift helpers
 * keep in step with the array and remove sets to -1. This lets a node be removed in place without
 * a search. Deadlines are compared by the sign of their difference, not directly.
 */
package unnamed;

// Binary min-heap of timeout nodes ordered by their deadline; slot 0 is unused.
public final class TimeoutQueue {
    public TimeoutNode[] heap = new TimeoutNode[8];
    public int size;

    public final void add(TimeoutNode node) {
        Intrinsics.checkNotNullParameter(node, "node");
        // Because the heap starts at index 1, the new size is also the new node's slot. When that
        // slot equals the array length, the array doubles: the eighth node gives size 8 in a
        // length-8 array, so it moves to a length-16 one.
        int newSize = ++this.size;
        TimeoutNode[] oldHeap = this.heap;
        if (newSize == oldHeap.length) {
            TimeoutNode[] newHeap = new TimeoutNode[newSize * 2];
            kotlin.collections.ArraysKt.copyInto$default(oldHeap, newHeap, 0, 0, 0, 14, null);
            this.heap = newHeap;
        }

        this.siftUp(newSize, node);
    }

    public final TimeoutNode peek() {
        // Returns null when the queue is empty, because remove clears the vacated last slot.
        return this.heap[1];
    }

    public final void remove(TimeoutNode node) {
        Intrinsics.checkNotNullParameter(node, "node");
        int i = node.index;
        // An index of -1 marks a node already removed, so removing it a second time throws
        // IllegalArgumentException.
        if (i == -1) {
            throw new IllegalArgumentException("Failed requirement.".toString());
        } else {
            // The last node fills the removed node's slot; if the removed node was the last one,
            // nothing moves.
            TimeoutNode lastNode = this.heap[this.size];
            Intrinsics.checkNotNull(lastNode);
            node.index = -1;
            TimeoutNode[] heap = this.heap;
            heap[this.size] = null;
            --this.size;
            if (node != lastNode) {
                // The moved node sifts down if its deadline is later than the removed one's, up if
                // earlier, and stays if equal. E.g. a deadline-9 node moving into a deadline-5
                // node's slot gives diff 4, so it sifts down.
                long diff = (lastNode.getTimeoutAt$okio() - node.getTimeoutAt$okio());

                if (Intrinsics.compare(0L, diff) == 0) {
                    heap[i] = lastNode;
                    lastNode.index = i;
                } else if (Intrinsics.compare(0L, diff) < 0) {
                    this.siftDown(i, lastNode);
                } else {
                    this.siftUp(i, lastNode);
                }
            }
        }
    }

    private final void siftUp(int index, TimeoutNode node) {
        while (true) {
            int parent = index >> 1;
            // Parent index 0 means index is the root, 1.
            if (parent == 0) {
                break;
            }

            TimeoutNode parentNode = this.heap[parent];
            Intrinsics.checkNotNull(parentNode);
            long parentTimeoutAt = parentNode.getTimeoutAt$okio();
            // Ties stop the climb, so a new node settles below existing nodes with the same
            // deadline.
            if (Intrinsics.compare(0L, node.getTimeoutAt$okio() - parentTimeoutAt) <= 0) {
                break;
            }

            parentNode.index = index;
            this.heap[index] = parentNode;
            index = parent;
        }

        this.heap[index] = node;
        node.index = index;
    }

    private final void siftDown(int index, TimeoutNode node) {
        while (true) {
            int left = index << 1;
            int right = left + 1;
            TimeoutNode minNode;
            if (right <= this.size) {
                minNode = this.heap[left];
                Intrinsics.checkNotNull(minNode);
                TimeoutNode rightNode = this.heap[right];
                Intrinsics.checkNotNull(rightNode);
                long leftTimeoutAt = minNode.getTimeoutAt$okio();
                // The right child is chosen when its deadline is earlier than or equal to the left
                // one's.
                if (Intrinsics.compare(0L, rightNode.getTimeoutAt$okio() - leftTimeoutAt) >= 0) {
                    minNode = rightNode;
                }
            } else {
                // With no left child the slot is a leaf, and node belongs there.
                if (left > this.size) {
                    break;
                }

                minNode = this.heap[left];
                Intrinsics.checkNotNull(minNode);
            }

            long timeoutAt = node.getTimeoutAt$okio();
            // Stops once the earlier child is not earlier than node; each move up rewrites that
            // child's stored index.
            if (Intrinsics.compare(0L, minNode.getTimeoutAt$okio() - timeoutAt) <= 0) {
                break;
            }

            int minIndex = minNode.index;
            minNode.index = index;
            this.heap[index] = minNode;
            index = minIndex;
        }

        this.heap[index] = node;
        node.index = index;
    }
}

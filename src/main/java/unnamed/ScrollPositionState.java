/*
 * Tracks a lazy list's first visible item index and scroll offset in Compose int states, remembers
 * that item's key, and keeps an ItemPrefetchState on the same index. Layout results arrive through
 * updateFromLayoutInfo and jumps through snapTo. findIndexOfKey moves the index to wherever the
 * remembered key now sits. Until a layout with items arrives, layout updates only record the key.
 */
package unnamed;

import androidx.compose.foundation.lazy.LazyListItemProvider;
import androidx.compose.runtime.MutableIntState;

public final class ScrollPositionState {
    public final MutableIntState firstVisibleItemIndex;
    public Object lastKey;
    public boolean hasScrolledOnce;
    public final MutableIntState scrollOffset;
    public final ItemPrefetchState prefetchState;

    public ScrollPositionState(int i, int i2) {
        this.firstVisibleItemIndex = IntStateFactory.create(i);
        this.scrollOffset = IntStateFactory.create(i2);
        this.prefetchState = new ItemPrefetchState(i, 30, 100);
    }

    public final int getFirstVisibleItemIndex() {
        return this.firstVisibleItemIndex.getIntValue();
    }

    public final ItemPrefetchState getPrefetchState() {
        return this.prefetchState;
    }

    public final int getScrollOffset() {
        return this.scrollOffset.getIntValue();
    }
    /**
     * Clears lastKey after the jump, so findIndexOfKey has no earlier item key to look up.
     */
    public final void snapTo(int i, int i2) {
        applyIndexAndOffset(i, i2);
        this.lastKey = null;
    }

    public final void setFirstVisibleItemIndex(int i) {
        this.firstVisibleItemIndex.d(i);
    }
    public final void setScrollOffsetState(int i) {
        this.scrollOffset.d(i);
    }

    /**
     * Reports a negative index through Logger3.failRequirement, then writes the index, moves
     * prefetch to it, and writes the offset.
     */
    public final void applyIndexAndOffset(int i, int i2) {
        if (i < 0.0f) {
            Logger3.failRequirement("Index should be non-negative (" + i + ")");
        }
        setFirstVisibleItemIndex(i);
        this.prefetchState.update(i);
        setScrollOffsetState(i2);
    }

    public final void updateFromLayoutInfo(MeasuredListLayout layout) {
        Object key;
        MeasuredListItem firstItem = layout.getFirstVisibleItem();
        if (firstItem != null) {
            key = firstItem.getKey();
        } else {
            key = null;
        }
        this.lastKey = key;

        // Once a non-empty layout has been seen, every later layout is applied, even an empty one;
        // index 0 is used when there is no first visible item.
        if (!this.hasScrolledOnce && layout.getTotalItemsCount() <= 0) {
            return;
        }

        this.hasScrolledOnce = true;
        int i = layout.getFirstVisibleItemScrollOffset();
        boolean valid = i >= 0.0f;
        if (!valid) {
            Logger3.failCheck("scrollOffset should be non-negative");
        }

        MeasuredListItem firstVisibleItem = layout.getFirstVisibleItem();
        applyIndexAndOffset(firstVisibleItem != null ? firstVisibleItem.getIndex() : 0, i);
    }
    public final void setScrollOffset(int i) {
        boolean valid = i >= 0.0f;
        if (!valid) {
            Logger3.failCheck("scrollOffset should be non-negative");
        }
        setScrollOffsetState(i);
    }

    /**
     * Passes the current index i to the finder. When the key's index differs, only the index state
     * is rewritten and the offset stays; the found index is returned either way.
     */
    public final int findIndexOfKey(LazyListItemProvider provider, int i) {
        int foundIndex = ItemIndexFinder.findIndexByKey(provider, this.lastKey, i);
        if (i != foundIndex) {
            setFirstVisibleItemIndex(foundIndex);
            this.prefetchState.update(i);
        }
        return foundIndex;
    }

}

/*
 * Buffers ListUpdateCallback events and merges consecutive inserts, removes or same-payload
 * changes whose ranges touch or overlap into one pending event, which is later forwarded to the
 * wrapped callback. An event that cannot merge first flushes the pending one through
 * dispatchLastEvent and then becomes the pending event itself. Moves are never batched: they flush
 * the pending event and are forwarded at once. Callers must call dispatchLastEvent after the last
 * update, or the final batched event never reaches the wrapped callback.
 */
package unnamed;

import androidx.recyclerview.widget.ListUpdateCallback;

public class BatchingListUpdate implements ListUpdateCallback {

    public final ListUpdateCallback mWrapped;
    /**
     * Kind of the pending event; EVENT_TYPE_NONE means nothing is buffered and the position, count
     * and payload fields are not read.
     */
    public int mLastEventType = EVENT_TYPE_NONE;
    public int mLastEventPosition = -1;
    public int mLastEventCount = -1;
    public Object mLastEventPayload = null;

    public BatchingListUpdate(ListUpdateCallback wrapped) {
        mWrapped = wrapped;
    }

    @Override
    public void onInserted(int position, int count) {
        // An insert merges when it starts inside the pending range or right at its end. Example:
        // pending insert at 5 with count 3 covers 5..8, and an insert at 8 with count 2 turns it
        // into position 5, count 5.
        if (mLastEventType == EVENT_TYPE_INSERT
                && position >= mLastEventPosition
                && position <= mLastEventPosition + mLastEventCount) {
            mLastEventCount += count;
            mLastEventPosition = Math.min(position, mLastEventPosition);
            return;
        }
        dispatchLastEvent();
        mLastEventPosition = position;
        mLastEventCount = count;
        mLastEventType = EVENT_TYPE_INSERT;
    }

    @Override
    public void onRemoved(int position, int count) {
        // A remove merges when the pending remove's position lies inside the new removed range,
        // because rows removed earlier have already shifted later rows down. Example: pending
        // remove at 5 with count 2, then a remove at 3 with count 2, gives position 3, count 4.
        if (mLastEventType == EVENT_TYPE_REMOVE && mLastEventPosition >= position
                && mLastEventPosition <= position + count) {
            mLastEventCount += count;
            mLastEventPosition = position;
            return;
        }
        dispatchLastEvent();
        mLastEventPosition = position;
        mLastEventCount = count;
        mLastEventType = EVENT_TYPE_REMOVE;
    }

    @Override
    public void onMoved(int fromPosition, int toPosition) {
        dispatchLastEvent();
        mWrapped.onMoved(fromPosition, toPosition);
    }

    @Override
    public void onChanged(int position, int count, Object payload) {
        // A change merges only if its payload is the same reference and its range touches or
        // overlaps the pending one. Example: pending position 4, count 3 ends at 7, and a change
        // at 6 with count 4 gives position 4, count max(7, 10) - 4 = 6.
        if (mLastEventType == EVENT_TYPE_CHANGE
                && !(position > mLastEventPosition + mLastEventCount
                || position + count < mLastEventPosition || mLastEventPayload != payload)) {
            // take potential overlap into account
            int previousEnd = mLastEventPosition + mLastEventCount;
            mLastEventPosition = Math.min(position, mLastEventPosition);
            mLastEventCount = Math.max(previousEnd, position + count) - mLastEventPosition;
            return;
        }

        dispatchLastEvent();
        mLastEventPosition = position;
        mLastEventCount = count;
        mLastEventPayload = payload;
        mLastEventType = EVENT_TYPE_CHANGE;
    }

    /**
     * dispatches the last event to the wrapped callback.
     */
    public void dispatchLastEvent() {
        // Nothing is buffered, so nothing is forwarded; this also keeps repeated flushes from
        // sending an event twice.
        if (mLastEventType == EVENT_TYPE_NONE) {
            return;
        }

        switch (mLastEventType) {
            case EVENT_TYPE_INSERT:
                mWrapped.onInserted(mLastEventPosition, mLastEventCount);
                break;
            case EVENT_TYPE_REMOVE:
                mWrapped.onRemoved(mLastEventPosition, mLastEventCount);
                break;
            case EVENT_TYPE_CHANGE:
                mWrapped.onChanged(mLastEventPosition, mLastEventCount, mLastEventPayload);
                break;
        }
        // Resetting the type stops the same event being dispatched again, and clearing the payload
        // releases the reference.
        mLastEventPayload = null;
        mLastEventType = EVENT_TYPE_NONE;
    }

    private static final int EVENT_TYPE_NONE = 0;
    private static final int EVENT_TYPE_INSERT = 1;
    private static final int EVENT_TYPE_REMOVE = 2;
    private static final int EVENT_TYPE_CHANGE = 3;
}

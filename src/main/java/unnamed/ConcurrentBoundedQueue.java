/*
 * The producer writes a slot and then advances the producer index. Consumers claim an index by
 * compare-and-set, then read the slot and null it. A non-null slot therefore marks an element that
 * has not been taken yet, and offer relies on that. A cached producer limit lets consumers skip
 * re-reading the producer index while they are still below it.
 */
package unnamed;

/**
 * A bounded array queue for a single producer and any number of consumers.
 * Consumers claim a slot by a compare-and-set on the consumer index.
 */
public final class ConcurrentBoundedQueue extends RingArrayQueue {

  public ConcurrentBoundedQueue(int capacity) {
    super(capacity);
  }

  /**
   * Queue is empty when producerIndex == consumerIndex.
   */
  @Override
  public boolean isEmpty() {
    // The two indexes are read at different moments, so under concurrent use the answer is only a
    // snapshot.
    return loadConsumerIndex() == loadProducerIndex();
  }

  @Override
  public boolean offer(Object e) {
    if (null == e) {
      throw new NullPointerException("Null is not a valid element");
    }
    final Object[] buffer = this.buffer;
    final long mask = this.mask;
    final long pIndex = loadProducerIndex();
    final long offset = elementOffset(pIndex);
    // A slot that is still filled means either the ring is full or a consumer has claimed this
    // index but not yet nulled it.
    if (loadElement(buffer, offset) != null) {
      // The queue is full when the producer is more than mask ahead of the consumers; with mask 7,
      // producer index 10 and consumer index 2 give 8 > 7, so offer returns false.
      if (pIndex - loadConsumerIndex() > mask) {
        return false;
      }
      // wait until the consumer has cleared the slot
      while (loadElement(buffer, offset) != null) {
      }
    }
    // The element is written before the index advances, so a consumer that sees the new producer
    // index finds the slot filled.
    storeElementOrdered(buffer, offset, e);
    storeProducerIndex(pIndex + 1L);
    return true;
  }

  @Override
  public Object peek() {
    final long producerLimit = loadProducerLimit();
    Object e;
    do {
      final long currentConsumerIndex = loadConsumerIndex();
      // The cached limit is refreshed only when the consumer index reaches it; if the real
      // producer index is no further along, the queue is empty.
      if (currentConsumerIndex >= producerLimit) {
        final long currProducerIndex = loadProducerIndex();
        if (currentConsumerIndex >= currProducerIndex) {
          return null;
        }
        storeProducerLimit(currProducerIndex);
      }
      e = loadElementAt(elementOffset(currentConsumerIndex));
    } while (e == null);
    return e;
  }

  @Override
  public Object poll() {
    final long producerLimit = loadProducerLimit();
    long currentConsumerIndex;
    do {
      currentConsumerIndex = loadConsumerIndex();
      if (currentConsumerIndex >= producerLimit) {
        final long currProducerIndex = loadProducerIndex();
        if (currentConsumerIndex >= currProducerIndex) {
          return null;
        }
        storeProducerLimit(currProducerIndex);
      }
    } while (!compareAndSetConsumerIndex(currentConsumerIndex, 1L + currentConsumerIndex));
    final long offset = elementOffset(currentConsumerIndex);
    final Object[] buffer = this.buffer;
    final Object e = readElement(buffer, offset);
    // Nulling the slot releases it to the producer, which waits for exactly this in offer.
    writeElement(buffer, offset, null);
    return e;
  }

  @Override
  public int size() {
    // re-read until the consumer index is stable around the producer index read
    long after = loadConsumerIndex();
    while (true) {
      final long before = after;
      final long currentProducerIndex = loadProducerIndex();
      after = loadConsumerIndex();
      if (before == after) {
        // With consumer index 5 read on both sides and producer index 9, the size is 4.
        return (int) (currentProducerIndex - after);
      }
    }
  }
}

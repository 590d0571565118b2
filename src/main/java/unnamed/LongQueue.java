/*
 * First-in first-out queue of primitive longs held in a circular array whose length is always a
 * power of two, so indices wrap with & mask. addLast writes after tail and doubles the array when
 * it is full. removeFirst and peekFirst read at head and throw NoSuchElementException when the
 * queue is empty.
 */
package unnamed;

import java.util.NoSuchElementException;

public final class LongQueue {

  public long[] elements;

  public int head;

  public int tail;

  public int size;

  public int mask;

  public LongQueue() {
    this(16);
  }

  public LongQueue(int size) {
    Preconditions3.checkArgument(size >= 0 && size <= 1 << 30);
    if (size == 0) {
      size = 1;
    } else if (Integer.bitCount(size) != 1) {
      // Rounds up to a power of two: 20 gives highestOneBit(19) = 16, shifted to 32; a size of 0
      // becomes 1.
      size = Integer.highestOneBit(size - 1) << 1;
    }

    this.elements = new long[size];
    // tail starts one before slot 0, so the first addLast writes index 0.
    this.tail = -1;
    this.mask = elements.length - 1;
  }

  public void addLast(long value) {
    int size = this.size;
    if (size == this.elements.length) {
      grow();
    }
    long[] elements = this.elements;
    int tail = (this.tail + 1) & mask;

    elements[tail] = value;
    this.tail = tail;
    this.size = size + 1;
  }

  public long removeFirst() {
    int size = this.size;
    if (size == 0) {
      throw new NoSuchElementException();
    }

    long[] elements = this.elements;
    int head = this.head;
    long value = elements[head];

    this.head = (head + 1) & mask;
    this.size = size - 1;

    return value;
  }

  public long peekFirst() {
    if (size == 0) {
      throw new NoSuchElementException();
    }
    return elements[head];
  }

  public boolean isEmpty() {
    return size == 0;
  }

  public void clear() {
    this.head = 0;
    this.tail = -1;
    this.size = 0;
  }

  public final void grow() {
    int newLength = elements.length << 1;
    // Doubling a length of 1<<30 overflows to a negative number, which is rejected here.
    if (newLength < 0) {
      throw new IllegalStateException();
    }
    long[] newElements = new long[newLength];

    long[] oldElements = elements;
    int headSize = elements.length - head;

    // Unrolls the ring: with length 4 and head 2, slots 2-3 move to 0-1 and slots 0-1 to 2-3.
    System.arraycopy(oldElements, head, newElements, 0, headSize);
    System.arraycopy(elements, 0, newElements, headSize, head);

    head = 0;
    tail = size - 1;
    elements = newElements;
    mask = elements.length - 1;
  }
}

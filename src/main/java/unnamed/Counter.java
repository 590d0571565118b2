/*
 * Wraps an AtomicInteger so that increments and decrements from several threads are never lost;
 * getAndIncrement returns the old value, and the other two return the new one.
 */
package unnamed;

import java.util.concurrent.atomic.AtomicInteger;

public final class Counter {
   public final AtomicInteger value;

   public Counter(int initialValue) {
      this.value = new AtomicInteger(initialValue);
   }

   public final int decrementAndGet() {
      return this.value.decrementAndGet();
   }

   public final int get() {
      return this.value.get();
   }

   public final int getAndIncrement() {
      return this.value.getAndIncrement();
   }

   public final int incrementAndGet() {
      return this.value.incrementAndGet();
   }
}

/*
 * A resettable gate that threads wait on until another thread opens it, built on this object's own
 * monitor. Every method is synchronized, open wakes all waiters, and close resets the gate so
 * later block calls wait again. The Clock supplies elapsed time for timeouts and is told before
 * each wait.
 */
package unnamed;

import androidx.media3.common.util.Clock;

public class ConditionVariable2 {
   public final Clock clock;
   public boolean opened;

   public ConditionVariable2() {
      this(Clock.DEFAULT);
   }

   public ConditionVariable2(Clock clock) {
      this.clock = clock;
   }

   /**
    * Loops because wait can return without open having been called; an interrupt ends the wait by
    * throwing.
    */
   public synchronized void block() throws InterruptedException {
      while(!this.opened) {
         this.clock.onThreadBlocked();
         this.wait();
      }

   }

   /**
    * Interrupts are caught and waiting resumes; the interrupt flag is set again afterwards so
    * callers can still see it.
    */
   public synchronized void blockUninterruptible() {
      boolean wasInterrupted = false;

      while(!this.opened) {
         try {
            this.clock.onThreadBlocked();
            this.wait();
         } catch (InterruptedException e) {
            wasInterrupted = true;
         }
      }

      if (wasInterrupted) {
         Thread.currentThread().interrupt();
      }

   }

   public synchronized boolean block(long timeoutMs) {
      if (timeoutMs <= 0L) {
         return this.opened;
      } else {
         long nowMs = this.clock.elapsedRealtime();
         long endMs = nowMs + timeoutMs;
         // A sum that overflows wraps below nowMs, for example when timeoutMs is near
         // Long.MAX_VALUE, and is then treated as a wait without limit.
         if (endMs < nowMs) {
            this.blockUninterruptible();
         } else {
            boolean wasInterrupted = false;

            while(!this.opened && nowMs < endMs) {
               try {
                  this.clock.onThreadBlocked();
                  this.wait(endMs - nowMs);
               } catch (InterruptedException e) {
                  wasInterrupted = true;
               }

               // Re-reading the clock shrinks each later wait to the time still left.
               nowMs = this.clock.elapsedRealtime();
            }

            if (wasInterrupted) {
               Thread.currentThread().interrupt();
            }
         }

         return this.opened;
      }
   }

   public synchronized boolean close() {
      boolean wasOpened = this.opened;
      this.opened = false;
      return wasOpened;
   }

   public synchronized boolean isOpen() {
      return this.opened;
   }

   public synchronized boolean open() {
      if (this.opened) {
         return false;
      } else {
         this.opened = true;
         this.notifyAll();
         return true;
      }
   }
}

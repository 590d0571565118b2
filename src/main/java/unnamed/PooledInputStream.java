/*
 * Wraps another InputStream in a reusable object drawn from a shared static pool, forwarding
 * stream calls to it. It remembers the last IOException thrown by any read or by skip. obtain
 * takes a pooled instance or makes a new one and attaches the stream; release detaches it, clears
 * the saved exception and returns the instance to the pool. Pool access locks on the queue itself,
 * and an instance must not be used after release because its wrapped stream is then null.
 */
package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.Queue;

public final class PooledInputStream extends InputStream {
   private static final Queue pool = PoolFactory.createQueue(0);
   /**
    * Set only when read or skip fails; the exception is still rethrown, so the caller sees it both
    * ways until release clears it.
    */
   private IOException exception;
   private InputStream wrapped;

   PooledInputStream() {
   }

   /**
    * Polls under the queue lock but constructs outside it; with an empty pool every call allocates
    * a new instance.
    */
   public static PooledInputStream obtain(InputStream stream) {
      Queue queue = pool;
      PooledInputStream pooled;
      synchronized (queue) {
         pooled = (PooledInputStream) queue.poll();
      }
      if (pooled == null) {
         pooled = new PooledInputStream();
      }
      pooled.setStream(stream);
      return pooled;
   }

   @Override
   public int available() throws IOException {
      return this.wrapped.available();
   }

   /**
    * Closes only the wrapped stream; the wrapper is not returned to the pool until release is
    * called.
    */
   @Override
   public void close() throws IOException {
      this.wrapped.close();
   }

   public IOException getException() {
      return this.exception;
   }

   void setStream(InputStream stream) {
      this.wrapped = stream;
   }

   @Override
   public void mark(int readLimit) {
      this.wrapped.mark(readLimit);
   }

   @Override
   public boolean markSupported() {
      return this.wrapped.markSupported();
   }

   @Override
   public int read() throws IOException {
      try {
         return this.wrapped.read();
      } catch (IOException e) {
         this.exception = e;
         throw e;
      }
   }

   public void release() {
      // Both fields are cleared before the instance is offered, so a reused wrapper never reports
      // an earlier stream's exception.
      this.exception = null;
      this.wrapped = null;
      Queue queue = pool;
      synchronized (queue) {
         queue.offer(this);
      }
   }

   /**
    * Unlike the other forwarders, this one locks on the wrapper instance while resetting.
    */
   @Override
   public void reset() throws IOException {
      synchronized (this) {
         this.wrapped.reset();
      }
   }

   @Override
   public long skip(long count) throws IOException {
      try {
         return this.wrapped.skip(count);
      } catch (IOException e) {
         this.exception = e;
         throw e;
      }
   }

   @Override
   public int read(byte[] buffer) throws IOException {
      try {
         return this.wrapped.read(buffer);
      } catch (IOException e) {
         this.exception = e;
         throw e;
      }
   }

   @Override
   public int read(byte[] buffer, int offset, int length) throws IOException {
      try {
         return this.wrapped.read(buffer, offset, length);
      } catch (IOException e) {
         this.exception = e;
         throw e;
      }
   }
}

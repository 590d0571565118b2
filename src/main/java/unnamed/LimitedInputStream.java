/*
 * Wraps a stream so that, after mark, no more than the mark's read limit can be read or skipped.
 * mark stores that limit as the remaining allowance. Each read and skip first clamps its request
 * through clampToLimit, then lowers the allowance through consume. reset removes the cap. Once the
 * allowance reaches zero, reads report end of stream.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

public class LimitedInputStream extends FilterInputStream {
   // Integer.MIN_VALUE means no limit is set
   public int limit = Integer.MIN_VALUE;

   public LimitedInputStream(InputStream stream) {
      super(stream);
   }

   /**
    * Returns -1 once the allowance is used up, otherwise the smaller of count and the allowance.
    * With limit 5, a request for 8 becomes 5.
    */
   public final long clampToLimit(long count) {
      int limit = this.limit;
      if(limit == 0) {
         count = -1L;
      } else if(limit != Integer.MIN_VALUE && count > (long)limit) {
         count = (long)limit;
      }

      return count;
   }

   /**
    * A count of -1 means end of stream and is not subtracted.
    */
   public final void consume(long count) {
      int limit = this.limit;
      if(limit != Integer.MIN_VALUE && count != -1L) {
         this.limit = (int)((long)limit - count);
      }

   }

   @Override
   public int available() throws IOException {
      int limit = this.limit;
      return limit == Integer.MIN_VALUE?super.available():Math.min(limit, super.available());
   }

   @Override
   public synchronized void mark(int readLimit) {
      super.mark(readLimit);
      // The cap is set after the delegate marks.
      this.limit = readLimit;
   }

   @Override
   public int read() throws IOException {
      int result;
      if(this.clampToLimit(1L) == -1L) {
         result = -1;
      } else {
         result = super.read();
         // The allowance drops by one even when super.read returns -1.
         this.consume(1L);
      }

      return result;
   }

   @Override
   public int read(byte[] buffer, int offset, int length) throws IOException {
      // Example: after mark(4), a request for 10 bytes is cut to 4. If all 4 arrive, the limit
      // becomes 0 and the next call returns -1.
      length = (int)this.clampToLimit((long)length);
      int result;
      if(length == -1) {
         result = -1;
      } else {
         result = super.read(buffer, offset, length);
         this.consume((long)result);
      }

      return result;
   }

   @Override
   public synchronized void reset() throws IOException {
      super.reset();
      this.limit = Integer.MIN_VALUE;
   }

   @Override
   public long skip(long count) throws IOException {
      long allowed = this.clampToLimit(count);
      if(allowed == -1L) {
         // An exhausted allowance skips nothing and returns 0, not -1.
         count = 0L;
      } else {
         count = super.skip(allowed);
         this.consume(count);
      }

      return count;
   }
}

/*
 * Static factories that wrap a Sink or Source in its buffered implementation, plus one that
 * returns a BlackholeSink. Each call creates a new object.
 */
package unnamed;

import okio.BufferedSink;
import okio.BufferedSource;
import okio.Sink;
import okio.Source;

public abstract class OkioKt {
   public static final Sink blackholeSink() {
      return new BlackholeSink();
   }

   public static final BufferedSink buffer(Sink sink) {
      return new RealBufferedSink(sink);
   }

   public static final BufferedSource buffer(Source source) {
      return new RealBufferedSource(source);
   }
}

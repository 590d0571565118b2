/*
 * Base class for HTTP/2 frame writers that wrap another FrameWriter. Each method shown forwards
 * its arguments unchanged to the delegate and returns or throws whatever the delegate does.
 * Subclasses override only the calls they need to intercept. Any call they do not override reaches
 * the wrapped writer in the order it was made.
 */
package unnamed;

import com.google.common.base.Preconditions;

import io.grpc.okhttp.internal.framed.FrameWriter;

import java.io.IOException;
import java.util.List;
import com.google.android.exoplayer2.decoder.Buffer;

public abstract class ForwardingFrameWriter implements FrameWriter {
   public final FrameWriter delegate;

   public ForwardingFrameWriter(FrameWriter delegate) {
      // A null delegate fails here with a NullPointerException whose message is "delegate", rather
      // than failing on the first forwarded frame.
      this.delegate = Preconditions.checkNotNull(delegate, "delegate");
   }

   @Override
   public void W0(Settings settings) throws IOException {
      this.delegate.W0(settings);
   }

   @Override
   public void goAway(int lastGoodStreamId, ErrorCode errorCode, byte[] debugData) throws IOException {
      this.delegate.goAway(lastGoodStreamId, errorCode, debugData);
   }

   @Override
   public void synStream(boolean outFinished, boolean inFinished, int streamId, int associatedStreamId, List headerBlock) throws IOException {
      this.delegate.synStream(outFinished, inFinished, streamId, associatedStreamId, headerBlock);
   }

   @Override
   public void close() throws IOException {
      this.delegate.close();
   }

   @Override
   public void connectionPreface() throws IOException {
      this.delegate.connectionPreface();
   }

   @Override
   public void data(boolean outFinished, int streamId, Buffer source, int byteCount) throws IOException {
      this.delegate.data(outFinished, streamId, source, byteCount);
   }

   @Override
   public void flush() throws IOException {
      this.delegate.flush();
   }

   @Override
   public int maxDataLength() {
      return this.delegate.maxDataLength();
   }

   @Override
   public void rstStream(int streamId, ErrorCode errorCode) throws IOException {
      this.delegate.rstStream(streamId, errorCode);
   }

   @Override
   public void ping(boolean ack, int payload1, int payload2) throws IOException {
      this.delegate.ping(ack, payload1, payload2);
   }

   @Override
   public void windowUpdate(int streamId, long windowSizeIncrement) throws IOException {
      this.delegate.windowUpdate(streamId, windowSizeIncrement);
   }

   @Override
   public void x(Settings settings) throws IOException {
      this.delegate.x(settings);
   }
}

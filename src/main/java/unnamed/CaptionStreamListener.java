/*
 * Passes the response stream, once it is ready, to a static method on LoadCaptionsTask together
 * with the captured task.
 */
package unnamed;

import com.brightcove.player.captioning.tasks.LoadCaptionsTask;

import java.io.InputStream;

public final class CaptionStreamListener implements LoadCaptionsTask.ResponseStreamListener {
   public final LoadCaptionsTask loader;

   @Override
   public final void onStreamReady(InputStream stream) {
      LoadCaptionsTask.a(this.loader, stream);
   }

   public CaptionStreamListener(LoadCaptionsTask loader) {
      this.loader = loader;
   }
}

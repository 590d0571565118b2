/*
 * Event listener bound to a video view and a Pair. Each processed event is passed, together with
 * both, to BaseVideoView.b.
 */
package unnamed;

import android.util.Pair;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;
import com.brightcove.player.view.BaseVideoView;

public final class VideoViewEventListener implements EventListener {
   public final Pair pair;
   public final BaseVideoView view;

   public VideoViewEventListener(BaseVideoView view, Pair pair) {
      this.view = view;
      this.pair = pair;
   }

   @Override
   public final void processEvent(Event event) {
      BaseVideoView.b(this.view, this.pair, event);
   }
}

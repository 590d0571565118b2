/*
 * Forwards each Brightcove player event it receives to VideoView.onAdProgressEvent, together with
 * the VideoView it was built with, so each listener serves a single view.
 */
package unnamed;

import au.com.obvelix.pubapps.article.ui.component.view.video.VideoView;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

public final class VideoEventListener implements EventListener {
    public final VideoView videoView;

    public VideoEventListener(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override // com.brightcove.player.event.EventListener
    public final void processEvent(Event event) {
        VideoView.onAdProgressEvent(this.videoView, event);
    }
}

/*
 * Event listener tied to one video view: each processed event is passed, together with that view,
 * to VideoView.onAdStarted.
 */
package unnamed;

import au.com.obvelix.pubapps.article.ui.component.view.video.VideoView;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

public final class VideoEventListener4 implements EventListener {
    public final VideoView videoView;

    public VideoEventListener4(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void processEvent(Event event) {
        VideoView.onAdStarted(videoView, event);
    }
}

/*
 * Player EventListener that forwards each event, together with the VideoView it was built with, to
 * VideoView.onAdsPlaceholderEvent.
 */
package unnamed;

import au.com.obvelix.pubapps.article.ui.component.view.video.VideoView;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

public final class VideoAdsPlaceholderListener implements EventListener {
    public final VideoView videoView;

    public VideoAdsPlaceholderListener(VideoView videoView) {
        super();
        this.videoView = videoView;
    }


    @Override
    public final void processEvent(Event p1) {
        VideoView.onAdsPlaceholderEvent(this.videoView, p1);
    }

}

/*
 * Player event listener that hands each event it receives, along with the video view captured at
 * construction, to VideoView.onAdsErrorEvent.
 */
package unnamed;

import au.com.obvelix.pubapps.article.ui.component.view.video.VideoView;

import com.brightcove.player.event.Event;
import com.brightcove.player.event.EventListener;

public final class VideoEventListener2 implements EventListener {
    public final VideoView owner;

    public VideoEventListener2(VideoView videoView) {
        this.owner = videoView;
    }

    @Override
    public final void processEvent(Event event) {
        VideoView.onAdsErrorEvent(this.owner, event);
    }
}

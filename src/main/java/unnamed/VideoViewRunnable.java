/*
 * Runnable that, when run, calls the static VideoView.resumePlayback with its held view.
 */
package unnamed;

import au.com.obvelix.pubapps.article.ui.component.view.video.VideoView;

public final class VideoViewRunnable implements Runnable {
    public final VideoView videoView;

    public VideoViewRunnable(VideoView videoView) {
        this.videoView = videoView;
    }

    @Override
    public final void run() {
        VideoView.resumePlayback(this.videoView);
    }
}

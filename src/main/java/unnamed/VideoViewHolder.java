/*
 * Binds a video article element to the VideoView found in the item layout. Binding builds a data
 * object from the element's id or reference, its position and its playing flag. It then gives the
 * view two callbacks. One writes the view's current position and playing flag back into the
 * element. The other asks the binding adapter to redraw this item. If the layout has no such view,
 * the ads tag provider is never set and binding does nothing.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import au.com.obvelix.pubapps.article.ui.component.view.video.VideoView;

import com.brightcove.player.model.Video;

import uicomponents.model.article.ArticleElement;
import uicomponents.model.article.BrightCoveVideo;

public final class VideoViewHolder extends ArticleElementViewHolder {
    private final VideoView videoView;

    /**
     * Mutable state that the view reads and updates during playback. equals and hashCode use all
     * three fields, so a value's equality and hash change as it plays.
     */
    private static final class VideoDataImpl implements VideoView.Data {
        private boolean adsPlaying;
        private int position;
        private String videoId;

        public VideoDataImpl(String videoId, int position, boolean adsPlaying) {
            Intrinsics.checkNotNullParameter(videoId, "vid");
            this.videoId = videoId;
            this.position = position;
            this.adsPlaying = adsPlaying;
        }

        public boolean getAdsPlaying() {
            return this.adsPlaying;
        }

        @Override // au.com.obvelix.pubapps.article.ui.component.view.video.VideoView.Data
        public void setPlaying(boolean adsPlaying) {
            this.adsPlaying = adsPlaying;
        }

        @Override // au.com.obvelix.pubapps.article.ui.component.view.video.VideoView.Data
        public String getKey() {
            return this.videoId;
        }

        /**
         * Whether a preroll plays is up to the holder's ads tag provider, so the data never turns
         * ads off.
         */
        @Override // au.com.obvelix.pubapps.article.ui.component.view.video.VideoView.Data
        public boolean isAdsEnabled() {
            return true;
        }

        @Override
        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof VideoDataImpl)) {
                return false;
            }
            VideoDataImpl videoDataImpl = (VideoDataImpl) obj;
            if (!Intrinsics.areEqual(this.videoId, videoDataImpl.videoId) || this.position != videoDataImpl.position || this.adsPlaying != videoDataImpl.adsPlaying) {
                return false;
            }
            return true;
        }

        @Override // au.com.obvelix.pubapps.article.ui.component.view.video.VideoView.Data
        public int getPosition() {
            return this.position;
        }

        @Override
        public int hashCode() {
            // Standard 31-based mix. For instance, raising the position by 1 raises the hash by
            // 31.
            return (((this.videoId.hashCode() * 31) + Integer.hashCode(this.position)) * 31) + Boolean.hashCode(this.adsPlaying);
        }

        @Override // au.com.obvelix.pubapps.article.ui.component.view.video.VideoView.Data
        public void setPlayheadPosition(int position) {
            this.position = position;
        }

        @Override
        public String toString() {
            return "Data(vid=" + this.videoId + ", position=" + this.position + ", playing=" + this.adsPlaying + ")";
        }
    }

    public VideoViewHolder(View itemView, VideoView.AdsTagProvider adsTagProvider) {
        super(itemView);
        Intrinsics.checkNotNullParameter(itemView, "itemView");
        // Null when the layout lacks the view; the field then stays null and every bind is
        // skipped.
        VideoView videoView = (VideoView) itemView.findViewById(ViewIds.videoView);
        if (videoView != null) {
            videoView.setProvider(adsTagProvider);
        }
        this.videoView = videoView;
    }

    public static Unit bindVideoData(BrightCoveVideo brightCoveVideo, VideoView.Data data) {
        return applyVideoData(brightCoveVideo, data);
    }

    private static final Unit applyVideoData(BrightCoveVideo brightCoveVideo, VideoView.Data data) {
        // A null data leaves the element unchanged.
        if (data != null) {
            int position = data.getPosition();
            // Casts to VideoDataImpl, so the view must pass back the object this holder gave it;
            // any other Data type throws ClassCastException.
            boolean adsPlaying = ((VideoDataImpl) data).getAdsPlaying();
            brightCoveVideo.setPosition(Integer.valueOf(position));
            brightCoveVideo.setPlaying(Boolean.valueOf(adsPlaying));
        }
        return Unit.INSTANCE;
    }

    public static Unit onVideoChanged(VideoViewHolder videoViewHolder, Video video) {
        return notifyItemChanged(videoViewHolder, video);
    }

    private static final Unit notifyItemChanged(VideoViewHolder videoViewHolder, Video video) {
        RecyclerView.Adapter bindingAdapter = videoViewHolder.getBindingAdapter();
        if (bindingAdapter != null) {
            // Runs only while the holder is attached to an adapter, because a detached holder has
            // a null binding adapter.
            bindingAdapter.notifyItemChanged(videoViewHolder.getBindingAdapterPosition());
        }
        return Unit.INSTANCE;
    }

    private final VideoDataImpl toVideoData(BrightCoveVideo brightCoveVideo) {
        // Copies the element's stored position and playing flag, which the first callback keeps up
        // to date.
        return new VideoDataImpl(resolveVideoId(brightCoveVideo), brightCoveVideo.getPosition(), brightCoveVideo.isPlaying());
    }

    // Falls back to the reference when the id is empty.
    private final String resolveVideoId(BrightCoveVideo brightCoveVideo) {
        String id = brightCoveVideo.getId();
        if (id.length() <= 0) {
            id = null;
        }
        // Example: an id of "" with a ref of "r1" yields "r1". An empty id with a null ref makes
        // the data constructor reject the value.
        return id == null ? brightCoveVideo.getRef() : id;
    }

    @Override
    public void bind(ArticleElement articleElement) {
        // Because of this cast, the holder must be bound only to video elements.
        bindVideo((BrightCoveVideo) articleElement);
    }

    public void bindVideo(BrightCoveVideo brightCoveVideo) {
        Intrinsics.checkNotNullParameter(brightCoveVideo, "item");
        VideoView videoView = this.videoView;
        if (videoView != null) {
            // A new data object is built on every bind, so state held in an earlier one carries
            // over only through the element.
            videoView.bindData(toVideoData(brightCoveVideo), data -> {
                bindVideoData(brightCoveVideo, data);
                return Unit.INSTANCE;
            }, video -> {
                onVideoChanged(this, video);
                return Unit.INSTANCE;
            });
        }
    }
}

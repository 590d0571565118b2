// Stand-in for the Brightcove IMA ads plugin, which no registry serves: loads no ads.
package com.brightcove.ima;

import android.os.Handler;
import android.os.Looper;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.view.BrightcoveVideoView;

import java.util.HashMap;
import java.util.Map;

/** Would play ads around the view's videos; there is no ad service here, so it says at once that no ad can play. */
public class GoogleIMAComponent {
    private final GoogleIMAVideoAdPlayer videoAdPlayer = new GoogleIMAVideoAdPlayer();
    private int adPosition;

    GoogleIMAComponent(EventEmitter eventEmitter) {
        new Handler(Looper.getMainLooper()).post(() -> {
            Map<String, Object> properties = new HashMap<>();
            properties.put("errorMessage", "No ad service here: the IMA ads plugin is not available");
            eventEmitter.emit("didFailToPlayAd", properties);
        });
    }

    public GoogleIMAVideoAdPlayer getVideoAdPlayer() {
        return videoAdPlayer;
    }

    public void setAdPosition(int positionMs) {
        adPosition = positionMs;
    }

    public static class Builder {
        private final EventEmitter eventEmitter;
        private boolean useAdRules;

        public Builder(BrightcoveVideoView videoView, EventEmitter eventEmitter) {
            this.eventEmitter = eventEmitter;
        }

        public Builder setUseAdRules(boolean useAdRules) {
            this.useAdRules = useAdRules;
            return this;
        }

        public GoogleIMAComponent build() {
            return new GoogleIMAComponent(eventEmitter);
        }
    }
}

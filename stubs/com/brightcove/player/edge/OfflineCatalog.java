// Stand-in for the Brightcove Player SDK, which no registry serves: plays through media3 ExoPlayer.
package com.brightcove.player.edge;

import android.content.Context;

import com.brightcove.player.event.EventEmitter;
import com.brightcove.player.offline.MediaDownloadable;

import java.util.ArrayList;
import java.util.List;

/** A catalog that could also download videos; no download is started here, so its listeners are only kept. */
public class OfflineCatalog extends Catalog {
    private final List<MediaDownloadable.DownloadEventListener> downloadEventListeners = new ArrayList<>();
    private boolean mobileDownloadAllowed;
    private boolean meteredDownloadAllowed;
    private boolean roamingDownloadAllowed;

    OfflineCatalog(EventEmitter eventEmitter, String accountId, String policy, String baseUrl) {
        super(eventEmitter, accountId, policy, baseUrl);
    }

    /**
     * These three flags are only stored and nothing reads them; in the SDK they decide over which
     * kinds of network a download may run.
     */
    public void setMobileDownloadAllowed(boolean allowed) {
        mobileDownloadAllowed = allowed;
    }

    public void setMeteredDownloadAllowed(boolean allowed) {
        meteredDownloadAllowed = allowed;
    }

    public void setRoamingDownloadAllowed(boolean allowed) {
        roamingDownloadAllowed = allowed;
    }

    public void addDownloadEventListener(MediaDownloadable.DownloadEventListener listener) {
        downloadEventListeners.add(listener);
    }

    public void removeDownloadEventListener(MediaDownloadable.DownloadEventListener listener) {
        downloadEventListeners.remove(listener);
    }

    public static class Builder {
        private final EventEmitter eventEmitter;
        private final String accountId;
        private String policy;
        private String baseUrl = DEFAULT_BASE_URL;

        public Builder(Context context, EventEmitter eventEmitter, String accountId) {
            this.eventEmitter = eventEmitter;
            this.accountId = accountId;
        }

        public Builder setPolicy(String policy) {
            this.policy = policy;
            return this;
        }

        public Builder setBaseURL(String baseUrl) {
            this.baseUrl = baseUrl;
            return this;
        }

        public OfflineCatalog build() {
            return new OfflineCatalog(eventEmitter, accountId, policy, baseUrl);
        }
    }
}

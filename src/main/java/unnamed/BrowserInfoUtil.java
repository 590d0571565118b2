/*
 * Forwards to MediaBrowserService.getCurrentBrowserInfo, which Android only allows during the
 * service's browse callbacks.
 */
package unnamed;

import android.media.session.MediaSessionManager;
import android.service.media.MediaBrowserService;

public abstract class BrowserInfoUtil {
    public static MediaSessionManager.RemoteUserInfo currentBrowserInfo(MediaBrowserService mediaBrowserService) {
        return mediaBrowserService.getCurrentBrowserInfo();
    }
}

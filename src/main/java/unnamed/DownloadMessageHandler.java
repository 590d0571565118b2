/*
 * Handler callback that passes each Message, together with the captured DownloadManager, to the
 * static DownloadManager.a; a true result tells the Handler the message is fully handled.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.google.android.exoplayer2.offline.DownloadManager;

public final class DownloadMessageHandler implements Handler.Callback {
    public final DownloadManager downloadManager;

    public DownloadMessageHandler(DownloadManager downloadManager) {
        this.downloadManager = downloadManager;
    }

    @Override
    public final boolean handleMessage(Message message) {
        return DownloadManager.a(this.downloadManager, message);
    }
}

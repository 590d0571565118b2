/*
 * A Runnable that, when run, passes the captured download helper and callback to DownloadHelper.f,
 * so that call can be handed to anything accepting a Runnable.
 */
package unnamed;

import com.google.android.exoplayer2.offline.DownloadHelper;

public final class DownloadHelperTask implements Runnable {
    public final DownloadHelper.Callback callback;
    public final DownloadHelper helper;

    public DownloadHelperTask(DownloadHelper downloadHelper, DownloadHelper.Callback callback) {
        this.helper = downloadHelper;
        this.callback = callback;
    }

    @Override
    public final void run() {
        DownloadHelper.f(this.helper, this.callback);
    }
}

/*
 * Handles a DownloadManager completion broadcast by looking up that one download's row and acting
 * on its status. A download in any status other than successful or failed leads to no call.
 */
package unnamed;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

/**
 * Hands DownloadManager's completion broadcasts to DownloadCoordinator: a successful download is
 * reported with its local file, a failed one fails the download of its URL.
 */
public class DownloadCompleteReceiver extends BroadcastReceiver {
    /**
     * Both fields are assigned from outside; while either is null, every broadcast is dropped.
     */
    public DownloadManager downloadManager;
    public DownloadCoordinator coordinator;

    @Override
    public void onReceive(Context context, Intent intent) {
        // -1 is the default when the extra is absent, so a broadcast without an id stops here.
        long id = intent.getLongExtra(DownloadManager.EXTRA_DOWNLOAD_ID, -1L);
        if (id == -1L || downloadManager == null || coordinator == null) {
            return;
        }
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterById(id));
        if (cursor == null) {
            return;
        }
        try {
            // If the id has no row, nothing is reported.
            if (cursor.moveToFirst()) {
                String uri = cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI));
                int status = cursor.getInt(cursor.getColumnIndex(DownloadManager.COLUMN_STATUS));
                if (status == DownloadManager.STATUS_SUCCESSFUL) {
                    coordinator.notifyDownloadFailed(id, cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI)), uri);
                } else if (status == DownloadManager.STATUS_FAILED) {
                    coordinator.failDownload(uri, new DownloaderException(DownloaderException.ErrorType2.EXCEPTION));
                }
            }
        } finally {
            // Runs on every path, including when a coordinator call throws.
            cursor.close();
        }
    }
}

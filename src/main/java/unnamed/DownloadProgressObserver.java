/*
 * On every change notification, queries DownloadManager for all running downloads and reports each
 * one's percentage, id and URI. Downloads in any other status get no report.
 */
package unnamed;

import android.app.DownloadManager;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Handler;

import com.sollario.downloads.interfaces.Listeners;

/**
 * Watches DownloadManager's rows and reports the progress of each running download, in percent,
 * to the listener.
 */
public class DownloadProgressObserver extends ContentObserver {
    public DownloadManager downloadManager;
    public Listeners.DownloadProgressListener listener;

    /**
     * The handler decides which thread onChange runs on.
     */
    public DownloadProgressObserver(Handler handler) {
        super(handler);
    }

    @Override
    public void onChange(boolean selfChange) {
        if (downloadManager == null || listener == null) {
            return;
        }
        Cursor cursor = downloadManager.query(new DownloadManager.Query().setFilterByStatus(DownloadManager.STATUS_RUNNING));
        if (cursor == null) {
            return;
        }
        try {
            while (cursor.moveToNext()) {
                long id = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_ID));
                long total = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_TOTAL_SIZE_BYTES));
                long done = cursor.getLong(cursor.getColumnIndex(DownloadManager.COLUMN_BYTES_DOWNLOADED_SO_FAR));
                // Skipping a total of zero or less avoids dividing by zero and avoids reporting a
                // size that DownloadManager does not yet know.
                if (total > 0) {
                    // Multiplies in long before dividing, then truncates: 1,023 of 2,048 bytes
                    // gives 102,300 / 2,048 = 49.
                    listener.onProgress(id, (int) (done * 100 / total), cursor.getString(cursor.getColumnIndex(DownloadManager.COLUMN_URI)));
                }
            }
        } finally {
            cursor.close();
        }
    }
}

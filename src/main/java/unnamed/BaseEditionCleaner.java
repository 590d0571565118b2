/*
 * Reads the purge switch, interval and timestamp from the autoCleanupSettings preferences once, in
 * the constructor. writeCleanUpSettings writes all three back whenever setPurgeTimeInDays changes
 * them. A cleanup run starts in cleanUp, which empties mDeletedEditions, asks the content manager
 * for editions and passes the delivered list to the subclass. The subclass fills mDeletedEditions
 * and calls deleteEditions, which empties the list again after a successful delete. Download times
 * live in a second preferences file, one entry per edition id, and forceCleanup lets a run go
 * ahead while the switch is off.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.automation.IAutoCleaner;
import com.sollario.reader_sdk.component.content.ContentManager;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.Listeners;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;

import java.util.ArrayList;
import java.util.List;

/**
 * Base of the edition auto-cleaners: keeps the purge settings (enabled, interval in days and the
 * time they were last written) in preferences, records when each edition was downloaded, lists
 * the downloaded editions for cleanUpDownloadedEditions and deletes the ones it picked.
 */
public abstract class BaseEditionCleaner extends ReaderComponent implements IAutoCleaner {
    public static final String TAG = "PS_" + BaseEditionCleaner.class.getSimpleName();
    private static final String SETTINGS = "autoCleanupSettings";
    private static final String DOWNLOAD_TIMES = "editionDownloadedTimeStamps";

    protected boolean mEnabled;
    protected int mDays;
    protected long mExistingTimestamp;
    protected boolean forceCleanup;
    protected final ArrayList<PageCollection> mDeletedEditions = new ArrayList<>();

    public BaseEditionCleaner(IReaderManager readerManager) {
        super(readerManager);
        // With nothing stored yet, cleanup is off, the interval is -1 and the timestamp is 0, and
        // the getters report these until setPurgeTimeInDays first runs.
        SharedPreferences settings = mApplication.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE);
        mEnabled = settings.getBoolean("enabled", false);
        mDays = settings.getInt("days", -1);
        mExistingTimestamp = settings.getLong("timestamp", 0L);
    }

    /**
     * Picks, from the downloaded editions, the ones to delete (into mDeletedEditions) and deletes
     * them through deleteEditions.
     */
    public abstract void cleanUpDownloadedEditions(List<PageCollection> editions, Listeners.SimpleResult<Boolean> simpleResult);

    @Override
    public boolean isEnabled() {
        return mEnabled;
    }

    @Override
    public long getSelectionTimestamp() {
        return mExistingTimestamp;
    }

    @Override
    public int getSelectedInterval() {
        return mDays;
    }

    @Override
    public void saveEditionDownload(Context context, String editionId) {
        // A repeat download of the same edition id overwrites its entry with the later time, and
        // apply writes to disk asynchronously.
        context.getSharedPreferences(DOWNLOAD_TIMES, Context.MODE_PRIVATE).edit()
                .putLong(editionId, System.currentTimeMillis()).apply();
    }

    @Override
    public void setPurgeTimeInDays(boolean enabled, int interval, boolean immediate, Listeners.SimpleResult callback) {
        mEnabled = enabled;
        mDays = interval;
        // The settings and their new timestamp are saved before any cleanup, so an immediate run
        // that fails still leaves the new interval in force.
        writeCleanUpSettings(mApplication);
        if (immediate) {
            cleanUp(callback);
        } else if (callback != null) {
            callback.result(true);
        }
    }

    /**
     * Lists the downloaded editions and hands them to cleanUpDownloadedEditions. With cleanup off
     * and not forced, nothing is deleted and success is reported.
     */
    @Override
    public void cleanUp(final Listeners.SimpleResult callback) {
        if (!mEnabled && !forceCleanup) {
            if (callback != null) {
                callback.result(true);
            }
            return;
        }
        // Emptied before the fetch so that editions picked in an earlier run, such as one whose
        // delete failed, are not deleted again.
        mDeletedEditions.clear();
        mReaderManager.getContentManager().fetchEditionsFiltered(Boolean.TRUE, new IContentManager.IContentListListener() {
            @Override
            public void deliverContent(List editions) {
                cleanUpDownloadedEditions(editions, callback);
            }

            @Override
            public void failed(ContentException exception) {
                if (callback != null) {
                    callback.result(false);
                }
            }
        });
    }

    @Override
    public boolean isForceCleanup() {
        return forceCleanup;
    }

    @Override
    public void setForceCleanup(boolean force) {
        forceCleanup = force;
    }

    /**
     * Stores the settings with the current time as the new starting point of the interval.
     */
    public void writeCleanUpSettings(Context context) {
        mExistingTimestamp = System.currentTimeMillis();
        context.getSharedPreferences(SETTINGS, Context.MODE_PRIVATE).edit()
                .putBoolean("enabled", mEnabled)
                .putInt("days", mDays)
                .putLong("timestamp", mExistingTimestamp)
                .apply();
    }

    /**
     * Deletes the editions in mDeletedEditions through the content manager.
     */
    public void deleteEditions(final Listeners.SimpleResult simpleResult) {
        IContentManager contentManager = mReaderManager.getContentManager();
        // deleteEditions is only available on the concrete ContentManager. Any other
        // implementation gets false, and mDeletedEditions is left as it is.
        if (!(contentManager instanceof ContentManager)) {
            if (simpleResult != null) {
                simpleResult.result(false);
            }
            return;
        }
        ((ContentManager) contentManager).deleteEditions(new ArrayList(mDeletedEditions), new IContentManager.IContentListListener() {
            @Override
            public void deliverContent(List deleted) {
                // Cleared only on success. After a failure the picks remain until the next cleanUp
                // empties the list.
                mDeletedEditions.clear();
                if (simpleResult != null) {
                    simpleResult.result(true);
                }
            }

            @Override
            public void failed(ContentException exception) {
                ReaderManager.reportError(exception);
                if (simpleResult != null) {
                    simpleResult.result(false);
                }
            }
        });
    }
}

package unnamed;

import com.sollario.reader_sdk.component.listener.Listeners;
import android.util.Log;

import com.sollario.reader_sdk.IReaderManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.component.listener.Listeners.SimpleResult;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;

import java.util.Calendar;
import java.util.List;

public class ReaderEditionCleaner extends BaseEditionCleaner {

    public ReaderEditionCleaner(IReaderManager readerManager) {
        super(readerManager);
    }

    @Override
    public void cleanUpDownloadedEditions(List<PageCollection> editions, Listeners.SimpleResult<Boolean> simpleResult) {
        try {
            //If we have a stored timestamp
            if(mExistingTimestamp != 0) {

                //Get Current Timestamp
                Calendar calendar = Calendar.getInstance();
                // Example: stored on day 1 with mDays 7, cleanup applies from day 8. forceCleanup
                // skips this age check but still needs a stored timestamp.
                long currentTimenMillis = calendar.getTimeInMillis();

                //Set the calendar to the stored timestamp
                calendar.setTimeInMillis(mExistingTimestamp);

                //Add the Keep Days to the time we have stored
                calendar.add(Calendar.DAY_OF_YEAR, mDays);

                //Check if we are past the stored timestamp + number of days we should keep the editions.
                if(currentTimenMillis >= calendar.getTimeInMillis() || forceCleanup) {
                    //More than the number of days have passed since we saved our timestamp
                    mDeletedEditions.addAll(editions);
                    mDeletedEditions.trimToSize();

                    // Settings are written before any deletion starts.
                    writeCleanUpSettings(com.sollario.reader_sdk.ReaderManagerHolder.getReaderManager().getApplicationContext());

                    if(!mDeletedEditions.isEmpty()) {
                        //We have editions that require deletion..
                        if (DebugFlags.enabled || isForceCleanup()) {
                            // Shown when forced as well as in debug builds.
                            com.sollario.reader_sdk.component.threading.ThreadManager.getInstance().postToUi(this::logAutoCleanupStarted);

                            Log.w(TAG,"Deleting " + mDeletedEditions.size() + " editions");
                        }
                        // simpleResult is passed on here; this method does not report for this
                        // path.
                        deleteEditions(simpleResult);
                    }
                    else {
                        //We have no editions to delete, so lets report back a success..
                        if(DebugFlags.enabled)
                            Log.w(TAG, "No editions found to delete out of " + editions.size() + " editions");

                        if(simpleResult != null)
                            simpleResult.result(true);
                    }
                }
                else {
                    //We havent passed the number of days we should keep
                    if(DebugFlags.enabled)
                        Log.w(TAG,"Existing timestamp not reached: " + mExistingTimestamp);

                    if(simpleResult != null)
                        simpleResult.result(true);
                }
            }
            else
            {
                // A zero timestamp means none is stored; nothing is deleted and success is
                // reported.
                if(DebugFlags.enabled)
                    Log.w(TAG,"Existing timestamp not found: " + mExistingTimestamp);

                if(simpleResult != null)
                    simpleResult.result(true);
            }
        }
        catch (Throwable e)
        {
            //Report this exception regardless of debug flags
            ReaderManager.reportError(new ContentException(
                    ContentException.ErrorType2.EXCEPTION, TAG, e));

            // Any Throwable, including Errors, ends as a failure result.
            if(simpleResult != null)
                simpleResult.result(false);
        }
    }

    public final void logAutoCleanupStarted() {
        ReaderUtils.showToast(mApplication, "auto cleanup started: " + mDeletedEditions.size());
    }
}

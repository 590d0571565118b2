/*
 * Base activity for the SDK's screens that defers its setup until the shared ReaderManager has
 * started. onCreate asks ReaderManagerHolder to initialize, and the result arrives in
 * onReaderManagerReady. On success, that method registers the kill-broadcast receiver when the
 * subclass allows it, loads the two styling typefaces, and runs doPostOnCreate, which inflates the
 * layout, reads intent extras, binds views and loads content. onResume repeats the initialize
 * request and forwards the result to doPostOnResume. Caught failures are funnelled into
 * onContentException, and content-load results reach the onContentLoaded, onContentUpdated and
 * onFirstLoad hooks through mContentLoadCallback.
 */
package com.sollario.reader_sdk.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.app.AppCompatActivity;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.object.content.ContentException;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.ViewIds;
import unnamed.ReaderUtils;

public abstract class BaseActivity extends AppCompatActivity {

    //Control Variables
    private static final String TAG = "PS_" + BaseActivity.class.getSimpleName();
    protected boolean mIsResumed;
    protected boolean mIsStarted;
    protected boolean mWasKilled;
    /**
     * Cleared by mContentLoadCallback after the first successful load, so onFirstLoad runs once
     * per activity instance.
     */
    protected boolean mFirstLoad = true;
    /**
     * Created in onCreate but registered only when canBroadcastKillActivity returns true;
     * onDestroy unregisters it either way.
     */
    protected BroadcastReceiver mBroadcastReceiver;
    /**
     * Created in onCreate with no looper argument, so it is bound to the looper of the thread
     * running onCreate, which is the main thread.
     */
    protected Handler mUiHandler;
    protected Typeface mSecondaryFont;
    protected Typeface mPrimaryFont;

    //Event Interfaces
    protected LoadingCallback mContentLoadCallback;

    //Behavioural Properties
    protected boolean mWasLoadedFromReader;
    /**
     * Set from the "arg_manual_load" extra; when true, doPostOnCreate skips loadContent and the
     * subclass starts loading itself.
     */
    private boolean mManualLoad = false;

    //User interface
    private ProgressBar mProgressBar;
    private View mProgressBarContainer;
    protected View mContentView;

    /**
     * Layout resource passed to setContentView in doPostOnCreate, and only after the ReaderManager
     * reports success.
     */
    public abstract int getLayout();

    public void loadContent() {

    }

    /**
     * Returning true makes onReaderManagerReady register mBroadcastReceiver for the manager's kill
     * action, so that broadcast finishes this activity.
     */
    public boolean canBroadcastKillActivity() {
        return false;
    }

    public void onFirstLoad() {

    }

    public void onContentLoaded() {

    }

    public void onContentUpdated() {

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        finish();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // No content view is set here; the layout waits for doPostOnCreate, so a failed startup
        // leaves the activity without one.
        super.onCreate(savedInstanceState);

        try {
            //Control Variables
            mUiHandler = new Handler();
            mBroadcastReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    onBroadcastMessageReceived(context, intent);
                }
            };

            // When the manager is already initialized, the listener is called before initialize
            // returns, so doPostOnCreate runs inside onCreate.
            ReaderManagerHolder.initialize(getApplication(), new ReaderManager.StartupListener() {
                @Override
                public void onStartupFinished(boolean successful) {
                    onReaderManagerReady(successful);
                }
            });

        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    public void onBroadcastMessageReceived(Context context, Intent intent) {
        try {
            // A null manager throws here, and the catch turns it into an onContentException like
            // any other failure.
            if (!TextUtils.isEmpty(intent.getAction()) && intent.getAction().equals(ReaderManagerHolder.getReaderManager().getBroadcastKillActivityAction())) {
                finish();
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    public void onContentException(Throwable t) {
        onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
    }

    public void onContentException(ContentException ce) {
        Throwable internalException = ce.getInternalException();
        try {
            if (ReaderUtils.isDebugMode()) {
                // The message is the inner throwable's message for an EXCEPTION that has one, else
                // the exception's own message, else the error type name. For example, an EXCEPTION
                // wrapping a throwable with message "x" gives "Source: " plus the source, a line
                // break, then "x".
                String message;

                if (ce.getError() == ContentException.ErrorType2.EXCEPTION && internalException != null) {
                    message = internalException.getMessage();
                } else if (ce.getMessage() != null) {
                    message = ce.getMessage();
                } else {
                    message = ce.getError().name();
                }

                message = "Source: " + ce.getSource() + System.lineSeparator() + message;

                Log.w(TAG, message);

                // Only the inner throwable is reported, wrapped in a fresh ContentException tagged
                // with this class; outside debug mode nothing is reported and only the stack trace
                // is printed.
                if (internalException != null) {
                    ContentException errorException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                    errorException.setInternalException(internalException);
                    ReaderManager.reportError(errorException);
                }

                ReaderUtils.showToast(BaseActivity.this, message);
            } else {
                if (internalException != null) {
                    internalException.printStackTrace();
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    @Override
    public void onDestroy() {

        try {
            // Runs even when the receiver was never registered because canBroadcastKillActivity
            // was false; any throw is caught and routed to onContentException.
            LocalBroadcastManager.getInstance(this).unregisterReceiver(mBroadcastReceiver);
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            // Only the Up/Home item is handled here; every other item goes to the superclass.
            switch (item.getItemId()) {
                // Respond to the action bar's Up/Home button
                case android.R.id.home:
                    onBackPressed();
                    return true;
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPause() {
        mIsResumed = false;
        super.onPause();
    }

    /**
     * Typefaces are loaded before doPostOnCreate so setupViews and later hooks can use them;
     * throws here are only printed, not reported.
     */
    public final void onReaderManagerReady(boolean successful) {
        try {
            if (successful) {
                if (canBroadcastKillActivity()) {
                    setupBroadcastActivityKillReceiver();
                }
                mPrimaryFont = ReaderManagerHolder.getReaderManager().getStylingManager().getDefaultTypeface();
                mSecondaryFont = ReaderManagerHolder.getReaderManager().getStylingManager().getSecondaryTypeface();
                doPostOnCreate(successful);
            } else {
                onReaderManagerMissing();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public final void onReaderManagerResumed(boolean  successful) {
        try {
            if (successful) {
                doPostOnResume(successful);
            } else {
                onReaderManagerMissing();
            }
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    public void doPostOnCreate(boolean successful) {
        try {
            setupComponents();

            setContentView(getLayout());

            setupArguments();

            setupViews();

            if (!mManualLoad) {
                loadContent();
            }

        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Hook run on each onResume once the manager reports success.
     */
    public void doPostOnResume(boolean successful) {

    }

    public void onReaderManagerMissing() {
        Log.e(TAG, "ReaderManager instance was null");
    }

    @Override
    public void onResume() {
        // Called before super.onResume, so with an initialized manager doPostOnResume runs before
        // mIsResumed becomes true. On a first launch whose init from onCreate is still running,
        // this listener is queued and told after onCreate's own listener, so doPostOnResume
        // follows doPostOnCreate.
        ReaderManagerHolder.initialize(getApplication(), new ReaderManager.StartupListener() {
            @Override
            public void onStartupFinished(boolean successful) {
                onReaderManagerResumed(successful);
            }
        });

        super.onResume();
        mIsResumed = true;
    }

    @Override
    public void onStart() {
        super.onStart();
        mIsStarted = true;
    }

    @Override
    public void onStop() {
        mIsStarted = false;
        super.onStop();
    }

    /**
     * Runs after setContentView and before setupViews and the manual-load check in doPostOnCreate;
     * each key reads as false when absent.
     */
    public void setupArguments() {
        //Behavioural Properties
        try {
            Intent startIntent = getIntent();
            if (startIntent != null) {
                Bundle intentProperties = startIntent.getExtras();
                if (intentProperties != null) {
                    mWasLoadedFromReader = intentProperties.getBoolean("arg_loadedFromReader", false);
                    mManualLoad = intentProperties.getBoolean("arg_manual_load", false);
                }
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    public void setupBroadcastActivityKillReceiver() {
        //Control Variables
        try {
            IntentFilter killActivityFilter = new IntentFilter();
            killActivityFilter.addAction(ReaderManagerHolder.getReaderManager().getBroadcastKillActivityAction());
            LocalBroadcastManager.getInstance(this).registerReceiver(mBroadcastReceiver, killActivityFilter);
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    public void setupComponents() {

        // The callback is built only once, so a repeated call keeps the same instance and its
        // mFirstLoad handling.
        try {
            //Event Interfaces
            if (mContentLoadCallback == null) {
                mContentLoadCallback = new LoadingCallback() {
                    @Override
                    public void failed(ContentException ce) {
                        onContentException(ce);
                    }

                    @Override
                    public void loaded(boolean wasUpdated) {
                        onContentLoaded();

                        // Order for each load: onContentLoaded, then onContentUpdated if the
                        // content changed, then onFirstLoad on the first load only.
                        if (wasUpdated) {
                            onContentUpdated();
                        }

                        if (mFirstLoad) {
                            onFirstLoad();
                            mFirstLoad = false;
                        }
                    }
                };
            }
        } catch (Throwable t) {
            onContentException(t);
        }
    }

    public void setupViews() {
        try {
            //User interface
            mContentView = findViewById(ViewIds.contentView);
            mProgressBar = findViewById(ViewIds.progressBar);
            mProgressBarContainer = findViewById(ViewIds.progressBarContainer);
            if (mProgressBarContainer != null) {
                // Consuming every touch keeps views under the visible progress overlay from
                // receiving taps.
                mProgressBarContainer.setOnTouchListener(new View.OnTouchListener() {
                    @Override
                    public boolean onTouch(View view, MotionEvent motionEvent) {
                        return true;
                    }
                });
            }

        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    public void showProgressBar() {
        try {
            if (mProgressBarContainer != null) {
                // Posting to the view runs the visibility change on the UI thread, so
                // showProgressBar and hideProgressBar can be called from a background thread.
                mProgressBarContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        showProgressBarContainer();
                    }
                });
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * No null check here: call only on the UI thread after setupViews has found the container.
     */
    public final void showProgressBarContainer() {
        mProgressBarContainer.setVisibility(View.VISIBLE);
    }

    public void hideProgressBar() {
        try {
            if (mProgressBarContainer != null) {
                mProgressBarContainer.post(new Runnable() {
                    @Override
                    public void run() {
                        hideProgressBarContainer();
                    }
                });
            }
        } catch (Throwable t) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    public final void hideProgressBarContainer() {
        mProgressBarContainer.setVisibility(View.GONE);
    }

}

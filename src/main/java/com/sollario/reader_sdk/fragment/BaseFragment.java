/*
 * A base fragment that ties the Android lifecycle to the start-up of the shared reader manager and
 * gives subclasses hooks to fill in. onCreate, onCreateView and onResume each ask
 * ReaderManagerHolder to initialize, passing a listener. When the manager exists, that listener
 * calls doPostOnCreate to load the fonts, doPostOnCreateView to pass the inflated root to
 * setupViews, or doOnPostResume to call setupComponents; otherwise it calls
 * onReaderManagerMissing. onCreateView also runs setupArguments before inflating the layout named
 * by getLayout. The class keeps a main-looper handler, a first-load flag that survives saved
 * state, and the current and previous orientation for subclasses, and it reports failures as
 * ContentException rather than throwing them.
 */
package com.sollario.reader_sdk.fragment;

import android.content.res.Configuration;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.sollario.downloads.components.BaseError;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.activity.BaseActivity;
import com.sollario.reader_sdk.component.listener.ActivityInterface;
import com.sollario.reader_sdk.component.listener.FragmentInterface;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.threading.ThreadManager;

import unnamed.ReaderUtils;
import unnamed.StringIds3;

public abstract class BaseFragment extends Fragment implements ActivityInterface {
    private static final String TAG = "PS_" + BaseFragment.class.getSimpleName();

    /**
     * Both handlers hold the same main-looper instance made in onCreate, and both are nulled in
     * onDestroy.
     */
    protected Handler mHandler;
    protected Handler mUIHandler;
    protected FragmentInterface mFragmentInterface;

    protected Typeface mPrimaryFont;
    protected Typeface mSecondaryFont;

    protected ViewGroup mRootView;
    /**
     * Stays true until hideLoading or a subclass ends the first load. resetFirstLoad sets it
     * again, and it is saved under "firstload".
     */
    protected boolean mIsFirstLoad = true;
    protected ViewGroup mParentContainer;
    /**
     * True once onCreateView has run, and false again from onDestroyView.
     */
    protected boolean mOnCreateViewCalled = false;

    /**
     * Updated in onConfigurationChanged; mPreviousOrientation holds the value from before the last
     * real change.
     */
    protected int mCurrentOrientation = Configuration.ORIENTATION_UNDEFINED;
    protected int mPreviousOrientation = Configuration.ORIENTATION_UNDEFINED;

    public static String getLogTag() {
        return TAG;
    }

    /**
     * Show Toast with a message for the given duration
     *
     * @param message  - text to show
     * @param duration - toast duration
     */
    public void displayToast(String message, int duration) {
        try {
            // Nothing is shown when the fragment isn't usable or the message is null or empty.
            if (usable() && !TextUtils.isEmpty(message)) {
                ReaderUtils.showToastWithDuration(getActivity(), message, duration);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    public void displayToast(String message) {
        displayToast(message, Toast.LENGTH_SHORT);
    }

    public void displayUnknownErrorToast() {
        displayToast(getString(StringIds3.error_unknown));
    }

    /**
     * Runs from the listener set in onResume once the manager exists. An override that does not
     * call super skips setupComponents.
     */
    public void doOnPostResume(boolean readerManagerExists) {
        try {
            setupComponents();
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Runs from the listener set in onCreate. The fonts loaded here replace any set earlier
     * through setPrimaryFont or setSecondaryFont.
     */
    public void doPostOnCreate(boolean readerManagerExists) {
        try {
            mPrimaryFont = ReaderManagerHolder.getReaderManager().getStylingManager().getDefaultTypeface();
            mSecondaryFont = ReaderManagerHolder.getReaderManager().getStylingManager().getSecondaryTypeface();
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Runs from the listener set in onCreateView and hands mRootView to setupViews; mRootView is
     * null if inflation failed.
     */
    public void doPostOnCreateView(boolean readerManagerExists) {
        try {
            setupViews(mRootView);
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    public FragmentInterface getFragmentInterface() {
        return mFragmentInterface;
    }

    @NonNull
    public Handler getHandler() {
        return getUIHandler();
    }

    @NonNull
    public Handler getUIHandler() {
        // After onDestroy has nulled the field, each call builds a new main-looper handler. The
        // clearing done in onDestroy no longer reaches posts made on such a handler.
        if (mUIHandler != null) {
            return mUIHandler;
        }
        return new Handler(Looper.getMainLooper());
    }

    /**
     * Returns the views layout as an integer
     * Override in sub class to provide layout
     *
     * @return layout resource id
     */
    public abstract int getLayout();

    public boolean isFirstLoad() {
        return this.mIsFirstLoad;
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // The previous value only moves on a real change. Example: going from portrait to
            // landscape leaves previous as portrait and current as landscape; a second landscape
            // event changes nothing.
            if (mCurrentOrientation != newConfig.orientation) {
                mPreviousOrientation = mCurrentOrientation;
                mCurrentOrientation = newConfig.orientation;
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Any inner exception is always reported. The log message and toast below only happen in debug
     * mode.
     */
    public void onContentException(ContentException e) {
        Throwable throwable = e.getInternalException();
        if (throwable != null) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(throwable);
            ReaderManager.reportError(contentException);
        }
        try {
            if (ReaderUtils.isDebugMode()) {
                BaseError error = e.getError();
                String compiledMessage = null;
                // The throwable's message is used only for the EXCEPTION kind; otherwise, or when
                // that message is null, the error's name is used. Example: source "S" with message
                // "boom" gives "Source: S", a line separator, then "boom".
                if (error == ContentException.ErrorType2.EXCEPTION && throwable != null) {
                    compiledMessage = throwable.getMessage();
                }
                if (compiledMessage == null) {
                    compiledMessage = error.name();
                }
                compiledMessage = "Source: " + e.getSource() + System.lineSeparator() + compiledMessage;

                Log.w(TAG, compiledMessage);

                if (usable()) {
                    ReaderUtils.showToast(getActivity(), compiledMessage);
                }
            }

        } catch (Throwable t) {
            ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            contentException.setInternalException(t);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        //Create handler instances
        mUIHandler = mHandler = new Handler(Looper.getMainLooper());

        // Recorded here so the first onConfigurationChanged has a value to compare against.
        mCurrentOrientation = this.getResources().getConfiguration().orientation;
        try {
            // Without an activity and its application the manager can't be started, so the hooks
            // don't run and an error is reported instead.
            if (getActivity() != null && getActivity().getApplication() != null) {
                //Start manager in onCreate but wait for setupViews() in onCreateView() to call fragments business logic
                ReaderManagerHolder.initialize(getActivity().getApplication(), new ReaderManager.StartupListener() {
                    @Override
                    public void onStartupFinished(boolean managerExists) {
                        try {
                            if (managerExists) {
                                doPostOnCreate(true);
                            } else {
                                onReaderManagerMissing();
                            }
                        } catch (Throwable e) {
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, BaseFragment.getLogTag(), e));
                        }
                    }
                });
            } else {
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                contentException.setInternalException(new Exception("InternalError - Activity or application is null in onCreate of " + this.getClass().getSimpleName()));
                ReaderManager.reportError(contentException);
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
        // super.onCreate runs last, after the handler exists and the manager start-up has been
        // requested.
        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        try {
            // Arguments are applied before the layout is inflated and before setupViews runs.
            setupArguments(getArguments());

            mParentContainer = container;

            // The inflated root is cast to ViewGroup, so getLayout must name a layout whose root
            // is a ViewGroup; otherwise the cast fails and is reported.
            int layout = getLayout();

            // Inflate the layout
            mRootView = (ViewGroup) inflater.inflate(layout, container, false);
            if (getActivity() != null && getActivity().getApplication() != null) {
                //Start manager, then call fragments business logic
                ReaderManagerHolder.initialize(getActivity().getApplication(), new ReaderManager.StartupListener() {
                    @Override
                    public void onStartupFinished(boolean managerExists) {
                        try {
                            if (managerExists) {
                                doPostOnCreateView(true);
                            } else {
                                onReaderManagerMissing();
                            }
                        } catch (Throwable e) {
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                        }
                    }
                });
            } else {
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                contentException.setInternalException(new Exception("InternalError - Activity or application is null in onCreate of " + this.getClass().getSimpleName()));
                ReaderManager.reportError(contentException);
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
        // Set even when a step above failed; the returned view is then null if inflation did not
        // finish.
        mOnCreateViewCalled = true;
        return mRootView;
    }

    @Override
    public void onDestroy() {
        try {
            if (mUIHandler != null) {
                // Pending posts on the handler are dropped, so no queued work reaches the
                // destroyed fragment.
                mUIHandler.removeCallbacksAndMessages(null);
            }
            mUIHandler = null;
            mHandler = null;
            mPrimaryFont = null;
            mSecondaryFont = null;
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        mOnCreateViewCalled = false;
        super.onDestroyView();
        if (mRootView != null) {
            // Child views are removed after the base class has destroyed the view, and then both
            // view fields are cleared.
            mRootView.removeAllViews();
        }
        mRootView = null;
        mParentContainer = null;
    }

    /**
     * Passes the missing-manager case to the hosting activity when it is a BaseActivity; with any
     * other host nothing happens.
     */
    public void onReaderManagerMissing() {
        try {
            final FragmentActivity activity = getActivity();
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity).onReaderManagerMissing();
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void onResume() {
        try {
            if (getActivity() != null && getActivity().getApplication() != null) {
                //Start the manager in onCreate but wait for doOnPostResume() from onResume()
                ReaderManagerHolder.initialize(getActivity().getApplication(), new ReaderManager.StartupListener() {
                    @Override
                    public void onStartupFinished(boolean managerExists) {
                        try {
                            if (managerExists) {
                                doOnPostResume(true);
                            } else {
                                onReaderManagerMissing();
                            }
                        } catch (Throwable e) {
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, BaseFragment.getLogTag(), e));
                        }
                    }
                });
            } else {
                ContentException contentException = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                contentException.setInternalException(new Exception("InternalError - Activity or application is null in onResume of " + this.getClass().getSimpleName()));
                ReaderManager.reportError(contentException);
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        // Read back in onViewStateRestored, so a re-created fragment still knows whether its first
        // load has ended.
        outState.putBoolean("firstload", this.mIsFirstLoad);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);

        if (savedInstanceState != null) {
            try {
                // getBoolean gives false when the key is absent.
                this.mIsFirstLoad = savedInstanceState.getBoolean("firstload");
            } catch (Throwable e) {
                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
            }
        }
    }

    /**
     * Reset the first load boolean to true
     */
    public void resetFirstLoad() {
        this.mIsFirstLoad = true;
    }

    @Override
    public void setFragmentInterface(FragmentInterface fragmentInterface) {
        this.mFragmentInterface = fragmentInterface;
    }

    public void setPrimaryFont(Typeface primaryFont) {
        mPrimaryFont = primaryFont;
    }

    public void setSecondaryFont(Typeface secondaryFont) {
        mSecondaryFont = secondaryFont;
    }

    /**
     * Sets up any views that you wish to attach functionality to, on this view
     *
     * @param mView      root view of fragment
     */
    public void setupViews(View mView) {
    }

    public void setupArguments(Bundle args) {

    }

    public void setupComponents() {

    }

    /**
     * Set view show or hidden
     *
     * @param view       - target view
     * @param visibility - visibility
     */
    public void showHideView(View view, int visibility) {
        try {
            // On the main thread the view is changed directly, only when its visibility differs,
            // and a null view is ignored. From any other thread, the call is posted to the UI
            // handler and repeated there through showHideViewNow.
            if (ThreadManager.isOnMainThread()) {
                if (view != null && view.getVisibility() != visibility) {
                    view.setVisibility(visibility);
                }
            } else {
                getUIHandler().post(() -> showHideViewNow(view, visibility));
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Check this fragment is safe to interact with
     */
    public boolean usable() {
        // All four must hold: the fragment is attached, has an activity, is not being removed, and
        // its state has not yet been saved.
        return isAdded() && getActivity() != null && !isRemoving() && !isStateSaved();
    }

    /**
     * Check this fragment is safe to interact with and is resumed
     */
    public boolean usableAndResumed() {
        return usable() && isResumed();
    }

    /**
     * Does the same as the listener in onCreateView: doPostOnCreateView when the manager exists,
     * onReaderManagerMissing otherwise.
     */
    public final void onStartupComplete(boolean managerExists) {
        try {
            if (managerExists) {
                doPostOnCreateView(true);
            } else {
                onReaderManagerMissing();
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * The target of the call that showHideView posts; it runs from the main-looper handler and
     * passes the same arguments straight back to showHideView.
     */
    public final void showHideViewNow(View view, int visibility) {
        showHideView(view, visibility);
    }
}

/*
 * Holds every SDK component manager in static fields and runs the asynchronous start-up chain that
 * creates and wires them. init moves off the main looper, then initManagers builds the managers
 * through overridable getNew* factories and, once the security manager reports back, creates the
 * edition manager with a listener whose complete() continues initialization.
 * continueInitialization checks a marker file in the cache directory, re-verifies caches when it
 * has vanished, and then downloads the collection for the API key, whose outcome
 * InitDownloadListener turns into completeInitialization. That step registers activity lifecycle
 * tracking and runs the auto cleaner before onInitFinished, post-init setup and extraInit report
 * success; any failure goes to cancelInitialization, which drops the managers and reports false.
 */
package com.sollario.reader_sdk;

import com.sollario.reader_sdk.component.listener.Listeners;
import static com.sollario.reader_sdk.component.object.content.ContentException.ErrorType2.EXCEPTION;
import static com.sollario.reader_sdk.component.object.content.ContentException.ErrorType2.INVALID_EDITION;
import static unnamed.ReaderUtils.booleanToInt;
import static unnamed.ReaderUtils.isDebugMode;
import static unnamed.ResIds.psutils_isdebug;
import static unnamed.StringIds3.error_apiinvalid;
import static unnamed.StringIds3.error_apimissing;
import static unnamed.StringIds3.error_initproblem;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;
import androidx.core.app.ActivityCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.sollario.reader_sdk.activity.BaseActivity;
import com.sollario.reader_sdk.activity.reader.ReaderContainerActivity;
import com.sollario.reader_sdk.component.access.IAccessManager;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.Action.ActionName;
import com.sollario.reader_sdk.component.action.Action.ActionParam;
import com.sollario.reader_sdk.component.action.IActionManager;
import com.sollario.reader_sdk.component.action.PSActionManager;
import com.sollario.reader_sdk.component.advert.IAdvertManager;
import com.sollario.reader_sdk.component.automation.IAutoCleaner;
import com.sollario.reader_sdk.component.bookmarks.IBookmarkManager;
import com.sollario.reader_sdk.component.commenting.CommentingManager;
import com.sollario.reader_sdk.component.commenting.CommentingViewFactory;
import com.sollario.reader_sdk.component.commenting.ICommentingManager;
import com.sollario.reader_sdk.component.config.IConfigManager;
import com.sollario.reader_sdk.component.content.ContentManager;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.EditionComparator;
import com.sollario.reader_sdk.component.content.IComparisonManager;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.content.ICourierManager;
import com.sollario.reader_sdk.component.content.IPathManager;
import com.sollario.reader_sdk.component.content.ITTSManager;
import com.sollario.reader_sdk.component.content.TTSAudioManager;
import com.sollario.reader_sdk.component.downloads2.IDownloadsManager;
import com.sollario.reader_sdk.component.downloads2.IEndpointManager;
import com.sollario.reader_sdk.component.downloads2.cache.DefaultCacheManager;
import com.sollario.reader_sdk.component.downloads2.cache.ICacheManager;
import com.sollario.reader_sdk.component.downloads2.edition.EditionDownloadManager;
import com.sollario.reader_sdk.component.downloads2.edition.IEditionManager;
import com.sollario.reader_sdk.component.embedding.IEmbeddingManager;
import com.sollario.reader_sdk.component.encryption.IEncryptionManager;
import com.sollario.reader_sdk.component.images.IImageManager;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.localization.ILocalizationManager;
import com.sollario.reader_sdk.component.menu.IInteractionManager;
import com.sollario.reader_sdk.component.misc.IClassManager;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.parser.IParserManager;
import com.sollario.reader_sdk.component.preferences.IPreferenceManager;
import com.sollario.reader_sdk.component.preferences.PSPreferenceManager;
import com.sollario.reader_sdk.component.reader.IReaderLoader;
import com.sollario.reader_sdk.component.reader.overlays.medialoader.IMediaLoader;
import com.sollario.reader_sdk.component.reader.popups.IPopupManager;
import com.sollario.reader_sdk.component.search.ISearchManager;
import com.sollario.reader_sdk.component.search.SearchManagerImpl;
import com.sollario.reader_sdk.component.security.ISecurityManager;
import com.sollario.reader_sdk.component.security.PSSecurityManager;
import com.sollario.reader_sdk.component.sharing.ISharingManager;
import com.sollario.reader_sdk.component.styling.IStylingManager;
import com.sollario.reader_sdk.component.text_to_speech.TTSPlayer;
import com.sollario.reader_sdk.component.text_to_speech.TTSPlayerFactory;
import com.sollario.reader_sdk.component.threading.ThreadManager;
import com.sollario.reader_sdk.component.tooltip.ITooltipManager;
import com.sollario.reader_sdk.component.tracking.ITrackingManager;
import com.sollario.reader_sdk.component.widget.IWidgetManager;
import com.sollario.reader_sdk.fragment.reader.IReader;
import com.sollario.downloads.interfaces.Listeners.CompleteFailedListener;
import com.soldebex.pdf.PDFNet;
import com.soldebex.pdf.utils.ActionUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.lang.ref.WeakReference;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.json.JSONObject;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import unnamed.ShareManager;
import unnamed.ReaderUtils;
import unnamed.CachePathManager;
import unnamed.WidgetInjector;
import unnamed.FileUtils;
import unnamed.PopupManagerImpl;
import unnamed.ReaderStylingManager;
import unnamed.DebugFlags;
import unnamed.ReaderConfigManager;
import unnamed.CourierManagerImpl;
import unnamed.ImageLoader2;
import unnamed.DownloadsManager;
import unnamed.InteractionManager;
import unnamed.ClassManagerImpl;
import unnamed.AppPreferencesKt;
import unnamed.LocalizedStrings;
import unnamed.MediaObjectActionHandler;
import unnamed.TooltipManager;
import unnamed.ReaderLoaderImpl;
import unnamed.TrackingManagerImpl;
import unnamed.MediaEmbeddingManager;
import unnamed.ReaderEncryptionManager;
import unnamed.ReaderAccessManager;
import unnamed.ReaderEditionCleaner;
import unnamed.ReaderUrlBuilder;
import unnamed.BookmarkManager2;
import unnamed.ParserManagerImpl;

/**
 * Conatins references to all active manager classes for the SDK
 * This is the central starting point for all readers initialization and has access to all managers use by the SDK
 */
public abstract class ReaderManager implements IReaderManager {
    /**
     * Used as the log tag and as the source name of every ContentException and THROWN_ERROR action
     * this class raises.
     */
    private static final String TAG = "PS_" + ReaderManager.class.getSimpleName();

    /**
     * Set by the constructor from the application, so the most recently constructed manager
     * decides it; getBroadcastKillActivityAction builds the kill action from it.
     */
    public static String PACKAGE_NAME;
    public static long sReaderActivityHash = -1L;
    public static boolean displayToasts = true;

    protected Activity mActivity;
    protected Activity mParent;
    protected Application mApplication;
    /**
     * When true, destroying the last reader parent activity leaves the PDF action intercept
     * callback in place instead of clearing it.
     */
    private boolean isWhiteListedActivity = false;
    protected TTSPlayer mTTSPlayer;

    protected String mAPIKey;
    protected IReader<?> mReader;
    /**
     * Maps publication guids to display names; filled only through mapPubGuidToPubName and read by
     * the two publication getters.
     */
    protected HashMap<String, String> mPublicationNameMap = new HashMap<>();
    protected boolean mDownloadOnWifiOnly;
    protected boolean mAutoKillActivities;
    protected boolean mUseSingleReaderInstance = true;
    /**
     * Set in continueInitialization when the cache marker file is missing after the first start;
     * reset only after both cache checks in verifyCaches have reported.
     */
    protected boolean mCacheCheckFailed;
    /**
     * Counts live ReaderContainerActivity instances, raised in onActivityCreated and lowered in
     * onActivityDestroyed; the parent activity is set or cleared only while it is zero.
     */
    protected int mActivityCount = 0;
    /**
     * Set only from the success flag passed to onInitFinished and reset by destroy; while true,
     * init reports success at once without rebuilding anything.
     */
    protected boolean mIsInitialized = false;
    /**
     * True from the start of the background branch of init until onInitFinished or
     * cancelInitialization clears it.
     */
    protected boolean mInitInProgress = false;
    /**
     * Created anew by each init; addFragToReference does nothing while it is still null, and weak
     * references let listed fragments be collected.
     */
    protected List<WeakReference<Fragment>> fragList;
    /**
     * Holds the one lifecycle callback set registered by completeInitialization, so a later
     * completion or destroy can unregister it before replacing or dropping it.
     */
    private Application.ActivityLifecycleCallbacks mLifecycleCallbacks;

    /**
     * These managers are static and therefore shared by every ReaderManager instance; a second
     * init overwrites them, and the getters return null before initManagers and after
     * cancelInitialization.
     */
    protected static IActionManager sActionManager;
    protected static IReaderLoader sReaderLoader;
    protected static IEncryptionManager sEncryptionManager;
    protected static ISecurityManager sSecurityManager;
    protected static IEndpointManager sEndpointManager;
    protected static IParserManager sParserManager;
    protected static IConfigManager sConfigManager;
    protected static IPathManager sPathManager;
    protected static ICacheManager sCacheManager;
    protected static IEditionManager sEditionManager;
    protected static IContentManager sContentManager;
    protected static IDownloadsManager sDownloadsManager;
    protected static ISharingManager sSharingManager;
    protected static IClassManager sClassManager;
    protected static IStylingManager sStylingManager;
    protected static IImageManager sImageManager;
    protected static IPopupManager sPopupManager;
    protected static ICourierManager sCourierManager;
    protected static ISearchManager sSearchManager;
    protected static IBookmarkManager sBookmarkManager;
    protected static IAccessManager sAccessManager;
    protected static IMediaLoader sMediaLoader;
    /**
     * Stays null unless a subclass overrides getNewAdvertManager, since the default factory
     * returns null.
     */
    protected static IAdvertManager sAdvertManager;
    protected static IComparisonManager sComparisonManager;
    protected static IInteractionManager sInteractionManager;
    protected static ITTSManager sTTSManager;
    protected static ILocalizationManager sLocalizationManager;
    protected static ITrackingManager sTrackingManager;
    protected static IAutoCleaner sAutoCleaner;
    protected static IEmbeddingManager sEmbeddingManager;
    protected static ICommentingManager sCommentingManager;
    protected static ITooltipManager sTooltipManager;
    protected static IWidgetManager sWidgetManager;
    protected static IPreferenceManager sPreferenceManager;


    /**
     * Holds the listener passed to the most recent full loadReader call that reached the edition
     * branch, even when that call then fails.
     */
    public ReaderLoadListener sReaderLoadListener;

    /**
     * Reads the debug flag before anything else so reportError already logs during construction;
     * any failure is reported rather than thrown, leaving mApplication set.
     */
    public ReaderManager(Application application) {
        mApplication = application;
        try {
            PACKAGE_NAME = application.getPackageName();
            DebugFlags.isDebug = application.getResources().getBoolean(psutils_isdebug);
        } catch (Throwable t) {
            ContentException ce = new ContentException(EXCEPTION, TAG);
            ce.setInternalException(t);
            reportError(ce);
        }
    }

    /**
     * Gets the fragment to be used for in-app search. Allows an extended abstract class
     * to override the default implementation by a custom fragment that handles the search
     *
     * @return The class for the in-app search fragment
     */
    public @Nullable Class<? extends Fragment> getSearchFragmentClass() {
        // Null means no custom search fragment; subclasses return their own class to replace the
        // default search.
        return null;
    }


    /**
     * Sets the theme that will be used to using the SDK
     *
     * @param themeMode New theme to use
     */
    public void setThemeMode(DebugFlags.ThemeMode themeMode) {
        // Delegates with no result listener, so the caller gets no notice of when the mode was
        // applied.
        setThemeMode(themeMode, null);
    }

    public void setThemeMode(DebugFlags.ThemeMode themeMode, @Nullable Listeners.SimpleResult<Void> resultListener) {
        // Posted to the UI thread because setDefaultNightMode can recreate running activities;
        // sConfigManager must already exist from initManagers, or the posted task fails.
        ThreadManager.getInstance().postToUi(() -> {
            sConfigManager.setThemeMode(themeMode);
            // LIGHT maps to MODE_NIGHT_NO, DARK to MODE_NIGHT_YES, and any other value, including
            // null, to MODE_NIGHT_FOLLOW_SYSTEM.
            AppCompatDelegate.setDefaultNightMode(themeMode == DebugFlags.ThemeMode.LIGHT
                    ? AppCompatDelegate.MODE_NIGHT_NO
                    : (themeMode == DebugFlags.ThemeMode.DARK
                    ? AppCompatDelegate.MODE_NIGHT_YES
                    : AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM));
            // Called on the UI thread after both the stored theme and the AppCompat mode are
            // updated.
            if (resultListener != null) {
                resultListener.result(null);
            }
        });
    }

    /**
     * True if dark mode is currently active
     *
     * @return true if dark mode active
     */
    @Override
    public boolean isDarkMode() {
        // Explicit AppCompat modes answer directly; follow-system or unspecified modes fall
        // through to the application configuration.
        int nightMode = AppCompatDelegate.getDefaultNightMode();
        if (nightMode == AppCompatDelegate.MODE_NIGHT_NO) {
            return false;
        } else if (nightMode == AppCompatDelegate.MODE_NIGHT_YES) {
            return true;
        } else {
            // Masks the night bits of uiMode: for example uiMode 0x21 masked with 0x30 gives 0x20,
            // which equals UI_MODE_NIGHT_YES, so dark mode is reported.
            if ((mApplication.getResources().getConfiguration().uiMode &
                    Configuration.UI_MODE_NIGHT_MASK) == Configuration.UI_MODE_NIGHT_YES) {
                return true;
            }
            return false;
        }
    }

    /**
     * @return boolean indicating whether library has been initialized
     */
    public boolean isInitialized() {
        return mIsInitialized;
    }

    /**
     * Indicates whether init operation of the sdk is active
     *
     * @return boolean indicating whether init operation of the sdk is in progress
     */
    public boolean isInitInProgress() {
        return this.mInitInProgress;
    }

    /**
     * Loads libraries and performs initialization tasks.
     *
     * @param apiKey   API key of the reader
     * @param listener A Listener to be informed about startup being finished.
     *                 If {@code null}, the application will just run without any handling
     */
    public void init(String apiKey, final StartupListener listener) {
        try {
            // An already initialized manager skips all setup and only reports success to a
            // non-null listener.
            if (!mIsInitialized) {
                // Refreshes the debug flag so logging during this start-up matches the current
                // resources.
                DebugFlags.isDebug = mApplication.getResources().getBoolean(psutils_isdebug);
                if (!TextUtils.isEmpty(apiKey)) {
                    // On the main looper the whole call is re-posted through ThreadManager and
                    // re-entered from initDeferred; the setup below runs only when the current
                    // thread is not the main looper.
                    if (Looper.myLooper() == Looper.getMainLooper()) {
                        ThreadManager.getInstance().post(() -> initDeferred(apiKey, listener));
                    } else {
                        mInitInProgress = true;
                        if (isDebugMode()) {
                            Log.d(TAG, "readerManager is null, init-ing...");
                        }

                        // Routes each start-up stage: continuation goes to continueInitialization,
                        // readiness to completeInitialization, finish to post-init setup, and any
                        // failure to cancelInitialization with the caller's StartupListener.
                        InitListener initListener = new InitListener() {
                            @Override
                            public void onInitFinished(ReaderManager manager, boolean success) {
                                try {
                                    // completeInitialization always passes true, so this stores
                                    // true on the normal path before post-init setup runs.
                                    mIsInitialized = success;
                                    mInitInProgress = false;
                                    if (isDebugMode()) {
                                        Log.d(TAG, "SDK Initialized!");
                                        Log.d("SoldeBex version", String.valueOf(PDFNet.getVersion()));
                                    }
                                    runPostInitSetup();
                                } catch (Throwable e) {
                                    // A throw while finishing is reported through the same
                                    // cancellation path, tagged "#2".
                                    onInitFailed(mApplication, error_initproblem, "#2");
                                }
                            }

                            @Override
                            public void onInitFailed(Context context, int errorMessageResource, String additionalErrorDescription) {
                                // Always uses mApplication for the toast, whatever context the
                                // caller passes.
                                cancelInitialization(mApplication, errorMessageResource, listener, additionalErrorDescription);
                            }

                            @Override
                            public void onReadyToComplete(ReaderManager readerManager) {
                                completeInitialization(mApplication, apiKey, readerManager, this);
                            }

                            @Override
                            public void onContinueInitialization(ReaderManager readerManager) {
                                continueInitialization(mApplication, apiKey, readerManager, this);
                            }

                            //Run the final config/setup/init methods once init is complete
                            public void runPostInitSetup() {
                                try {
                                    // Config and styling post-init setup run before extraInit, so
                                    // an overriding extraInit sees them completed.
                                    sConfigManager.postInitSetup();
                                    sStylingManager.postInitSetup();
                                    // Loads strings only when no LocalizedStrings instance exists
                                    // yet, so strings loaded earlier are kept.
                                    if (LocalizedStrings.getInstance() == null) {
                                        LocalizedStrings.loadFromMap(null);
                                    }
                                    // The default extraInit is what finally reports success to the
                                    // StartupListener; a throw here ends in cancellation tagged
                                    // "#3".
                                    extraInit(mApplication, listener);
                                } catch (Throwable e) {
                                    onInitFailed(mApplication, error_initproblem, "#3");
                                }
                            }
                        };

                        // Preferences are initialised before the managers because
                        // continueInitialization reads and writes the API key and first-init flag
                        // through them.
                        AppPreferencesKt.init(mApplication);
                        fragList = new ArrayList<>();
                        mAPIKey = apiKey;
                        // Passes this instance as the manager every factory receives.
                        initManagers(this, initListener);
                    }
                } else {
                    // An empty or null API key only reports an error; the listener is never called
                    // and no managers are built.
                    ContentException e = new ContentException(EXCEPTION, TAG);
                    e.setInternalException(new Exception(mApplication.getString(error_apiinvalid)));
                    reportError(e);
                }
            } else {
                if (listener != null) {
                    listener.onStartupFinished(true);
                }
            }
        } catch (Throwable e) {
            // Any unexpected throw is reported and then cancelled with tag "#14", which also tells
            // a non-null listener that start-up failed.
            ContentException ce = new ContentException(EXCEPTION, TAG);
            ce.setInternalException(e);
            reportError(ce);
            cancelInitialization(mApplication, error_initproblem, listener, "#14");
        }
    }

    /**
     * Re-enters init with the same key and listener from the task posted by ThreadManager.
     */
    private void initDeferred(String apiKey, final StartupListener listener) {
        init(apiKey, listener);
    }

    //region Init Support
    public void initManagers(ReaderManager readerManager, InitListener initListener) {
        try {
            // Given to the edition manager: complete() moves start-up on to
            // continueInitialization, failed() ends it through onInitFailed with tag "15".
            CompleteFailedListener cfl = new CompleteFailedListener() {
                @Override
                public void complete() {
                    if (initListener != null) {
                        initListener.onContinueInitialization(readerManager);
                    }
                }

                @Override
                public void failed() {
                    if (initListener != null) {
                        initListener.onInitFailed(mApplication, error_initproblem, "15");
                    }
                }
            };

            sPathManager = getNewPathManager(readerManager);
            sCacheManager = getNewCacheManager(readerManager);
            sEndpointManager = getNewEndpointManager(readerManager);
            sDownloadsManager = getNewDownloadsManager(readerManager);
            sParserManager = getNewParserManager(readerManager);
            sConfigManager = getNewConfigManager(readerManager);
            sAutoCleaner = getNewAutoCleaner(readerManager);
            sSecurityManager = getNewSecurityManager(readerManager);
            sReaderLoader = getNewReaderLoader(readerManager);
            sEncryptionManager = getNewEncryptionManager(readerManager);
            sSharingManager = getNewSharingManager(readerManager);
            sActionManager = getNewActionManager(readerManager);
            sStylingManager = getNewStylingManager(readerManager);
            sStylingManager.refreshStyles();
            sClassManager = getNewClassManager(readerManager);
            sPopupManager = getNewPopupManager(readerManager);
            sCourierManager = getNewCourierManager(readerManager);
            sTTSManager = getNewTTSManager(readerManager);
            sMediaLoader = getNewMediaLoader(readerManager);
            sContentManager = getNewContentManager(readerManager);
            sSearchManager = getNewSearchManager(readerManager);
            sBookmarkManager = getNewBookmarkManager(readerManager);
            sImageManager = getNewImageManager(readerManager);
            sAdvertManager = getNewAdvertManager(readerManager);
            sInteractionManager = getNewInteractionManager(readerManager);
            sTrackingManager = getNewTrackingManager(readerManager);
            sEmbeddingManager = getNewEmbeddingManager(readerManager);
            sPreferenceManager = getNewPreferenceManager(readerManager);
            sCommentingManager = getNewCommentingManager(readerManager);
            sTooltipManager = getNewTooltipManager(readerManager);
            // Always a WidgetInjector, not created through an overridable factory.
            sWidgetManager = new WidgetInjector();

            // Start-up continues only through this callback; if a subclass factory returns a null
            // security manager, no edition manager is created and nothing here calls the
            // continuation listener.
            if (sSecurityManager != null) {
                sSecurityManager.init(success -> createEditionManager(readerManager, cfl, success));
            }

        } catch (Throwable t) {
            ContentException ce = new ContentException(EXCEPTION, TAG);
            ce.setInternalException(t);
            reportError(ce);
            if (initListener != null) {
                initListener.onInitFailed(mApplication, error_initproblem, "15");
            }
        }
    }

    /**
     * Builds the edition manager whatever success value the security init reported, handing it the
     * continuation listener.
     */
    private void createEditionManager(ReaderManager readerManager, CompleteFailedListener cfl, boolean success) {
        sEditionManager = getNewEditionManager(readerManager, cfl);
    }

    /**
     * Shows a toast only when both context and listener are non-null, so destroy, which passes no
     * listener, is silent. With errorTag "#9" the text is "#9 " followed by the message; an empty
     * tag adds no prefix.
     */
    public void cancelInitialization(Context context, int errorMessageResource, StartupListener listener, String errorTag) {
        try {
            if (context != null && listener != null) {
                String msgTag = !TextUtils.isEmpty(errorTag) ? errorTag + " " : "";
                ReaderUtils.showToast(context, msgTag + context.getResources().getString(errorMessageResource));
            }
            // Drops the managers listed so their getters return null; managers not listed, such as
            // the search and tracking managers, keep their instances until initManagers replaces
            // them.
            sReaderLoader = null;
            sEncryptionManager = null;
            sSharingManager = null;
            sParserManager = null;
            sPathManager = null;
            sCacheManager = null;
            sDownloadsManager = null;
            sEndpointManager = null;
            sContentManager = null;
            sConfigManager = null;
            sActionManager = null;
            sImageManager = null;
            sStylingManager = null;
            sClassManager = null;
            sEditionManager = null;
            sPopupManager = null;
            sBookmarkManager = null;
            sMediaLoader = null;
            sCourierManager = null;
            sAccessManager = null;
            sAdvertManager = null;
            sLocalizationManager = null;
            sTTSManager = null;
            sAutoCleaner = null;
            sSecurityManager = null;
            sEmbeddingManager = null;
            sCommentingManager = null;

            // The widget manager is the only one destroyed before being dropped.
            if (sWidgetManager != null) {
                sWidgetManager.destroy();
                sWidgetManager = null;
            }

            // Only the in-progress flag is cleared here; destroy resets mIsInitialized itself.
            mInitInProgress = false;
            if (listener != null) {
                listener.onStartupFinished(false);
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(EXCEPTION, TAG);
            ce.setInternalException(t);
            reportError(ce);
        }
    }

    /**
     * The default reports success at once; an override takes over reporting, and one that never
     * calls the listener leaves the caller without a start-up result.
     */
    public void extraInit(Application application, final StartupListener listener) {
        if (listener != null) {
            listener.onStartupFinished(true);
        }
    }

    /**
     * Must run off the main looper; on the main looper it re-posts itself through ThreadManager
     * via continueInitializationOnMain.
     */
    public void continueInitialization(Application application, String apiKey, ReaderManager
            readerManager, InitListener initListener) {
        try {
            if (Looper.myLooper() != Looper.getMainLooper()) {

                // Stores the API key under "app_apikey" before anything else in this step.
                AppPreferencesKt.put("app_apikey", apiKey);

                // On the first start the marker file is written and firstInit set to false. On
                // later starts a missing marker means the cache directory was cleared: the app
                // wrote it last launch, the cache was wiped, so the flag is false, the file
                // absent, and mCacheCheckFailed becomes true.
                File checkFile = readerManager.getCacheCheckFile();
                if (AppPreferencesKt.getPreferences().getBoolean("firstInit", true)) {
                    readerManager.writeCacheCheckFile(checkFile);
                    AppPreferencesKt.put("firstInit", Boolean.FALSE);
                } else {
                    if (!checkFile.exists()) {
                        if (isDebugMode()) {
                            Log.d(TAG, "PSCacheManager: cache cleared");
                        }
                        readerManager.mCacheCheckFailed = true;
                    }
                }

                // Both branches continue through this callback, so the download only starts after
                // the cache decision.
                Listeners.SimpleResult<Boolean> initLoadContent = success -> loadContentAfterCacheCheck(apiKey, initListener, readerManager, application, success);

                // A missing marker triggers verifyCaches first; otherwise start-up proceeds as if
                // verification succeeded.
                if (readerManager.mCacheCheckFailed) {
                    readerManager.onCacheCheckFailed(initLoadContent);
                } else {
                    initLoadContent.result(true);
                }
            } else {
                ThreadManager.getInstance().post(() ->
                        continueInitializationOnMain(application, apiKey, readerManager, initListener));
            }
        } catch (Throwable t) {
            // Covers marker-file errors such as an IOException from getCacheCheckFile, failing
            // start-up with tag "#10".
            initListener.onInitFailed(application, error_initproblem, "#10");
            reportError(new ContentException(EXCEPTION, TAG, t));
        }
    }

    private void continueInitializationOnMain(Application application, String apiKey, ReaderManager
            readerManager, InitListener initListener) {
        continueInitialization(application, apiKey, readerManager, initListener);
    }

    /**
     * A false verification result fails with "#9"; an empty key fails with the missing-API message
     * and "#8"; otherwise the collection for the API key is downloaded and InitDownloadListener
     * decides between completion and failure.
     */
    protected void loadContentAfterCacheCheck(String apiKey, InitListener initListener, ReaderManager
            readerManager, Application application, Boolean success) {
        if (success) {
            if (!TextUtils.isEmpty(apiKey)) {
                InitDownloadListener downloadListener = new InitDownloadListener(this,
                        initListener, readerManager, application);
                // The section id carries the API key, and the request goes to the endpoint
                // manager's base URL with the "prefer_network" preference.
                String baseUrl = sEndpointManager.getBaseUrl().toString();
                ContentOptions collectionOptions = new ContentOptions();
                collectionOptions.sectionId = apiKey;
                collectionOptions.networkPreference = "prefer_network";
                sDownloadsManager.download(application, baseUrl, collectionOptions, downloadListener);
            } else {
                initListener.onInitFailed(application, error_apimissing, "#8");
            }
        } else {
            initListener.onInitFailed(application, error_initproblem, "#9");
        }
    }

    /**
     * Both cache checks report here with the same list; the first adds one entry and does nothing,
     * the second makes the size 2, rewrites the marker file and forwards only its own success
     * value. The flag is cleared after forwarding.
     */
    private void onCacheCheckResult(List checkResults, Listeners.SimpleResult<Boolean> checkFinishedListener, Boolean success) {
        try {
            checkResults.add(true);
            if (checkResults.size() == 2) {
                File checkFile = this.getCacheCheckFile();
                this.writeCacheCheckFile(checkFile);
                checkFinishedListener.result(success);
                mCacheCheckFailed = false;
            }
        } catch (Throwable t) {
            // A throw while rewriting the marker forwards false, which makes
            // loadContentAfterCacheCheck fail with tag "#9".
            checkFinishedListener.result(false);
            reportError(new ContentException(EXCEPTION, TAG));
        }
    }

    /**
     * Runs verification as a ThreadManager task named "onCacheCheckFailed" rather than on the
     * calling thread.
     */
    public void onCacheCheckFailed(Listeners.SimpleResult<Boolean> checkFinishedListener) {
        ThreadManager.getInstance().post(() ->
                verifyCaches(checkFinishedListener), "onCacheCheckFailed");
    }

    /**
     * A fresh list per run lets onCacheCheckResult count the two results of this run only:
     * checkForUpdates and cleanUpCache share one listener.
     */
    private void verifyCaches(Listeners.SimpleResult checkFinishedListener) {
        try {
            List checkResults = new ArrayList();
            Listeners.SimpleResult<Boolean> checkResultsListener = success -> onCacheCheckResult(checkResults, checkFinishedListener, success);
            sContentManager.checkForUpdates(checkResultsListener);
            sCacheManager.cleanUpCache(checkResultsListener);
        } catch (Throwable t) {
            ContentException ce = new ContentException(EXCEPTION, TAG);
            ce.setInternalException(t);
            reportError(ce);
            // A throw while starting either check forwards false to the waiting start-up step.
            checkFinishedListener.result(false);
        }
    }

    /**
     * StartupLibs Listener. Will get called as soon as the startup-process is
     * finished.
     */
    public interface StartupListener {
        /**
         * Receives true from extraInit or from init when already initialized, and false from
         * cancelInitialization.
         */
        public void onStartupFinished(boolean success);
    }

    /**
     * Stage callbacks for start-up, normally in the order onContinueInitialization,
     * onReadyToComplete, onInitFinished; onInitFailed may come at any stage and ends the chain.
     */
    public interface InitListener {
        public void onInitFinished(ReaderManager manager, boolean success);

        public void onInitFailed(Context context, int errorMessageResource, String additionalErrorTag);

        public void onReadyToComplete(ReaderManager readerManager);

        public void onContinueInitialization(ReaderManager readerManager);
    }

    //endregion

    //region Getters

    /**
     * @return The log tag of this class
     */
    public static String getTag() {
        return TAG;
    }

    /**
     * @return Whether the page display name is used, as set in the config manager
     */
    public boolean getUsePageDisplayName() {
        // Like the other config-backed accessors, this dereferences sConfigManager, which is null
        // before initManagers and after cancelInitialization.
        return sConfigManager.getUsePageDisplayName();
    }

    /**
     * @return Returns true when section based page numbering is used
     */
    public boolean getUseSectionPageNumbering() {
        return sConfigManager.getUseSectionPageNumbering();
    }

    @Override
    public ICacheManager getCacheManager() {
        return sCacheManager;
    }

    @Override
    public IParserManager getParserManager() {
        return sParserManager;
    }

    @Override
    public IConfigManager getConfigManager() {
        return sConfigManager;
    }

    @Override
    public IActionManager getActionManager() {
        return sActionManager;
    }

    @Override
    public IDownloadsManager getDownloadsManager() {
        return sDownloadsManager;
    }

    @Override
    public IPathManager getPathManager() {
        return sPathManager;
    }

    @Override
    public IContentManager getContentManager() {
        return sContentManager;
    }

    @Override
    public IEndpointManager getEndpointManager() {
        return sEndpointManager;
    }

    public IMediaLoader getMediaLoader() {
        return sMediaLoader;
    }

    @Override
    public IEncryptionManager getEncryptionManager() {
        return sEncryptionManager;
    }

    @Override
    public ISecurityManager getSecurityManager() {
        return sSecurityManager;
    }

    @Override
    public ISharingManager getSharingManager() {
        return sSharingManager;
    }

    public ISearchManager getSearchManager() {
        return sSearchManager;
    }

    @Override
    public ICourierManager getCourierManager() {
        return sCourierManager;
    }

    @Override
    public IReader<?> getReader() {
        return mReader;
    }

    public IReaderLoader getReaderLoader() {
        return sReaderLoader;
    }

    @Override
    public IImageManager getImageManager() {
        return sImageManager;
    }

    @Override
    public ITrackingManager getTrackingManager() {
        return sTrackingManager;
    }

    public IPopupManager getPopupManager() {
        return sPopupManager;
    }

    @Override
    public IStylingManager getStylingManager() {
        return sStylingManager;
    }

    @Override
    public IPreferenceManager getPreferenceManager() {
        return sPreferenceManager;
    }

    @Override
    public IClassManager getClassManager() {
        return sClassManager;
    }

    public ITooltipManager getTooltipManager() {
        return sTooltipManager;
    }

    @Override
    public IEmbeddingManager getEmbeddingManager() {
        return sEmbeddingManager;
    }

    public ICommentingManager getCommentingManager() {
        return sCommentingManager;
    }

    @Override
    public IEditionManager getEditionManager() {
        return sEditionManager;
    }

    public IInteractionManager getInteractionManager() {
        return sInteractionManager;
    }

    @Override
    public IBookmarkManager getBookmarkManager() {
        return sBookmarkManager;
    }

    public IAdvertManager getAdvertManager() {
        return sAdvertManager;
    }

    public IAccessManager getAccessManager() {
        return sAccessManager;
    }

    @Override
    public List<String> getMappedPublicationGuids() {
        // Returns a copy of the guid keys, so callers changing the list do not alter the map.
        return new ArrayList<>(mPublicationNameMap.keySet());
    }

    @Override
    public String getPublicationNameFromGuid(String guid) {
        // Unknown guids give null, as does a guid mapped to a null name.
        String publicationName = null;
        if (mPublicationNameMap.containsKey(guid)) {
            publicationName = mPublicationNameMap.get(guid);
        }
        return publicationName;
    }

    public IComparisonManager getComparisonManager() {
        return sComparisonManager;
    }

    @Override
    public boolean isDownloadOnWifiOnly() {
        return mDownloadOnWifiOnly;
    }

    public ITTSManager getTTSManager() {
        return sTTSManager;
    }

    /**
     * Get the boolean which indicates that usage of Jump to page sdk feature.
     *
     * @return True if jump to page is enabled
     */
    public boolean isJumpToPage() {
        return sConfigManager.isJumpToPageEnabled();
    }

    /**
     * Sets the boolean which indicates that usage of Jump to page sdk feature.
     *
     * @param useJumpToPage True to enable jump to page
     */
    public void setJumpToPage(boolean useJumpToPage) {
        sConfigManager.setJumpToPage(useJumpToPage);
    }

    public ILocalizationManager getLocalizationManager() {
        return sLocalizationManager;
    }

    /**
     * @return The application context
     */
    @Override
    public Application getApplicationContext() {
        return mApplication;
    }

    @Override
    public Activity getActivity() {
        return mActivity;
    }

    @Override
    public IAutoCleaner getAutoCleaner() {
        return sAutoCleaner;
    }

    @Override
    public Activity getParent() {
        return mParent;
    }

    /**
     * Indicates if the screen can be displayed in screenshots or not
     *
     * @return True if the screen can be used in screenshots
     */
    public boolean allowScreenshots() {
        return sConfigManager.allowScreenshots();
    }

    /**
     * Set whether the screen can be displayed in screenshots or not
     *
     * @param allow True if we allow the screen to be in screenshots
     */
    public void setAllowScreenshots(boolean allow) {
        sConfigManager.setAllowScreenshots(allow);
    }

    public boolean isRightToLeftMode() {
        return sConfigManager.isRightToLeft();
    }

    public void setRightToLeftMode(boolean rightToLeftMode) {
        sConfigManager.setIsRightToLeft(rightToLeftMode);
    }

    public String getBroadcastKillActivityAction() {
        // Used by killReader as the local broadcast action, formed from the package name plus
        // ".killreader".
        return PACKAGE_NAME + ".killreader";
    }

    public IWidgetManager getWidgetManager() {
        return sWidgetManager;
    }

    //endregion

    //region Model Getters
    public IComparisonManager getNewComparisonManager(IContentManager contentManager) {
        return new EditionComparator(contentManager);
    }

    public IConfigManager getNewConfigManager(IReaderManager readerManager) {
        return new ReaderConfigManager(readerManager);
    }

    public ISecurityManager getNewSecurityManager(IReaderManager readerManager) {
        return new PSSecurityManager(readerManager);
    }

    public IImageManager getNewImageManager(IReaderManager readerManager) {
        return new ImageLoader2(readerManager);
    }

    public IActionManager getNewActionManager(IReaderManager readerManager) {
        return new PSActionManager(readerManager);
    }

    public IEncryptionManager getNewEncryptionManager(IReaderManager readerManager) {
        return new ReaderEncryptionManager(readerManager);
    }

    public IReaderLoader getNewReaderLoader(IReaderManager readerManager) {
        // Reads the shared security manager at construction, so it relies on initManagers
        // assigning that manager first.
        return new ReaderLoaderImpl(readerManager, getSecurityManager());
    }

    public IAutoCleaner getNewAutoCleaner(IReaderManager readerManager) {
        return new ReaderEditionCleaner(readerManager);
    }

    public IParserManager getNewParserManager(IReaderManager readerManager) {
        return new ParserManagerImpl(readerManager);
    }

    public IPathManager getNewPathManager(IReaderManager readerManager) {
        return new CachePathManager(readerManager);
    }

    public ICacheManager getNewCacheManager(IReaderManager readerManager) {
        return new DefaultCacheManager(readerManager);
    }

    public IEndpointManager getNewEndpointManager(IReaderManager readerManager) {
        return new ReaderUrlBuilder(readerManager);
    }

    public IDownloadsManager getNewDownloadsManager(IReaderManager readerManager) {
        return new DownloadsManager(readerManager);
    }

    public IEditionManager getNewEditionManager(IReaderManager readerManager, CompleteFailedListener cfl) {
        // The edition manager receives the continuation listener whose complete() and failed()
        // drive the rest of start-up.
        return new EditionDownloadManager(readerManager, cfl);
    }

    public IContentManager getNewContentManager(IReaderManager readerManager) {
        return new ContentManager(readerManager);
    }

    public ISharingManager getNewSharingManager(IReaderManager readerManager) {
        return new ShareManager(readerManager);
    }

    public ICourierManager getNewCourierManager(IReaderManager readerManager) {
        return new CourierManagerImpl(readerManager);
    }

    public IStylingManager getNewStylingManager(IReaderManager readerManager) {
        return new ReaderStylingManager(readerManager);
    }

    public IClassManager getNewClassManager(IReaderManager readerManager) {
        return new ClassManagerImpl(readerManager);
    }

    public ITTSManager getNewTTSManager(IReaderManager readerManager) {
        return new TTSAudioManager(readerManager);
    }

    public IPopupManager getNewPopupManager(IReaderManager readerManager) {
        return new PopupManagerImpl(readerManager);
    }

    public IMediaLoader getNewMediaLoader(IReaderManager readerManager) {
        return new MediaObjectActionHandler(readerManager);
    }

    public ISearchManager getNewSearchManager(IReaderManager readerManager) {
        return new SearchManagerImpl(readerManager);
    }

    public IBookmarkManager getNewBookmarkManager(IReaderManager readerManager) {
        return new BookmarkManager2(readerManager);
    }

    public IAccessManager getNewAccessManager(IReaderManager readerManager) {
        return new ReaderAccessManager(readerManager);
    }

    public IAdvertManager getNewAdvertManager(IReaderManager readerManager) {
        return null;
    }

    public ILocalizationManager getNewLocalizationManager(IReaderManager readerManager) {
        // Default returns null, so the localization manager stays unset unless a subclass
        // overrides this.
        return null;
    }

    public ITrackingManager getNewTrackingManager(IReaderManager readerManager) {
        return new TrackingManagerImpl(readerManager);
    }

    public IInteractionManager getNewInteractionManager(IReaderManager readerManager) {
        return new InteractionManager(readerManager);
    }

    public IEmbeddingManager getNewEmbeddingManager(IReaderManager readerManager) {
        return new MediaEmbeddingManager(readerManager);
    }

    public IPreferenceManager getNewPreferenceManager(IReaderManager readerManager) {
        return new PSPreferenceManager(readerManager);
    }

    public ICommentingManager getNewCommentingManager(IReaderManager readerManager) {
        return new CommentingManager(readerManager);
    }

    public ITooltipManager getNewTooltipManager(IReaderManager readerManager) {
        return new TooltipManager(readerManager);
    }

    //endregion

    //region Setters

    public void mapPubGuidToPubName(String pubGuid, String pubName) {
        // A repeated guid replaces the earlier name.
        mPublicationNameMap.put(pubGuid, pubName);
    }

    /**
     * Indicates if the SDK should restrict the use of files to wifi connections only or allow it on other network types
     */
    @Override
    public void setDownloadOnWifiOnly(boolean downloadOnWifiOnly) {
        mDownloadOnWifiOnly = downloadOnWifiOnly;
    }

    public void setReader(IReader<?> reader) {
        mReader = reader;
    }

    public void setReaderLoader(ReaderLoaderImpl rl) {
        sReaderLoader = rl;
    }

    @Override
    public void setParent(Activity parent) {
        mParent = parent;
    }

    public void setActivity(Activity activity) {
        mActivity = activity;
    }

    /**
     * Overrides the default boolean indicating whether there should only be one reader instance
     */
    public void setUseSingleReaderInstance(boolean useSingle) {
        // Defaults to true until set here.
        mUseSingleReaderInstance = useSingle;
    }

    @Override
    public boolean getUseSingleReaderInstance() {
        return mUseSingleReaderInstance;
    }

    //endregion

    //region Activity Management

    /**
     * Restarts the application
     *
     * @param currActivity An Activity instance, usually for the activity that makes the call
     */
    public static void restartApp(Activity currActivity) {
        // Starts the launcher activity in a fresh task via makeRestartActivityTask, which clears
        // the existing task, then finishes every activity in the caller's affinity. A null
        // activity, no launch intent or no component only logs a failure in debug mode.
        try {
            if (currActivity != null) {
                Context context = currActivity.getApplicationContext();
                Intent intent = context.getPackageManager()
                        .getLaunchIntentForPackage(context.getPackageName());
                if (intent != null) {
                    ComponentName componentName = intent.getComponent();
                    if (componentName != null) {
                        context.startActivity(Intent.makeRestartActivityTask(componentName));
                        String msg = "restartApp: starting activity " + componentName.flattenToString();
                        if (isDebugMode())
                            ReaderUtils.showToast(currActivity, msg);

                        if (isDebugMode())
                            Log.d(TAG, msg);
                        ActivityCompat.finishAffinity(currActivity);
                        return;
                    }
                }
            }
            if (isDebugMode())
                Log.d(TAG, "restartApp: failed to restart app");

        } catch (Exception e) {
            reportError(new ContentException(EXCEPTION, TAG, e));
        }
    }

    /**
     * Saves an object to storage
     *
     * @param saveableObject Generic object that can be saved to storage
     * @param fileName       The name of the file to be created/edited
     */
    public static void saveReaderConfig(Object saveableObject, String fileName) {
        // Java-serializes the object into the "renewal" folder under the path manager's root,
        // overwriting any earlier file of that name. A null object or empty name does nothing; a
        // non-serializable object or a missing path manager ends in a reported error.
        try {
            if (!TextUtils.isEmpty(fileName) && saveableObject != null) {
                String configPath = sPathManager.getRootPath() + "/renewal";
                if (!TextUtils.isEmpty(configPath)) {
                    File folder = new File(configPath);
                    // The mkdirs result is not checked; if the folder cannot be created, opening
                    // the stream fails and the catch reports it.
                    folder.mkdirs();
                    String filePath = folder.getPath();

                    File file = new File(filePath, fileName);
                    if (!file.exists()) {
                        file.createNewFile();
                    }
                    try (FileOutputStream fout = new FileOutputStream(file);
                         ObjectOutputStream oos = new ObjectOutputStream(fout)) {
                        oos.writeObject(saveableObject);
                    }

                    if (isDebugMode())
                        Log.i(TAG, "File saved! " + fileName);
                }
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(EXCEPTION, TAG);
            ce.setInternalException(t);
            reportError(ce);
        }
    }

    /**
     * Loads a stored config file as an object
     *
     * @param fileName Name of the saved file
     */
    @Override
    public Object getSavedConfig(String fileName) {
        // Returns null when the file is absent or any read fails. A file whose stored class no
        // longer matches raises InvalidClassException and is deleted, so later reads return null
        // without failing again.
        Object obj = null;
        try {
            // Same folder as saveReaderConfig, so a save and a load pair up by file name.
            String configPath = sPathManager.getRootPath() + "/renewal";
            if (!TextUtils.isEmpty(configPath)) {
                File folder = new File(configPath);
                folder.mkdirs();
                String filePath = folder.getPath();

                File file = new File(filePath, fileName);
                if (file.exists()) {
                    try (FileInputStream fileInput = new FileInputStream(file);
                         ObjectInputStream ois = new ObjectInputStream(fileInput)) {
                        obj = ois.readObject();

                        if (isDebugMode())
                            Log.d(TAG, "File loaded! " + fileName);
                    } catch (InvalidClassException e) {
                        file.delete();
                        ContentException ce = new ContentException(EXCEPTION, TAG);
                        ce.setInternalException(e);
                        reportError(ce);
                    }
                }
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(EXCEPTION, TAG);
            ce.setInternalException(t);
            reportError(ce);
        }
        return obj;
    }

    //endregion

    //region Util Methods

    /*
     * Returns the file used to detect whether the cache has been cleared.
     *
     * @return The cache check file.
     */
    public File getCacheCheckFile() throws IOException {
        // The marker lives in the application cache directory so clearing that directory removes
        // it; getCanonicalPath can throw IOException, which callers turn into a start-up failure.
        String cacheCheckPath = this.mApplication.getCacheDir().getCanonicalPath();
        cacheCheckPath = cacheCheckPath + "/psReaderCacheCheck";
        File cacheCheckFile = new File(cacheCheckPath);
        return cacheCheckFile;
    }

    public void writeCacheCheckFile(File cacheCheckFile) {
        try {
            // Only the file's existence is checked in this class; a write failure is just
            // reported, so the next start may see no marker and re-verify caches.
            org.apache.commons.io.FileUtils.writeStringToFile(cacheCheckFile, "psReaderCache", Charset.defaultCharset());
        } catch (Throwable t) {
            ContentException ce = new ContentException(EXCEPTION, TAG);
            ce.setInternalException(t);
            reportError(ce);
        }
    }

    /**
     * Only receivers registered with LocalBroadcastManager for this action in the same process get
     * the broadcast.
     */
    public void killReader(AppCompatActivity activity) {
        try {
            Intent brIntent = new Intent();
            brIntent.setAction(getBroadcastKillActivityAction());

            LocalBroadcastManager.getInstance(activity).sendBroadcast(brIntent);
        } catch (Throwable t) {
            ContentException ce = new ContentException(EXCEPTION, TAG);
            ce.setInternalException(t);
            reportError(ce);
        }
    }

    public void completeInitialization(Application context, String apiKey, ReaderManager readerManager, InitListener initListener) {
        try {
            // Unregistering the previous set first keeps repeated completions from counting
            // activities twice.
            if (mLifecycleCallbacks != null) {
                context.unregisterActivityLifecycleCallbacks(mLifecycleCallbacks);
            }
            mLifecycleCallbacks = new Application.ActivityLifecycleCallbacks() {
                @Override
                public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
                    try {
                        if (readerManager != null) {
                            // The first reader container created while none is tracked becomes the
                            // parent: with count 0 and no parent, A becomes parent and count 1; a
                            // second container B raises count to 2 and A stays parent.
                            if (activity instanceof ReaderContainerActivity) {
                                if (readerManager.mActivityCount == 0 &&
                                        readerManager.getParent() == null) {
                                    readerManager.setParent(activity);
                                }
                                readerManager.mActivityCount++;
                            }

                            if (activity instanceof BaseActivity) {
                                // Applied to every BaseActivity, not just reader containers; the
                                // int from booleanToInt is used as the layout direction, where
                                // View defines 0 as left-to-right and 1 as right-to-left.
                                activity.getWindow().getDecorView().setLayoutDirection(booleanToInt(sConfigManager.isRightToLeft()));
                            }
                        }
                    } catch (Throwable t) {
                        ContentException ce = new ContentException(EXCEPTION, TAG);
                        ce.setInternalException(t);
                        reportError(ce);
                    }
                }

                @Override
                public void onActivityStarted(Activity activity) {
                }

                @Override
                public void onActivityResumed(Activity activity) {
                    // Tracks the resumed activity; stop clears it only for that same activity, so
                    // with A resumed, then B resumed, then A stopped, mActivity stays B.
                    mActivity = activity;
                }

                @Override
                public void onActivityPaused(Activity activity) {
                }

                @Override
                public void onActivityStopped(Activity activity) {
                    if (mActivity == activity) mActivity = null;
                }

                @Override
                public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
                }

                @Override
                public void onActivityDestroyed(Activity activity) {
                    try {
                        if (readerManager != null) {
                            if (activity instanceof ReaderContainerActivity) {
                                // Only reader containers lower the count, mirroring how
                                // onActivityCreated raised it.
                                readerManager.mActivityCount--;
                            }

                            // The parent is cleared only once no containers remain and the
                            // destroyed activity is the parent: a lone parent A destroyed gives
                            // count 0 and clears it.
                            if (readerManager.mActivityCount == 0 && readerManager.getParent() == activity) {
                                readerManager.setParent(null);
                                if (!isWhiteListed(ReaderManager.this)) {
                                    ActionUtils.getInstance().setActionInterceptCallback(null);
                                }
                            }
                        }
                        if (mActivity == activity) mActivity = null;
                    } catch (Throwable t) {
                        ContentException ce = new ContentException(EXCEPTION, TAG);
                        ce.setInternalException(t);
                        reportError(ce);
                    }
                }
            };
            context.registerActivityLifecycleCallbacks(mLifecycleCallbacks);

            if (sAutoCleaner != null) {
                // onInitFinished is called with true once the cleaner reports, whatever its
                // success value; a throw there is reported, not passed on.
                sAutoCleaner.cleanUp(success -> {
                    if (initListener != null) {
                        try {
                            initListener.onInitFinished(readerManager, true);
                        } catch (Throwable t) {
                            ContentException ce = new ContentException(EXCEPTION, TAG);
                            ce.setInternalException(t);
                            reportError(ce);
                        }
                    }
                });
            } else if (initListener != null) {
                // Without an auto cleaner start-up finishes at once.
                initListener.onInitFinished(readerManager, true);
            }
        } catch (Throwable t) {
            // Failures here end start-up with tag "#12", and a throw from the failure callback
            // itself is only reported.
            ContentException ce = new ContentException(EXCEPTION, TAG);
            ce.setInternalException(t);
            reportError(ce);
            if (initListener != null) {
                try {
                    initListener.onInitFailed(context, error_initproblem, "#12");
                } catch (Throwable t2) {
                    ContentException ce2 = new ContentException(EXCEPTION, TAG);
                    ce2.setInternalException(t2);
                    reportError(ce2);
                }
            }
        }
    }

    /**
     * Logs in debug mode and, when an action manager exists, sends the exception as a THROWN_ERROR
     * action; before initManagers or after cancellation errors are only logged. Its own failures
     * are logged and never propagate, so any catch block can call it.
     */
    public static void reportError(ContentException e) {
        try {
            if (DebugFlags.isDebug) {
                Log.w(TAG, "reportError: " + e.getMessage(), e);
            }

            if (sActionManager != null) {
                Action action = new Action(ActionName.THROWN_ERROR, TAG);
                action.addParam(ActionParam.EXCEPTION, e);
                sActionManager.notify(action);
            }
        } catch (Throwable t) {
            Log.w(TAG, "reportError exception", t);
        }
    }

    public static boolean isWhiteListed(ReaderManager readerManager) {
        return readerManager.isWhiteListedActivity;
    }

    public void setWhiteListedActivity(boolean isWhiteListedActivity) {
        this.isWhiteListedActivity = isWhiteListedActivity;
    }

    /**
     * Returns the tts player, creating it if needed, and registers the given callback on it
     *
     * @return instance of tts player
     */
    public TTSPlayer getTtsPlayer(TTSPlayer.TTSPlayerCallback callback) {
        // Creates the player on first use and adds the callback on every call; if creation or
        // registration throws, the error is reported and the current field, possibly null, is
        // returned.
        try {
            if (mTTSPlayer == null) {
                mTTSPlayer = TTSPlayerFactory.getInstance().createPlayer(getApplicationContext());
            }
            mTTSPlayer.addCallback(callback);
        } catch (Throwable ex) {
            ContentException ce = new ContentException(EXCEPTION, TAG);
            ce.setInternalException(ex);
            reportError(ce);
        }
        return mTTSPlayer;
    }

    /**
     * Nulling after release makes the next getTtsPlayer create a new player.
     */
    public void releaseTtsPlayer() {
        if (mTTSPlayer != null) {
            mTTSPlayer.release();
            mTTSPlayer = null;
        }
    }

    //endregion

    public void addFragToReference(Fragment fragment) {
        // Adds a fragment only when no stored reference points to that same instance; entries
        // whose fragment was collected stay in the list, and their null get() never matches a
        // non-null fragment.
        try {
            if (fragList != null) {
                boolean shouldAdd = true;
                for (WeakReference<Fragment> fragRef : fragList) {
                    Fragment skipFrag = fragRef.get();
                    if (skipFrag == fragment) shouldAdd = false;
                }

                if (shouldAdd) fragList.add(new WeakReference<Fragment>(fragment));
            }
        } catch (Throwable t) {
            ContentException ce = new ContentException(EXCEPTION, TAG);
            ce.setInternalException(t);
            reportError(ce);
        }
    }

    /**
     * Tears down in order: TTS player, commenting views, lifecycle callbacks, then content and
     * cache managers, before cancelInitialization drops the shared managers. The null listener
     * keeps that step silent, and resetting mIsInitialized lets a later init rebuild everything.
     */
    public void destroy() {
        if (isDebugMode())
            Log.d("PS_NavBar", "ReaderManager.destroy");

        releaseTtsPlayer();
        CommentingViewFactory.clear();

        if (mLifecycleCallbacks != null) {
            mApplication.unregisterActivityLifecycleCallbacks(mLifecycleCallbacks);
            mLifecycleCallbacks = null;
        }

        if (sContentManager != null) {
            sContentManager.destroy();
        }

        if (sCacheManager != null) {
            sCacheManager.destroy();
        }

        cancelInitialization(mApplication, error_initproblem, null, "#13");
        mIsInitialized = false;
    }

    /**
     * Null options do nothing and no listener is called; a null edition fails the listener with
     * INVALID_EDITION; a missing reader loader throws inside the try and is only reported, leaving
     * the listener uncalled.
     */
    public void loadReader(Context context, AppCompatActivity currActivity, FragmentManager fragmentManager, ReaderEdition edition, ContentOptions options, ReaderLoadListener listener) {
        if (options != null) {
            try {
                sReaderLoadListener = listener;
                if (edition != null) {
                    sReaderLoader.showReader(context, currActivity, fragmentManager, edition, options, listener);
                } else if (listener != null) {
                    listener.failed(new ContentException(INVALID_EDITION, TAG));
                }
            } catch (Throwable t) {
                ContentException ce = new ContentException(EXCEPTION, TAG);
                ce.setInternalException(t);
                reportError(ce);
            }
        }
    }

    public void loadReader(Context context, AppCompatActivity currActivity, ReaderEdition edition, ContentOptions options, ReaderLoadListener listener) {
        try {
            // No fragment manager is passed, so the reader loader receives null for it.
            loadReader(context, currActivity, null, edition, options, listener);
        } catch (Throwable t) {
            ContentException ce = new ContentException(EXCEPTION, TAG);
            ce.setInternalException(t);
            reportError(ce);
        }
    }

    public void loadReader(Context context, AppCompatActivity currActivity, ReaderEdition edition, ReaderLoadListener listener) {
        try {
            // Fresh default options keep the full overload from skipping the call on null options.
            loadReader(context, currActivity, edition, new ContentOptions(), listener);
        } catch (Throwable t) {
            ContentException ce = new ContentException(EXCEPTION, TAG);
            ce.setInternalException(t);
            reportError(ce);
        }
    }

    public void loadReader(Context context, ReaderEdition edition, ContentOptions options, ReaderLoadListener listener) {
        try {
            // Passes no activity, so the reader loader receives null for both activity and
            // fragment manager.
            loadReader(context, null, edition, options, listener);
        } catch (Throwable t) {
            ContentException ce = new ContentException(EXCEPTION, TAG);
            ce.setInternalException(t);
            reportError(ce);
        }
    }

    /**
     * Chains to the overload with a null activity, which adds default options and then a null
     * fragment manager.
     */
    public void loadReader(Context context, ReaderEdition edition, ReaderLoadListener listener) {
        try {
            loadReader(context, null, edition, listener);
        } catch (Throwable t) {
            ContentException ce = new ContentException(EXCEPTION, TAG);
            ce.setInternalException(t);
            reportError(ce);
        }
    }

    /**
     * Hands the edition JSON to the reader loader; null options skip the call and leave the
     * listener uncalled.
     */
    public void loadReader(Context context, JSONObject editionJSON, ContentOptions options, ReaderLoadListener listener) {
        if (options != null) {
            try {
                sReaderLoader.loadFromJson(context, editionJSON, options, listener);
            } catch (Throwable t) {
                ContentException ce = new ContentException(EXCEPTION, TAG);
                ce.setInternalException(t);
                reportError(ce);
            }
        }
    }

    public void loadReader(Context context, JSONObject editionJSON, ReaderLoadListener listener) {
        try {
            // Supplies default options so the JSON overload always reaches the reader loader.
            loadReader(context, editionJSON, new ContentOptions(), listener);
        } catch (Throwable t) {
            ContentException ce = new ContentException(EXCEPTION, TAG);
            ce.setInternalException(t);
            reportError(ce);
        }
    }

    /**
     * Loads an edition by guid through the reader loader; null options skip the call.
     */
    public void loadReader(Context context, String editionGuid, ContentOptions options, ReaderLoadListener listener) {
        if (options != null) {
            try {
                sReaderLoader.loadEdition(context, editionGuid, options, listener);
            } catch (Throwable t) {
                ContentException ce = new ContentException(EXCEPTION, TAG);
                ce.setInternalException(t);
                reportError(ce);
            }
        }
    }

    public void loadReader(Context context, String editionGuid, ReaderLoadListener listener) {
        try {
            // Supplies default options so the guid overload always reaches the reader loader.
            loadReader(context, editionGuid, new ContentOptions(), listener);
        } catch (Throwable t) {
            ContentException ce = new ContentException(EXCEPTION, TAG);
            ce.setInternalException(t);
            reportError(ce);
        }
    }

    /**
     * Loads the listed pages through the reader loader; null options skip the call, and a throw is
     * reported without reaching the listener.
     */
    public void loadReader(Context context, List<String> pageGuids, ContentOptions options, ReaderLoadListener listener) {
        if (options != null) {
            try {
                sReaderLoader.loadPages(context, pageGuids, options, listener);
            } catch (Throwable t) {
                ContentException ce = new ContentException(EXCEPTION, TAG);
                ce.setInternalException(t);
                reportError(ce);
            }
        }
    }
}

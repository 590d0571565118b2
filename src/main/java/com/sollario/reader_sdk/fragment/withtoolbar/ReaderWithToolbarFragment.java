/*
 * Hosts a reader inside a toolbar screen and coordinates everything around it: the menu drawer,
 * the floating menu button, the header and footer nav bars, the tutorial overlay, banner ads, the
 * font adjuster and the text-to-speech panel. setupArguments decides which edition and content
 * options to open, and setupComponents and setupViews build the callbacks and child views.
 * doPostOnCreateView then calls loadContent, which places an IReader child fragment and registers
 * it through setReader. After that, control arrives mostly through handleAction, which branches on
 * the action name; branches that change button states build parallel action and state lists, which
 * onStateChanged hands to refreshControls to update nav bar and menu items. Fields such as
 * mNavBarsAreVisible, isPageBrowserVisible, mAdCount, the action history and the TTS data cache
 * are shared across these paths, and most methods catch Throwable and report it rather than throw.
 */
package com.sollario.reader_sdk.fragment.withtoolbar;

import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.activity.FragmentHolderActivity;
import com.sollario.reader_sdk.activity.IReaderContainer;
import com.sollario.reader_sdk.activity.reader.ReaderContainerActivity;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.Action.ActionParam;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.downloads2.edition.EditionDownloadManager;
import com.sollario.reader_sdk.component.downloads2.edition.IEditionManager;
import com.sollario.reader_sdk.component.fontadjuster.FontAdjusterView;
import com.sollario.reader_sdk.component.listener.LoadingCallback;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.menu.IMenuView;
import com.sollario.reader_sdk.component.menu.MenuPresenter;
import com.sollario.reader_sdk.component.menu.PSFloatingMenu;
import com.sollario.reader_sdk.component.menu.PSMenuDrawer;
import com.sollario.reader_sdk.component.menu.PSMenuFAB;
import com.sollario.reader_sdk.component.navigation.NavBarRules;
import com.sollario.reader_sdk.component.navigation.PSNavigationBarView;
import com.sollario.reader_sdk.component.object.config.ConfigItemState;
import com.sollario.reader_sdk.component.object.config.IConfigItem;
import com.sollario.reader_sdk.component.object.config.IConfigMenu;
import com.sollario.reader_sdk.component.object.config.IConfigNavigationBar;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageSpreadList;
import com.sollario.reader_sdk.component.object.content.PopupContentObject;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.text_to_speech.PSTextToSpeechView;
import com.sollario.reader_sdk.component.text_to_speech.TTSPlayer;
import com.sollario.reader_sdk.component.text_to_speech.TTSPlayerFactory;
import com.sollario.reader_sdk.component.threading.ThreadManager;
import com.sollario.reader_sdk.component.tutorial.TutorialView;
import com.sollario.reader_sdk.fragment.page.popup.PopupPageFragment;
import com.sollario.reader_sdk.fragment.reader.IReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

import unnamed.ViewIds;
import unnamed.DisplayUtils;
import unnamed.AdSettings;
import unnamed.MenuConfig;
import unnamed.ReaderUtils;
import unnamed.ResourceDimens;
import unnamed.ConfigSettings;
import unnamed.LayoutIds5;
import unnamed.StateChangeSet;
import unnamed.TtsArticleData;
import unnamed.NavBarItems;
import unnamed.TtsContent;
import unnamed.AppPreferencesKt;
import unnamed.LocalizedStrings;
import unnamed.TtsDataFactory;
import unnamed.ActionStateManager;
import androidx.activity.result.contract.ActivityResultContracts;
import unnamed.HashUtils;
import unnamed.StringIds3;
import androidx.activity.result.ActivityResultLauncher;

/**
 * This is a base fragment for classes handling reader functionality.
 * Includes support for menus, fab and navigation bars.
 */
@Deprecated
public class ReaderWithToolbarFragment extends BaseToolbarFragment implements IActionListener, IReaderContainer, PSTextToSpeechView.ITextToSpeechCallback, TTSPlayer.TTSPlayerCallback {
    
    /**
     * Tag for logs and reported errors, built from ReaderContainerActivity's simple name with a
     * "PS_" prefix, so entries from this fragment appear under the container activity's name.
     */
    protected final static String TAG = "PS_" + ReaderContainerActivity.class.getSimpleName();
    /**
     * Name under which onPause saves mCurrentEdition and from which setupArguments reads it back
     * when the arguments carry no edition; a subclass can override it to keep its own saved
     * edition apart from this one.
     */
    public String getRenewEditionFileName(){
        return "renewal_readercontainerfilename";
    }
    // keeps only the most recent actions
    protected LinkedList<Action> mActionStack = new LinkedList<Action>(){

                // History limit of five. onPageChanged reads the entry before the newest one, so
                // it needs at least two recorded actions to find a previous action.
                int capacity = 5;

                // Drops the oldest entry before appending once the list already holds capacity
                // entries. With five stored actions A to E, adding F removes A, so the list holds
                // B to F, with the newest at the tail.
                public boolean addCapped(Action action) {
                    if (size() >= capacity)
                        removeFirst();
                    return super.add(action);
                }

                // Sends add through the cap, so the plain mActionStack.add call in handleAction
                // keeps the history at five entries or fewer.
                @Override
                public boolean add(Action action) {
                    return addCapped(action);
                }
            };
    /**
     * Font adjuster looked up in setupFontAdjuster; it is null when the layout has no such view,
     * and every method here that uses it checks for null first.
     */
    protected FontAdjusterView mFontAdjuster;

    /**
     * Edition being read. setupArguments sets it from the courier bundle or from the renewal save,
     * and the non-preload path of loadContent sets it too. The notify helpers read its GUID inside
     * try blocks, so while it is null those actions are reported as errors instead of sent.
     */
    @Nullable
    protected ReaderEdition mCurrentEdition;
    /**
     * Active reader, assigned only in setReader. It stays null until loadContent installs a
     * reader, which is why most methods test it before use.
     */
    protected IReader<? extends PageCollection> mReaderFragment;
    /**
     * Options for the first load: the "arg_content_options" parcelable, or defaults built in
     * setupArguments. Its displayType decides whether ads are created in setupAdvert and restarted
     * in onPageChanged.
     */
    protected ContentOptions mInitialContentOptions;
    /**
     * Load callback built once in setupComponents; it drives the onContentLoaded, onContentUpdated
     * and onFirstLoad hooks.
     */
    protected LoadingCallback mContentLoadCallback;
    protected PSTextToSpeechView mTextToSpeechView;
    /**
     * TTS data cache filled by resolveTtsData and keyed by a hash of the popup share link.
     * onParagraphChange looks entries up by the player's uuid, so it only stores progress when
     * that uuid equals a cache key.
     */
    protected Map<String, TtsArticleData> ttsDataMap = new HashMap<>();
    /**
     * Request filled from the "editionGuid" argument path, or from the content options when the
     * arguments give no page or article.
     */
    protected String mPopupId, mRequestedEditionGuid, mRequestedArticleGuid;
    /**
     * Requested page number; -1 means none was requested, and setupArguments then falls back to
     * the options' pageNum.
     */
    protected int mRequestedPnum = -1;
    protected Spinner mPageNumberSpinner;
    /**
     * Ad loads since the last reset. The timers of both ad slots share this counter, and
     * onPageChanged sets it back to 0.
     */
    protected int mAdCount = 0;
    protected AdView mAdViewTop, mAdViewBottom;
    /**
     * Container views for the top and bottom ad slots; the AdView fields above are created and
     * added into them by setupAdvert.
     */
    protected View mAdViewToolbar, mAdViewFooter;
    protected TutorialView mTutorialView;
    protected PSFloatingMenu mMenuFabView;
    protected PSMenuFAB mMenuFabBtn;
    protected PSMenuDrawer mMenuDrawer;
    protected ImageView mToolbarToggle;
    /**
     * Player obtained in setupTts with this fragment passed in; onDestroy clears it after pausing
     * and detaching the callback.
     */
    protected TTSPlayer ttsPlayer;
    /**
     * mFirstLoad starts true, so the load callback runs onFirstLoad exactly once and then clears
     * it. mHideNavBarsAfterDuration records that a timed hide was asked for;
     * checkForAutoHideNavBars clears it when it schedules one.
     */
    protected boolean mBackBtnInToolbar, isPageBrowserVisible, isFontAdjusterDialogVisible, mFirstLoad = true, mHideNavBarsAfterDuration;
    /**
     * When true, doPostOnCreateView skips the automatic loadContent call.
     */
    private boolean mManualLoad;
    /**
     * Executor for the ad refresh timers. fetchAdd creates it lazily, setupAdvert and
     * onPageChanged shut it down before they restart the timers, and onDestroy calls shutdownNow
     * on it.
     */
    protected ScheduledExecutorService scheduleTaskExecutor;
    /**
     * ---------------------------------------------------------------------------------------------
     *
     * Utilities
     *
     * ---------------------------------------------------------------------------------------------
     */

    public static TtsArticleData getTtsDataFor(ReaderWithToolbarFragment fragment) {
        // Static route to the private resolver of a given fragment; the listener in
        // toggleAudioClick uses it to reach the outer instance.
        return fragment.resolveTtsData();
    }

    /**
     * Returns TTS data for the page on screen, building it once and caching it. Only a
     * PopupPageFragment with popup content yields data; every other page type, or an exception,
     * returns null.
     */
    private TtsArticleData resolveTtsData() {
        try {
            // The adapter item at the current page index must be the popup fragment itself for its
            // content to be read.
            int currentPage = mReaderFragment.getCurrentPageIndex();
            Object pageObject = mReaderFragment.getPagesAdapter().getItem(currentPage);

            if (pageObject instanceof PopupPageFragment) {

                PopupContentObject content = ((PopupPageFragment) pageObject).getPopupContent();
                if (content != null) {

                    // Keys on a hash of the share link, so each article maps to a single cache
                    // entry across calls and across panel openings.
                    String key = HashUtils.hash(content.getShareLink());
                    // Builds only on a cache miss. A stored null also counts as a miss, so an
                    // article whose build returned null is retried on the next call.
                    if (ttsDataMap.get(key) == null) {
                        TtsArticleData data = TtsDataFactory.create(content);

                        if (data != null) {
                            try {
                                // When the built data has no URL, it borrows the current page's
                                // thumbnail URL, but only if that page is a PopupPage with a
                                // non-empty thumbnail; otherwise the URL stays empty.
                                if (data.getUrl() == null || TextUtils.isEmpty(data.getUrl())) {
                                    BaseReaderPage page = mReaderFragment.getCurrentPage();

                                    if (page instanceof PopupPage) {
                                        ReaderPage popupPage = (PopupPage) page;
                                        if (popupPage.getThumbnailUrl() != null && !TextUtils.isEmpty(popupPage.getThumbnailUrl()))
                                            data.setUrl(popupPage.getThumbnailUrl());
                                    }
                                }

                            } catch (Throwable e) {
                                ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                                exception.setInternalException(e);
                                ReaderManager.reportError(exception);
                            }
                        }

                        // Stores the result even when it is null; the miss rule above then allows
                        // another attempt later.
                        ttsDataMap.put(key, data);

                    }

                    // Returns the cached object itself, so every caller for the same article
                    // shares one instance and sees its paragraph index as last updated.
                    return ttsDataMap.get(key);
                }
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }

        return null;
    }

    /**
     * Tells the action manager the font adjuster's visibility changed, with default params, the
     * visibility and the edition GUID. With a null mCurrentEdition the GUID lookup throws before
     * notify, so nothing is sent and the error is reported.
     */
    private void setFontAdjusterVisibility(int visibility) {
        try {
            Action action = new Action(Action.ActionName.FONT_ADJUSTER_VISIBILITY_CHANGED, TAG);
            ReaderManagerHolder.getReaderManager().getActionManager().addDefaultParams(action);
            action.addParam(Action.ActionParam.VISIBILITY, visibility);

            action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
            ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Sends two actions in order: the dialog visibility change, then a touch-block flag that is
     * true only for View.VISIBLE. Passing GONE or INVISIBLE therefore lifts the block. A null
     * edition stops both before either is sent.
     */
    private void setTtsDialogVisibility(int visibility) {
        try {
            Action action = new Action(Action.ActionName.TTS_DIALOG_VISIBILITY_CHANGED, TAG);
            ReaderManagerHolder.getReaderManager().getActionManager().addDefaultParams(action);
            action.addParam(Action.ActionParam.VISIBILITY, visibility);

            action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
            ReaderManagerHolder.getReaderManager().getActionManager().notify(action);

            // block reader touches while the dialog is visible
            Action flagAction = new Action(Action.ActionName.BLOCK_READER_TOUCH_DIALOG, TAG);
            ReaderManagerHolder.getReaderManager().getActionManager().addDefaultParams(flagAction);
            flagAction.addParam(Action.ActionParam.FLAG, visibility == View.VISIBLE);
            ReaderManagerHolder.getReaderManager().getActionManager().notify(flagAction);

        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Acts only while the adjuster is showing, so calling it on a hidden or missing adjuster sends
     * no visibility action.
     */
    private void hideFontAdjusterIfVisible() {
        try {
            if (mFontAdjuster != null && !mFontAdjuster.isHidden()) {
                mFontAdjuster.fadeOut();
                setFontAdjusterVisibility(View.GONE);
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Lets handleFontAdjuster close the TTS panel before opening; any error from closeTTS is
     * reported here instead of ending the caller.
     */
    private void closeTtsQuietly() {
        try {
            closeTTS();
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * ---------------------------------------------------------------------------------------------
     *
     * Lifecycle
     *
     * ---------------------------------------------------------------------------------------------
     */

    @Override
    public void setupArguments(Bundle args) {
        // Reads the arguments after the base class has processed them. An "editionGuid" key gives
        // a requested edition, page and article; otherwise the courier manager, when present, may
        // extract a full ReaderEdition from the bundle.
        super.setupArguments(args);

        // A null bundle skips all of this, leaving the request fields at their defaults, including
        // mRequestedPnum at -1.
        if(args != null){
            try {
                if (args.containsKey("editionGuid")) {
                    mRequestedEditionGuid = args.getString("editionGuid");
                    // The page arrives as a string, with "-1" used when it is absent. A
                    // non-numeric value makes parseInt throw, and the outer catch reports it and
                    // skips every later step of this method.
                    mRequestedPnum = Integer.parseInt(args.getString("pnum","-1"));
                    mRequestedArticleGuid = args.getString("articleGuid");

                } else {
                    if (ReaderManagerHolder.getReaderManager().getCourierManager() != null) {
                        Object edition = ReaderManagerHolder.getReaderManager().getCourierManager().extractFromBundle(args);
                        if (edition instanceof ReaderEdition)
                            mCurrentEdition = (ReaderEdition) edition;
                    }
                }

                boolean hasRenewEdition = false;
                // With no edition yet, it tries the edition saved under getRenewEditionFileName by
                // onPause. hasRenewEdition becomes true whenever this lookup runs, even when
                // nothing usable was saved.
                if (mCurrentEdition == null) {
                    Object o = ReaderManagerHolder.getReaderManager().getSavedConfig(getRenewEditionFileName());
                    if(o instanceof ReaderEdition)
                        mCurrentEdition = (ReaderEdition)o;
                    hasRenewEdition = true;
                }

                // Options are read from the bundle on the first load, or whenever none exist; on
                // later calls the options already held are kept.
                if (mInitialContentOptions == null || mFirstLoad) {
                    ContentOptions options = (ContentOptions) args.getParcelable("arg_content_options");
                    if (options != null)
                        mInitialContentOptions = options;

                    // Defaults when the bundle has no options: the reader fragment goes into the
                    // reader_container view, and the download class is the reader class from the
                    // class manager.
                    if (mInitialContentOptions == null) {
                        mInitialContentOptions = new ContentOptions();
                        mInitialContentOptions.priority = ViewIds.reader_container;
                        mInitialContentOptions.downloadClass = ReaderManagerHolder.getReaderManager().getClassManager().getReaderClass();
                    }
                }

                // An explicit page or article from the arguments wins; otherwise the values in the
                // options are used. For example, no pnum argument but options.pageNum of 12 gives
                // mRequestedPnum 12.
                if(mRequestedPnum == -1)
                    mRequestedPnum = mInitialContentOptions.pageNum;
                if(TextUtils.isEmpty(mRequestedArticleGuid))
                    mRequestedArticleGuid = mInitialContentOptions.articleGuid;

                // The renewal path sets preload, so loadContent reuses the reader fragment already
                // tagged in the child fragment manager instead of creating a new one.
                if(hasRenewEdition)
                    mInitialContentOptions.preload = true;

            } catch (Throwable e){
                // Reports the failure; if onContentException itself throws, the nested catch
                // reports that second error instead.
                try {
                    onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                } catch (Throwable e2){
                    onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e2));
                }
            }
        }
    }

    /**
     * Picks the overlay layout when settings are missing or overlay mode is on, and the plain
     * container layout otherwise or after an error.
     */
    @Override
    public int getLayout() {
        try {
            ConfigSettings settings = getConfigSettings();
            if (settings == null || settings.isOverlay())
                return LayoutIds5.psreader_container_activity_overlay;
        } catch (Throwable e){
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
        return LayoutIds5.psreader_container_activity;
    }

    /**
     * Builds the load callback and the auto-hide handler, then decides whether the nav bars start
     * visible and whether they should hide themselves after a delay.
     */
    @Override
    public void setupComponents() {
        super.setupComponents();

        try {
            // Created only once, so calling setup again keeps the callback already handed out.
            if (mContentLoadCallback == null) {
                mContentLoadCallback = new LoadingCallback() {
                    @Override
                    public void failed(ContentException e) {
                        onContentException(e);
                    }

                    // onContentLoaded runs on every successful load, onContentUpdated only when
                    // the content changed, and onFirstLoad only the first time, after which
                    // mFirstLoad is cleared.
                    @Override
                    public void loaded(boolean contentUpdated) {
                        onContentLoaded();

                        if (contentUpdated)
                            onContentUpdated();

                        if (mFirstLoad) {
                            onFirstLoad();
                            mFirstLoad = false;
                        }
                    }
                };
            }

            // Registers for actions. doOnPostResume enables the observer, onPause disables it and
            // onDestroy removes it.
            ReaderManagerHolder.getReaderManager().getActionManager().addObserver(this); //set up action observer
            // Handler bound to the calling thread's looper that holds the delayed autoHideNavBars;
            // cancelAutoHideNavBars clears everything queued on it.
            mAutoVisibilityHandler = new Handler();

            final NavBarRules.VisibilityResult navBarsVisible;
            ConfigSettings settings = getConfigSettings();
            if (settings != null) {

                // Uses the header nav bar's rules when it exists, else a fresh NavBarRules with
                // its own defaults.
                NavBarRules rules = mHeaderNavBar != null
                        ? mHeaderNavBar.navController
                        : new NavBarRules();

                navBarsVisible = rules.getInitialVisibility(
                        settings.displayNavBarOnLaunch,
                        ReaderManagerHolder.getReaderManager().getConfigManager().getReaderAutoHideNavBars(),
                        -999
                );

                // Without settings, mNavBarsAreVisible keeps its inherited value and no timed hide
                // is requested.
                mNavBarsAreVisible = navBarsVisible.isVisible();
                if (navBarsVisible.shouldAutoHide())
                    mHideNavBarsAfterDuration = true;
            }
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void setupViews(View rootView) {
        // Each setup step below catches its own errors, so a failure in one, such as ads, does not
        // stop the later steps; the outer catch covers only what escapes them.
        super.setupViews(rootView);

        try {
            setupMenu();
            setupTutorial();
            setupAdvert();
            setupTts();
            setupFontAdjuster();
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * View that setReader reveals once a reader is attached. It is separate from options.priority,
     * which is the container the reader fragment is placed into.
     */
    public int getReaderFragmentTarget() {
        return ViewIds.reader_fragment_target;
    }

    /**
     * Starts loading once the view exists, because loadContent needs the child fragment manager
     * and setReader looks up views in mRootView.
     */
    @Override
    public void doPostOnCreateView(boolean fromRotation) {
        super.doPostOnCreateView(fromRotation);

        if (!mManualLoad)
            loadContent();
    }

    /**
     * On resume: re-enables the observer disabled in onPause, calls releaseNavBars on the floating
     * menu (paired with resumeNavBars in onPause), reruns the load-state check so the download
     * state is sent to the controls again, and restores the ad containers.
     */
    @Override
    public void doOnPostResume(boolean fromRotation) {
        super.doOnPostResume(fromRotation);

        try {
            ReaderManagerHolder.getReaderManager().getActionManager().enableObserver(this);

            if(mMenuFabView != null)
                mMenuFabView.releaseNavBars();

            onMenuAndNavLoaded();
            showAdView();
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Saves whether the floating menu was open, calls animateOpen(true), and 333 ms later
     * repositions it and calls animateOpen(false) only if it had not been open. It then applies
     * the page browser height for the new configuration.
     */
    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        try {
            if (mMenuFabView != null && mMenuFabBtn != null) {
                boolean menuwasOpen = mMenuFabView.isOpen();

                mMenuFabView.animateOpen(true);
                mMenuFabView.postDelayed(() -> resetFloatingMenu(menuwasOpen), 333L);
            }
            onConfigurationUpdated();
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * The toolbar home button opens the drawer. With no drawer the call throws inside the try, is
     * reported, and the item then goes to super.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        try {
            if (item.getItemId() == android.R.id.home) {
                mMenuDrawer.openMenus();
                return true;
            }
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }

        return super.onOptionsItemSelected(item);
    }

    /**
     * Pauses the current TTS item (with false, where onDestroy passes true) and resets the view,
     * stops receiving actions, and saves the edition for renewal; super.onPause runs last even
     * after an error, since the catch does not rethrow.
     */
    @Override
    public void onPause() {

        try {
            if (TTSPlayerFactory.getIntegrationPolicy().isActive() && ttsPlayer != null) {
                String id = ttsPlayer.getCurrentId();
                ttsPlayer.pauseItem(id, false);
                if(mTextToSpeechView != null)
                    mTextToSpeechView.onReady();
            }

            ReaderManagerHolder.getReaderManager().getActionManager().disableObserver(this);
            if(mMenuFabView != null)
                mMenuFabView.resumeNavBars();

            // savePSConfig returns true here; a subclass returns false to skip saving the renewal
            // edition.
            if (savePSConfig())
                ReaderManagerHolder.getReaderManager().saveReaderConfig(mCurrentEdition, getRenewEditionFileName());
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }

        super.onPause();
    }

    /**
     * Tears down in nested try blocks, so a TTS failure does not block the visibility notices,
     * observer removal, menu release or executor shutdown that follow.
     */
    @Override
    public void onDestroy() {
        try {
            try {
                // With playback allowed the item is paused before the callback is detached;
                // without it the callback is only detached. Either way ttsPlayer ends up null.
                if (TTSPlayerFactory.getIntegrationPolicy().allowsPlayback()) {
                    if (ttsPlayer != null) {
                        String id = ttsPlayer.getCurrentId();
                        ttsPlayer.pauseItem(id, true);
                        ttsPlayer.removeCallback(this);
                        ttsPlayer = null;
                    }
                } else {
                    if (ttsPlayer != null) {
                        ttsPlayer.removeCallback(this);
                    }
                    ttsPlayer = null;
                }

                //release audio focus when TTS is destroyed
                if (TTSPlayerFactory.getIntegrationPolicy().isAutoPlay())
                    releaseAudioFocus();
            } catch (Throwable e){
                ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                exception.setInternalException(e);
                ReaderManager.reportError(exception);
            }

            //Notify that the TTS and font adjuster components are closed
            try {
                // Announces both panels as GONE so listeners reset their states and the touch
                // block set by setTtsDialogVisibility is lifted, even if a panel was open at
                // destruction.
                setTtsDialogVisibility(View.GONE);
                setFontAdjusterVisibility(View.GONE);
            } catch(Throwable e){
                ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                exception.setInternalException(e);
                ReaderManager.reportError(exception);
            }

            ReaderManagerHolder.getReaderManager().getActionManager().removeObserver(this); //unset action observer

            if (mMenuDrawer != null)
                mMenuDrawer.releaseMenu();

            if(mMenuFabView != null)
                mMenuFabView.pauseNavBars();

            // shutdownNow stops the periodic ad timers from running again; ad tasks already handed
            // to ThreadManager are not covered by it.
            if (scheduleTaskExecutor != null)
                scheduleTaskExecutor.shutdownNow();

        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }

        super.onDestroy();
    }

    /**
     * Hook that decides whether onPause saves mCurrentEdition under getRenewEditionFileName; it
     * returns true by default.
     */
    public boolean savePSConfig(){
        return true;
    }

    /**
     * ---------------------------------------------------------------------------------------------
     *
     * Content Loading
     *
     * ---------------------------------------------------------------------------------------------
     */

    public void onConfigurationUpdated(){
        // Reapplies the page browser height from resources, so a value specific to the new
        // configuration takes effect. It acts only when the layout has the page browser container
        // with ConstraintLayout params, and reads the resource as a float with references
        // resolved.
        try {
            View page_container = mRootView.findViewById(ViewIds.pageBrowser_container);
            if(page_container != null) {
                ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams)page_container.getLayoutParams();

                TypedValue typedValue = new TypedValue();
                getResources().getValue(ResourceDimens.page_browser_height_percentage, typedValue, true);
                params.matchConstraintPercentHeight = typedValue.getFloat();
            }
        } catch(Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Hook run after every successful load through mContentLoadCallback.
     */
    public void onContentLoaded(){}

    /**
     * Hook run after a load that reported updated content.
     */
    public void onContentUpdated(){}

    /**
     * Hook run once, after the first successful load.
     */
    public void onFirstLoad(){}

    /**
     * Runs when the header bar, drawer or floating menu reports loading, and only acts once every
     * existing one is ready and a reader exists; a missing component counts as ready. It then
     * sends the edition's download state to the controls.
     */
    public void onMenuAndNavLoaded(){
        try {
            boolean menuNavBarsLoaded = mHeaderNavBar == null || mHeaderNavBar.isLoaded();
            boolean drawerLoaded = mMenuDrawer == null || mMenuDrawer.isMenuShowing();
            boolean floatingMenuLoaded = mMenuFabView == null || mMenuFabView.isMenuShowing();

            if (drawerLoaded && menuNavBarsLoaded && floatingMenuLoaded && mReaderFragment != null) {
                PageCollection pageCollection = mReaderFragment.getPageCollection();

                if (pageCollection != null) {
                    IEditionManager editionManager = ReaderManagerHolder.getReaderManager().getEditionManager();
                    // Checked in order: cached first, then downloaded, then the failure test. A
                    // collection that is both cached and downloaded therefore gets only the
                    // finished action, with INACTIVE state.
                    if(editionManager.isCached(pageCollection)){
                        Action action = new Action(Action.ActionName.DOWNLOAD_EDITION_FINISHED, TAG);
                        action.addParam(Action.ActionParam.STATE, ConfigItemState.ConfigItemStateType.INACTIVE);
                        action.addParam(Action.ActionParam.EDITION_GUID, pageCollection.getEditionGuid());
                        handleAction(action);
                    }
                    else if(editionManager.isDownloaded(pageCollection)) {
                        Action action = new Action(Action.ActionName.DOWNLOAD_EDITION_STARTED, TAG);
                        action.addParam(Action.ActionParam.STATE, ConfigItemState.ConfigItemStateType.ACTIVE);
                        action.addParam(Action.ActionParam.EDITION_GUID, pageCollection.getEditionGuid());
                        handleAction(action);
                    }
                    else {
                        //Handle failure
                        EditionDownloadManager.DownloadState downloadState = editionManager.getState(pageCollection.getId());
                        // The failure action is sent only when the edition manager allows the
                        // current download state to move to FAILURE or CANCELLED. It goes through
                        // handleSingleAction, so only control states change and handleAction's
                        // switch is not entered.
                        if (editionManager.canTransition(downloadState, EditionDownloadManager.DownloadState.FAILURE) || editionManager.canTransition(downloadState, EditionDownloadManager.DownloadState.CANCELLED)) {
                            Action action = new Action(Action.ActionName.DOWNLOAD_EDITION_FAILED, TAG);
                            action.addParam(Action.ActionParam.STATE,  ConfigItemState.ConfigItemStateType.DEFAULT);
                            action.addParam(Action.ActionParam.EDITION_GUID, pageCollection.getEditionGuid());
                            handleSingleAction(action, ConfigItemState.ConfigItemStateType.DEFAULT);
                        }
                    }
                }
            }

        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Drawer load entry; it shares the readiness check above.
     */
    public void onMenuLoaded(){
        try {
            onMenuAndNavLoaded();
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Floating menu load entry; it shares the readiness check above.
     */
    public void onFloatingMenuLoaded(){
        try {
            onMenuAndNavLoaded();
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * When a nav bar loads, shows the reader's page label on the header and footer, passes the
     * header's removed repository to the drawer and floating menu along with their configs, and
     * for the header runs the readiness check. super runs afterwards, even after an error.
     */
    @Override
    public void onNavBarLoaded(boolean isHeader) {
        try {
            if(mReaderFragment != null) {
                mHeaderNavBar.showPageLabel(mReaderFragment.getPageNumberLabel(), false);
                if(mFooterNavBar != null)
                    mFooterNavBar.showPageLabel(mReaderFragment.getPageNumberLabel(), false);
            }

            if(mMenuDrawer != null)
                mMenuDrawer.setConfig(getConfigMenu(), mHeaderNavBar.getRemovedRepository(), isHeader);
            if(mMenuFabView != null)
                mMenuFabView.updateConfig(getConfigFloatingMenu(), mHeaderNavBar.getRemovedRepository(), isHeader);

            if(isHeader)
                onMenuAndNavLoaded();
        } catch(Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }

        super.onNavBarLoaded(isHeader);
    }

    /**
     * Creates banner ads only for the "normal" display type, and only in slots that are enabled in
     * the advert settings and whose container exists. Each new AdView goes into its RelativeLayout
     * container and gets a refresh timer from fetchAdd.
     */
    public void setupAdvert(){
        try {
            if (getReaderAdvert() != null) {
                AdSettings advert = getReaderAdvert();

                // Initialize the Mobile Ads SDK.
                MobileAds.initialize(getContext());

                if (mInitialContentOptions != null && mInitialContentOptions.displayType.equals("normal")) {
                    mAdViewToolbar = mRootView.findViewById(ViewIds.adViewToolbar);
                    mAdViewFooter = mRootView.findViewById(ViewIds.adViewFooter);

                    final String adUnitId = advert.adUnit;
                    AdSize adSize = getAdType(advert.getSizeName());

                    // Shuts down an earlier executor so fetchAdd creates a new one. By default a
                    // shut-down scheduled executor runs no further periods, so the old timers
                    // stop.
                    if (scheduleTaskExecutor != null)
                        scheduleTaskExecutor.shutdown();
                    // Both slots use the same ad unit ID and size.
                    if (mAdViewToolbar != null && advert.showTopBarAd) {
                        mAdViewToolbar.setVisibility(View.VISIBLE);
                        mAdViewTop = new AdView(getContext());
                        mAdViewTop.setAdSize(adSize);
                        mAdViewTop.setAdUnitId(adUnitId);
                        ((RelativeLayout) mAdViewToolbar).addView(mAdViewTop);
                        fetchAdd(mAdViewTop);
                    }

                    if (mAdViewFooter != null && advert.showBottomBarAd) {
                        mAdViewFooter.setVisibility(View.VISIBLE);
                        mAdViewBottom = new AdView(getContext());
                        mAdViewBottom.setAdSize(adSize);
                        mAdViewBottom.setAdUnitId(adUnitId);
                        ((RelativeLayout) mAdViewFooter).addView(mAdViewBottom);
                        fetchAdd(mAdViewBottom);
                    }
                }
            }
        } catch(Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Maps the configured size name to an AdSize, and any unrecognised name falls back to BANNER.
     * A null name makes the string switch throw NullPointerException, which setupAdvert's catch
     * reports.
     */
    public AdSize getAdType(String type) {
        switch (type) {
            case "BANNER":
                return AdSize.BANNER;
            case "LARGE_BANNER":
                return AdSize.LARGE_BANNER;
            case "MEDIUM_RECTANGLE":
                return AdSize.MEDIUM_RECTANGLE;
            case "FULL_BANNER":
                return AdSize.FULL_BANNER;
            case "LEADERBOARD":
                return AdSize.LEADERBOARD;
            case "SMART_BANNER":
                return AdSize.SMART_BANNER;
            case "FLUID":
                return AdSize.FLUID;
            case "SEARCH":
                return AdSize.SEARCH;
        }

        return AdSize.BANNER;
    }

    /**
     * A null ad view is ignored, so onPageChanged can pass both slots even when only one was
     * created.
     */
    public void fetchAdd(final AdView adView) {
        if (adView != null) {
            try {
                // Each call adds a timer to the running executor, or to a fresh one once it is shut
                // down, so the top and bottom ads keep a timer each. Callers restarting both shut it
                // down first.
                if (scheduleTaskExecutor == null || scheduleTaskExecutor.isShutdown())
                    scheduleTaskExecutor = Executors.newScheduledThreadPool(4);
                // The task fires every 15 s from 0 s while mAdCount is below 4, and loads an ad
                // each time. Once it finds the cap reached it shuts the executor down. The
                // counter is shared by every ad view passed to this method, so two ads load twice
                // each, and onPageChanged resets it to 0.
                scheduleTaskExecutor.scheduleAtFixedRate(new Runnable() {
                    @Override
                    public void run() {
                        // The timer thread hands the work to ThreadManager, and the load itself is
                        // posted to the ad view, so loadAd runs on that view's UI thread.
                        ThreadManager.getInstance().post(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    if (mAdCount < 4) {
                                        // Load an ad every 15 seconds, at most four times
                                        AdRequest.Builder builder = new AdRequest.Builder();
                                        // Sends the current page's share URI as the content URL
                                        // when one is available; otherwise the request carries
                                        // none.
                                        String contentUrl = getContentUrl();
                                        if (!TextUtils.isEmpty(contentUrl))
                                            builder.setContentUrl(contentUrl);

                                        final AdRequest request = builder.build();
                                        adView.post(new Runnable() {
                                            @Override
                                            public void run() {
                                                try {
                                                    adView.loadAd(request);
                                                } catch (Throwable e) {
                                                    e.printStackTrace();
                                                }
                                            }
                                        });
                                        // Counts the request when it is posted, not when the ad
                                        // finishes loading.
                                        mAdCount++;
                                        Log.e("AdFetch", "advert count " + mAdCount);
                                    } else {
                                        Log.e("AdFetch", "advert count outside " + mAdCount);
                                        scheduleTaskExecutor.shutdown();
                                    }
                                } catch (Throwable e) {
                                    onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                                }
                            }
                        }, "fetchAdd");

                    }
                }, 0, 15, TimeUnit.SECONDS);
            } catch(Throwable e){
                onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
            }
        }
    }

    /**
     * ---------------------------------------------------------------------------------------------
     *
     * Navigation/Action Observer
     *
     * ---------------------------------------------------------------------------------------------
     */


    @Override
    public boolean handleAction(Action action) {

        // Null actions are ignored. Each non-null action is first added to the capped history; a
        // BUTTON_CALL param cancels any pending auto-hide, and a STATE param of the right type
        // replaces the DEFAULT state. Returns true only when a branch marks the action handled.
        if(action != null){
            try {
                // Recorded before the branch runs, so onPageChanged finds the action before this
                // one at size - 2.
                mActionStack.add(action);

                Action.ActionName actionName = action.getName();
                HashMap<Action.ActionParam, Object> params = action.getParams();
                boolean hasParams = params != null, handled = false;
                ConfigItemState.ConfigItemStateType state = ConfigItemState.ConfigItemStateType.DEFAULT;

                if (hasParams) {
                    if (params.containsKey(Action.ActionParam.BUTTON_CALL))
                        cancelAutoHideNavBars();

                    Object oState = params.get(Action.ActionParam.STATE);
                    if (oState instanceof ConfigItemState.ConfigItemStateType)
                        state = (ConfigItemState.ConfigItemStateType) oState;
                }

                // Branches on ordinal(), so each case number depends on where a constant sits in
                // Action.ActionName. Inserting or reordering constants there changes which branch
                // runs, without a compile error.
                switch (actionName.ordinal()) {
                    // Closes the font adjuster and TTS, then applies the page's control states.
                    // This branch leaves handled false.
                    case 70:
                        //action should return state changes based off opened page
                        onClose();
                        onPageChanged(action, createPageChangedActions(action, params));
                        break;
                    case 4:
                        openPageNumberSpinner();
                        handled = true;

                        Log.d(TAG, "Action: " + actionName);
                        break;
                    case 7:
                        // Toggles the drawer and logs the new state, or logs an error when there
                        // is no drawer; handled is true either way.
                        if (mMenuDrawer != null) {
                            boolean isOpen = mMenuDrawer.isMenuOpen();
                            String toggleState = "closed";
                            if (isOpen)
                                mMenuDrawer.closeMenus();
                            else {
                                mMenuDrawer.openMenus();
                                toggleState = "opened";
                            }

                            Log.d(TAG, "Action: " + actionName + " - " + toggleState);
                        } else
                            Log.e(TAG, "No menu to toggle");

                        handled = true;
                        break;
                    case 1:
                    // Two action names share the back behaviour.
                    case 42:
                        onBackPressed();
                        handled = true;

                        Log.d(TAG, "Action: " + actionName);
                        break;
                    case 11: {
                        // Opens the container activity flagged as launched from the reader,
                        // through mActivityLauncher; the launching branches below differ only in
                        // the extras they add.
                        Class pageClass = ReaderManagerHolder.getReaderManager().getClassManager().getContainerActivityClass();
                        Bundle pageBundle = new Bundle();
                        pageBundle.putBoolean("arg_loadedFromReader", true);
                        Intent pageIntent = new Intent(getActivity(), pageClass);
                        pageIntent.putExtras(pageBundle);
                        mActivityLauncher.launch(pageIntent);
                        handled = true;

                        Log.d(TAG, "Action: " + actionName);
                        break;
                    }
                    case 12: {
                        Class entitledEditionClass = ReaderManagerHolder.getReaderManager().getClassManager().getContainerActivityClass();
                        Bundle entitledEditionBundle = new Bundle();
                        // Passes the current edition GUID; with no reader or collection the call
                        // throws inside the try and nothing is launched.
                        entitledEditionBundle.putString("arg_edition_id", (mReaderFragment.getPageCollection()).getEditionGuid());
                        entitledEditionBundle.putBoolean("arg_loadedFromReader", true);
                        Intent entitledEditionIntent = new Intent(getActivity(), entitledEditionClass);
                        entitledEditionIntent.putExtras(entitledEditionBundle);
                        mActivityLauncher.launch(entitledEditionIntent);
                        handled = true;

                        Log.d(TAG, "Action: " + actionName);
                        break;
                    }
                    case 13: {
                        Class previewEditionClass = ReaderManagerHolder.getReaderManager().getClassManager().getContainerActivityClass();
                        Bundle previewEditionBundle = new Bundle();
                        previewEditionBundle.putBoolean("arg_loadedFromReader", true);
                        // When a courier manager exists and the reader's collection is a
                        // ReaderEdition, the edition is written into the bundle for the activity
                        // to read.
                        if (ReaderManagerHolder.getReaderManager().getCourierManager() != null) {
                            PageCollection edition = mReaderFragment.getPageCollection();
                            if (edition instanceof ReaderEdition) {

                                ReaderEdition readerEdition = (ReaderEdition) edition;
                                String editionGuid = readerEdition.getEditionGuid();
                                ReaderManagerHolder.getReaderManager().getCourierManager().putIntoBundle(previewEditionBundle, readerEdition, editionGuid);
                            }
                        }
                        Intent previewEditionIntent = new Intent(getActivity(), previewEditionClass);
                        previewEditionIntent.putExtras(previewEditionBundle);
                        mActivityLauncher.launch(previewEditionIntent);
                        handled = true;

                        Log.d(TAG, "Action: " + actionName);
                        break;
                    }
                    case 38: {
                        Class previewPageClass = ReaderManagerHolder.getReaderManager().getClassManager().getContainerActivityClass();
                        Bundle previewPageBundle = new Bundle();
                        previewPageBundle.putBoolean("arg_loadedFromReader", true);
                        if (ReaderManagerHolder.getReaderManager().getCourierManager() != null) {
                            PageCollection edition = mReaderFragment.getPageCollection();
                            if (edition instanceof ReaderEdition) {

                                ReaderEdition readerEdition = (ReaderEdition) edition;
                                String editionGuid = readerEdition.getEditionGuid();
                                ReaderManagerHolder.getReaderManager().getCourierManager().putIntoBundle(previewPageBundle, readerEdition, editionGuid);
                            }
                        }

                        // Same as the branch above, plus page type "normal".
                        previewPageBundle.putString("arg_page_type", "normal");
                        Intent previewPageIntent = new Intent(getActivity(), previewPageClass);
                        previewPageIntent.putExtras(previewPageBundle);
                        mActivityLauncher.launch(previewPageIntent);
                        handled = true;

                        Log.d(TAG, "Action: " + actionName);
                        break;
                    }
                    case 30: {
                        // Listener for the download: progress and delivery are only logged in
                        // debug mode, and failures are reported.
                        IContentManager.IContentProgressListener contentListener = new IContentManager.IContentProgressListener() {
                            @Override
                            public void deliverContent(IContent iContent) {
                                if (ReaderUtils.isDebugMode())
                                    Log.d(TAG, "Downloaded and unzipped: " + iContent.getUrl());
                            }

                            @Override
                            public void failed(ContentException e) {
                                onContentException(e);
                            }

                            @Override
                            public void progressUpdate(String progressId, int progress, EditionDownloadManager.DownloadState downloadState) {
                                if (ReaderUtils.isDebugMode())
                                    Log.d(TAG, "Downloaded: " + progress + "%");
                            }
                        };

                        ReaderManagerHolder.getReaderManager().getEditionManager().downloadContent(mReaderFragment.getPageCollection(), contentListener);

                        handled = true;
                        Log.d(TAG, "Action: " + actionName);
                        break;
                    }
                    case 31: {
                        // Listener for this request: delivery casts the content to PageCollection
                        // and shows a success toast with its display name; failure reports the
                        // error and shows the failure toast.
                        IContentManager.IContentListener deleteListener = new IContentManager.IContentListener() {
                            public void onDeleted(PageCollection edition) {
                                if (ReaderUtils.isDebugMode())
                                    Log.d(TAG, "Deleted: " + edition.getUrl());
                                ReaderUtils.showToast(getContext(), getString(StringIds3.toast_edition_deleted_success) + ": " + edition.getDisplayName());
                            }

                            @Override
                            public void deliverContent(IContent iContent) {
                                onDeleted((PageCollection) iContent);
                            }

                            @Override
                            public void failed(ContentException e) {
                                onContentException(e);
                                ReaderUtils.showToast(getContext(), getString(StringIds3.toast_edition_deleted_failure));
                            }
                        };

                        ReaderManagerHolder.getReaderManager().getEditionManager().fetchContent(mReaderFragment.getPageCollection(), deleteListener);

                        handled = true;
                        Log.d(TAG, "Action: " + actionName);
                        break;
                    }
                    case 71:
                    case 72:
                    case 73:
                    case 74:
                    case 75:
                    case 79:
                    case 80:
                    case 81:
                    case 82:
                        // These names only update control states, through handleSingleAction with
                        // the state taken from params.
                        handleSingleAction(action, state);
                        handled = true;
                        break;
                    case 86:
                        // Fit-to-width true forces ACTIVE; false or absent keeps the state from
                        // params. Without params nothing is refreshed, but the action still counts
                        // as handled.
                        if (hasParams) {
                            Object obj = params.get(Action.ActionParam.FIT_TO_WIDTH);
                            boolean fitToWidth = obj instanceof Boolean && (boolean) obj;
                            state = fitToWidth ? ConfigItemState.ConfigItemStateType.ACTIVE : state;
                            handleSingleAction(action, state);
                        }

                        handled = true;
                        Log.d(TAG, "Action: " + actionName);
                        break;
                    case 59:
                        // Calls animateOpen(true) only when the floating menu is not already open.
                        if (mMenuFabView != null) {
                            if (!mMenuFabView.isOpen())
                                mMenuFabView.animateOpen(true);
                        }

                        handled = true;
                        Log.d(TAG, "Action: " + actionName);
                        break;
                    case 60:
                        // Picks the custom view by name, ignoring case: "tutorial" shows the
                        // tutorial, and "PageBrowser" toggles the browser, closing it through
                        // onBackPressed. Any other name does nothing but still counts as handled.
                        if (params != null && params.size() > 0) {
                            Object viewObj = params.get(Action.ActionParam.CUSTOM_VIEW);
                            if (viewObj instanceof String) {
                                String view = (String) viewObj;
                                if ("tutorial".equalsIgnoreCase(view))
                                    mTutorialView.show();
                                else if ("PageBrowser".equalsIgnoreCase(view)) {
                                    if (isPageBrowserVisible)
                                        onBackPressed();
                                    else {
                                        // Marks the browser visible and cancels pending hides
                                        // before showing it, so the bars are not hidden while it
                                        // opens.
                                        isPageBrowserVisible = true;
                                        cancelAutoHideNavBars();
                                        mReaderFragment.showPageBrowser(ViewIds.pageBrowser_container);
                                    }
                                }
                            }
                        }

                        handled = true;
                        Log.d(TAG, "Action: " + actionName);
                        break;
                    case 44:
                        handleFontAdjuster(actionName, params);
                        Log.d(TAG, "Action: " + actionName);
                        handled = true;
                        break;
                    case 48:
                        handleTextToSpeech(actionName, params);
                        Log.d(TAG, "Action: " + actionName);

                        handled = true;
                        break;
                    case 87: {
                        // On edition load: the TTS dialog is announced as GONE, the page control
                        // states are applied, and the browser may open on first launch. With
                        // displayNavBarOnLaunch off, the bars are hidden right away.
                        setTtsDialogVisibility(View.GONE);
                        //action should return state changes based off opened page
                        StateChangeSet pageLoadedSet = handleEditionLoaded(action, params);
                        if (pageLoadedSet != null) {
                            onStateChanged(pageLoadedSet.actions, pageLoadedSet.states);

                            if (params != null) {

                                Object pageNumObj = params.get(Action.ActionParam.PAGE_NUM);
                                if (pageNumObj instanceof Integer) {
                                    int pageNum = (int) pageNumObj;
                                    Log.d(TAG, "Action: " + actionName + " to " + (pageNum));
                                }

                                Object editionObj = params.get(Action.ActionParam.EDITION_GUID);
                                if (editionObj instanceof String) {
                                    String editionId = (String) editionObj;
                                    SharedPreferences preferences = AppPreferencesKt.getPreferences(getEditionPrefsKey());
                                    if (getConfigSettings() != null && getConfigSettings().pageBrowserOnLaunch && getConfigSettings().displayNavBarOnLaunch) {
                                        // Each edition GUID is stored as true once, so the browser
                                        // opens by itself only on the first load of that edition
                                        // until the preference is cleared. Both launch settings
                                        // must be on for this.
                                        if (!preferences.getBoolean(editionId, false)) {
                                            AppPreferencesKt.put(preferences, editionId, true);
                                            mReaderFragment.showPageBrowser(ViewIds.pageBrowser_container);
                                        }
                                    }
                                }
                            }

                            if (getConfigSettings() != null && !getConfigSettings().displayNavBarOnLaunch)
                                autoHideNavBars();
                        }

                        handled = true;
                        break;
                    }
                    // Toggles the page browser; the visibility flag is updated later by the
                    // visibility-change branch.
                    case 58:
                        if (isPageBrowserVisible)
                            onBackPressed();
                        else
                            mReaderFragment.showPageBrowser(ViewIds.pageBrowser_container);

                        handled = true;
                        break;
                    case 84: {
                        // Builds and applies the control states for a page browser visibility
                        // change.
                        StateChangeSet pageVisibilitySet = handlePageBrowserVisibilityChange(action, params);
                        if (pageVisibilitySet != null) {
                            onStateChanged(pageVisibilitySet.actions, pageVisibilitySet.states);
                        }

                        handled = true;
                        break;
                    }
                    case 95: {
                        StateChangeSet dialogVisibilitySet = handleTTSDialogVisibilityChange(action, params);
                        if (dialogVisibilitySet != null) {
                            onStateChanged(dialogVisibilitySet.actions, dialogVisibilitySet.states);
                        }

                        handled = true;
                        break;
                    }
                    case 99: {
                        StateChangeSet fontAdjusterVisibilitySet = handleFontAdjusterDialogVisibilityChange(action, params);
                        if (fontAdjusterVisibilitySet != null) {
                            onStateChanged(fontAdjusterVisibilitySet.actions, fontAdjusterVisibilitySet.states);
                        }

                        handled = true;
                        break;
                    }
                    case 88: {
                        // The mode toggle needs a header nav bar; without one nothing changes. A
                        // visible result shows both bars, and a hidden result hides them at once
                        // through autoHideNavBars.
                        NavBarRules.VisibilityResult modeResult = mHeaderNavBar != null
                                ? mHeaderNavBar.navController.toggleForMode(getConfigSettings().magazineMode, mNavBarsAreVisible)
                                : null;

                        if (modeResult != null) {
                            cancelAutoHideNavBars();
                            mNavBarsAreVisible = modeResult.isVisible();
                            if (modeResult.isVisible()) {
                                showNavBar();
                                showFooterNavBar();
                            } else {
                                autoHideNavBars();
                            }
                        }
                        handled = true;
                        break;
                    }
                    case 90:
                        // Zoom visibility: the incoming value is stored first, then the rules
                        // decide. Visible shows the bars and ads and schedules a timed hide;
                        // hidden hides the bars and ads. Without a header bar only the flag
                        // changes.
                        if (hasParams) {
                            Object zoomingObj = params.get(Action.ActionParam.VISIBILITY);
                            if (zoomingObj instanceof Integer) {
                                mNavBarsAreVisible = (int) zoomingObj == View.VISIBLE;

                                NavBarRules.VisibilityResult zoomResult =
                                        mHeaderNavBar != null
                                                ? mHeaderNavBar.navController.onZoomVisibilityChanged(getConfigSettings().hideNavbarOnPinchToZoom, mNavBarsAreVisible)
                                                : null;

                                if (zoomResult != null) {
                                    if (zoomResult.isVisible()) {
                                        cancelAutoHideNavBars();
                                        showNavBar();

                                        showFooterNavBar();

                                        showAdView();

                                        // Marks a timed hide as wanted; checkForAutoHideNavBars
                                        // clears the flag when it schedules one.
                                        mHideNavBarsAfterDuration = true;
                                        checkForAutoHideNavBars();
                                    } else {
                                        hideNavBar(true);
                                        hideFooterNavBar(true);
                                        hideAdView();
                                    }
                                }
                            }
                        }

                        handled = true;
                        break;
                    case 100:
                        // Explicit visibility request. Without a header bar the request is taken
                        // as it is, through a VisibilityResult built from the boolean.
                        if (hasParams) {
                            Object visObj = params.get(Action.ActionParam.VISIBILITY);
                            if (visObj instanceof Integer) {
                                boolean vis = (int) visObj == View.VISIBLE;

                                NavBarRules.VisibilityResult visibilityResult =
                                        mHeaderNavBar != null
                                                ? mHeaderNavBar.navController.onVisibilityRequested(vis)
                                                : new NavBarRules.VisibilityResult(vis, vis);

                                mNavBarsAreVisible = visibilityResult.isVisible();
                                if (visibilityResult.isVisible()) {
                                    cancelAutoHideNavBars();
                                    showNavBar();
                                    showFooterNavBar();

                                    mHideNavBarsAfterDuration = true;
                                    checkForAutoHideNavBars();
                                } else {
                                    autoHideNavBars();//hide after duration
                                }
                            }
                        }
                        handled = true;
                        break;
                    case 17: {
                        // Cancels pending hides first, so a bar that is shown again gets a fresh
                        // timer. Without a header bar the result is simply the opposite of the
                        // current flag.
                        cancelAutoHideNavBars();

                        NavBarRules.VisibilityResult toggleResult = mHeaderNavBar != null
                                ? mHeaderNavBar.navController.toggle(mNavBarsAreVisible)
                                : new NavBarRules.VisibilityResult(!mNavBarsAreVisible, !mNavBarsAreVisible);

                        mNavBarsAreVisible = toggleResult.isVisible();
                        if (toggleResult.isVisible()) {
                            showNavBar();
                            showFooterNavBar();
                            mHideNavBarsAfterDuration = true;
                            checkForAutoHideNavBars();
                        } else {
                            autoHideNavBars();
                        }
                        handled = true;
                        break;
                    }
                    case 43:
                        // Steps or sets the popup font size stored in preferences.
                        adjustFontTextSize(actionName, params);
                        handled = true;
                        break;
                    case 16:
                        ReaderManagerHolder.getReaderManager().getActionManager().handleNotSupported(getContext(), action);

                        handled = true;
                        break;
                    // Names not listed fall through with handled false.
                    default:
                        break;
                }

                return handled;
            } catch (Throwable e){
                onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
            }

        }

        // Reached for a null action, or after a caught error.
        return false;
    }

    /**
     * Updates only the header label, with false as in onNavBarLoaded; the footer keeps its label.
     */
    public void updatePageLabel(String pageLabel){
        try {
            if (mHeaderNavBar != null)
                mHeaderNavBar.showPageLabel(pageLabel, false);
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Builds the state set for an edition load: the page-changed actions when PAGE_NUM is an
     * Integer, plus a fit-to-width toggle when that param is present. Returns null without params
     * or a reader; with params but no page number the set holds only the optional fit entry and
     * may be empty.
     */
    public StateChangeSet handleEditionLoaded(Action action, HashMap<Action.ActionParam, Object> params) {
        try {
            if (params != null && params.size() > 0 && mReaderFragment != null) {

                ArrayList<Action> actions = new ArrayList<Action>();
                ArrayList<ConfigItemState.ConfigItemStateType> states = new ArrayList<ConfigItemState.ConfigItemStateType>();

                StateChangeSet stateChangeSet = createPageChangedActions(action, params);
                if (stateChangeSet != null) {
                    actions = stateChangeSet.actions;
                    states = stateChangeSet.states;
                }

                if (action.getParam(ActionParam.FIT_TO_WIDTH) != null) {
                    // A non-Boolean value throws ClassCastException here; the catch reports it and
                    // the method returns null.
                    Boolean fit = (Boolean) action.getParam(ActionParam.FIT_TO_WIDTH);

                    Action fitAction = new Action(Action.ActionName.TOGGLE_FIT_TO_WIDTH, TAG);
                    fitAction.addParam(ActionParam.FIT_TO_WIDTH, fit);

                    actions.add(fitAction);
                    // ACTIVE when fitting to width, DEFAULT otherwise, added at the same index as
                    // the fit action so the lists stay parallel.
                    states.add(fit ? ConfigItemState.ConfigItemStateType.ACTIVE : ConfigItemState.ConfigItemStateType.DEFAULT);
                }

                StateChangeSet set = new StateChangeSet();
                set.actions = actions;
                set.states = states;
                return set;
            }
        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }

        return null;
    }

    /**
     * Applies the page's control states, may restart the auto-hide timer, and restarts the ad
     * timers. All of this is skipped when stateChangeSet is null, which happens when PAGE_NUM is
     * missing or not an Integer.
     */
    public void onPageChanged(Action action, StateChangeSet stateChangeSet) {
        try {
            // action must be non-null; handleAction checks that before calling here.
            @SuppressWarnings("ConstantConditions") HashMap<Action.ActionParam, Object> params = action.getParams();
            Action.ActionName actionName = action.getName();

            if (stateChangeSet != null) {
                onStateChanged(stateChangeSet.actions, stateChangeSet.states);

                if (getConfigSettings() != null && mHeaderNavBar != null) {

                    // The previous action is the second-last history entry, since handleAction has
                    // already appended the current one. For history [A, B, C] the size is 3 and
                    // lastAction is B; with fewer than two entries it is null.
                    int actionsSize = mActionStack.size();
                    Action.ActionName lastAction = actionsSize > 1
                            ? (mActionStack.get(actionsSize - 2) != null ? ((Action) mActionStack.get(actionsSize - 2)).getName() : null)
                            : null;

                    boolean hasFlippingSetting = mHeaderNavBar.navController.isPageFlip(lastAction);
                    // Cancels before scheduling, so only one timed hide is pending after a page
                    // change.
                    if (mHeaderNavBar.navController.shouldAutoHideOnPageChange(getConfigSettings().magazineMode, false, mNavBarsAreVisible, hasFlippingSetting)) {
                        cancelAutoHideNavBars();
                        autoHideNavBars();
                    }
                }

                if (params != null) {

                    Object pageNumObj = params.get(Action.ActionParam.PAGE_NUM);
                    if (pageNumObj instanceof Integer) {
                        int pageNum = (int) pageNumObj;
                        Log.d(TAG, "Action: " + actionName + " to " + (pageNum));
                    }
                }

                // Ads restart on each page: the counter goes back to 0, the old executor is shut
                // down so fetchAdd builds a new one, and each slot gets a new timer.
                if (mInitialContentOptions != null && mInitialContentOptions.displayType.equals("normal")) {
                    mAdCount = 0;

                    if (scheduleTaskExecutor != null)
                        scheduleTaskExecutor.shutdown();
                    fetchAdd(mAdViewTop);
                    fetchAdd(mAdViewBottom);
                }
            }

        } catch(Exception e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * ---------------------------------------------------------------------------------------------
     *
     * Configuration
     *
     * ---------------------------------------------------------------------------------------------
     */

    public MenuConfig getConfigFloatingMenu(){
        // Floating menu config from the config manager, or null after an error; setupMenu hides
        // the FAB when it is null.
        try {
            return ReaderManagerHolder.getReaderManager().getConfigManager().getReaderFloatingMenu();
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }

        return null;
    }

    /**
     * Reader header bar config; falls back to the base class config when the reader section is
     * missing or an error occurs.
     */
    @Override
    public IConfigNavigationBar getConfigHeaderNavBar(){
        try {
            if (getConfig() != null && getConfig().getReader() != null)
                return getConfig().getReader().getHeaderNavBar();
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
        return super.getConfigHeaderNavBar();
    }

    /**
     * Reader footer bar config. A missing config or reader section throws here, is reported, and
     * the base class config is returned.
     */
    @Override
    public IConfigNavigationBar getConfigFooterNavBar(){
        try {
            return getConfig().getReader().getFooterNavBar();
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }

        return super.getConfigFooterNavBar();
    }

    /**
     * Drawer menu config, or null when the config or reader section is missing; setupMenu then
     * locks the drawer.
     */
    public IConfigMenu getConfigMenu(){
        try {
            if (getConfig() != null && getConfig().getReader() != null)
                return getConfig().getReader().getMenu();
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }

        return null;
    }

    /**
     * Picks the header or footer config; refreshNavBar uses it to find the bar's items.
     */
    public IConfigNavigationBar getConfigNavBar(boolean headerNavBar) {
        return headerNavBar ? getConfigHeaderNavBar() : getConfigFooterNavBar();
    }

    /**
     * Reader settings, or null when any level is missing. Callers such as getLayout treat null as
     * overlay mode.
     */
    @Override
    public ConfigSettings getConfigSettings(){
        try {
            if (getConfig() != null && getConfig().getReader() != null && getConfig().getReader().getSettings() != null)
                return getConfig().getReader().getSettings();
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }

        return null;
    }

    /**
     * ---------------------------------------------------------------------------------------------
     *
     * Menus
     *
     * ---------------------------------------------------------------------------------------------
     */

    public void setupMenu() {
        // Wires the drawer and the floating menu. With a drawer config, the drawer is attached to
        // the header toolbar with a presenter from getMenuDrawerHelper; without one it is marked
        // loaded, its toggle disabled and its lock mode set.
        try {
            mMenuDrawer = (PSMenuDrawer) mRootView.findViewById(ViewIds.menu_drawerLayout);
            if (mMenuDrawer != null) {
                IConfigMenu configMenu = getConfigMenu();
                if (configMenu != null) {
                    Toolbar toolbar = mHeaderNavBar != null ? mHeaderNavBar.getToolbar() : null;

                    // The drawer's callback: on failure the toggle is disabled and the lock set
                    // before reporting; on load the drawer is marked loaded and the readiness
                    // check runs.
                    LoadingCallback drawerCallback = new LoadingCallback() {
                        @Override
                        public void failed(ContentException e) {
                            try {
                                mMenuDrawer.disableToggle();
                                mMenuDrawer.setDrawerLockMode(1);
                                onContentException(e);
                            } catch (Throwable t) {
                                onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
                            }
                        }

                        @Override
                        public void loaded(boolean contentUpdated) {
                            try {
                                mMenuDrawer.setLoaded(true);
                                onMenuLoaded();
                            } catch (Throwable e) {
                                onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                            }
                        }
                    };

                    // The drawer keeps this edition state; refreshTargetMenu later reads it back
                    // through the menu's getEditionState.
                    ActionStateManager editionState = ReaderManagerHolder.getReaderManager().getConfigManager().getEditionState();
                    mMenuDrawer.setEditionState(editionState);
                    MenuPresenter menuDrawerHelper = getMenuDrawerHelper(configMenu, editionState);
                    mMenuDrawer.attach(getContext(), toolbar, menuDrawerHelper, drawerCallback);
                } else {
                    mMenuDrawer.setLoaded(true);
                    mMenuDrawer.disableToggle();
                    mMenuDrawer.setDrawerLockMode(1);
                }
            }

            // Looked up whether or not a floating config exists, so it can be hidden when there is
            // none.
            mMenuFabBtn = (PSMenuFAB) mRootView.findViewById(ViewIds.menu_fab);
            if (getConfigFloatingMenu() != null) {
                if (getConfigFloatingMenu().getFab() != null)
                    mMenuFabBtn.setup(getConfigFloatingMenu().getFab());

                mMenuFabView = (PSFloatingMenu) mRootView.findViewById(ViewIds.menu_fab_floatingMenu);
                if (mMenuFabView != null) {
                    LoadingCallback floatingMenuCallback = new LoadingCallback() {
                        @Override
                        public void failed(ContentException e) {
                            try {
                                onContentException(e);
                            } catch (Throwable t) {
                                onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
                            }
                        }

                        @Override
                        public void loaded(boolean contentUpdated) {
                            try {
                                onFloatingMenuLoaded();
                            } catch (Throwable e) {
                                onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                            }
                        }
                    };

                    // Set up before the listeners. The two posted calls run on a later turn of the
                    // UI loop, after setup returns, so they act on laid-out views.
                    mMenuFabView.setup(mMenuFabBtn, getConfigFloatingMenu(), mUiHandler, floatingMenuCallback);
                    if (mMenuFabBtn != null) {
                        // Moving the button calls hideFloatingMenuIfOpen, and tapping it toggles
                        // the menu unless the tutorial is showing.
                        mMenuFabBtn.onMoved = () -> hideFloatingMenuIfOpen();
                        mMenuFabBtn.setOnClickListener(view -> onMenuFabClick(view));
                        mMenuFabBtn.post(() -> layoutMenuFab());
                        mMenuFabView.post(() -> updateFloatingMenuLayout());
                    }
                } else if (mMenuFabBtn != null) {
                    mMenuFabBtn.setVisibility(View.GONE);
                }
            } else if (mMenuFabBtn != null) {
                mMenuFabBtn.setVisibility(View.GONE);
            }
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Adds default params to the action itself, then sends a one-entry state change. The caller's
     * Action object is changed by this.
     */
    public void handleSingleAction(Action action, ConfigItemState.ConfigItemStateType state){
        try {
            ReaderManagerHolder.getReaderManager().getActionManager().addDefaultParams(action);

            ArrayList<Action> actions = new ArrayList<>();
            ArrayList<ConfigItemState.ConfigItemStateType> states = new ArrayList<>();

            actions.add(action);
            states.add(state);

            onStateChanged(actions, states);
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * actions and states are parallel lists: states at index i is the state for the action at
     * index i, and states must be at least as long as actions. The current page, or null, is
     * passed on to refreshControls.
     */
    public void onStateChanged(ArrayList<Action> actions, ArrayList<ConfigItemState.ConfigItemStateType> states) {
        try {
            for (int i = 0; i < actions.size(); i++) {
                Objects.toString(actions.get(i).getName());
                Objects.toString(states.get(i));
                actions.size();
            }

            refreshControls(getCurrentPage() != null ? getCurrentPage() : null, actions, states);
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Hides both bars now, animated when overlay mode is on; a visible page browser is dismissed
     * through onBackPressed, and mNavBarsAreVisible is cleared. It is also the task that
     * checkForAutoHideNavBars posts with a delay.
     */
    public void autoHideNavBars() {
        try {
            if (mHeaderNavBar != null)
                hideNavBar(getConfigSettings().isOverlay());

            if (mFooterNavBar != null)
                hideFooterNavBar(getConfigSettings().isOverlay());

            if (isPageBrowserVisible)
                onBackPressed();

            mNavBarsAreVisible = false;
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Calls repositionMenu on the floating menu when it exists; it serves as the FAB's onMoved
     * hook.
     */
    public final void hideFloatingMenuIfOpen(){
        try {
            if (mMenuFabView != null)
                mMenuFabView.repositionMenu();
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }
    
    /**
     * A null token removes every queued callback and message on the handler, which includes any
     * pending autoHideNavBars.
     */
    public void cancelAutoHideNavBars() {
        try {
            if (mAutoVisibilityHandler != null)
                mAutoVisibilityHandler.removeCallbacksAndMessages(null);
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Asks the rules for a delay based on browser visibility and the auto-hide config; a negative
     * result means no timed hide. Otherwise it posts autoHideNavBars after that many milliseconds.
     * It does not cancel earlier posts, so the callers here cancel first to keep a single one
     * pending.
     */
    @Override
    public void checkForAutoHideNavBars() {
        try {
            if (getConfigSettings() != null && mHeaderNavBar != null) {
                int duration = mHeaderNavBar.navController.getAutoHideDelay(
                        isPageBrowserVisible,
                        ReaderManagerHolder.getReaderManager().getConfigManager().getReaderAutoHideNavBars(),
                        -999
                );

                // A delay of 0 is allowed and hides on the handler's next turn.
                if (duration >= 0) {
                    mAutoVisibilityHandler.postDelayed(this::autoHideNavBars, duration);
                    mHideNavBarsAfterDuration = false;
                }

            }
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Hook that creates the drawer's presenter from the menu config and edition state; override to
     * supply another MenuPresenter.
     */
    @Nullable
    public MenuPresenter getMenuDrawerHelper(IConfigMenu configMenu, ActionStateManager editionState) {
        return new MenuPresenter(configMenu, editionState);
    }

    /**
     * Toggles the adjuster: when it is showing it fades out and GONE is announced; when hidden,
     * TTS is closed first so the two panels are never open together, then the adjuster shows and
     * VISIBLE is announced.
     */
    public void handleFontAdjuster(Action.ActionName actionName, HashMap<ActionParam, Object> params) {
        try {
            if (mFontAdjuster != null) {
                if (!mFontAdjuster.isHidden()) {
                    mFontAdjuster.fadeOut();
                    setFontAdjusterVisibility(View.GONE);

                } else {
                    closeTtsQuietly();
                    mFontAdjuster.showAnimated();
                    setFontAdjusterVisibility(View.VISIBLE);
                }
            }

        } catch (Throwable e){
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * position is an adapter position, not a page number; doPageJump does the conversion when
     * starting from a page number.
     */
    public void handleSpinnerClick(int position) {
        try {
            if (mReaderFragment != null)
                mReaderFragment.goToPage(position);
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Closes an open drawer, then starts FragmentHolderActivity with the fragment class name and
     * title. The args extras are added afterwards, so an args key named fragment_class or
     * fragment_title replaces the values set just before.
     */
    public void loadFragmentHolder(@NonNull Activity activity, @NonNull String fragmentClass, @Nullable String fragmentTitle, @Nullable Bundle args) {
        try {
            if (mMenuDrawer != null && mMenuDrawer.isMenuOpen())
                mMenuDrawer.closeMenus();

            Intent intent = new Intent(activity, FragmentHolderActivity.class);
            intent.putExtra("fragment_class", fragmentClass);
            intent.putExtra("fragment_title", fragmentTitle);
            if (args != null)
                intent.putExtras(args);

            activity.startActivity(intent);
        } catch (Exception e){
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * ---------------------------------------------------------------------------------------------
     *
     * Floating Menu
     *
     * ---------------------------------------------------------------------------------------------
     */

    public final void layoutMenuFab() {
        // Saves the FAB position; it is posted from setupMenu only after the button has been
        // found.
        mMenuFabBtn.savePosition();
    }

    /**
     * Repositions the floating menu; it is posted from setupMenu after the menu's setup.
     */
    public final void updateFloatingMenuLayout() {
        mMenuFabView.repositionMenu();
    }

    /**
     * Ignored while the tutorial is showing; a missing tutorial view counts as hidden.
     */
    public final void onMenuFabClick(View view) {
        try {
            if (!(mTutorialView != null && !mTutorialView.isHidden())) {
                mMenuFabView.toggle();
            }
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * ---------------------------------------------------------------------------------------------
     *
     * Utilities
     *
     * ---------------------------------------------------------------------------------------------
     */

    /**
     * Load the content the reader will use
     * Can be overridden in cases where content loads manually or uses different edition etc
     */
    public void loadContent() {
        // Loads with the current edition, the initial options and the inherited mLoadListener.
        try {
            loadContent(mCurrentEdition, mInitialContentOptions, mLoadListener);
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Places a reader fragment for the edition. Null options do nothing, with no callback. A null
     * edition sends INVALID_EDITION to the mLoadListener field rather than to the loadListener
     * argument.
     */
    public void loadContent(ReaderEdition edition, ContentOptions options, ReaderLoadListener loadListener) {
        try {
            //Try to load content using ReaderLoader
            if (edition != null) {
                //check if a pre-loaded fragment exists
                FragmentManager fragmentManager = getChildFragmentManager();
                if (options != null) {
                    // Preload reuses a fragment already tagged "arg_reader_fragment". If that tag
                    // holds no IReader, nothing is loaded and no callback fires. This path does
                    // not change mCurrentEdition.
                    if (options.preload) {
                        Fragment fragment = fragmentManager.findFragmentByTag("arg_reader_fragment");
                        if (fragment instanceof IReader) {
                            IReader fragObj = (IReader) fragment;
                            fragObj.setContentOptions(options);
                            fragObj.setPageType(options.displayType);

                            // The reader is registered before the commit; commit is asynchronous,
                            // so the fragment is attached later while mReaderFragment is already
                            // set.
                            setReader(fragObj);

                            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                            // Replaces whatever is in options.priority, keeping the same tag so a
                            // later preload finds this fragment.
                            transaction.replace(options.priority, (Fragment) fragObj, "arg_reader_fragment");

                            transaction.commit();
                        }
                    } else {
                        // Creates a reader through the reader loader and forwards its callbacks to
                        // loadListener, which must then be non-null.
                        IReader readerFrag = ReaderManagerHolder.getReaderManager().getReaderLoader().createReader(edition, options, new ReaderLoadListener() {
                            @Override
                            public void failed(ContentException contentException) {
                                loadListener.failed(contentException);
                            }

                            @Override
                            public void loaded() {
                                loadListener.loaded();
                            }
                        });
                        // mCurrentEdition changes even when the loader returns no fragment.
                        mCurrentEdition = edition;

                        if (readerFrag != null) {
                            setReader(readerFrag);

                            androidx.fragment.app.FragmentTransaction transaction = fragmentManager.beginTransaction();
                            transaction.replace(options.priority, (Fragment) readerFrag, "arg_reader_fragment");

                            transaction.commit();
                        }
                    }
                }
            } else {
                if (mLoadListener != null) {
                    mLoadListener.failed(new ContentException(ContentException.ErrorType2.INVALID_EDITION, TAG));
                }
            }
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * If the reader container is hidden, it is made visible on a later UI turn; then the reader is
     * stored.
     */
    @Override
    public void setReader(IReader reader) {
        try {
            View readerContainer = mRootView.findViewById(getReaderFragmentTarget());
            if (readerContainer != null && readerContainer.getVisibility() != View.VISIBLE)
                readerContainer.post(() -> showReaderView(readerContainer));

            mReaderFragment = reader;
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    @Override
    public IReader<? extends PageCollection> getReader() {
        return mReaderFragment;
    }

    /**
     * Returns the reader's page collection, not the mCurrentEdition field; null until a reader is
     * set.
     */
    public PageCollection getCurrentEdition() {
        if (mReaderFragment != null)
            return mReaderFragment.getPageCollection();

        return null;
    }

    /**
     * The page on screen, read from the reader; null until a reader is set.
     */
    public BaseReaderPage getCurrentPage() {
        if (mReaderFragment != null)
            return mReaderFragment.getCurrentPage();

        return null;
    }

    public final void showReaderView(View readerContainer) {
        try {
            readerContainer.setVisibility(View.VISIBLE);
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Closes the font adjuster and the text to speech view
     */
    public void onClose() {
        // Called before page changes and when the TTS panel closes; each close method catches its
        // own errors.
        try {
            closeFontAdjuster();
            closeTTS();
        } catch (Throwable e){
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Sets up the toolbar toggle image when the bar config has a toolbarToggle whose DEFAULT state
     * is visible. In every other case the toggle is hidden, and a layout without the toggle view
     * does nothing.
     */
    @Override
    public void setupNavBarToggle(IConfigNavigationBar navBar) {
        try {
            if (mToolbarToggle == null)
                mToolbarToggle = (ImageView) mRootView.findViewById(ViewIds.toolbar_toggle);

            if (mToolbarToggle != null) {
                if (navBar != null && navBar.getSettings() != null && navBar.getSettings().toolbarToggle != null) {
                    mHeaderNavBar.setToggleNavBarBtn(mToolbarToggle);

                    ConfigItemState state = navBar.getSettings().toolbarToggle.getState(ConfigItemState.ConfigItemStateType.DEFAULT);
                    if (state != null && state.isVisibleFor(ReaderManagerHolder.getReaderManager().getApplicationContext())) {
                        IContentManager.IContentListener listener = new IContentManager.IContentListener() {
                            // Marks the image as loaded so later setups can skip reloading, shows
                            // the toggle once it has a measured width (removing the layout
                            // listener so that runs once), and tints it.
                            public void onImageLoaded(ByteContent content) {
                                try {
                                    mToolbarToggle.setTag(ViewIds.tag_imageLoaded, Boolean.TRUE);
                                    mToolbarToggle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
                                        @Override
                                        public void onGlobalLayout() {
                                            try {
                                                if (mToolbarToggle.getMeasuredWidth() > 0) {
                                                    mToolbarToggle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                                                    if (mToolbarToggle.getVisibility() != View.VISIBLE)
                                                        mToolbarToggle.setVisibility(View.VISIBLE);
                                                }
                                            } catch (Throwable e) {
                                                onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                                            }
                                        }
                                    });
                                    ReaderManagerHolder.getReaderManager().getStylingManager().setViewColor(mToolbarToggle, "reader_icon_primary", state.tintColor);
                                } catch (Throwable e) {
                                    onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                                }
                            }

                            @Override
                            public void deliverContent(IContent content) {
                                // Casts to ByteContent; the path that reuses an already loaded
                                // image passes null, which the cast allows.
                                onImageLoaded((ByteContent) content);
                            }

                            @Override
                            public void failed(ContentException e) {
                                // A failed image load still tints the toggle before reporting.
                                try {
                                    ReaderManagerHolder.getReaderManager().getStylingManager().setViewColor(mToolbarToggle, "reader_icon_primary", state.tintColor);
                                    onContentException(e);
                                } catch (Throwable t) {
                                    onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
                                }
                            }
                        };

                        // only load the image again if the url changed or it never finished loading
                        Object tag = mToolbarToggle.getTag(ViewIds.tag_imageUrl);
                        // Three cases: a URL never tagged loads it; a URL tagged but never
                        // finished reloads; a loaded String tag reloads only when the URL differs
                        // ignoring case, and otherwise replays the loaded callback with no fetch.
                        // A loaded tag that is not a String does nothing.
                        if (tag == null) {
                            mToolbarToggle.setTag(ViewIds.tag_imageUrl, state.url);
                            ReaderManagerHolder.getReaderManager().getImageManager().loadImageWithListener(mToolbarToggle, state.url, listener);
                        } else if (mToolbarToggle.getTag(ViewIds.tag_imageLoaded) == null) {
                            mToolbarToggle.setTag(ViewIds.tag_imageUrl, state.url);
                            ReaderManagerHolder.getReaderManager().getImageManager().loadImageWithListener(mToolbarToggle, state.url, listener);
                        } else if (tag instanceof String) {
                            String loadedUrl = (String) tag;
                            if (!state.url.equalsIgnoreCase(loadedUrl)) {
                                mToolbarToggle.setTag(ViewIds.tag_imageUrl, state.url);
                                ReaderManagerHolder.getReaderManager().getImageManager().loadImageWithListener(mToolbarToggle, state.url, listener);
                            } else {
                                listener.deliverContent(null);
                            }
                        }

                        // The configured action, if any, becomes the toggle's click handler
                        // through the action manager.
                        if (state.action != null) {
                            Action action = new Action(state.action);
                            mToolbarToggle.setOnClickListener(ReaderManagerHolder.getReaderManager().getActionManager().getOnActionClickedListener(action));
                        }

                        ViewGroup.LayoutParams layoutParams = mToolbarToggle.getLayoutParams();
                        // The centring rule applies only to RelativeLayout params; other parent
                        // types keep their placement.
                        if (layoutParams instanceof RelativeLayout.LayoutParams)
                            ((RelativeLayout.LayoutParams) layoutParams).addRule(RelativeLayout.CENTER_IN_PARENT);

                        // The size is scaled by screen density for both width and height: a size
                        // of 24 at density 2.0 gives 48 px.
                        if (state.size > 0) {
                            float density = DisplayUtils.getDensity(getContext());
                            int size = state.size;
                            layoutParams.height = (int) (size * density);
                            layoutParams.width = (int) (size * density);
                        }

                        // The params are applied, and any rotation started, on the UI handler.
                        mUiHandler.post(() -> animateToolbarToggle(layoutParams));
                        // The return skips the GONE below, which runs only when a check above
                        // fails.
                        return;
                    }
                }

                mToolbarToggle.setVisibility(View.GONE);
            }
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Applies the prepared params. When bars are not shown on launch, rotates the toggle from its
     * current angle to 180 degrees with an accelerating motion. Errors are only printed.
     */
    public final void animateToolbarToggle(ViewGroup.LayoutParams params) {
        try {
            if (mToolbarToggle != null) { //set toolbar toggle
                mToolbarToggle.setLayoutParams(params);

                if (!getConfigSettings().displayNavBarOnLaunch) {
                    ObjectAnimator rotate = ObjectAnimator.ofFloat(mToolbarToggle, View.ROTATION, 180f);
                    rotate.setInterpolator(new AccelerateInterpolator());
                    rotate.start();
                }
            }
        }catch (Throwable e){
            e.printStackTrace();
        }
    }

    /**
     * ---------------------------------------------------------------------------------------------
     *
     * Tutorial
     *
     * ---------------------------------------------------------------------------------------------
     */

    public void setupTutorial() {
        // Hooks the tutorial callbacks: showing moves the FAB for the tutorial; hiding puts the
        // FAB back and records shownTutorial in user_preferences. The first check for showing runs
        // 333 ms later.
        try {
            mTutorialView = (TutorialView) mRootView.findViewById(ViewIds.tutorialView);
            if (mTutorialView != null) {
                mTutorialView.listener = new TutorialView.TutorialListener() {
                    @Override
                    public void onHide() {
                        try {
                            resetFabPosition();
                            getContext().getSharedPreferences("user_preferences", 0).edit().putBoolean("shownTutorial", true).apply();
                        } catch (Throwable e) {
                            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                        }
                    }

                    @Override
                    public void onShow() {
                        try {
                            mMenuFabBtn.moveForTutorial();
                        } catch (Throwable e) {
                            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                        }
                    }
                };

                mTutorialView.postDelayed(() -> showTutorialIfNeeded(), 333L);
            }
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Slides the tutorial's FAB to the button's initial position, less the header height (0
     * without a header), then moves the real button back and resets it. For an initial position
     * (300, 900) and a header of 120 px, slideFab gets (300, 780).
     */
    public void resetFabPosition() {
        try {
            if (mTutorialView != null && mMenuFabBtn != null) {
                float[] loc = mMenuFabBtn.getInitialPosition();
                mTutorialView.slideFab(loc[0], loc[1] - (mHeaderNavBar != null ? mHeaderNavBar.getHeight() : 0));
                mMenuFabBtn.animateToInitialPosition();
                mMenuFabBtn.reset();
            }
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Repositions after a configuration change, and calls animateOpen(false) only if the menu had
     * not been open before.
     */
    public final void resetFloatingMenu(boolean menuwasOpen){
        mMenuFabView.repositionMenu();
        if (!menuwasOpen)
            mMenuFabView.animateOpen(false);
    }

    /**
     * Checks and shows tutorial if condition is correct
     */
    public final void showTutorialIfNeeded() {
        // Needs the FAB, since the tutorial's show callback moves it.
        try {
            if (mMenuFabBtn != null && shouldShowTutorial()) {
                mTutorialView.show();
            }
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Defines if the tutorial should be shown
     */
    public boolean shouldShowTutorial() {
        // alwaysShowTutorial wins. Otherwise showTutorial shows it until the shownTutorial
        // preference is set by onHide. Null settings, both flags off, or an error mean no
        // tutorial.
        try {
            ConfigSettings settings = getConfigSettings();
            if (settings != null) {
                boolean alwaysShowTutorial = settings.alwaysShowTutorial;
                if (alwaysShowTutorial)
                    return true;

                boolean showTutorial = settings.showTutorial;
                if (showTutorial) {
                    boolean shownAlready = getContext().getSharedPreferences("user_preferences", 0).getBoolean("shownTutorial", false);
                    return !shownAlready;
                }
            }
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }

        return false;
    }

    public void doPageJump(int pnum){
        try {

            // pnum must be above 0 and at most the page count, so with 10 pages 1 to 10 pass. It is a
            // page number and is mapped to an adapter position before the jump.
            if (mReaderFragment != null && pnum > 0 && pnum <= mReaderFragment.getPageCount()) {
                int position = mReaderFragment.getPageGroups().indexOfPageNum(pnum);
                mReaderFragment.goToPage(position);
            }
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Share URI for the current edition GUID and page number, used as the ad content URL; null for
     * pages that are not a ReaderPage, or on error.
     */
    public String getContentUrl(){
        try {
            BaseReaderPage page = getCurrentPage();
            if (page instanceof ReaderPage) {
                ReaderPage readerPage = ((ReaderPage) page);
                return ReaderManagerHolder.getReaderManager().getEndpointManager().getShareUri(readerPage.getEditionGuid(), readerPage.getPageNum()).toString();
            }
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }

        return null;
    }

    /**
     * Updates both bars and both menus from the parallel lists. Nav bar layouts are reapplied only
     * when a bar changed, and also either there is no drawer, the drawer did not redraw, or a
     * floating menu exists.
     */
    public void refreshControls(BaseReaderPage page, ArrayList<Action> actions, ArrayList<ConfigItemState.ConfigItemStateType> states){
        try {
            boolean headerUpdated = refreshNavBar(actions, states, true);
            boolean footerUpdated = refreshNavBar(actions, states, false);

            // Starts true unless the drawer itself redrew.
            boolean refreshLayouts = mMenuDrawer == null || !refreshTargetMenu(mMenuDrawer, actions, states, getConfigMenu());
            if (mMenuFabView != null) {
                refreshTargetMenu(mMenuFabView, actions, states, getConfigFloatingMenu());

                mMenuFabView.refreshNavBars(actions, states);
                refreshLayouts = true;
            }

            if (refreshLayouts && (headerUpdated || footerUpdated)) { //menu and nav bars refresh check
                // Posted to the UI thread through ThreadManager with the two results captured.
                ThreadManager.getInstance().postToUi(() -> refreshNavBarLayouts(headerUpdated, footerUpdated));
            }
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Setting the same params again requests a new layout, so bar items that changed are measured
     * again.
     */
    public final void refreshNavBarLayouts(boolean header, boolean footer){
        try {
            if(header && mHeaderNavBar != null){
                ViewGroup.LayoutParams params = mHeaderNavBar.getLayoutParams();
                mHeaderNavBar.setLayoutParams(params);
            }
            if(footer && mFooterNavBar != null){
                ViewGroup.LayoutParams params = mFooterNavBar.getLayoutParams();
                mFooterNavBar.setLayoutParams(params);
            }
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Returns whether the bar had to be rebuilt. Only loaded bars with configured items count. Any
     * state update counts, and so does an empty or null action list. Failing those, a bar with any
     * item that has exactly one state is rebuilt anyway, through setupHeaderNavBar or
     * setupFooterNavBar.
     */
    public boolean refreshNavBar(ArrayList<Action> actions, ArrayList<ConfigItemState.ConfigItemStateType> states, boolean isHeader){
        try {
            boolean updated = false;
            PSNavigationBarView navbar = isHeader ? mHeaderNavBar : mFooterNavBar;
            if (navbar != null && navbar.isLoaded()) {
                IConfigNavigationBar navBar = getConfigNavBar(isHeader);
                NavBarItems items = navBar != null && navBar.getItems() != null ? navBar.getItems() : null;

                if (items != null) {
                    ActionStateManager state = ReaderManagerHolder.getReaderManager().getConfigManager().getEditionState();
                    if (state != null) {
                        // A null or empty list forces an update, so a refresh with no actions
                        // rebuilds every loaded bar whose edition state exists.
                        int size = actions != null ? actions.size() : 0;
                        if (size > 0) {
                            for (int i = 0; i < size; i++) {
                                Action iAction = actions.get(i);
                                ConfigItemState.ConfigItemStateType iState = states.get(i);
                                if (state.updateNavBarStates(iAction, iState, items))
                                    updated = true;
                            }
                        } else
                            updated = true;
                    }

                    // Scans left, then middle, then right; the labelled block ends a group's scan
                    // at the first single-state item, and later groups are skipped once an update
                    // is found.
                    if (!updated && items.left != null) {
                        outerloop:
                        {
                            for (IConfigItem item : items.left) {
                                if (item.getStates() != null && item.getStates().size() == 1) {
                                    updated = true;
                                    break outerloop;
                                }
                            }
                        }
                    }

                    if (!updated && items.middle != null) {
                        outerloop:
                        {
                            for (IConfigItem item : items.middle) {
                                if (item.getStates() != null && item.getStates().size() == 1) {
                                    updated = true;
                                    break outerloop;
                                }
                            }
                        }
                    }

                    if (!updated && items.right != null) {
                        outerloop:
                        {
                            for (IConfigItem item : items.right) {
                                if (item.getStates() != null && item.getStates().size() == 1) {
                                    updated = true;
                                    break outerloop;
                                }
                            }
                        }
                    }
                }

                if (updated) {   //states for nav bar item changed, so update visible state
                    if (isHeader)
                        setupHeaderNavBar(navBar, false, true);
                    else
                        setupFooterNavBar(navBar, false, true);
                }

                return updated;
            }
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }

        return false;
    }

    /**
     * Applies each action and state pair to every item list in the config's item map, using the
     * menu's own edition state. Returns true only when something changed and the menu is showing,
     * after redrawing it; a hidden menu gets the new state but is not redrawn.
     */
    public boolean refreshTargetMenu(IMenuView menu, ArrayList<Action> actions, ArrayList<ConfigItemState.ConfigItemStateType> states, IConfigMenu config){
        if (menu != null) {
            try {
                boolean updatedAny = false;
                ActionStateManager state = menu.getEditionState();
                if (state != null) {

                    if (actions != null && states != null) {
                        int size = actions.size(), stateSize = states.size();
                        if (size > 0 && stateSize > 0) {
                            // config must be non-null. Each map value is used as a raw List of
                            // items, so 2 groups and 3 actions mean 6 updateMenuStates calls.
                            Iterator iterator = config.getItemMap().entrySet().iterator();
                            while (iterator.hasNext()) {
                                List items = (List) ((Map.Entry) iterator.next()).getValue();

                                //scan menu items to see if they have any multi-states
                                for (int i = 0; i < size; i++) {
                                    Action iAction = actions.get(i);
                                    ConfigItemState.ConfigItemStateType iState = states.get(i);
                                    List<Integer> UIChanges = state.updateMenuStates(iAction, iState, items);
                                    if (UIChanges != null && UIChanges.size() > 0) {
                                        updatedAny = true;
                                    }
                                }
                            }

                            if (updatedAny) {
                                if (menu.isMenuShowing()) {
                                    menu.refresh();
                                    return true;
                                }
                            }
                        }
                    }
                }
            } catch (Throwable e) {
                onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
            }
        }

        return false;
    }

    /**
     * ---------------------------------------------------------------------------------------------
     *
     * Page Number Spinner
     *
     * ---------------------------------------------------------------------------------------------
     */

    @SuppressLint("InflateParams")
    public void openPageNumberSpinner(){
        // Shows the page number dialog, fills its spinner on the first global layout, then removes
        // the listener so the fill runs once per dialog. The confirm button jumps to the chosen
        // position and dismisses the dialog.
        try {
            LayoutInflater inflater = LayoutInflater.from(getContext());
            final View dialogView = inflater.inflate(LayoutIds5.view_reader_pagenumber, null);
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext()).setView(dialogView);
            final AlertDialog alertDialog = dialogBuilder.show();

            final Spinner spinner = dialogView.findViewById(ViewIds.spinnerView);
            Button button = dialogView.findViewById(ViewIds.spinnerButton);

            // If the dialog layout has no spinner, the field keeps the spinner from the previous
            // dialog.
            if (spinner != null)
                mPageNumberSpinner = spinner;

            dialogView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener(){
                @Override
                public void onGlobalLayout() {
                    try {
                        updateSpinnerContent(mPageNumberSpinner);
                        dialogView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                    } catch (Throwable e){
                        onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                    }
                }
            });

            button.setOnClickListener(view -> onPageNumberConfirmed(alertDialog, view));
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * A position of -1, the Spinner value for no selection, skips the jump; the dialog is
     * dismissed either way unless an error comes first.
     */
    public final void onPageNumberConfirmed(AlertDialog alertDialog, View view){
        try {
            int position = mPageNumberSpinner.getSelectedItemPosition();
            if(position > -1)
                handleSpinnerClick(position);
            alertDialog.dismiss();
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Rebuilds the adapter only when the spinner has no orientation tag or a different one. A
     * freshly inflated spinner has no tag, so each new dialog fills it.
     */
    public void updateSpinnerContent(Spinner spinner){
        if (spinner != null) {
            try {
                Object tag = spinner.getTag();
                int orientation = getResources().getConfiguration().orientation;
                if (tag == null || (tag instanceof Integer && ((int) tag) != orientation)) {
                    spinner.setTag(orientation);

                    loadSpinnerAdapter(spinner, mReaderFragment.getPageGroups());
                }
            } catch (Throwable e){
                onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
            }
        }
    }

    /**
     * Makes one label per page group from the reader's page number strings. The closed view and
     * the drop-down rows both inflate a new row, use mPrimaryFont when set, and show the label at
     * that position. The selection starts at the current page index.
     */
    public void loadSpinnerAdapter(Spinner spinner, PageSpreadList pageGroups) {
        try {
            final List<String> labels = new ArrayList<>(pageGroups.size());
            for (int i = 0, size = pageGroups.size(); i < size; i++)
                labels.add(mReaderFragment.getPageNumberString(i));

            ArrayAdapter<String> adapter = new ArrayAdapter<String>(getContext(), LayoutIds5.view_pagenumber, labels) {

                @Override
                public View getDropDownView(int position, View convertView, ViewGroup parent) {
                    View view = null;
                    try {
                        view = getLayoutInflater().inflate(LayoutIds5.view_pagenumber, parent, false);
                        TextView label = view.findViewById(ViewIds.text1);
                        if (mPrimaryFont != null)
                            label.setTypeface(mPrimaryFont);

                        label.setText(String.valueOf(labels.get(position)));

                    } catch (Throwable e){
                        onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                    }

                    return view;
                }

                @Override
                public View getView(int position, View convertView, ViewGroup parent) {
                    View view = null;

                    try {
                        view = getLayoutInflater().inflate(LayoutIds5.view_pagenumber, parent, false);
                        TextView label = view.findViewById(ViewIds.text1);

                        if (mPrimaryFont != null)
                            label.setTypeface(mPrimaryFont);

                        label.setText(String.valueOf(labels.get(position)));

                    } catch (Throwable e){
                        onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
                    }

                    return view;
                }
            };

            spinner.setAdapter(adapter);
            spinner.setSelection(mReaderFragment.getCurrentPageIndex());

        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * ---------------------------------------------------------------------------------------------
     *
     * Back
     *
     * ---------------------------------------------------------------------------------------------
     */

    public void onBackPressed() {
        // Handles back in priority order and acts only on the first match: open drawer, floating
        // menu state, visible tutorial, reader history, child back stack, then a BackToSection
        // request when the back button is in the toolbar. If none match, nothing happens.
        try {
            // The count is taken before any branch runs, so it reflects the stack as back was
            // pressed.
            int backStackCount = getChildFragmentManager().getBackStackEntryCount();
            if (mMenuDrawer != null && mMenuDrawer.isMenuOpen()) {

                mMenuDrawer.closeMenus();
            } else if (mMenuFabView != null && !mMenuFabView.isOpen()) {

                mMenuFabView.animateOpen(true);
            } else if (mTutorialView != null && !mTutorialView.isHidden()) {
                mTutorialView.hide();
            } else if (mReaderFragment != null && mReaderFragment.canGoBack()) {
                mReaderFragment.goBack();
            } else if (backStackCount > 0) {
                getChildFragmentManager().popBackStack();
            } else if (mBackBtnInToolbar) {
                // Asks the action manager to open the BackToSection custom view instead of ending
                // the screen.
                Action action = new Action(Action.ActionName.OPEN_CUSTOM_VIEW, TAG);
                ReaderManagerHolder.getReaderManager().getActionManager().addDefaultParams(action);
                action.addParam(Action.ActionParam.CUSTOM_VIEW, "BackToSection");
                ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
            }
        } catch(Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * ---------------------------------------------------------------------------------------------
     *
     * Font Adjuster
     *
     * ---------------------------------------------------------------------------------------------
     */

    public void setupFontAdjuster() {
        // Looks up the font adjuster, which stays null when the layout lacks it.
        try {
            mFontAdjuster = (FontAdjusterView) mRootView.findViewById(ViewIds.fontadjusterView);
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Only makes enabled slot containers visible; it does not create or load ads.
     */
    public void showAdView() {
        try {
            AdSettings readerAdvert = getReaderAdvert();
            if (readerAdvert != null) {
                if (readerAdvert.showTopBarAd && mAdViewToolbar != null)
                    mAdViewToolbar.setVisibility(View.VISIBLE);

                if (readerAdvert.showBottomBarAd && mAdViewFooter != null)
                    mAdViewFooter.setVisibility(View.VISIBLE);
            }
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Hides the enabled slot containers; their ad timers keep running.
     */
    public void hideAdView() {
        try {
            AdSettings readerAdvert = getReaderAdvert();

            if (readerAdvert != null) {
                if (readerAdvert.showTopBarAd && mAdViewToolbar != null)
                    mAdViewToolbar.setVisibility(View.GONE);

                if (readerAdvert.showBottomBarAd && mAdViewFooter != null)
                    mAdViewFooter.setVisibility(View.GONE);
            }
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    /**
     * Advert settings from the reader settings, or null when any level is missing.
     */
    public AdSettings getReaderAdvert() {
        try {
            if (getConfig() != null && getConfig().getReader() != null && getConfigSettings() != null && getConfigSettings().advert != null)
                return getConfigSettings().advert;
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }

        return null;
    }

    /**
     * Toggles the TTS panel. Opening needs TTS data for the current popup page, and with none
     * nothing opens. With data, the item is queued in the player, the progress range and saved
     * marker are set, the font adjuster is hidden and VISIBLE is announced. Closing fades the
     * panel out, announces GONE and runs onClose.
     */
    public void handleTextToSpeech(Action.ActionName actionName, HashMap<Action.ActionParam, Object> params) {

        try {
            if (mTextToSpeechView != null) {
                if (mTextToSpeechView.isHidden()) {

                    TtsArticleData data = resolveTtsData();
                    if (data != null) {
                        ttsPlayer.addItem(-1, data);

                        // The range is the paragraph count and the position is the stored index;
                        // 12 paragraphs with index 3 give range 12 at 3. Math.toIntExact throws if
                        // the index exceeds int range, and the catch reports it.
                        mTextToSpeechView.setProgressRange(data.getParagraphs().size(), Math.toIntExact(data.getParagraphIndex()));
                        mTextToSpeechView.setBookMarked(ReaderManagerHolder.getReaderManager().getTTSManager().isSaved(data.getId()));
                        hideFontAdjusterIfVisible();

                        setTtsDialogVisibility(View.VISIBLE);
                    }
                } else {
                    mTextToSpeechView.fadeOut();
                    setTtsDialogVisibility(View.GONE);
                    onClose();
                }
            }
        } catch (Throwable e){
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Stores the popup font size in user_preferences: an Integer FONT_SIZE param sets it directly,
     * and any other value steps the stored size. Changes are written with commit.
     */
    public void adjustFontTextSize(Action.ActionName actionName, HashMap<ActionParam, Object> params) {
        try {
            if (usable()) {
                SharedPreferences sharedPref = getContext().getSharedPreferences("user_preferences", 0);
                SharedPreferences.Editor editor = sharedPref.edit();

                int size = -1;
                Object o = params.get(ActionParam.FONT_SIZE);
                if(o instanceof Integer)
                    size = (int) o;

                // Any value except -1 is stored as given, including 0 or negatives; -1 from the
                // param is treated as missing.
                if (size != -1)
                    editor.putInt("popupfontsize", size).commit();
                else {
                    // step the size up by 20, wrapping back to the default above 160
                    int fontSize = sharedPref.getInt("popupfontsize", 100);
                    // From the default of 100 the steps go 120, 140, 160; the next step gives 180,
                    // which is above 160, so 100 is stored.
                    fontSize += 20;
                    editor.putInt("popupfontsize", fontSize <= 160 ?
                            fontSize : 100).commit();
                }
            }
        } catch (Throwable e){
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Fades out and announces GONE only while the adjuster is showing.
     */
    public void closeFontAdjuster() {
        try {
            if (mFontAdjuster != null && !mFontAdjuster.isHidden()) {
                mFontAdjuster.fadeOut();
                setFontAdjusterVisibility(View.GONE);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * With playback allowed: stops the player, hides the panel if showing, resets the view to
     * ready, and releases focus under auto-play. Without playback: only hides a showing panel.
     * Both paths use mTextToSpeechView, so when it is null the call ends in the catch and is
     * reported.
     */
    public void closeTTS() {

        try {
            TTSPlayerFactory.IntegrationPolicy policy = TTSPlayerFactory.getIntegrationPolicy();
            if (policy.allowsPlayback()) {
                if(ttsPlayer != null)
                    ttsPlayer.stopPlayback();
                if (!mTextToSpeechView.isHidden()) {
                    mTextToSpeechView.fadeOut();
                    setTtsDialogVisibility(View.GONE);
                }
                mTextToSpeechView.onReady();
                if (policy.isAutoPlay()) {
                    releaseAudioFocus();
                }
            } else {
                if (!mTextToSpeechView.isHidden()) {
                    mTextToSpeechView.fadeOut();
                    setTtsDialogVisibility(View.GONE);
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    /**
     * Preferences name for the per-edition first-open flags used by handleAction; override to keep
     * a separate set of flags.
     */
    public String getEditionPrefsKey(){
        return "edition_opened";
    }

    /**
     * Expands a page action into parallel lists: bookmark and download entries always, previous
     * and next only when the first-page and last-page state params exist. Each new action gets the
     * source's params through setParams, then default params. A middle page with both params gives
     * four entries; without them, two. Returns null when PAGE_NUM is not an Integer.
     */
    public StateChangeSet createPageChangedActions(Action action, HashMap<ActionParam, Object> params) {
        try {
            if (params != null && params.get(ActionParam.PAGE_NUM) instanceof Integer) {
                ArrayList<Action> actions = new ArrayList<Action>();
                ArrayList<ConfigItemState.ConfigItemStateType> states = new ArrayList<ConfigItemState.ConfigItemStateType>();

                Action bookmarkAction = new Action(Action.ActionName.ADD_BOOKMARK, action.getOrigin());
                bookmarkAction.setParams(action.getParams());

                ReaderManagerHolder.getReaderManager().getActionManager().addDefaultParams(bookmarkAction);
                // The cast gives null when the state param is absent, and that null goes into the
                // states list as it is.
                ConfigItemState.ConfigItemStateType bookmarkState = (ConfigItemState.ConfigItemStateType) action.getParam(ActionParam.IS_BOOKMARKED_STATE);

                actions.add(bookmarkAction); //add bookmark action
                states.add(bookmarkState); //add bookmark state

                Action downloadAction = new Action(Action.ActionName.DOWNLOAD_PAGE, action.getOrigin());
                downloadAction.setParams(action.getParams());

                ReaderManagerHolder.getReaderManager().getActionManager().addDefaultParams(downloadAction);
                ConfigItemState.ConfigItemStateType downloadState = (ConfigItemState.ConfigItemStateType) action.getParam(ActionParam.IS_DOWNLOADED_STATE);

                actions.add(downloadAction); //add download action
                states.add(downloadState); //add download state

                if (action.getParam(ActionParam.IS_FIRSTPAGE_STATE) != null) {
                    Action prevAction = new Action(Action.ActionName.OPEN_PREVIOUS_PAGE, action.getOrigin());
                    prevAction.setParams(action.getParams());
                    ReaderManagerHolder.getReaderManager().getActionManager().addDefaultParams(prevAction);
                    ConfigItemState.ConfigItemStateType prevState = (ConfigItemState.ConfigItemStateType) action.getParam(ActionParam.IS_FIRSTPAGE_STATE);

                    actions.add(prevAction); //add previous page action
                    states.add(prevState); //add previous page state

                }

                if (action.getParam(ActionParam.IS_LASTPAGE_STATE) != null) {
                    Action nextAction = new Action(Action.ActionName.OPEN_NEXT_PAGE, action.getOrigin());
                    nextAction.setParams(action.getParams());
                    ReaderManagerHolder.getReaderManager().getActionManager().addDefaultParams(nextAction);
                    ConfigItemState.ConfigItemStateType nextState = (ConfigItemState.ConfigItemStateType) action.getParam(ActionParam.IS_LASTPAGE_STATE);

                    actions.add(nextAction); //add next page action
                    states.add(nextState); //add next page state

                }

                StateChangeSet set = new StateChangeSet();
                set.actions = actions;
                set.states = states;
                return set;
            }
        } catch (Throwable e) {
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }

        return null;
    }

    /**
     * Gets the audio service for focus requests, connects the TTS view to this fragment's
     * callbacks, and obtains the player, passing this fragment.
     */
    public void setupTts() {
        try {
            audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

            mTextToSpeechView = (PSTextToSpeechView) mRootView.findViewById(ViewIds.textToSpeechView);
            if (mTextToSpeechView != null) {
                mTextToSpeechView.setTextToSpeechCallback(ReaderWithToolbarFragment.this);
            }
            ttsPlayer = ReaderManagerHolder.getReaderManager().getTtsPlayer(this);

        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    public void getAllTTS() {
        try {
            IContentManager.IContentListener ttsListener = new IContentManager.IContentListener() {
                public void onTtsLoaded(TtsContent content) {}

                @Override
                public void deliverContent(IContent content) {
                    onTtsLoaded((TtsContent) content);
                }

                @Override
                public void failed(ContentException e) {}
            };

            ReaderManagerHolder.getReaderManager().getTTSManager().loadAll(ttsListener);
        } catch (Throwable e){
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * ---------------------------------------------------------------------------------------------
     *
     * Dialog Visibility
     *
     * ---------------------------------------------------------------------------------------------
     */

    public StateChangeSet handleFontAdjusterDialogVisibilityChange(Action action, HashMap<ActionParam, Object> params) {
        // Turns the VISIBILITY param into the font adjuster button state: VISIBLE gives ACTIVE and
        // sets isFontAdjusterDialogVisible; any other value gives DEFAULT and clears it. Returns a
        // one-entry set, or null when the param is missing or not an Integer.
        try {
            if (params != null && params.size() > 0) {
                Object o = params.get(ActionParam.VISIBILITY);
                if(o instanceof Integer) {
                    int visibility = (int) o;

                    ArrayList<Action> actions = new ArrayList<Action>();
                    ArrayList<ConfigItemState.ConfigItemStateType> states = new ArrayList<ConfigItemState.ConfigItemStateType>();

                    ConfigItemState.ConfigItemStateType state = ConfigItemState.ConfigItemStateType.DEFAULT;
                    if (visibility == View.VISIBLE) {
                        isFontAdjusterDialogVisible = true;
                        state = ConfigItemState.ConfigItemStateType.ACTIVE;
                    } else
                        isFontAdjusterDialogVisible = false;

                    Action fontAdjusterAction = new Action(Action.ActionName.FONT_ADJUSTER, action.getOrigin());
                    ReaderManagerHolder.getReaderManager().getActionManager().addDefaultParams(fontAdjusterAction);

                    actions.add(fontAdjusterAction);
                    states.add(state);

                    StateChangeSet set = new StateChangeSet();
                    set.actions = actions;
                    set.states = states;

                    return set;
                }
            }
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }

        return null;
    }

    /**
     * Updates isPageBrowserVisible from the VISIBILITY param, applies the nav bar rules for the
     * browser, and builds the state set. When the browser closes, the page controls are rebuilt
     * from the current page; when it opens, only the browser entry is set.
     */
    public StateChangeSet handlePageBrowserVisibilityChange(Action action, HashMap<Action.ActionParam, Object> params) {
        try {
            if (params != null && params.size() > 0) {
                Object o = params.get(ActionParam.VISIBILITY);
                if(o instanceof Integer) {
                    int visibility = (int) o;

                    ArrayList<Action> actions = new ArrayList<Action>();
                    ArrayList<ConfigItemState.ConfigItemStateType> states = new ArrayList<ConfigItemState.ConfigItemStateType>();

                    isPageBrowserVisible = visibility == View.VISIBLE;

                    if (mHeaderNavBar != null) {
                        NavBarRules.PageBrowserResult pageBrowserResult = mHeaderNavBar.navController.onPageBrowserVisibilityChanged(isPageBrowserVisible, mNavBarsAreVisible);

                        // Each rule outcome is applied on its own: cancel the timer, hide or show
                        // the footer, and request a timed hide.
                        if (pageBrowserResult.shouldCancelAutoHide())
                            cancelAutoHideNavBars();

                        if (pageBrowserResult.shouldHideFooter()) {
                            if (mFooterNavBar != null) {
                                boolean animate = getConfigSettings() != null && getConfigSettings().isOverlay();
                                // The hide is animated only in overlay mode.
                                mFooterNavBar.hide(animate, true, true);
                            }
                        }

                        if (pageBrowserResult.shouldShowFooter())
                            showFooterNavBar();

                        if (pageBrowserResult.shouldHideAfterDuration())
                            mHideNavBarsAfterDuration = true;
                    }

                    ConfigItemState.ConfigItemStateType state = ConfigItemState.ConfigItemStateType.DEFAULT;
                    if (isPageBrowserVisible)
                        state = ConfigItemState.ConfigItemStateType.ACTIVE;
                    else {

                        state = ConfigItemState.ConfigItemStateType.DEFAULT;
                        ReaderManagerHolder.getReaderManager().getConfigManager().getEditionState().setStateForAction(action, state);

                        if (mReaderFragment != null) {
                            BaseReaderPage page = getCurrentPage();
                            if (page != null) {

                                Action pageAction = new Action(Action.ActionName.PAGE_CHANGED, TAG);
                                pageAction.setParams(action.getParams());
                                pageAction.addParam(Action.ActionParam.PAGE_NUM, page.getPageNum());

                                //Add bookmark state
                                boolean isBookmarked = page.isDownloaded();
                                pageAction.addParam(Action.ActionParam.IS_BOOKMARKED, isBookmarked);
                                ConfigItemState.ConfigItemStateType bookmarkState = isBookmarked ? ConfigItemState.ConfigItemStateType.ACTIVE : state;
                                action.addParam(Action.ActionParam.IS_BOOKMARKED_STATE, bookmarkState);

                                //Add downloaded state
                                boolean isDownloaded = page.isValid();
                                action.addParam(Action.ActionParam.IS_DOWNLOADED, isDownloaded);
                                ConfigItemState.ConfigItemStateType downloadState = isDownloaded ? ConfigItemState.ConfigItemStateType.ACTIVE : state;
                                action.addParam(Action.ActionParam.IS_DOWNLOADED_STATE, downloadState);

                                // The page entries come first; if the page set is null the lists
                                // stay empty before the browser entry is added.
                                StateChangeSet set = createPageChangedActions(pageAction, pageAction.getParams());
                                if (set != null) {
                                    actions = set.actions;
                                    states = set.states;
                                }
                            }
                        }
                    }

                    // Records the final browser state for the incoming action in the edition
                    // state.
                    ReaderManagerHolder.getReaderManager().getConfigManager().getEditionState().setStateForAction(action, state);

                    //Add view state
                    Action openAction = new Action(Action.ActionName.OPEN_CUSTOM_VIEW, action.getOrigin());
                    // The returned set always ends with an OPEN_CUSTOM_VIEW entry for PageBrowser
                    // that carries the browser state.
                    ReaderManagerHolder.getReaderManager().getActionManager().addDefaultParams(openAction);
                    openAction.addParam(Action.ActionParam.CUSTOM_VIEW, "PageBrowser");

                    actions.add(openAction);
                    states.add(state);

                    StateChangeSet set = new StateChangeSet();
                    set.actions = actions;
                    set.states = states;

                    return set;
                }
            }
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }

        return null;
    }

    public StateChangeSet handleTTSDialogVisibilityChange(Action action, HashMap<ActionParam, Object> params) {

        // Turns the VISIBILITY param into the TTS dialog button state: VISIBLE gives ACTIVE, and
        // any other value gives DEFAULT. Returns a one-entry set, or null when the param is
        // missing or not an Integer.
        try {
            if (params != null && params.size() > 0) {
                Object o = params.get(ActionParam.VISIBILITY);
                if(o instanceof Integer) {
                    int visibility = (int) o;

                    ArrayList<Action> actions = new ArrayList<Action>();
                    ArrayList<ConfigItemState.ConfigItemStateType> states = new ArrayList<ConfigItemState.ConfigItemStateType>();

                    ConfigItemState.ConfigItemStateType state = ConfigItemState.ConfigItemStateType.DEFAULT;

                    if (visibility == View.VISIBLE) {
                        state = ConfigItemState.ConfigItemStateType.ACTIVE;
                    }

                    Action TTSAction = new Action(Action.ActionName.TOGGLE_TTS_DIALOG, action.getOrigin());

                    actions.add(TTSAction);
                    // Default params are added after the action is in the list; the list holds the
                    // same object, so they still apply.
                    ReaderManagerHolder.getReaderManager().getActionManager().addDefaultParams(TTSAction);

                    states.add(state);

                    StateChangeSet set = new StateChangeSet();
                    set.actions = actions;
                    set.states = states;

                    return set;
                }
            }
        } catch (Throwable e){
            onContentException(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }

        return null;
    }

    /**
     * ---------------------------------------------------------------------------------------------
     *
     * Audio Focus
     *
     * ---------------------------------------------------------------------------------------------
     */

    private AudioManager audioManager = null;
    /**
     * Attributes and request for the last focus request; the request is built only on Android 8.0
     * and later.
     */
    private AudioAttributes audioAttributes = null;
    private AudioFocusRequest audioFocusRequest;
    /**
     * Set on every requestAudioFocus call. releaseAudioFocus needs it to be non-null, so focus is
     * given up only after at least one request.
     */
    private AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = null;

    /**
     * Gives up focus for the stored listener; before setupTts or the first request it does
     * nothing.
     */
    public void releaseAudioFocus() {
        try {
            if(audioManager != null && audioFocusChangeListener != null)
                audioManager.abandonAudioFocus(audioFocusChangeListener);

        } catch (Throwable e){
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Requests full, non-delayed focus for spoken media, using an AudioFocusRequest on Android 8.0
     * and later and the stream call before that. The player starts only when focus is granted.
     */
    public void requestAudioFocus(final TtsArticleData ttsData) {
        try {

            // The listener ignores focus changes, so later focus loss does not pause playback from
            // here.
            audioFocusChangeListener = focusChange -> {};

            int sdk = Build.VERSION.SDK_INT;
            audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();

            if (sdk >= Build.VERSION_CODES.O) {
                audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(audioAttributes)
                        .setAcceptsDelayedFocusGain(false)
                        .setFocusGain(AudioManager.AUDIOFOCUS_GAIN)
                        .setOnAudioFocusChangeListener(audioFocusChangeListener)
                        .build();
            }

            int result = sdk >= Build.VERSION_CODES.O ?
                    audioManager.requestAudioFocus(audioFocusRequest) :
                    audioManager.requestAudioFocus(audioFocusChangeListener, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);

            // A denied or failed request leaves the player untouched.
            if (result == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                if(ttsPlayer != null)
                    ttsPlayer.play(ttsData);
            }
        } catch (Throwable e){
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }

    }

    /**
     * ---------------------------------------------------------------------------------------------
     *
     * Text to Speech
     *
     * ---------------------------------------------------------------------------------------------
     */

    @Override
    public void togglePlayback(boolean play) {
        // Plays or pauses the current popup article. Play asks for focus, which starts playback if
        // granted, then sets the player's paragraph index to the one stored in the data; pause
        // pauses that item by ID. Either way TTS_TOGGLE_PLAY is sent with the flag and edition
        // GUID. With no data nothing happens.
        try {
            TtsArticleData data = resolveTtsData();
            if (data != null) {
                if (play) {
                    requestAudioFocus(data);
                    ttsPlayer.setParagraphIndex(data.getParagraphIndex());
                } else {
                    if(ttsPlayer != null)
                        ttsPlayer.pauseItem(data.getId(), false);
                }

                Action action = new Action(Action.ActionName.TTS_TOGGLE_PLAY, TAG);
                action.addParam(Action.ActionParam.FLAG, play);
                action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
                ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Saves the article's audio when it is not saved yet, and removes it otherwise. The listener
     * reads the saved state again once the manager is done, updates the marker, shows the outcome
     * with localized text when available, and sends TTS_SAVED or TTS_REMOVED.
     */
    @Override
    public void toggleAudioClick() {
        try {
            IContentManager.IContentListener audioListener = new IContentManager.IContentListener() {

                private void setBookmarked(boolean isSaved) {
                    mTextToSpeechView.setBookMarked(isSaved);
                }

                @Override
                public void deliverContent(IContent iContent) {
                    try {
                        TtsArticleData data = getTtsDataFor(ReaderWithToolbarFragment.this);
                        if (data != null) {
                            boolean isSaved = ReaderManagerHolder.getReaderManager().getTTSManager().isSaved(data.getId());

                            // Only the marker update is posted to the UI thread; the toast and
                            // notify run on the callback's thread.
                            ThreadManager.getInstance().postToUi(() -> setBookmarked(isSaved));

                            LocalizedStrings strings = LocalizedStrings.getInstance();
                            Action.ActionName audioName = isSaved ? Action.ActionName.TTS_SAVED : Action.ActionName.TTS_REMOVED;
                            // Resource strings are the defaults; non-empty LocalizedStrings values
                            // replace them.
                            String text = isSaved
                                    ? getString(StringIds3.ttsManager_savedTTS)
                                    : getString(StringIds3.ttsManager_removedTTS);

                            if (strings != null) {
                                if (isSaved) {
                                    if (strings.textToSpeechAudioSaved != null && !TextUtils.isEmpty(strings.textToSpeechAudioSaved))
                                        text = strings.textToSpeechAudioSaved;
                                } else {
                                    if (strings.textToSpeechAudioRemoved != null && !TextUtils.isEmpty(strings.textToSpeechAudioRemoved))
                                        text = strings.textToSpeechAudioRemoved;
                                }
                            }

                            ReaderUtils.showToast(getActivity(), text);

                            Action action = new Action(audioName, TAG);
                            action.addParam(Action.ActionParam.TTS_DATA, data);
                            action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());

                            ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
                        }
                    } catch (Throwable e) {
                        ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                        exception.setInternalException(e);
                        ReaderManager.reportError(exception);
                    }
                }

                @Override
                public void failed(ContentException e) {
                    try {
                        TtsArticleData data = getTtsDataFor(ReaderWithToolbarFragment.this);
                        if (data != null) {
                            boolean isSaved = ReaderManagerHolder.getReaderManager().getTTSManager().isSaved(data.getId());
                            // On failure the saved state has not changed, so saved means the
                            // removal failed and not saved means the save failed.
                            String text = isSaved ? getString(StringIds3.ttsManager_removeAudioFailed) : getString(StringIds3.ttsManager_saveAudioFailed);

                            LocalizedStrings strings = LocalizedStrings.getInstance();
                            if (strings != null) {
                                if (isSaved) {
                                    if (strings.textToSpeechAudioRemoveFailed != null && !TextUtils.isEmpty(strings.textToSpeechAudioRemoveFailed))
                                        text = strings.textToSpeechAudioRemoveFailed;
                                } else {
                                    if (strings.textToSpeechAudioSaveFailed != null && !TextUtils.isEmpty(strings.textToSpeechAudioSaveFailed))
                                        text = strings.textToSpeechAudioSaveFailed;
                                }
                            }

                            ReaderUtils.showToast(getActivity(), text);
                        }

                        ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                        exception.setInternalException(e);
                        ReaderManager.reportError(exception);
                    } catch(Throwable t){
                        ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                        exception.setInternalException(t);
                        ReaderManager.reportError(exception);
                    }
                }
            };

            TtsArticleData data = resolveTtsData();
            if (data != null) {
                boolean isSaved = ReaderManagerHolder.getReaderManager().getTTSManager().isSaved(data.getId());
                if (!isSaved) {
                    ReaderManagerHolder.getReaderManager().getTTSManager().save(data, audioListener);
                } else {
                    ReaderManagerHolder.getReaderManager().getTTSManager().remove(data.getId(), audioListener);
                }
            }

        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    @Override
    public void onSeekBarChanged(int value) {
        // Moves the player to the chosen paragraph of the current article and sends
        // TTS_SEEKBAR_CHANGED with the value; with no data nothing happens.
        try {
            TtsArticleData data = resolveTtsData();
            if (data != null) {
                ttsPlayer.setParagraph(data.getId(), value);

                Action action = new Action(Action.ActionName.TTS_SEEKBAR_CHANGED, TAG);
                action.addParam(Action.ActionParam.TTS_SEEK_VALUE, value);
                action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
                ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * TTS play state changed
     *
     * @param uuid
     * @param isPlaying
     */
    @Override
    public void onPlayStateChanged(String uuid, boolean isPlaying) {
        // Shows the player's state on the view whatever the uuid is.
        try {
            if (mTextToSpeechView != null) {
                mTextToSpeechView.setPlayingState(isPlaying);
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, ReaderWithToolbarFragment.TAG, e));
        }
    }

    /**
     * Paragraph (by index) is being played
     *
     * @param uuid     The ID of the item
     * @param progress The paragraph index
     */
    @Override
    public void onParagraphChange(String uuid, int progress) {
        // Updates the cached data stored under the player's uuid, so togglePlayback can resume
        // from that paragraph, then moves the seek bar.
        try {
            if (ttsDataMap.get(uuid) != null) {
                ttsDataMap.get(uuid).setParagraphIndex(progress);
            }

            if (mTextToSpeechView != null)
                mTextToSpeechView.setSeekProgress(progress);
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Page read has completed
     *
     * @param finished True if all pages have been read and the player stopped
     */
    @Override
    public void onPageReadComplete(boolean finished) {
        // Moves completion handling to the UI thread.
        try {
            ThreadManager.getInstance().postToUi(() -> onTtsPlayCompleted(finished));
        } catch (Throwable e) {
            ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    /**
     * Only a finished read resets the view and sends TTS_PLAY_COMPLETES; a completion with
     * finished false changes nothing.
     */
    public final void onTtsPlayCompleted(boolean finished) {
        if (finished) {
            try {
                if (mTextToSpeechView != null) {
                    mTextToSpeechView.onReady();

                    if (finished) {
                        //notify a playback completion has occurred
                        Action action = new Action(Action.ActionName.TTS_PLAY_COMPLETES, TAG);
                        action.addParam(Action.ActionParam.FLAG, true);
                        action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
                        ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
                    }
                }
            } catch (Throwable e){
                ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                exception.setInternalException(e);
                ReaderManager.reportError(exception);
            }
        }
    }

    /**
     * Reports the player error, with the ID and message wrapped in a plain Exception; the view is
     * left as it is.
     */
    @Override
    public void onError(String id, String message) {
        ContentException exception = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
        exception.setInternalException(new Exception("TTS error for id=" + id + ": " + message));
        ReaderManager.reportError(exception);
    }

    /**
     * ---------------------------------------------------------------------------------------------
     *
     * Activity Launching
     *
     * ---------------------------------------------------------------------------------------------
     */

    protected ActivityResultLauncher<Intent> mActivityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> Log.d(TAG, "onActivityResult: "));

}

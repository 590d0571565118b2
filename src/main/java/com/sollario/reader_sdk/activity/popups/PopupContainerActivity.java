/*
 * Hosts popup pages in the inherited reader container and adds text-to-speech playback, a
 * font-adjuster panel and a touch-blocking overlay on top of it. setupViews wires the audio
 * manager, the font adjuster, the overlay and a TTS view provider, whose player becomes ttsPlayer.
 * After that, reader actions routed through handleActionFromDelegate drive the TTS panel, the font
 * adjuster and the overlay, and each visibility change is broadcast back as an action through the
 * reader's action manager. TTS data for the current page is built lazily by getTTsData and cached
 * in ttsDataMap, while player callbacks push paragraph progress, play state and completion back
 * into the cache and the provider. Most methods catch Throwable and report it as a
 * ContentException instead of letting it propagate.
 */
package com.sollario.reader_sdk.activity.popups;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.InsetDrawable;
import android.media.AudioAttributes;
import android.media.AudioFocusRequest;
import android.media.AudioManager;
import android.os.BaseBundle;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.activity.reader.PSReaderContainerActivity;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.fontadjuster.FontAdjusterView;
import com.sollario.reader_sdk.component.object.config.ConfigItemState;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PopupContentObject;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.text_to_speech.ITTSCallback;
import com.sollario.reader_sdk.component.text_to_speech.ITTSViewProvider;
import com.sollario.reader_sdk.component.text_to_speech.TTSPlayer;
import com.sollario.reader_sdk.component.text_to_speech.TTSPlayerFactory;
import com.sollario.reader_sdk.component.text_to_speech.TTSViewFactory;
import com.sollario.reader_sdk.component.threading.ThreadManager;
import com.sollario.reader_sdk.fragment.page.popup.PopupPageFragment;
import com.sollario.reader_sdk.fragment.reader.IReader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.ColorRes;
import unnamed.HashUtils;
import unnamed.LocalizedStrings;
import unnamed.MenuConfig;
import unnamed.ReaderUtils;
import unnamed.StringIds3;
import unnamed.TtsArticleData;
import unnamed.TtsContent;
import unnamed.TtsDataFactory;
import unnamed.ViewIds;

/**
 * Receives both the TTS view callbacks and the player callbacks. initializeTTSViewProvider passes
 * this activity to the view factory as context and callback and also registers it as the
 * provider's player callback.
 */
public abstract class PopupContainerActivity extends PSReaderContainerActivity implements ITTSCallback, TTSPlayer.TTSPlayerCallback {
    /**
     * Used as the log tag and as the source name on every Action and ContentException created
     * here.
     */
    protected static final String TAG = "PS_" + PopupContainerActivity.class.getSimpleName();

    /**
     * Taken from the view provider in setupViews, so it stays null until then and is set back to
     * null in onDestroy.
     */
    protected TTSPlayer ttsPlayer;
    /**
     * Filled by setupArguments from the "arg_pageId" extra, or from the initial content options
     * guid when that extra is missing. It stays null when neither source supplies one.
     */
    protected String mPopupId;
    /**
     * Looked up by id in setupViews and released and cleared in onDestroy. Most callers check for
     * null, because the layout may not contain this view.
     */
    protected FontAdjusterView mFontAdjuster;

    /**
     * Overlay whose visibility is changed only through toggleTouchBlocker, which posts the change.
     * Clicks on it go to onBlockerClicked.
     */
    protected View mReaderTouchBlocker;
    /**
     * Created in initializeTTSViewProvider. Its isPaused result is what the visibility checks in
     * this class compare against.
     */
    protected ITTSViewProvider mTTSViewProvider;

    /**
     * getTTsData stores entries under HashUtils.hash of the popup share link. closeTTS and
     * onParagraphChange look entries up by the player's id or the callback's docId. The map is
     * cleared in onDestroy.
     */
    protected Map<String, TtsArticleData> ttsDataMap = new HashMap<>();
    /**
     * Fetched from the system service in setupViews. requestAudioFocus and releaseAudioFocus go
     * through it.
     */
    protected AudioManager audioManager = null;
    protected AudioAttributes audioAttributes = null;
    /**
     * Built only on API 26 and above. Older devices use the legacy requestAudioFocus overload
     * instead.
     */
    protected AudioFocusRequest audioFocusRequest;
    /**
     * Replaced on every requestAudioFocus call. releaseAudioFocus needs it to be non-null, so a
     * release before any request does nothing.
     */
    protected AudioManager.OnAudioFocusChangeListener audioFocusChangeListener = null;



    /**
     * A true value starts playback only through requestAudioFocus, which plays the item only when
     * focus is granted. A false value pauses the current page's item. TTS_TOGGLE_PLAY is broadcast
     * whenever the page has TTS data, whether or not focus was granted, and nothing happens when
     * getTTsData returns null.
     */
    @Override
    public void togglePlayback(boolean isPlaying) {
        try {
            TtsArticleData item = getTTsData();
            if (item != null) {
                if (isPlaying) {
                    requestAudioFocus(item);
                } else if (ttsPlayer != null) {
                    ttsPlayer.pauseItem(item.getId(), false);
                }

                Action action = new Action(Action.ActionName.TTS_TOGGLE_PLAY, TAG);
                action.addParam(Action.ActionParam.FLAG, isPlaying);
                action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
                ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
            }
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }
    @Override
    public String getContentUrl() {
        try {
            IReader currentFragment = this.mReaderFragment;
            if (currentFragment != null) {
                // The current index is resolved through the pages adapter to reach the fragment
                // that actually holds the popup content.
                int currentPage = currentFragment.getCurrentPageIndex();
                Fragment f = mReaderFragment.getPagesAdapter().getItem(currentPage);
                if (f instanceof PopupPageFragment) {
                    PopupContentObject object = ((PopupPageFragment) f).getPopupContent();
                    if (object != null)
                        return object.getShareLink();
                }
            }
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }

        return super.getContentUrl();
    }


    /**
     * Registered as the overlay's click listener in setupViews. A tap hides the TTS panel and the
     * overlay through closeTTSUI and leaves the player's queue untouched.
     */
    public final void onBlockerClicked(View view) {
        closeTTSUI();
    }

    public void addTTSViewToLayout(View ttsView) {
        // Swaps the placeholder view with id textToSpeechView for ttsView at the same child index,
        // so the sibling order is kept. When the placeholder is missing or its parent is not a
        // ViewGroup, ttsView is not added at all. Because the placeholder is removed, a later call
        // finds it only if the new view carries the same id.
        try {
            View container = findViewById(ViewIds.textToSpeechView);
            if (container != null && container.getParent() instanceof ViewGroup) {
                ViewGroup parent = (ViewGroup) container.getParent();
                int index = parent.indexOfChild(container);
                parent.removeView(container);

                // The layout params must match the parent's type before addView. Otherwise the
                // parent would receive params built for a different layout class.
                updateTtsLayout(parent, ttsView);
                parent.addView(ttsView, index);
            }
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    public void updateTtsLayout(ViewGroup parent, View ttsView) {
        // Fits ttsView's layout params to the parent type so the panel sits below navigationBar
        // across the full width. Existing params of the right type are reused as they are;
        // otherwise new MATCH_PARENT-wide params are built with the old height, or WRAP_CONTENT
        // when there were none. Example: FrameLayout params of height 200 in a ConstraintLayout
        // become ConstraintLayout params of MATCH_PARENT by 200. Errors are only printed, not
        // reported.
        try {
            ViewGroup.LayoutParams current = ttsView.getLayoutParams();

            if (parent instanceof ConstraintLayout) {
                ConstraintLayout.LayoutParams cl =
                        (current instanceof ConstraintLayout.LayoutParams)
                                ? (ConstraintLayout.LayoutParams) current
                                : new ConstraintLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                (current != null) ? current.height : ViewGroup.LayoutParams.WRAP_CONTENT
                        );

                // Anchors the panel's top to the bottom of the navigation bar and pins both sides
                // to the parent. A reused params object keeps its own width.
                cl.topToBottom = ViewIds.navigationBar;
                cl.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                cl.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;

                ttsView.setLayoutParams(cl);

            } else if (parent instanceof RelativeLayout) {
                RelativeLayout.LayoutParams rl =
                        (current instanceof RelativeLayout.LayoutParams)
                                ? (RelativeLayout.LayoutParams) current
                                : new RelativeLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                (current != null) ? current.height : ViewGroup.LayoutParams.WRAP_CONTENT
                        );

                // RelativeLayout version of the same placement: below the navigation bar and
                // aligned to both parent edges.
                rl.addRule(RelativeLayout.BELOW, ViewIds.navigationBar);
                rl.addRule(RelativeLayout.ALIGN_PARENT_LEFT, RelativeLayout.TRUE);
                rl.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);

                ttsView.setLayoutParams(rl);
            } else {
                // Any other parent gets plain params that carry no positioning rules, so only the
                // width and height are set.
                if (current == null) {
                    ttsView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                    ));
                } else {
                    ttsView.setLayoutParams(new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            current.height
                    ));
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
    @Override
    public boolean handleActionFromDelegate(Action action) {
        if (action != null) {
            try {
                Action.ActionName actionName = action.getName();

                HashMap<Action.ActionParam, Object> params = action.getParams();
                boolean hasParams = params != null;

                ConfigItemState.ConfigItemStateType stateType = ConfigItemState.ConfigItemStateType.DEFAULT;
                if (hasParams && params.get(Action.ActionParam.STATE) instanceof ConfigItemState.ConfigItemStateType)
                    stateType = (ConfigItemState.ConfigItemStateType) params.get(Action.ActionParam.STATE);

                switch (action.getName()) {
                    // Opens the page browser only when a reader fragment exists, but the action
                    // counts as handled either way.
                    case OPEN_PAGEBROWSER:
                        if (mReaderFragment != null)
                            mReaderFragment.showPageBrowser(getPageBrowserContainerId());
                        return true;
                    // handleBackPress may only close an open panel instead of leaving, so
                    // CLOSE_VIEW follows the same priority order as the back key.
                    case CLOSE_VIEW:
                        handleBackPress();
                        Log.d(TAG,"Action: " + actionName);
                        return true;
                    case FONT_ADJUSTER:
                        handleFontAdjuster(actionName, params);
                        Log.d(TAG,"Action: " + actionName);
                        return true;
                    case TOGGLE_TTS_DIALOG:
                        handleTextToSpeech(actionName, params);
                        Log.d(TAG,"Action: " + actionName);
                        return true;
                    case PAGE_CHANGED:
                        // closeFontAdjuster acts only while the TTS panel's isPaused is false. If
                        // the provider reports both isPlaying and isPaused, playback continues and
                        // only the highlight is refreshed. Otherwise closeTTS(true) rewinds the
                        // saved paragraph, stops the player and releases audio focus.
                        closeFontAdjuster();

                        if (mTTSViewProvider != null && mTTSViewProvider.isPlaying() && mTTSViewProvider.isPaused())
                            updateNavBarHighlightForCurrentPlayback();
                        else
                            closeTTS(true);

                        // Unless the auto-hide setting returns -999, the nav bars are shown again
                        // after every page change.
                        if (ReaderManagerHolder.getReaderManager().getConfigManager().getReaderAutoHideNavBars() != -999 && mNavBarCoordinator != null)
                            mNavBarCoordinator.onToggleNavBarVisibility(true);
                        break;
                    // Only logged here. The break hands these actions on to the superclass.
                    case OPEN_PREVIOUS_PAGE:
                    case OPEN_NEXT_PAGE:
                        Log.d(TAG, "Action: " + actionName);
                        break;
                    case EDITION_LOADED:
                        // Has its own try block, so a failure while refreshing the highlight is
                        // reported and the action still reaches the superclass.
                        try {
                            updateNavBarHighlightForCurrentPlayback();
                        } catch (Throwable e) {
                            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                            ce.setInternalException(e);
                            ReaderManager.reportError(ce);
                        }
                        break;
                    case BLOCK_READER_TOUCH_DIALOG:
                        // handleTTSDialogAction sends this action with a Boolean FLAG. True shows
                        // the overlay, false hides it, and a missing or non-Boolean flag leaves it
                        // unchanged. The action is consumed even when this step throws.
                        try {
                            Object obj = action.getParam(Action.ActionParam.FLAG);
                            if (obj instanceof Boolean) {
                                boolean isPaused = (boolean) obj;
                                if (isPaused) {
                                    toggleTouchBlocker(View.VISIBLE);
                                } else {
                                    toggleTouchBlocker(View.GONE);
                                }
                            }
                        } catch (Throwable th) {
                            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, th));
                        }
                        return true;
                    case OPEN_SAVED_POPUPS:
                        // Consumed after starting the saved-popups screen through openSavedPopups.
                        openSavedPopups();
                        Log.d(TAG, "Action: " + actionName);
                        return true;
                }
            } catch (Throwable t) {
                ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                ce.setInternalException(t);
                ReaderManager.reportError(ce);
            }
        }

        return super.handleActionFromDelegate(action);
    }

    public void getAllTTS() {
        // Diagnostic helper that loads every saved TTS item and logs the count. A failed load is
        // logged and does not reach ReaderManager.reportError.
        try {
            IContentManager.IContentListener listener = new IContentManager.IContentListener() {
                @Override
                public void deliverContent(IContent iContent) {
                    logSavedTts((TtsContent) iContent);
                }

                @Override
                public void failed(ContentException t) {
                    Log.e("TTSDebug", "ex  " + t.getMessage());
                }
            };

            ReaderManagerHolder.getReaderManager().getTTSManager().loadAll(listener);
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    private void logSavedTts(TtsContent iContent) {
        // Logs at error level under the separate TTSDebug tag. It reads only the size of the item
        // list.
        List<TtsArticleData> allObjects = iContent.getItems();
        Log.e("TTSDebug", "All saved TTS " + allObjects.size());
    }

    public void requestAudioFocus(TtsArticleData item) {
        // Plays the item only when the system grants focus. On a failed request nothing is played
        // and nothing is retried, but togglePlayback has already broadcast its action.
        try {
            // The listener body is empty, so later focus losses do not pause playback from here.
            audioFocusChangeListener = focusChange -> {
            };

            int sdk = Build.VERSION.SDK_INT;
            // Marks the request as media usage with speech content, which the system can use when
            // deciding how to duck or route this audio.
            audioAttributes = new AudioAttributes.Builder()
                    .setUsage(AudioAttributes.USAGE_MEDIA)
                    .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
                    .build();

            int granted;

            if (sdk >= Build.VERSION_CODES.O) {
                // Delayed focus gain is disabled, so the request is either granted or refused at
                // once and is never left pending.
                audioFocusRequest = new AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN)
                        .setAudioAttributes(audioAttributes)
                        .setAcceptsDelayedFocusGain(false)
                        .setFocusGain(AudioManager.AUDIOFOCUS_GAIN)
                        .setOnAudioFocusChangeListener(audioFocusChangeListener)
                        .build();
            }

            // API 26 and above use the AudioFocusRequest built above. Older versions fall back to
            // the stream-based overload on STREAM_MUSIC.
            if (sdk >= Build.VERSION_CODES.O) {
                granted = audioManager.requestAudioFocus(audioFocusRequest);
            } else {
                granted = audioManager.requestAudioFocus(
                        audioFocusChangeListener,
                        AudioManager.STREAM_MUSIC,
                        AudioManager.AUDIOFOCUS_GAIN
                );
            }

            if (granted == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                if (ttsPlayer != null) ttsPlayer.play(item);
            }
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    public void releaseAudioFocus() {
        // Abandons focus with the listener stored by the latest requestAudioFocus. It does nothing
        // when no focus was requested or the audio manager is missing.
        try {
            if (audioManager != null && audioFocusChangeListener != null) {
                audioManager.abandonAudioFocus(audioFocusChangeListener);
            }
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    public void handleTextToSpeech(Action.ActionName actionName, HashMap<Action.ActionParam, Object> params) {
        // Handles TOGGLE_TTS_DIALOG by opening, closing or starting the TTS panel based on the
        // provider's state. Example: with the panel not paused, nothing downloading and nothing
        // playing, the item is queued, the panel is shown and togglePlayback(true) requests focus.
        try {
            if (mTTSViewProvider == null) return;

            boolean isDownloading = mTTSViewProvider.isDownloading();
            boolean isAudioAvailable = mTTSViewProvider.isAudioAvailable();

            // When the panel reports isPaused with no download in progress and no audio available,
            // the toggle only closes the panel.
            if (mTTSViewProvider.isPaused() && !isDownloading && !isAudioAvailable) {
                closeTTSUI();
                return;
            }

            TtsArticleData data = getTTsData();
            if (data == null) return;

            String title = mTTSViewProvider.getTitle();
            // True only while a download is running for the same id as the current page's item,
            // because the provider's title is compared with data.getId().
            boolean isSameTitle = isDownloading && TextUtils.equals(data.getId(), title);

            boolean isPlaying;
            // Checked separately so that a failure inside isPlaying counts as not playing and does
            // not abort the whole toggle.
            try {
                isPlaying = mTTSViewProvider.isPlaying();
            } catch (Throwable th) {
                isPlaying = false;
            }

            // A second toggle while the current item is still downloading and not playing closes
            // the panel instead of reopening it.
            if (mTTSViewProvider.isPaused() && isSameTitle && !isPlaying) {
               closeTTSUI();
                return;
            }

            // Queues the item only when nothing is playing and it is not the item already being
            // downloaded. This avoids adding a duplicate of a running download.
            if (!isPlaying && !(isDownloading && TextUtils.equals(data.getId(), title))) {
                ttsPlayer.addItem(-1, data);
            }

            mTTSViewProvider.playAudioItem(data);
            // The saved flag is read from the TTS manager so the panel can show whether this item
            // is already stored.
            boolean isSaved = ReaderManagerHolder.getReaderManager().getTTSManager().isSaved(data.getId());
            mTTSViewProvider.setPlayingState(isSaved);
            // The font adjuster is hidden before the TTS panel is shown, so the two panels are
            // never open at the same time from this path.
            hideFontAdjusterView();

            // The panel is shown unless a download for a different item is in progress.
            if (!isDownloading || isSameTitle) {
               handleTTSDialogAction(View.VISIBLE);
            }
            // Playback is requested only when nothing is playing and the item is not the one
            // downloading.
            if (!isPlaying && !isSameTitle) {
                togglePlayback(true);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }
    public void handleFontAdjuster(Action.ActionName actionName, HashMap<Action.ActionParam, Object> params) {
        // Toggles the font adjuster from its isHidden state. Opening it first calls hideTTSView,
        // which is closeTTS(false), so the player position and audio focus are kept. Each change
        // is broadcast through handleFontAdjusterDialogAction.
        try {
            if (mFontAdjuster != null) {
                if (mFontAdjuster.isHidden()) {
                    hideTTSView();
                    mFontAdjuster.showAnimated();
                    handleFontAdjusterDialogAction(View.VISIBLE);
                } else {
                    mFontAdjuster.fadeOut();
                    handleFontAdjusterDialogAction(View.GONE);
                }
            }
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    public void hideFontAdjusterView() {
        // Acts only while the adjuster is visible, so no duplicate GONE action is broadcast.
        try {
            if (mFontAdjuster != null && !mFontAdjuster.isHidden()) {
                mFontAdjuster.fadeOut();
                handleFontAdjusterDialogAction(View.GONE);
            }
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * return tts data model which contains id and text from the activity
     * @return TtsArticleData
     */
    public TtsArticleData getTTsData() {
        // Returns data only when the current page fragment is a PopupPageFragment with content.
        // Other page types, a missing reader fragment and any exception all give null.
        try {
            IReader currentFragment = this.mReaderFragment;
            if (currentFragment != null) {

                int currentPage = currentFragment.getCurrentPageIndex();
                Fragment f = mReaderFragment.getPagesAdapter().getItem(currentPage);
                if (f instanceof PopupPageFragment) {
                    PopupContentObject object = ((PopupPageFragment) f).getPopupContent();
                    if (object != null) {

                        // The cache key is the hash of the share link, so pages with the same link
                        // share one entry and its paragraph position.
                        if (ttsDataMap.get(HashUtils.hash(object.getShareLink())) == null) {
                            TtsArticleData item = TtsDataFactory.create(object);

                            if (item != null) {
                                try {
                                    // When the factory produced no text, the current PopupPage's
                                    // thumbnail URL string is stored as the item's text, if it has
                                    // one.
                                    if ((item.getText() == null || TextUtils.isEmpty(item.getText()))) {
                                        BaseReaderPage basePage = mReaderFragment.getCurrentPage();
                                        if (basePage instanceof PopupPage) {
                                            ReaderPage readerPage = (PopupPage) basePage;
                                            if (readerPage.getThumbnailUrl() != null && !TextUtils.isEmpty(readerPage.getThumbnailUrl())) {
                                                item.setText(readerPage.getThumbnailUrl());
                                            }
                                        }
                                    }
                                } catch (Throwable ex) {
                                    ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                                    ce.setInternalException(ex);
                                    ReaderManager.reportError(ce);
                                }
                            }
                            // A null item is stored as well. Because the check above treats null
                            // as missing, creation is retried on the next call.
                            ttsDataMap.put(HashUtils.hash(object.getShareLink()), item);
                        }

                        // Returns the cached object itself, so paragraph indexes written into it
                        // elsewhere are kept across calls.
                        return ttsDataMap.get(HashUtils.hash(object.getShareLink()));
                    }
                }
            }
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }

        return null;
    }

    @Override
    public void handleBackPress() {
        // Priority order: an open font adjuster is closed first. Next, a TTS panel with isPaused
        // hides the overlay and leaves only when the provider is not active. Any other state goes
        // to the superclass.
        try {
            //Clicking on close button with FontAdjuster view open shouldn't exit activity
            if (mFontAdjuster != null && mFontAdjuster.getVisibility() == View.VISIBLE) {
                mFontAdjuster.fadeOut();
                handleFontAdjusterDialogAction(View.GONE);
            } else if (mTTSViewProvider != null && mTTSViewProvider.isPaused()) {
                // Read before the overlay is hidden, so this branch exits the activity only when
                // the provider was not active at the time of the back press.
                boolean isActive = mTTSViewProvider.isActive();
                toggleTouchBlocker(View.GONE);
                if (!isActive)
                    super.handleBackPress();



            } else {
                super.handleBackPress();
            }
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    public void closeTTS() {
        // Soft close: it hides the panels but keeps the player position and audio focus.
        closeTTS(false);
    }
    public void closeTTS(boolean isClearTts) {
        // Passing true also rewinds, stops, resets and releases focus. When the integration policy
        // forbids playback, only the panel is hidden, and the font-adjuster and focus steps below
        // run in both branches.
        try {
            if (TTSPlayerFactory.getIntegrationPolicy().allowsPlayback()) {
                if (ttsPlayer != null && isClearTts) {
                    String currentId = ttsPlayer.getCurrentId();
                    // The entry is looked up by the player's current id. When no entry exists
                    // under that id, no position is rewound, but playback is still stopped.
                    if (currentId != null && ttsDataMap.get(currentId) != null) {
                        TtsArticleData data = ttsDataMap.get(currentId);
                        // Rewinding to paragraph 0 makes the next play of this item start from the
                        // beginning.
                        data.setParagraphIndex(0);
                        ttsDataMap.put(data.getId(), data);
                    }
                    ttsPlayer.stopPlayback();

                }
                if (mTTSViewProvider != null) {
                    // Calls pausePlayback and broadcasts GONE only when the provider reports
                    // isPaused, which avoids sending a visibility change that did not happen.
                    if (mTTSViewProvider.isPaused()) {
                        mTTSViewProvider.pausePlayback();
                        handleTTSDialogAction(View.GONE);
                    }

                    if (isClearTts) {
                        mTTSViewProvider.reset();
                    }
                }
            } else {
                if (mTTSViewProvider != null && mTTSViewProvider.isPaused()) {
                    mTTSViewProvider.pausePlayback();
                    handleTTSDialogAction(View.GONE);
                }
            }


            if (mFontAdjuster != null && !mFontAdjuster.isHidden()) {
                mFontAdjuster.fadeOut();
                handleFontAdjusterDialogAction(View.GONE);
            }

            // Audio focus is kept on a soft close so that resumed playback needs no new request.
            if (isClearTts) {
                releaseAudioFocus();
            }
        } catch (Throwable ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }
    }

    public void closeTTSUI() {
        // Hides the TTS panel when the provider reports isPaused and always hides the overlay. It
        // neither stops the player nor changes the cache.
        try {
            if (mTTSViewProvider != null && mTTSViewProvider.isPaused()) {
                mTTSViewProvider.pausePlayback();
                handleTTSDialogAction(View.GONE);
            }
            toggleTouchBlocker(View.GONE);
        } catch (Throwable ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }
    }


    public void hideTTSView() {
        // Same as closeTTS(false), with its own error report.
        try {
            closeTTS();
        } catch (Throwable th) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, th));
        }
    }

    public void closeFontAdjuster() {
        // Closes the adjuster only when a TTS provider exists and reports isPaused as false.
        // Without a provider the adjuster stays open.
        try {
            if (mFontAdjuster != null && !mFontAdjuster.isHidden() && mTTSViewProvider != null && !mTTSViewProvider.isPaused()) {
                mFontAdjuster.fadeOut();
                handleFontAdjusterDialogAction(View.GONE);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    @Override
    public MenuConfig getConfigFloatingMenu() {
        // Returns the articles floating menu from the config manager, or null when reading it
        // throws.
        try {
            return ReaderManagerHolder.getReaderManager().getConfigManager().getArticlesFloatingMenu();
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
        return null;
    }

    @Override
    public String getEditionPrefsKey() {
        return "edition_openedarticles";
    }

    @Override
    public String getRenewEditionFileName() {
        return "renewal_popupcontainerfilename";
    }
    public void toggleTouchBlocker(int visibility) {
        // The current visibility is compared now, but the change is applied later on the view's
        // message queue. A call made right after another may still see the old visibility and post
        // again, which only reapplies the same value.
        try {
            if (mReaderTouchBlocker != null) {
                if (mReaderTouchBlocker.getVisibility() != visibility) {
                    mReaderTouchBlocker.post(() -> applyTouchBlockerVisibility(visibility));
                }
            }
        } catch (Throwable th2) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, th2));
        }
    }
    @Override
    public void loadContent() {
        try {
            if (this.mInitialContentOptions == null) {
                this.mInitialContentOptions = new ContentOptions();
                this.mInitialContentOptions.displayType = "popup";
            }
            if (this.mInitialContentOptions.downloadClass == null) {
                this.mInitialContentOptions.downloadClass = ReaderManagerHolder.getReaderManager().getClassManager().getDownloadClass();
            }
        } catch (Throwable th) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(th);
            ReaderManager.reportError(ce);
        }
        super.loadContent();
    }
    @Override
    public void setupArguments() {
        // The superclass runs first. mPopupId then comes from the "arg_pageId" extra, falls back
        // to the options guid and stays null when neither exists.
        super.setupArguments();
        try {
            Intent intent = getIntent();
            if (intent != null) {
                BaseBundle b = intent.getExtras();
                if (b != null) {
                    mPopupId = b.getString("arg_pageId");
                }
            }

            if (mPopupId == null) {
                if (mInitialContentOptions != null) {
                    mPopupId = mInitialContentOptions.guid;
                }
            }
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    public void initializeTTSViewProvider() {
        // The provider is built with this activity as both context and callback. It is registered
        // as the player callback before its view is placed in the layout. If creation throws,
        // mTTSViewProvider can stay null, and setupViews then fails at getPlayer inside its own
        // catch.
        try {
            mTTSViewProvider = TTSViewFactory.getInstance().createViewProvider(this, this);
            mTTSViewProvider.setPlayerCallback(this);
            addTTSViewToLayout(mTTSViewProvider.getView());
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void onParagraphChange(String docId, int paragraphIndex) {
        // Stores the reached paragraph in the cache entry under docId so a later play can resume
        // there. Only an existing entry is updated, and the provider's progress display is
        // refreshed in either case.
        try {
            if (ttsDataMap.get(docId) != null) {
                ttsDataMap.get(docId).setParagraphIndex(paragraphIndex);
            }

            if (mTTSViewProvider != null) {
                mTTSViewProvider.updateProgress(docId, paragraphIndex);
            }
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void onSeekBarChanged(int paragraphIndex) {
        try {
            TtsArticleData item = getTTsData();
            if (item != null) {
                ttsPlayer.setParagraph(item.getId(), paragraphIndex);

                Action action = new Action(Action.ActionName.TTS_SEEKBAR_CHANGED, TAG);
                action.addParam(Action.ActionParam.TTS_SEEK_VALUE, paragraphIndex);
                action.addParam(Action.ActionParam.EDITION_GUID,mCurrentEdition.getEditionGuid());
                ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
            }
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    /**
     * Runs from the post in toggleTouchBlocker, which checked the view for null before posting.
     * The colour is refreshed only when showing, so dark mode and header height are read at that
     * moment.
     */
    public final void applyTouchBlockerVisibility(int visibility) {
        if (visibility == View.VISIBLE) {
            updateTouchBlockerColour();
        }
        mReaderTouchBlocker.setVisibility(visibility);
    }
    public void updateTouchBlockerColour() {
        // Chooses the dark or light overlay colour from the reader's dark-mode flag. Example: a
        // visible header 56 px tall gives insetTop 56, so the colour is drawn only from 56 px
        // downward. With the header hidden or missing, the colour fills the whole view.
        try {
            if (mReaderTouchBlocker == null) return;

            int overlayColor = ContextCompat.getColor(
                    this,
                    (ReaderManagerHolder.getReaderManager().isDarkMode()
                            ? ColorRes.background_reader_pageBlocker_dark
                            : ColorRes.background_reader_pageBlocker)
            );

            ColorDrawable background = new ColorDrawable(overlayColor);

            int insetTop = 0;
            if (mHeaderNavBar != null && mHeaderNavBar.getVisibility() == View.VISIBLE) {
                insetTop = mHeaderNavBar.getHeight();
            }

            InsetDrawable insetDrawable = new InsetDrawable(
                    background,
                    0, insetTop, 0, 0
            );

            mReaderTouchBlocker.setBackground(insetDrawable);
        } catch (Throwable ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }
    }

    @Override
    public void setupViews() {
        super.setupViews();
        try {
            audioManager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
            mFontAdjuster = (FontAdjusterView) findViewById(ViewIds.fontadjusterView);

            mReaderTouchBlocker = findViewById(ViewIds.reader_touchBlocker);
            if(mReaderTouchBlocker !=null)
                mReaderTouchBlocker.setOnClickListener(this::onBlockerClicked);

            initializeTTSViewProvider();
            ttsPlayer = mTTSViewProvider.getPlayer();
            updateNavBarHighlightForCurrentPlayback();
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, t));
        }
    }

    @Override
    public void toggleAudioClick() {
        try {
            IContentManager.IContentListener listener = new IContentManager.IContentListener() {
                @Override
                public void deliverContent(IContent iContent) {
                    try {
                        TtsArticleData item = getTTsData();
                        if (item != null) {
                            // Read after the operation completed, so true means the item is now
                            // stored: TTS_SAVED follows a save, and TTS_REMOVED follows a removal.
                            boolean isSaved = ReaderManagerHolder.getReaderManager().getTTSManager().isSaved(item.getId());

                            // The panel update is posted to the UI thread through ThreadManager,
                            // and the rest of the method goes on without waiting for it.
                            ThreadManager.getInstance().postToUi(() -> {
                                applySavedState(isSaved);
                            });

                            String message;
                            LocalizedStrings localizedStrings = LocalizedStrings.getInstance();
                            Action.ActionName action;

                            if (isSaved) {
                                action = Action.ActionName.TTS_SAVED;
                                message = getString(StringIds3.ttsManager_savedTTS);
                                // A localized string overrides the resource text only when it is
                                // non-null and non-empty.
                                if (localizedStrings != null && localizedStrings.textToSpeechAudioSaved != null && !TextUtils.isEmpty(localizedStrings.textToSpeechAudioSaved))
                                    message = localizedStrings.textToSpeechAudioSaved;
                            } else {
                                action = Action.ActionName.TTS_REMOVED;
                                message = getString(StringIds3.ttsManager_removedTTS);
                                if (localizedStrings != null && localizedStrings.textToSpeechAudioRemoved != null && !TextUtils.isEmpty(localizedStrings.textToSpeechAudioRemoved))
                                    message = localizedStrings.textToSpeechAudioRemoved;
                            }

                            ReaderUtils.showToast(PopupContainerActivity.this, message);

                            Action savedAction = new Action(action, TAG);
                            savedAction.addParam(Action.ActionParam.TTS_DATA, item);
                            savedAction.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
                            ReaderManagerHolder.getReaderManager().getActionManager().notify(savedAction);
                        }
                    } catch (Throwable e) {
                        ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                        ce.setInternalException(e);
                        ReaderManager.reportError(ce);
                    }

                }

                private void applySavedState(boolean isSaved) {
                    if (mTTSViewProvider != null)
                        mTTSViewProvider.setPlayingState(isSaved);
                }

                @Override
                public void failed(ContentException t) {
                    try {
                        TtsArticleData item = getTTsData();
                        if (item != null) {
                            // The state after the failure shows which operation failed. Still
                            // saved means a removal failed, and not saved means a save failed.
                            // Example: a failed save leaves isSaved false, so the saveAudioFailed
                            // text is shown.
                            boolean isSaved = ReaderManagerHolder.getReaderManager().getTTSManager().isSaved(item.getId());


                            String message;
                            if (isSaved) {
                                message =getString(StringIds3.ttsManager_removeAudioFailed);
                            } else {
                                message = getString(StringIds3.ttsManager_saveAudioFailed);
                            }
                            LocalizedStrings localizedStrings = LocalizedStrings.getInstance();
                            if (localizedStrings != null) {
                                if (isSaved) {
                                    if (localizedStrings.textToSpeechAudioRemoveFailed != null && !TextUtils.isEmpty(localizedStrings.textToSpeechAudioRemoveFailed)) {
                                        message = localizedStrings.textToSpeechAudioRemoveFailed;
                                    }
                                } else {
                                    if (localizedStrings.textToSpeechAudioSaveFailed != null && !TextUtils.isEmpty(localizedStrings.textToSpeechAudioSaveFailed)) {
                                        message = localizedStrings.textToSpeechAudioSaveFailed;
                                    }
                                }
                            }

                            ReaderUtils.showToast(PopupContainerActivity.this, message);
                        }
                        // The failure is reported even when the page has no TTS data and no toast
                        // is shown.
                        ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                        ce.setInternalException(t);
                        ReaderManager.reportError(ce);

                    } catch (Throwable e) {
                        ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                        ce.setInternalException(e);
                        ReaderManager.reportError(ce);
                    }
                }
            };

            TtsArticleData item = getTTsData();
            if (item != null) {

                // The choice between save and remove depends on the saved state at the moment of
                // the click. The same listener handles both results.
                if (!ReaderManagerHolder.getReaderManager().getTTSManager().isSaved(item.getId())) {
                    ReaderManagerHolder.getReaderManager().getTTSManager().save(item, listener);

                } else {
                    ReaderManagerHolder.getReaderManager().getTTSManager().remove(item.getId(), listener);
                }
            }
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        try {
            if (mTTSViewProvider != null)
                mTTSViewProvider.hide();
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void onDestroy() {
        // When playback is allowed, it pauses the current item with flag true, unregisters this
        // callback and destroys the provider. Otherwise it only unregisters the callback. In both
        // cases the cache is cleared, the font adjuster is released, and focus is released only
        // under an auto-play policy.
        try {
            if (TTSPlayerFactory.getIntegrationPolicy().allowsPlayback()) {
                if (ttsPlayer != null) {
                    String id =  ttsPlayer.getCurrentId();
                    ttsPlayer.pauseItem(id, true);
                    ttsPlayer.removeCallback(this);
                    ttsPlayer = null;
                }

                if (mTTSViewProvider != null)
                    mTTSViewProvider.onDestroy();
            } else {
                if (ttsPlayer != null)
                    ttsPlayer.removeCallback(this);
                ttsPlayer = null;
            }

            mTTSViewProvider = null;
            ttsDataMap.clear();
            if (mFontAdjuster != null) {
                mFontAdjuster.release();
                mFontAdjuster = null;
            }

            if (TTSPlayerFactory.getIntegrationPolicy().isAutoPlay()) {
                releaseAudioFocus();
            }
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }

        try {
            // Separate try block, so these broadcasts happen even when teardown failed. The TTS
            // call sends nothing once mTTSViewProvider was cleared above, because
            // handleTTSDialogAction requires it. The font-adjuster action is always sent, and
            // super.onDestroy runs last.
            handleTTSDialogAction(View.GONE);
            handleFontAdjusterDialogAction(View.GONE);
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }

        super.onDestroy();
    }

    public void handleTTSDialogAction(int visibility) {
        // Broadcasts only a real change, meaning the provider's isPaused differs from the
        // requested visibility. Example: isPaused false with VISIBLE requested gives true !=
        // false, so TTS_DIALOG_VISIBILITY_CHANGED is sent with STATE ACTIVE. When nothing is
        // playing, a BLOCK_READER_TOUCH_DIALOG action is also sent, which handleActionFromDelegate
        // turns into showing or hiding the overlay.
        try {

            if (mTTSViewProvider != null && mTTSViewProvider.isPaused() != (visibility == View.VISIBLE)) {
                Action action = new Action(Action.ActionName.TTS_DIALOG_VISIBILITY_CHANGED, TAG);
                ReaderManagerHolder.getReaderManager().getActionManager().addDefaultParams(action);
                action.addParam(Action.ActionParam.VISIBILITY, visibility);
                action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());

                if (visibility == View.VISIBLE) {
                    action.addParam(Action.ActionParam.STATE, ConfigItemState.ConfigItemStateType.ACTIVE);
                }
                ReaderManagerHolder.getReaderManager().getActionManager().notify(action);

                if (!mTTSViewProvider.isPlaying()) {
                    Action blocker = new Action(Action.ActionName.BLOCK_READER_TOUCH_DIALOG, TAG);
                    ReaderManagerHolder.getReaderManager().getActionManager().addDefaultParams(blocker);
                    blocker.addParam(Action.ActionParam.FLAG, visibility == View.VISIBLE);
                    ReaderManagerHolder.getReaderManager().getActionManager().notify(blocker);
                }
            }
        } catch (Throwable th) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(th);
            ReaderManager.reportError(ce);
        }
    }

    public void handleFontAdjusterDialogAction(int visibility) {
        // Always broadcasts without checking the current state, so callers check the adjuster's
        // visibility first to avoid duplicate events.
        try {
            Action action = new Action(Action.ActionName.FONT_ADJUSTER_VISIBILITY_CHANGED, TAG);
            ReaderManagerHolder.getReaderManager().getActionManager().addDefaultParams(action);
            action.addParam(Action.ActionParam.VISIBILITY, visibility);
            action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
            ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void onPlayStateChanged(String id, boolean isPlaying) {
        // Forwards the player's play-state change to the provider. It does nothing before
        // setupViews or after onDestroy.
        try {
            if (mTTSViewProvider != null)
                mTTSViewProvider.onPlayStateChanged(id, isPlaying);
        } catch (Throwable th) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, th));
        }
    }

    public void updateNavBarHighlightForCurrentPlayback() {
        // While the provider reports isPlaying, the highlight follows its isPaused flag. Otherwise
        // the TTS button is active only when the provider's title equals the current page item's
        // id. Example: title "a1" with item id "a1" gives ACTIVE, a different id gives DEFAULT,
        // and so does a missing provider.
        try {
            boolean isTtsPlayingCurrentArticle = false;

            if (mTTSViewProvider != null && mTTSViewProvider.isPlaying()) {
                isTtsPlayingCurrentArticle = mTTSViewProvider.isPaused();
            } else {
                String playingId = mTTSViewProvider != null ? mTTSViewProvider.getTitle() : null;
                TtsArticleData item = getTTsData();
                if (playingId != null && item != null) {
                    isTtsPlayingCurrentArticle = TextUtils.equals(item.getId(), playingId);
                }
            }

            ConfigItemState.ConfigItemStateType state = isTtsPlayingCurrentArticle
                    ? ConfigItemState.ConfigItemStateType.ACTIVE
                    : ConfigItemState.ConfigItemStateType.DEFAULT;

            ArrayList<Action> actions = new ArrayList<>();
            ArrayList<ConfigItemState.ConfigItemStateType> states = new ArrayList<>();
            actions.add(new Action(Action.ActionName.TOGGLE_TTS_DIALOG, TAG));
            states.add(state);
            // The single TOGGLE_TTS_DIALOG action and its state are passed as parallel lists to
            // the inherited onStateChanged.
            onStateChanged(actions, states);
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        // Hides the TTS panel after the superclass has applied the new configuration.
        super.onConfigurationChanged(newConfig);
        try {
            if (mTTSViewProvider != null)
                mTTSViewProvider.hide();
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }

    @Override
    public void onError(String docId, String error) {
        ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
        ce.setInternalException(new Exception("TTS error for id=" + docId + ": " + error));
        ReaderManager.reportError(ce);
    }

    @Override
    public void onClose() {
        // Closes the font adjuster under closeFontAdjuster's condition, then does a soft closeTTS
        // that keeps position and focus.
        try {
            closeFontAdjuster();
            closeTTS();
        } catch (Throwable ex) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, ex));
        }
    }

    @Override
    public void onPageReadComplete(boolean isLastParagraph) {
        try {
            ThreadManager.getInstance().postToUi(() -> handlePageReadComplete(isLastParagraph));
        } catch (Throwable t) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(t);
            ReaderManager.reportError(ce);
        }
    }

    public final void handlePageReadComplete(boolean isReadFinished) {
        // Does nothing unless reading finished. It then resets the provider and broadcasts
        // TTS_PLAY_COMPLETES with FLAG true, and only when a provider exists.
        if (isReadFinished) {
            try {
                if (mTTSViewProvider != null) {
                    mTTSViewProvider.reset();
                    if (isReadFinished) {
                        Action action = new Action(Action.ActionName.TTS_PLAY_COMPLETES, TAG);
                        action.addParam(Action.ActionParam.FLAG, Boolean.TRUE);
                        action.addParam(Action.ActionParam.EDITION_GUID, mCurrentEdition.getEditionGuid());
                        ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
                    }
                }
            } catch (Throwable th2) {
                ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
                ce.setInternalException(th2);
                ReaderManager.reportError(ce);
            }
        }
    }

    @Override
    public void onPause() {
        try {
            TTSPlayerFactory.IntegrationPolicy policy = TTSPlayerFactory.getIntegrationPolicy();
            if (policy.isActive()) {
                if (ttsPlayer != null) {
                    String id =  ttsPlayer.getCurrentId();
                    ttsPlayer.pauseItem(id, false);
                }
                if (mTTSViewProvider != null)
                    mTTSViewProvider.reset();
            }
            if (ttsPlayer != null)
                policy.attach(ttsPlayer, this);
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
        super.onPause();
    }

    public void openSavedPopups() {
        // Opens the configured article class with page type "popup" and request code 10009. The
        // courier step adds edition and page-collection data only when a courier manager exists.
        try {
            Intent intent = new Intent(this, ReaderManagerHolder.getReaderManager().getClassManager().getArticleClass());
            if (ReaderManagerHolder.getReaderManager().getCourierManager() != null) {
                String pageGuid = mReaderFragment.getPageCollection().getEditionGuid();
                ReaderManagerHolder.getReaderManager().getCourierManager().putIntoIntent(intent, mCurrentEdition, pageGuid);
            }
            intent.putExtra("arg_page_type", "popup");
            startActivityForResult(intent, 10009);
        } catch (Throwable ex) {
            ContentException ce = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            ce.setInternalException(ex);
            ReaderManager.reportError(ce);
        }
    }
}

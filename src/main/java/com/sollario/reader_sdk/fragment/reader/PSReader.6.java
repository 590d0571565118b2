package com.sollario.reader_sdk.fragment.reader;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.accessibility.AccessibilityEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.accessibility.AccessibilityNodeInfoCompat;
import androidx.fragment.app.Fragment;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.ReaderActionListener;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.PageSelectedListener;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageSpread;
import com.sollario.reader_sdk.component.pageprompt.PSPageSelectPrompt;
import com.sollario.reader_sdk.component.security.ISecurityCheckListener;
import com.sollario.reader_sdk.fragment.BaseFragment;
import com.sollario.reader_sdk.fragment.page.PageFragment;
import com.sollario.reader_sdk.widget.DownloadEditionDialog;
import com.sollario.utilities.Listeners;

import unnamed.ViewIds;
import unnamed.ReaderUtils;
import unnamed.PageFragmentPagerAdapter;
import unnamed.ReaderViewPager;
import unnamed.LocalizedStrings;
import unnamed.VideoPlayerView;
import unnamed.PopupStrings;

import static com.sollario.reader_sdk.component.object.content.ContentException.ContentExceptionType.EXCEPTION;
import static com.sollario.reader_sdk.component.object.content.ContentException.ContentExceptionType.UNKNOWN;

/**
 * This covers the casts of restored or fetched PageCollection objects to T. Those casts hold only
 * if the edition's type matches the reader's T.
 */
@SuppressWarnings("unchecked")
public abstract class PSReader<T extends PageCollection> extends BaseFragment implements IReader<T> {

    /*===================================================================================*
     *------------------------------------ VARIABLES ------------------------------------*
     *===================================================================================*/

    private static final String TAG = "PS_" + PSReader.class.getSimpleName();

    protected T mPageCollection;
    protected ContentOptions mContentOptions;
    protected String mPageType;
    protected boolean forceDualPageSpread, isDualPageSpread;
    protected boolean isFitToWidth, wasFitToWidth;
    /**
     * -1 means no page jump is pending after load.
     */
    protected int mPostLoadPageJumpNum = -1;

    protected PageFragmentPagerAdapter mPagesAdapter;
    protected ReaderViewPager mViewPager;  
    protected PageSpread mCurrentPageGroup, mNextPageGroup, mPreviousPageGroup;
    protected int mCurrentOrientation = 0;
    protected int mPreviousOrientation = 0;
    protected int mCurrentPageIndex, mPreviouslyViewedPageIndex;

    protected View mPagerBlocker;

    protected ReaderActionListener mActionListener;
    protected ReaderLoadListener mLoadListener;
    protected PSPageSelectPrompt mPageSelectPrompt;
    protected String mCurrentPageId;
    protected boolean alreadyTrackedOpening;
    protected DownloadEditionDialog mDownloadEditionDialog;
    protected View mVideoPlayerView;

    /*===================================================================================*
     *---------------------------- LIFECYCLE AND SETUP METHODS --------------------------*
     *===================================================================================*/

    @Override
    public void onPause() {
        // A throw in any step skips the remaining steps and is reported. super.onPause still runs
        // because it is outside the try.
        try {
            if(mVideoPlayerView instanceof VideoPlayerView) ((VideoPlayerView)mVideoPlayerView).getMediaPlayer().pause();
            if(ReaderManagerHolder.getReaderManager() != null &&
                    ReaderManagerHolder.getReaderManager().getEmbeddingManager() != null)
                ReaderManagerHolder.getReaderManager().getEmbeddingManager().onPause();
            // This snapshots the orientation at pause. Both values are saved in
            // onSaveInstanceState.
            mPreviousOrientation = mCurrentOrientation;
            // The prompt's observer and this reader's action listener are disabled while paused.
            if (mPageSelectPrompt != null) mPageSelectPrompt.disableActionObserver();
            ReaderManagerHolder.getReaderManager().getActionManager().disableObserver(mActionListener);
            // The config is saved only when savePSConfig() allows it and a config exists.
            if(savePSConfig()){
                PSConfig config = ReaderManagerHolder.getReaderManager().getConfigManager().getConfig();
                if(config != null) ReaderManagerHolder.getReaderManager().saveReaderConfig(config, "renewal_psconfigfile");
            }
        }
        catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
        super.onPause();
    }

    /**
     * Both restore paths, the saved edition and the content-manager fetch, end here.
     */
    public void onRestoredEditionObtained(T edition) {
        try{
            // When options exist they are changed in place, so the new pageLimit stays for later
            // loads. A fresh ContentOptions made here is not stored back into mContentOptions.
            ContentOptions contentOptions = mContentOptions != null ? mContentOptions : new ContentOptions();
            // A pending jump page becomes the load's pageLimit so the restored load reaches that
            // page. For example, a saved jump of 12 gives pageLimit 12. The default of -1, and 0,
            // are both ignored.
            if(mPostLoadPageJumpNum > 0) contentOptions.pageLimit = mPostLoadPageJumpNum;
            updateCollection(edition, contentOptions);
        }
        catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        // These keys must match the ones read in onViewStateRestored. A renamed key on one side
        // restores silently as null, false or 0.
        super.onSaveInstanceState(outState);
        try {
            outState.putParcelable("contentoptions", mContentOptions);
            outState.putString("pagetype", mPageType);
            outState.putBoolean("forcedualpagespread", forceDualPageSpread);
            outState.putBoolean("dualpagespread", isDualPageSpread);
            outState.putBoolean("fitToWidth", isFitToWidth);
            outState.putBoolean("wasFitToWidth", wasFitToWidth);
            outState.putInt("postloadpagejump", mPostLoadPageJumpNum);
            outState.putInt("currentorientation", mCurrentOrientation);
            outState.putInt("previousorientation", mPreviousOrientation);
            outState.putString("currentpageid", mCurrentPageId);
            outState.putInt("currentpageindex", mCurrentPageIndex);
            outState.putInt("previouspageindex", mPreviouslyViewedPageIndex);
            outState.putBoolean("trackedopening", alreadyTrackedOpening);
            // The guid is written only when a collection is loaded. Without it, the restore path
            // only logs a warning and loads nothing.
            if(mPageCollection != null) outState.putString("editionguid", mPageCollection.getEditionGuid());
        }
        catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }
    
    @Override
    public void onStop() {
        super.onStop();
        // First-load state is reset on every stop.
        resetFirstLoad();
    }

    public void onSwipePrevented() {
        // Paging is left as it is while either neighbouring group is swipe-blocked.
        if (isSwipeBlocked(mNextPageGroup) || isSwipeBlocked(mPreviousPageGroup)) return;
        if (mPageCollection != null && mNextPageGroup != null){
            if (mNextPageGroup.getPrimaryPage() != null){
                // With a next primary page, paging is re-enabled only after the security check
                // succeeds. On failure paging stays disabled. With no collection, next group or
                // primary page, paging is enabled at once.
                ReaderManagerHolder.getReaderManager().getSecurityManager().allowPageAccess(mPageCollection.getPublicationId(),
                        mPageCollection.getEditionGuid(), mNextPageGroup.getPrimaryPage().getPageId(), new ISecurityCheckListener() {
                    @Override
                    public void success() {
                        mViewPager.setPagingEnabled(Boolean.TRUE);
                    }
                    @Override
                    public void failed(ContentException exception) { }
                });
            } else mViewPager.setPagingEnabled(Boolean.TRUE);
        } else mViewPager.setPagingEnabled(Boolean.TRUE);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        try {
            mPagerBlocker = view.findViewById(ViewIds.readerPager_touchBlocker);
            // Taps on the touch blocker are routed to handleBackPressed, the same path as the back
            // key.
            if (mPagerBlocker != null) mPagerBlocker.setOnClickListener(this::handleBackPressed);
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    @Override
    public void onViewStateRestored(@Nullable Bundle savedInstanceState) {
        super.onViewStateRestored(savedInstanceState);
        if (savedInstanceState != null) {
            try {
                alreadyTrackedOpening = savedInstanceState.getBoolean("trackedopening");
                mContentOptions = (ContentOptions) savedInstanceState.getParcelable("contentoptions");
                mPageType = savedInstanceState.getString("pagetype");
                forceDualPageSpread = savedInstanceState.getBoolean("forcedualpagespread");
                isDualPageSpread = savedInstanceState.getBoolean("dualpagespread");
                isFitToWidth = savedInstanceState.getBoolean("fitToWidth");
                wasFitToWidth = savedInstanceState.getBoolean("wasFitToWidth");
                // If the key is missing, getInt returns 0. onRestoredEditionObtained treats 0 the
                // same as -1, so no jump happens.
                mPostLoadPageJumpNum = savedInstanceState.getInt("postloadpagejump");
                mCurrentOrientation = savedInstanceState.getInt("currentorientation");
                mPreviousOrientation = savedInstanceState.getInt("previousorientation");
                mCurrentPageId = savedInstanceState.getString("currentpageid");
                mCurrentPageIndex = savedInstanceState.getInt("currentpageindex");
                mPreviouslyViewedPageIndex = savedInstanceState.getInt("previouspageindex");

                // If data was restored, obtain new collection object
                String editionGuid = savedInstanceState.getString("editionguid");
                if (!TextUtils.isEmpty(editionGuid)) {
                    // The fetch falls back to the "normal" page type when no type was restored.
                    String pageType = !TextUtils.isEmpty(mPageType) ? mPageType : "normal";
                    if (ReaderUtils.isDebugMode()) {
                        Log.d(TAG, "onViewStateRestored: Loading edition " + editionGuid + 
                              " with pageType " + pageType + 
                              " (mPageType from savedState: " + mPageType + ")");
                    }
                    
                    // First try the edition saved for restoration
                    PageCollection restoredEdition = getSavedEditionForRestoration();
                    // The saved edition is reused only when its guid matches the guid in the saved
                    // state. A saved edition with any other guid is ignored, and the edition is
                    // fetched by guid and page type.
                    if (restoredEdition != null && editionGuid.equals(restoredEdition.getEditionGuid())) {
                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "onViewStateRestored: Using saved edition from config file, type: " + 
                                  restoredEdition.getClass().getSimpleName());
                        }
                        onRestoredEditionObtained((T) restoredEdition);
                    } else {
                        // Fall back to fetching from ContentManager
                        ReaderManagerHolder.getReaderManager().getContentManager()
                                .fetchEditionByGuid(editionGuid, pageType, new IContentManager.IContentListener() {
                            // A null collection is only logged here. The load listener is not
                            // told.
                            public void deliverCollection(PageCollection pageCollection) {
                                if (ReaderUtils.isDebugMode()) {
                                    Log.d(TAG, "onViewStateRestored: Got edition of type " + 
                                          (pageCollection != null ? pageCollection.getClass().getSimpleName() : "null"));
                                }
                                if (pageCollection != null) {
                                    onRestoredEditionObtained((T) pageCollection);
                                } else {
                                    Log.e(TAG, "onViewStateRestored: ContentManager returned null edition for guid=" + 
                                          editionGuid + ", pageType=" + pageType);
                                }
                            }

                            @Override
                            public void deliverContent(IContent content) {
                                // Content is forwarded as a PageCollection, so any other content
                                // type fails the cast.
                                deliverCollection((PageCollection) content);
                            }

                            @Override
                            public void failed(ContentException contentException) {
                                // Log error and propagate failure
                                Log.e(TAG, "onViewStateRestored: Failed to load edition guid=" + editionGuid + 
                                      ", pageType=" + pageType + " - " + contentException.getMessage());
                                // The failure reaches the caller only if a load listener is set.
                                // Otherwise it is only logged.
                                if (mLoadListener != null) {
                                    mLoadListener.failed(contentException);
                                }
                            }
                        });
                    }
                } else {
                    Log.w(TAG, "onViewStateRestored: editionGuid is empty, cannot restore content. " +
                          "mPageCollection was: " + (mPageCollection != null ? mPageCollection.getEditionGuid() : "null"));
                }
            } catch (Throwable e) {
                ContentException contentException = new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG);
                contentException.setInternalException(e);
                ReaderManager.reportError(contentException);
            }
        }
    }

    /**
     * This is an empty hook that subclasses may override.
     */
    public void pageZeroLoaded() { }

    public void promptForDoublePage(final T pageCollection, final boolean dpsEdition, final String pageOriginLogText, final Action action) {
        try {
            // mCurrentPageGroup must be set here. A null throws, and the catch below reports it. A
            // spread asks which page to bookmark, and a single group bookmarks one page directly.
            if (mCurrentPageGroup.isSpread()) {
                PageSelectedListener pageSelectedListener = new PageSelectedListener() {
                    @Override
                    public void bothPagesSelected() {
                        try {
                            // mCurrentPageGroup is read when the user chooses, not when the prompt
                            // opened. If the group changed in between, the current group's pages
                            // are used.
                            if (mCurrentPageGroup != null){
                                ReaderManagerHolder.getReaderManager().getBookmarkManager().toggleBookmark(mCurrentPageGroup.getLeft(), pageCollection, dpsEdition, null);
                                ReaderManagerHolder.getReaderManager().getBookmarkManager().toggleBookmark(mCurrentPageGroup.getRight(), pageCollection, dpsEdition, null);
                            }
                        } catch (Throwable e) {
                            ContentException contentException = new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG);
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                        }
                    }
                    @Override
                    public void leftPageSelected() {
                        try {
                            if (mCurrentPageGroup != null)
                                ReaderManagerHolder.getReaderManager().getBookmarkManager().toggleBookmark(mCurrentPageGroup.getLeft(), pageCollection, dpsEdition, null);
                        } catch (Throwable e) {
                            ContentException contentException = new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG);
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                        }
                    }
                    @Override
                    public void rightPageSelected() {
                        try {
                            if (mCurrentPageGroup != null)
                                ReaderManagerHolder.getReaderManager().getBookmarkManager().toggleBookmark(mCurrentPageGroup.getRight(), pageCollection, dpsEdition, null);
                        } catch (Throwable e) {
                            ContentException contentException = new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG);
                            contentException.setInternalException(e);
                            ReaderManager.reportError(contentException);
                        }
                    }
                };

                // DEFAULT VALUES
                String leftText = getString(PopupStrings.left);
                String rightText = getString(PopupStrings.right);
                String title = getString(PopupStrings.ps_pageSelectPrompt_title);
                // Editions that are not DPS use the downloads title variant.
                if (!dpsEdition) {
                    title = getString(PopupStrings.ps_pageSelectPrompt_title_downloads);
                }
                String bothPagesText = getString(PopupStrings.ps_pageSelectPrompt_both);

                // OVERRIDE WITH LOCALIZED STRINGS
                LocalizedStrings customStrings = LocalizedStrings.getInstance();
                if (customStrings != null){
                    // Overrides apply only when non-empty. "left" beats "leftPage", and "right"
                    // beats "rightPage".
                    if (ReaderUtils.isNotEmpty(customStrings.left)) leftText = customStrings.left;
                    else if (!TextUtils.isEmpty(customStrings.leftPage)) leftText = customStrings.leftPage;
                    if (ReaderUtils.isNotEmpty(customStrings.right)) rightText = customStrings.right;
                    else if (!TextUtils.isEmpty(customStrings.rightPage)) rightText = customStrings.rightPage;
                    if (!TextUtils.isEmpty(customStrings.bothPages)) bothPagesText = customStrings.bothPages;
                    // dpsTitle wins. "bookmarks" is used as the title only for DPS editions
                    // without a dpsTitle.
                    if (!TextUtils.isEmpty(customStrings.dpsTitle)) title = customStrings.dpsTitle;
                    else if (dpsEdition && !TextUtils.isEmpty(customStrings.bookmarks)) title = customStrings.bookmarks;
                }

                // The inline prompt is used only when config does not require a dialog and the
                // prompt view exists. Otherwise the dialog below is used, and it takes neither the
                // title nor the both-pages text.
                if (!ReaderManagerHolder.getReaderManager().getConfigManager().getUseDialogForPageSelectPrompt() && mPageSelectPrompt != null) {
                    setupPagePromptIcons();
                    mPageSelectPrompt.setTitle(title);
                    // whichPagesBookmark, when set, replaces pageOriginLogText as the description.
                    if (customStrings != null && !TextUtils.isEmpty(customStrings.whichPagesBookmark)) mPageSelectPrompt.setDescription(customStrings.whichPagesBookmark);
                    else mPageSelectPrompt.setDescription(pageOriginLogText);
                    mPageSelectPrompt.setLeftPageText(leftText);
                    mPageSelectPrompt.setRightPageText(rightText);
                    mPageSelectPrompt.setBothPagesText(bothPagesText);
                    mPageSelectPrompt.setPageSelectedListener(pageSelectedListener);
                    mPageSelectPrompt.setPageGroup(mCurrentPageGroup);
                    mPageSelectPrompt.show();
                    showPageBlocker();
                    // This return stops the dialog from also being shown.
                    return;
                }

                ReaderUtils.showPageSelectDialog(getActivity(), pageOriginLogText, leftText, rightText, pageSelectedListener, (ViewGroup)getView());
            } else {
                // The primary page is the default target. A String PAGE_GUID param that resolves
                // to a BaseReaderPage replaces it. Any other value keeps the primary page.
                BaseReaderPage page = mCurrentPageGroup.getPrimaryPage();
                if (action != null && action.getParams() != null && action.getParams().containsKey(Action.ActionParam.PAGE_GUID)){
                    Object pageGuidObj = action.getParams().get(Action.ActionParam.PAGE_GUID);
                    if (pageGuidObj instanceof String){
                        BaseContent pageContent = findContentByPageId((String)pageGuidObj);
                        if (pageContent instanceof BaseReaderPage) page = (BaseReaderPage)pageContent;
                    }
                }
                if (page != null) ReaderManagerHolder.getReaderManager().getBookmarkManager().toggleBookmark(page, pageCollection, dpsEdition, null);
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public void promptForDownload() {
        try {
            // The download prompt applies only when the config flag is on, the dialog exists and a
            // loaded collection is not valid.
            if (getConfig().showEditionDownloadOnRead){
                if (mDownloadEditionDialog != null && mPageCollection != null && !mPageCollection.isValid()){
                    // shouldShowPrompt is decided per edition guid. When it declines, the download
                    // starts without a prompt only if auto-download is on.
                    if (mDownloadEditionDialog.shouldShowPrompt(mPageCollection.getEditionGuid())){
                        // The blocker and overlay shown here are removed in both listener
                        // outcomes. On complete they are removed before the download starts.
                        showPageBlocker();
                        showPromptOverlay();
                        mDownloadEditionDialog.setEditionGuid(mPageCollection.getEditionGuid());
                        mDownloadEditionDialog.setDecisionListener(new Listeners.CompleteFailedListener() {
                            @Override
                            public void complete() {
                                hidePromptOverlay();
                                hidePageBlocker();
                                triggerEditionDownloadFromPrompt();
                            }
                            @Override
                            public void failed() {
                                hidePromptOverlay();
                                hidePageBlocker();
                            }
                        });
                        mDownloadEditionDialog.show();
                    }
                    else if (mDownloadEditionDialog.isAutoDownloadOnRead()){
                        Log.w("Robin", "Downloading edition automatically...");
                        triggerEditionDownloadFromPrompt();
                    }
                }
            }
        } catch (Throwable e) {
            ContentException contentException = new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG);
            contentException.setInternalException(e);
            ReaderManager.reportError(contentException);
        }
    }

    public void readerLoadFailure(ContentException exception) {
        try {
            // A null exception is replaced by an UNKNOWN one, so the listener never gets null on
            // this path.
            ContentException loadException = exception != null ? exception : new ContentException(UNKNOWN, TAG);
            if (mLoadListener != null){
                loadException.printStackTrace();
                mLoadListener.failed(loadException);
            } else ReaderManager.reportError(loadException);
        }
        catch (Throwable throwable) {
            // In the fallback the listener gets the original exception, which may be null, and
            // then a second UNKNOWN exception wrapping the throwable.
            if (mLoadListener != null) { //Still try to run error listener
                mLoadListener.failed(exception);
                mLoadListener.failed(new ContentException(UNKNOWN, TAG, throwable));
            } else {
                // Without a listener, both the original exception (only if non-null) and the
                // throwable are reported, each wrapped as EXCEPTION.
                if (exception != null){
                    ContentException contentException = new ContentException(EXCEPTION, TAG);
                    contentException.setInternalException(exception);
                    ReaderManager.reportError(contentException);
                }
                ContentException contentException = new ContentException(EXCEPTION, TAG);
                contentException.setInternalException(throwable);
                ReaderManager.reportError(contentException);
            }
        }
    }

    public void requestContentFocus() {
        try {
            if (mViewPager != null) {
                Fragment fragment = mPagesAdapter.getExistingFragment(mCurrentPageIndex);
                if (fragment instanceof PageFragment){
                    final PageFragment pageFragment = (PageFragment) fragment;
                    View view = pageFragment.getContentView();
                    if (view != null){
                        // This runs 100 ms later, so the view and fragment state are checked again
                        // inside the callback.
                        view.postDelayed(() -> {
                            try {
                                boolean isFocusable = view.isFocusable();
                                view.hasFocus();
                                boolean isAccessibilityFocused = view.isAccessibilityFocused();
                                // Focus is moved only if the view can take it, lacks accessibility
                                // focus and its fragment is usable and resumed. This keeps focus
                                // from being re-grabbed on each call.
                                if (isFocusable && !isAccessibilityFocused && pageFragment.usableAndResumed()){
                                    view.requestFocus();
                                    // Both input focus and accessibility focus are set, and the
                                    // focus event is sent.
                                    view.performAccessibilityAction(AccessibilityNodeInfoCompat.ACTION_ACCESSIBILITY_FOCUS, null);
                                    view.sendAccessibilityEvent(AccessibilityEvent.TYPE_VIEW_ACCESSIBILITY_FOCUSED);
                                }
                            } catch (Exception e){
                                ReaderManager.reportError(new ContentException(EXCEPTION, TAG, e));
                            }
                        }, 100);
                    }
                }
            }
        }
        catch (Exception e) { ReaderManager.reportError(new ContentException(EXCEPTION, TAG, e)); }
    }
}

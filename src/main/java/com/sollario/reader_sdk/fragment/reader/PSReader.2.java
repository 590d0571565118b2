package com.sollario.reader_sdk.fragment.reader;

import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import androidx.fragment.app.FragmentManager;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.IActionListener;
import com.sollario.reader_sdk.component.action.ReaderActionListener;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.object.config.ConfigItemState;
import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageSpread;
import com.sollario.reader_sdk.component.object.content.PageSpreadList;
import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.content.PopupPage;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.SimpleContent;
import com.sollario.reader_sdk.component.pageprompt.PSPageSelectPrompt;
import com.sollario.reader_sdk.fragment.BaseFragment;
import com.sollario.reader_sdk.widget.DownloadEditionDialog;

import unnamed.AppPreferencesKt;
import unnamed.BasePagerAdapter;
import unnamed.LayoutIds;
import unnamed.PageFragmentPagerAdapter;
import unnamed.PageLiveSource;
import unnamed.ReaderConfig;
import unnamed.ReaderPagesAdapter;
import unnamed.ReaderUtils;
import unnamed.ReaderViewPager;
import unnamed.ResIds;
import unnamed.ViewIds;
import unnamed.VideoPlayerView;

public abstract class PSReader<T extends PageCollection> extends BaseFragment implements IReader<T> {

    private static final String TAG = "PS_" + PSReader.class.getSimpleName();

    /**
     * Separator between the two page numbers of a spread; it is static, so changing it affects
     * every reader.
     */
    public static String PAGE_NUM_DPS = " & ";

    protected ReaderActionListener mActionListener;

    protected ReaderViewPager mViewPager;
    protected PageFragmentPagerAdapter mPagesAdapter;
    protected FragmentManager mPopupFragmentManager;

    protected DownloadEditionDialog mDownloadEditionDialog;
    protected PSPageSelectPrompt mPageSelectPrompt;

    //Edition (collection) content
    protected T mPageCollection;
    protected String mPageType;

    protected int mPreviouslyViewedPageIndex;
    protected int mCurrentPageIndex;
    protected String mCurrentPageId;
    protected BaseReaderPage mCurrentPage;
    protected PageSpreadList mPageGroups;

    //Jump to page actions
    protected int mPostLoadPageJumpNum = -1;//Fallback page number when no saved page jump is stored
    protected boolean isTrackingDone;
    protected boolean mChangingOrientation;

    //Media/video
    protected View mVideoPlayerView;

    protected ContentOptions mContentOptions;

    /**
     * Builds a PAGE_CHANGED action; returns null if anything throws, so callers must handle null.
     */
    public Action createPageChangeAction(int position, final BaseReaderPage content) {
        try {
            String pageNumLabel = getPageNumberLabel(position);//use the page label for display
            Action action = new Action(Action.ActionName.PAGE_CHANGED, TAG);
            action.addParam(Action.ActionParam.PAGE_NUM_LABEL, pageNumLabel);
            action.addParam(Action.ActionParam.PAGE_INDEX, position);

            ConfigItemState.ConfigItemStateType bookmarkedState = ConfigItemState.ConfigItemStateType.DEFAULT;
            ConfigItemState.ConfigItemStateType downloadedState = ConfigItemState.ConfigItemStateType.DEFAULT;
            ConfigItemState.ConfigItemStateType firstPageState = ConfigItemState.ConfigItemStateType.DEFAULT;
            ConfigItemState.ConfigItemStateType lastPageState = ConfigItemState.ConfigItemStateType.DEFAULT;

            boolean isBookmarked = content.isBookmarked();
            action.addParam(Action.ActionParam.IS_BOOKMARKED, isBookmarked);
            bookmarkedState = isBookmarked ? ConfigItemState.ConfigItemStateType.ACTIVE : bookmarkedState;

            boolean isDownloaded = content.isDownloaded();
            action.addParam(Action.ActionParam.IS_DOWNLOADED, isDownloaded);
            downloadedState = isDownloaded ? ConfigItemState.ConfigItemStateType.ACTIVE : downloadedState;

            // First and last pages map to INACTIVE, unlike bookmark and download which map to
            // ACTIVE.
            boolean isFirstPage = mPageGroups.isStartPage(content);
            action.addParam(Action.ActionParam.IS_FIRSTPAGE, isFirstPage);
            firstPageState = isFirstPage ? ConfigItemState.ConfigItemStateType.INACTIVE : firstPageState;

            boolean isLastPage = mPageGroups.isEndPage(content);
            action.addParam(Action.ActionParam.IS_LASTPAGE, isLastPage);
            lastPageState = isLastPage ? ConfigItemState.ConfigItemStateType.INACTIVE : lastPageState;

            action.addParam(Action.ActionParam.IS_BOOKMARKED_STATE, bookmarkedState);
            action.addParam(Action.ActionParam.IS_DOWNLOADED_STATE, downloadedState);

            // Check the config for if we should hide navbuttons at the start or end of collection
            if (ReaderManagerHolder.getReaderManager().getConfigManager().getReaderSettings() != null &&
                    !ReaderManagerHolder.getReaderManager().getConfigManager().getReaderSettings().showPrevNextBtns) {
                // First and last page states are sent only when settings exist and prev/next
                // buttons are hidden; otherwise listeners only get the boolean flags.
                action.addParam(Action.ActionParam.IS_FIRSTPAGE_STATE, firstPageState);
                action.addParam(Action.ActionParam.IS_LASTPAGE_STATE, lastPageState);
            }

            addPageParams(action, content);
            addDefaultParams(action);
            return action;
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG).setInternalException(t));
        }
        return null;
    }

    public PageFragmentPagerAdapter createPagesAdapter() {
        return new ReaderPagesAdapter(getChildFragmentManager());
    }

    @Override
    public void doOnPostResume(boolean canExecuteLifecycle) {
        super.doOnPostResume(canExecuteLifecycle);
        try {
            ReaderManagerHolder.getReaderManager().setParent(getActivity());
            // Registers this reader with the shared manager on every resume, so the most recently
            // resumed reader receives actions.
            ReaderManagerHolder.getReaderManager().setReader(this);

            // Add action listener to receive actions
            ReaderManagerHolder.getReaderManager().getActionManager().enableObserver(mActionListener);

            if (mPageSelectPrompt != null) mPageSelectPrompt.enableActionObserver();

            // Any value other than -999 turns magazine mode on.
            if (ReaderManagerHolder.getReaderManager().getConfigManager().getReaderAutoHideNavBars() != -999) {
                ReaderManagerHolder.getReaderManager().getConfigManager().setReaderMagazineMode(true);
            }

            // Once mChangingOrientation is true it is not recomputed here, so
            // onOrientationChanged(true) runs on every resume while it stays set.
            if (!mChangingOrientation) {
                mChangingOrientation = updateOrientation(getResources().getConfiguration().orientation);
            }

            if (mChangingOrientation) {
                onOrientationChanged(true);
            }

            // Runs after orientation handling on every resume.
            doPostLoadPageJump();
            assignActionCallback();
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG).setInternalException(t));
        }
    }

    /**
     * Returns the pager index jumped to, or -1 when there is no content, no adapter, nothing
     * pending and not first load, or on failure.
     */
    public int doPostLoadPageJump() {
        try {
            if (hasContent()) {
                int startPageIndex = mPageGroups.getStartIndex();
                int lastPageIndex = mPageGroups.getEndIndex();

                //Check if a page should be jumped to
                int postLoadPageJumpNum = getPostLoadPageJumpNum();
                if (mViewPager != null && mViewPager.getAdapter() != null && mPagesAdapter != null) {
                    // On first load the jump runs even with no stored number; a pnum of -1 then
                    // resolves to the current page if one is set, otherwise to the start index.
                    if ((postLoadPageJumpNum > -1 || mIsFirstLoad)) {
                        int resultingIndex;//The page index that will be set in the case the page is jumped to
                        BaseReaderPage page = null;

                        //Check if we're already on the page being jumped to
                        if (mCurrentPage != null && postLoadPageJumpNum == mCurrentPage.getPageNum()) {
                            page = mCurrentPage;
                        } else if (postLoadPageJumpNum > 0 && postLoadPageJumpNum < mPageGroups.getPageCount()) {
                            page = mPageGroups.findPageByNum(postLoadPageJumpNum);
                        }

                        if (page == null) {
                            page = findContentByPnum(postLoadPageJumpNum);
                        }

                        if (page != null) {
                            resultingIndex = mPageGroups.indexOfPage(page);
                        } else {
                            //Page not found: fall back to the first page
                            resultingIndex = startPageIndex;
                        }

                        // Ensure we've got a number within range of our collection
                        if (mPageGroups.isReversed() ? resultingIndex <= startPageIndex && resultingIndex >= lastPageIndex : resultingIndex >= startPageIndex && resultingIndex <= lastPageIndex) {
                            isTrackingDone = false;
                            if (mViewPager.getCurrentItem() != resultingIndex) {
                                mViewPager.setCurrentPage(resultingIndex, false);
                                isTrackingDone = true;
                            }

                            //Notify listeners of the page change if the index differs from the current one
                            if (mCurrentPageIndex != resultingIndex) {
                                onPageChanged(resultingIndex, true);
                                isTrackingDone = true;
                            }

                            //Already on the page but not yet tracked: send the page change once
                            if (mViewPager.getCurrentItem() == resultingIndex && resultingIndex == mCurrentPageIndex) {
                                if (!isTrackingDone) {
                                    onPageChanged(resultingIndex, true);
                                    isTrackingDone = true;
                                }
                            }
                        } else {
                            // Out-of-range result: listeners are told about the start page, but
                            // the pager is not moved.
                            onPageChanged(startPageIndex, true);
                        }

                        // The stored jump is cleared after use so later resumes do not jump back
                        // to it.
                        clearPostLoadPageJumpNum();
                        return resultingIndex;
                    }
                }
            }
        } catch (Throwable t) {
            readerLoadFailure(new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG, t));
        }
        return -1;
    }

    @Override
    public void doPostOnCreate(boolean canExecuteLifecycle) {
        super.doPostOnCreate(canExecuteLifecycle);
        try {
            if (canExecuteLifecycle) {
                // Screen capture is blocked when screenshots are not allowed, and this is applied
                // before init().
                applyFlagSecure(!ReaderManagerHolder.getReaderManager().getConfigManager().allowScreenshots());
                init();
            } else {
                Log.w(TAG, "doPostOnCreate: NOT INITIALIZED");
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG).setInternalException(t));
        }
    }

    public void doSharePage(BaseReaderPage page) {
        try {
            // Sharing is skipped silently when the fragment is unusable or native sharing is
            // disabled in settings.
            if (!usable() || ReaderManagerHolder.getReaderManager() == null || ReaderManagerHolder.getReaderManager().getConfigManager().getReader().getSettings().disableNativeShare)
                return;
            if (mPageCollection == null || page == null) return;

            String pubName = mPageCollection.getName();
            // Editions use the publication name rather than the collection name in the share
            // title.
            if (mPageCollection instanceof ReaderEdition)
                pubName = ((ReaderEdition) mPageCollection).getPublicationName();

            String sharePageTitle = getShareTitle(pubName, page);

            SimpleContent shareContent = page.getPageContent();
            String sharePageDesc = getShareDescription(shareContent);
            String sharePageUrl = getShareLink(shareContent);
            // getShareLink returns "" by default, so the endpoint's edition share URL is used
            // unless a subclass supplies a link.
            if (TextUtils.isEmpty(sharePageUrl)) {
                sharePageUrl = ReaderManagerHolder.getReaderManager().getEndpointManager().getEditionShareUrl(page.getEditionGuid(), page.getPageNum(), getEditionType()).toString();
            }

            Uri imageUri = null;
            boolean disablePageThumbnailShare = getResources().getBoolean(ResIds.flags_disable_sharePageThumbnail);
            if (!disablePageThumbnailShare) {
                if (page instanceof ReaderPage) {
                    String pageThumbUrl = ((ReaderPage) page).getThumbnailUrl();
                    if (!TextUtils.isEmpty(pageThumbUrl))//Parse the thumbnail URL from the page content
                        imageUri = Uri.parse(pageThumbUrl.replace("https://origin.", "https://"));
                }

                // The image endpoint is tried only when no thumbnail URL produced a Uri.
                if (imageUri == null && !TextUtils.isEmpty(page.getIosPid()))
                    imageUri = ReaderManagerHolder.getReaderManager().getEndpointManager().getImageUrl(page.getIosPid(), page.getLastModified());
            }

            if (imageUri != null) {
                // Falls back to "image" as the identifier when the page has no id.
                String identifier = (page.getPageId() != null ? page.getPageId() : "image");
                share(imageUri, sharePageTitle, sharePageDesc, sharePageUrl, identifier, getEditionType());
            } else {
                // Without an image, sharing goes through the sharing manager with a null image.
                ReaderManagerHolder.getReaderManager().getSharingManager().share(getActivity(), sharePageTitle, sharePageDesc, sharePageUrl, null, getEditionType(), mRootView);
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG).setInternalException(t));
        }
    }

    public void enablePageSwipe(boolean enable) {
        try {
            if (mViewPager != null)
                mViewPager.setSwipeEnabled(enable);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG).setInternalException(t));
        }
    }

    /**
     * Returns the first match in spread order; null for an empty id or no match.
     */
    public BaseContent findContentByPageId(String pageId) {
        try {
            if (!TextUtils.isEmpty(pageId)) {
                for (PageSpread group : mPageGroups) {
                    BaseReaderPage page = group.findPageById(pageId);
                    if (page != null) return page;
                }
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG).setInternalException(t));
        }
        return null;
    }

    public BaseReaderPage findContentByPnum(int pnum) {
        try {
            // Zero or negative numbers return the current page without searching; with no current
            // page the search still runs.
            if (pnum <= 0 && mCurrentPage != null) {
                return mCurrentPage;
            }
            for (PageSpread group : mPageGroups) {
                BaseReaderPage page = group.findPageByNumber(pnum);
                if (page != null) return page;
            }
        } catch (Throwable t) {
            // Failures here are reported as a load failure and return null.
            readerLoadFailure(new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG, t));
        }
        return null;
    }

    public IActionListener getActionDelegate() {
        return mActionListener;
    }

    public ReaderConfig getConfig() {
        return ReaderManagerHolder.getReaderManager().getConfigManager().getReader();
    }

    public ContentOptions getContentOptions() {
        return mContentOptions;
    }

    @Override
    public BaseReaderPage getCurrentPage() {
        return mCurrentPage;
    }

    public String getCurrentPageId() {
        return mCurrentPageId;
    }

    @Override
    public int getCurrentPageIndex() {
        return mCurrentPageIndex;
    }

    public int getCurrentPageNum() {
        // Returns -1 when no page is current.
        if (mCurrentPage == null) return -1;
        return mCurrentPage.getPageNum();
    }

    public ReaderEdition.EditionType getEditionType() {
        // Non-edition collections give null, which is passed as is to the share calls.
        if (mPageCollection instanceof ReaderEdition) {
            return ((ReaderEdition) mPageCollection).getEditionType();
        }
        return null;
    }

    @Override
    public int getLayout() {
        return LayoutIds.ps_reader_fragment;
    }

    public androidx.lifecycle.l getLiveCollection(final String pb, final ContentOptions options) {
        return ReaderManagerHolder.getReaderManager().getContentManager().observeCollection(pb, options);
    }

    public androidx.lifecycle.l getLivePageObserver(final ContentOptions options) {
        return new PageLiveSource() {
            @Override
            public boolean compare(Object oldObject, Object newObject) {
                // Both objects are cast to ReaderPage; any other type throws ClassCastException.
                return arePagesEqual((ReaderPage) oldObject, (ReaderPage) newObject);
            }

            @Override
            public androidx.lifecycle.l createSource() {
                // Reads mPageCollection when the source is created, so the collection must be set
                // by then.
                return ReaderManagerHolder.getReaderManager().getContentManager().observePages(mPageCollection.getId(), options);
            }

            // A null old page never counts as equal, so the first page emitted is always treated
            // as a change.
            public boolean arePagesEqual(ReaderPage oldObject, ReaderPage newObject) {
                return oldObject != null ? oldObject.equals(newObject) : false;
            }
        }.asLiveData();
    }

    @Override
    public T getPageCollection() {
        return mPageCollection;
    }

    @Override
    public int getPageCount() {
        try {
            if (hasContent()) {
                return mPageCollection.getPageCount();
            }
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG).setInternalException(t));
        }
        return 0;
    }

    @Override
    public PageSpreadList getPageGroups() {
        PageSpreadList pageGroups = mPageGroups;
        // Falls back to the collection's pages without storing them in mPageGroups, so this can
        // return data that mPageGroups does not yet hold.
        if (pageGroups == null && mPageCollection != null) {
            pageGroups = mPageCollection.getPages();
            if (ReaderUtils.isDebugMode()) {
                Log.d("PS_NavBar", "getPageGroups: mPageGroups=" + null + ", collection.getPageGroups()=" + (pageGroups != null));
            }
        }
        return pageGroups;
    }

    @Override
    public String getPageNumberLabel() {
        return getPageNumberLabel(mCurrentPageIndex);
    }

    /**
     * Gets the page number strings:
     * E.g.
     * 1
     * 2 & 3
     * 4
     * ...
     *
     * @param index The index of the page
     * @return The string for this page
     */
    @Override
    public String getPageNumberString(int index) {
        StringBuilder pageNumberString = new StringBuilder();
        try {
            if (usable()) {
                // An index outside the spread list, or an unusable fragment, yields an empty
                // string.
                if (index > -1 && mPageGroups != null && index < mPageGroups.size()) {
                    PageSpread group = mPageGroups.get(index);
                    BaseReaderPage leftPage = group.getLeft();
                    BaseReaderPage rightPage = group.getRight();
                    // A PageZero left page gets no number, and the separator is added only after a
                    // numbered left page of a spread: left 2, right 3 gives "2 & 3", PageZero plus
                    // 1 gives "1".
                    if (leftPage != null && !(leftPage instanceof PageZero)) {
                        pageNumberString.append(leftPage.getPageNum());
                        if (group.isSpread()) {
                            pageNumberString.append(PAGE_NUM_DPS);
                        }
                    }
                    if (rightPage != null) {
                        pageNumberString.append(rightPage.getPageNum());
                    }
                }
            }
        } catch (Throwable t) {
            readerLoadFailure(new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG, t));
        }
        return pageNumberString.toString();
    }

    public String getPageType() {
        return mPageType;
    }

    @Override
    public BasePagerAdapter getPagesAdapter() {
        return mPagesAdapter;
    }

    /**
     * Retrieves the popup by the provided id.
     *
     * @param popupId The id of the popup.
     * @return PopupPage The popup page, or null if none is found.
     */
    public PopupPage getPopupById(String popupId) {
        PageSpreadList popups = getPopups();
        if (!TextUtils.isEmpty(popupId) && popups != null && popups.size() > 0) {
            return (PopupPage) popups.findPageById(popupId);
        }
        return null;
    }

    public FragmentManager getPopupFragmentManager() {
        return mPopupFragmentManager;
    }

    public String getPostLoadEditionPageJumpNumKey() {
        return (mPageCollection.getEditionGuid()) + "_savedPageRef";
    }

    public int getPostLoadPageJumpNum() {
        try {
            // The saved page is stored per edition under "<editionGuid>_savedPageRef";
            // mPostLoadPageJumpNum (-1 by default) is used when nothing is stored.
            int postLoadPageJumpNum = AppPreferencesKt.getPreferences().getInt(getPostLoadPageJumpNumKey(), mPostLoadPageJumpNum);

            //Clear the stored page jump once it is about to be used
            if (mViewPager != null && mViewPager.getAdapter() != null && mPagesAdapter != null) {
                if ((postLoadPageJumpNum > -1 || mIsFirstLoad)) {
                    clearPostLoadPageJumpNum();
                }
            }
            return postLoadPageJumpNum;
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG).setInternalException(t));
        }
        return -1;
    }

    public String getPostLoadPageJumpNumKey() {
        return (mPageCollection.getEditionGuid()) + "_savedPageRef";
    }

    public int getPreviouslyViewedPageIndex() {
        return mPreviouslyViewedPageIndex;
    }

    public BaseContent getReaderPage(int position) {
        return getReaderPageAt(position);
    }

    public PageCollection getSavedEditionForRestoration() {
        return null;
    }

    public String getShareDescription(SimpleContent<?> shareContent) {
        return "";
    }

    public String getShareLink(SimpleContent<?> shareContent) {
        return "";
    }

    public String getShareTitle(String publicationName, BaseReaderPage page) {
        // For example "Pub, Edition - Page 5"; mPageCollection must be non-null.
        return publicationName + ", " + mPageCollection.getDisplayName() + " - Page " + page.getDisplayName();
    }

    public ReaderViewPager getViewPager() {
        return mViewPager;
    }

    public int getVisibility() {
        try {
            // No view counts as GONE.
            View userVisibleView = getView();
            if (userVisibleView != null)
                return userVisibleView.getVisibility();
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG).setInternalException(t));
        }
        return View.GONE;
    }

    @Override
    public void goBack() {
        try {
            // Puts a fullscreen video view back into the container stored in its tag_metaItem tag,
            // then clears the tag and the field so it is restored only once.
            if (mVideoPlayerView != null) {
                ((ViewGroup) mVideoPlayerView.getParent()).removeView(mVideoPlayerView);
                Object metaItem = mVideoPlayerView.getTag(ViewIds.tag_metaItem);
                if (metaItem instanceof ViewGroup) {
                    ((ViewGroup) metaItem).addView(mVideoPlayerView);
                }
                if (mVideoPlayerView instanceof VideoPlayerView) {
                    if (((VideoPlayerView) mVideoPlayerView).getMediaControls() != null) {
                        ((VideoPlayerView) mVideoPlayerView).getMediaControls().setFullscreenStatus(false);
                    }
                }
                mVideoPlayerView.setTag(ViewIds.tag_metaItem, null);
                mVideoPlayerView = null;
            }

            // Open prompts are faded out after any video view has been restored.
            if (mPageSelectPrompt != null && !mPageSelectPrompt.isHidden()) {
                mPageSelectPrompt.fadeOut();
            }
            if (mDownloadEditionDialog != null && !mDownloadEditionDialog.isHidden()) {
                mDownloadEditionDialog.fadeOut();
            }
            hidePageBlocker();
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG).setInternalException(t));
        }
    }

    /**
     * Moves to the page at the given offset from the current page index.
     *
     * @param direction The offset added to the current page index, e.g. -1 or 1.
     */
    public void goToDirection(int direction) {
        try {
            // The offset is added to the current index with no clamping here.
            goToIndex(mCurrentPageIndex + direction);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG).setInternalException(t));
        }
    }

}

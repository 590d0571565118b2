package com.sollario.reader_sdk.fragment.reader;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import androidx.fragment.app.Fragment;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.activity.gallery.ImageGalleryActivity;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.Feed;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageSpreadList;
import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.object.content.gallery.ImageGallery;
import com.sollario.reader_sdk.component.security.ISecurityCheckListener;
import com.sollario.reader_sdk.component.security.ISecurityManager;
import com.sollario.reader_sdk.fragment.BaseFragment;
import com.sollario.reader_sdk.fragment.page.PageFragment;
import java.util.HashMap;

import org.json.JSONObject;
import unnamed.ImageGalleryParser;
import unnamed.PageFragmentPagerAdapter;
import unnamed.ReaderStrings;
import unnamed.ReaderUtils;
import unnamed.ReaderViewPager;

/**
 * Base reader fragment that pages through a PageCollection with a ReaderViewPager. Navigation goes
 * through goToIndex, which checks bounds, defers jumps until the fragment is resumed, and applies
 * page access checks.
 */
public abstract class PSReader<T extends PageCollection> extends BaseFragment implements IReader<T> {
    private static final String TAG = "PS_" + PSReader.class.getSimpleName();

    /**
     * The dataset currently being displayed within this reader.
     */
    protected T mPageCollection;

    /**
     * The {@link ReaderViewPager} view pager instance for paging through the dataset.
     */
    protected ReaderViewPager mViewPager;

    /**
     * Options included with the load request.
     */
    protected ContentOptions mContentOptions;

    /**
     * Listener for the reader's load requests
     */
    protected ReaderLoadListener mLoadListener;

    /**
     * The pages from the edition that have been expanded into page groups.
     */
    protected PageSpreadList mPageGroups;

    /**
     * The custom pages adapter.
     */
    protected PageFragmentPagerAdapter mPagesAdapter;

    /**
     * Is the page browser currently visible.
     */
    protected boolean pageBrowserIsVisible;

    /**
     * Current page
     */
    protected BaseReaderPage mCurrentPage;

    //page layout state
    protected boolean isFitToWidth, isDualPageSpread, mChangingFitToWidth;

    protected PageZero mPageZero;
    /**
     * Set only when mPageZero exists. It then mirrors the dual-page mode after each
     * TOGGLE_PAGE_MODE.
     */
    protected boolean mInsertPageZero;

    /**
     * The view used in the display of the video.
     */
    protected View mVideoPlayerView;

    public void goToEndPage() {
        try {
            if (mViewPager != null) {
                // With an empty adapter this asks for index -1, which goToIndex rejects, so
                // nothing moves.
                goToIndex(getPagesAdapter().getCount() - 1);
            }
        } catch (Throwable t) {
            ContentException mSe = new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG);
            mSe.setInternalException(t);
            ReaderManager.reportError(mSe);
        }
    }

    /**
     * Indexes outside 0 to count - 1 of the adapter, or a null adapter, are ignored. Nothing
     * happens until page groups exist.
     */
    public void goToIndex(final int updatedIndex) {
        try {
            if (mPageGroups != null) {
                //Ignore indexes the adapter does not hold
                if (mPagesAdapter == null || mPagesAdapter.getCount() <= updatedIndex || updatedIndex <= -1) {
                    return;
                }

                // Before the fragment is resumed, or while there is no pager, the target is stored
                // as a page number rather than an index. Indexes shift when pages are paired into
                // spreads, but a page number still names the same page once loading finishes.
                final boolean isReady = usableAndResumed() && mViewPager != null;
                if (!isReady) {
                    Log.e("Jordan", "Not Ready!: " + updatedIndex);
                    setPostLoadPageJumpNum(mPageGroups.getPageAt(updatedIndex).getPageNum());
                    return;
                }

                final ISecurityManager mSecurityManager = ReaderManagerHolder.getReaderManager().getSecurityManager();
                if (mSecurityManager == null) {
                    // With no security manager there is no access check. Posting runs the move on
                    // the UI thread after this call returns, so a caller such as TOGGLE_PAGE_MODE
                    // has finished updating the adapter before the pager moves.
                    mViewPager.post(() -> setCurrentIndex(updatedIndex));
                    return;
                }

                // Access is checked per page id, and the pager only moves from success(). A denied
                // page leaves the pager where it is.
                mSecurityManager.allowPageAccess(mPageCollection.getPublicationId(), mPageCollection.getEditionGuid(), mPageGroups.getPageAt(updatedIndex).getPageId(), new ISecurityCheckListener() {
                    @Override
                    public void success() {
                        try {
                            clearPostLoadPageJumpNum();
                            mViewPager.post(() -> scrollToIndex(updatedIndex));
                        } catch (Throwable t) {
                            ReaderManager.reportError(new ContentException(ContentException.ContentExceptionType.EXCEPTION, getLogTag(), t));
                        }
                    }

                    public final void scrollToIndex(int updatedIndex) {
                        try {
                            // Only a move to a neighbouring position is animated. From item 4,
                            // going to 5 scrolls smoothly, while going to 9 jumps straight there.
                            mViewPager.setCurrentItem(updatedIndex, Math.abs(mViewPager.getCurrentItem() - updatedIndex) == 1);
                        } catch (Throwable t) {
                            readerLoadFailure(new ContentException(ContentException.ContentExceptionType.EXCEPTION, getLogTag(), t));
                        }
                    }

                    // A denied page is dropped silently. Any pending post-load jump is kept, since
                    // only success() clears it.
                    @Override
                    public void failed(ContentException cause) {
                        return;
                    }
                });
            }
        } catch (Throwable t) {
            readerLoadFailure(new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG, t));
        }
    }

    public void goToNextPage() {
        try {
            goToDirection(1);
        } catch (Throwable t) {
            ContentException mSe = new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG);
            mSe.setInternalException(t);
            ReaderManager.reportError(mSe);
        }
    }

    /**
     * Takes a page number, not an index, and converts it with the current pagination when the
     * fragment is resumed.
     */
    @Override
    public void goToPage(int mPageNum) {
        try {
            // Page numbers below 1 are ignored. A page number with no index in mPageGroups yields
            // a negative index, which goToIndex drops.
            if (mViewPager != null && mPageNum > 0) {
                if (!usableAndResumed()) {
                    setPostLoadPageJumpNum(mPageNum);
                } else {
                    goToIndex(mPageGroups.indexOfPageNum(mPageNum));
                }
            }
        } catch (Throwable t) {
            readerLoadFailure(new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG, t));
        }
    }

    public void goToPrevPage() {
        try {
            goToDirection(-1);
        } catch (Throwable t) {
            ContentException mSe = new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG);
            mSe.setInternalException(t);
            ReaderManager.reportError(mSe);
        }
    }

    public void goToStartPage() {
        try {
            goToIndex(0);
        } catch (Throwable t) {
            ReaderManager.reportError(new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG, t));
        }
    }

    /**
     * Returns true when the action was handled here, and false for unknown actions, for cases
     * meant to pass on, and after any error. Errors are reported, never thrown.
     */
    public boolean handleActionFromDelegate(final Action mAction) {
        try {
            if (mAction != null) {
                final Action.ActionName mActionName = mAction.getName();
                final HashMap<Action.ActionParam, Object> mParams = mAction.getParams();
                final boolean mParamsIsPopulated = mParams != null;

                switch (mActionName) {
                    case OPEN_FIRST_PAGE:
                        goToStartPage();
                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + mActionName);
                        }
                        return true;
                    case OPEN_NEXT_PAGE:
                        goToNextPage();
                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + mActionName);
                        }
                        return true;
                    case OPEN_PREVIOUS_PAGE:
                        goToPrevPage();
                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + mActionName);
                        }
                        return true;
                    case OPEN_FINAL_PAGE:
                        goToEndPage();
                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + mActionName);
                        }
                        return true;
                    case TOGGLE_PAGE_MODE:
                        // Without a Boolean VALUE the mode flips. A Boolean VALUE sets the mode
                        // outright, so sending it twice gives the same result.
                        boolean mDoublePageMode = !isDualPageSpread;
                        if (mParamsIsPopulated) {
                            final Object mObject = mParams.get(Action.ActionParam.VALUE);
                            if (mObject instanceof Boolean) {
                                mDoublePageMode = ((Boolean) mObject).booleanValue();
                            }
                        }

                        setDualPageSpread(mDoublePageMode, true);

                        // The page-zero flag is only touched when a page zero exists. It is read
                        // back through isDualPageSpread() after setDualPageSpread, so it follows
                        // the new mode.
                        if(mPageZero != null) mInsertPageZero = isDualPageSpread();

                        // The current page's index is looked up in a copy already switched to the
                        // new mode. The same page sits at a different index once pages are paired,
                        // so looking it up in mPageGroups before the switch would give the old
                        // position.
                        PageSpreadList mForcedPagination = new PageSpreadList(mPageGroups);
                        mForcedPagination.setDualPageMode(mDoublePageMode);

                        int mCurIndex = -1, mCurPageNum = -1;
                        if (mCurrentPage != null) {
                            mCurIndex = mForcedPagination.indexOfPage(mCurrentPage);
                            mCurPageNum = mCurrentPage.getPageNum();
                        }

                        mPagesAdapter.setFitToWidth(isFitToWidth);
                        mPagesAdapter.setDoublePageSpread(mDoublePageMode);
                        mPageGroups.setDualPageMode(mDoublePageMode);

                        mPagesAdapter.updatePages(true, mForcedPagination, false);
                        mChangingFitToWidth = false;

                        // mCurIndex stays -1 when there is no current page, and goToIndex ignores
                        // negative indexes, so the pager is then left alone.
                        goToIndex(mCurIndex);

                        // The page number captured before the switch is also kept as the pending
                        // jump, so a deferred or later load still lands on the page that was being
                        // read.
                        if (mCurrentPage != null)
                            setPostLoadPageJumpNum(mCurPageNum == -1 ? mCurrentPage.getPageNum() : mCurPageNum);

                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + mActionName);
                        }
                        return true;
                    case TOGGLE_FIT_TO_WIDTH:
                        // Same rule as page mode: the setting toggles unless a Boolean
                        // FIT_TO_WIDTH is given.
                        boolean mFitToWidth = !isFitToWidth;
                        if (mParamsIsPopulated) {
                            final Object mObject = mParams.get(Action.ActionParam.FIT_TO_WIDTH);
                            if (mObject instanceof Boolean) {
                                mFitToWidth = ((Boolean) mObject).booleanValue();
                            }
                        }

                        setFitToWidth(mFitToWidth, true);
                        mPagesAdapter.setFitToWidth(mFitToWidth);

                        boolean mDoublePageSpread2 = isDualPageSpread();
                        mPagesAdapter.setDoublePageSpread(mDoublePageSpread2);
                        // The rebuilt list keeps the current dual-page mode and reading direction,
                        // and only the fit setting changes.
                        mPagesAdapter.updatePages(true, new PageSpreadList(mPageGroups.getPageList(), mDoublePageSpread2, mPageGroups.isReversed()), false);
                        mChangingFitToWidth = false;

                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + mActionName);
                        }
                        return true;
                    //Bookmark and saved-page functionality
                    case REMOVE_BOOKMARK:
                    case ADD_BOOKMARK:
                    case DELETE_PAGE:
                    case DOWNLOAD_PAGE:
                        bookmarkSavePageAction(mAction);
                        return true;
                    case PRINT_PAGE:
                        // Only a fragment already created for the current item can print. A
                        // missing fragment, or one that is not a PageFragment, is skipped.
                        Fragment currentFragment = mPagesAdapter.getExistingFragment(mViewPager.getCurrentItem());
                        if (currentFragment instanceof PageFragment) {
                            ((PageFragment) currentFragment).printPage();
                        }

                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + mActionName);
                        }
                        return true;
                    case SHARE_PAGE:
                        if (!ReaderManagerHolder.getReaderManager().getConfigManager().getReader().getSettings().disableNativeShare) {
                            sharePageAction(mAction);
                            return true;
                        }
                        // With native sharing disabled the action is returned as unhandled.
                        return false;
                    case SHARE_EDITION:
                        if (usable() && !ReaderManagerHolder.getReaderManager().getConfigManager().getReader().getSettings().disableNativeShare) {
                            final Uri mUri = ReaderManagerHolder.getReaderManager().getEndpointManager().getShareUri(getPageCollection().getId(), 1);
                            ReaderManagerHolder.getReaderManager().getSharingManager().share(getActivity(), "", "", mUri.toString(), getEditionType(), mRootView);
                        }

                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + mActionName);
                        }
                        return true;
                    case GOTOINDEX:
                        if (mParamsIsPopulated) {
                            // PAGE_INDEX takes precedence over PAGE_NUM when both are present.
                            Object mObject = mParams.get(Action.ActionParam.PAGE_INDEX);
                            if (mObject instanceof Integer) {
                                goToIndex(((Integer) mObject).intValue());
                            } else {
                                mObject = mParams.get(Action.ActionParam.PAGE_NUM);
                                if (mObject instanceof Integer) {
                                    goToPage(((Integer) mObject).intValue());
                                }
                            }
                        }

                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + mActionName);
                        }
                        return true;
                    case GOTOPAGE:
                        if (mParamsIsPopulated) {
                            // Lookup order is PAGE_GUID, then PAGE_INDEX, then PAGE_NUM. When a
                            // GUID string is present, PAGE_INDEX is not consulted even if the GUID
                            // matches no page.
                            Object mObject = mParams.get(Action.ActionParam.PAGE_GUID);
                            int mIndex = -1;
                            if (mObject instanceof String) {
                                mIndex = mPageGroups.indexOfId((String) mObject);
                            } else {
                                mObject = mParams.get(Action.ActionParam.PAGE_INDEX);
                                if (mObject instanceof Integer) {
                                    mIndex = ((Integer) mObject).intValue();
                                }
                            }

                            // -1 covers both an unmatched GUID and a missing index. In either case
                            // PAGE_NUM is the last resort. Index 0 is valid here.
                            if (mIndex > -1) {
                                goToIndex(mIndex);
                            } else {
                                mObject = mParams.get(Action.ActionParam.PAGE_NUM);
                                if (mObject instanceof Integer) {
                                    goToPage(((Integer) mObject).intValue());
                                }
                            }
                        }

                        if (ReaderUtils.isDebugMode()) {
                            Log.d(TAG, "Action: " + mActionName);
                        }
                        return true;
                    case OPEN_URI:
                        if (mParamsIsPopulated) {
                            final Object mObject = mParams.get(Action.ActionParam.URI);
                            if (mObject instanceof String) {
                                String mUri = (String) mObject;
                                if (!TextUtils.isEmpty(mUri)) {
                                    Intent mIntent = new Intent(Intent.ACTION_VIEW);
                                    Object mObject2 = mParams.get(Action.ActionParam.MIME_TYPE);
                                    if (mObject2 instanceof String) {
                                        // MIME_TYPE is optional. When it is absent, the system
                                        // resolves a handler from the URI alone.
                                        mIntent.setDataAndType(Uri.parse(mUri), (String) mObject2);
                                    } else {
                                        mIntent.setData(Uri.parse(mUri));
                                    }

                                    startActivity(mIntent);
                                }
                            }
                        }
                        return true;
                    case OPEN_EMAIL:
                        if (mParamsIsPopulated) {
                            final Object mObject = mParams.get(Action.ActionParam.EMAIL);
                            if (mObject instanceof String) {
                                String mEmail = (String) mObject, mTitle = null, mContent = null;
                                Object mObject2 = mParams.get(Action.ActionParam.TITLE);
                                if (mObject2 instanceof String) {
                                    mTitle = (String) mObject2;
                                }

                                mObject2 = mParams.get(Action.ActionParam.CONTENT);
                                if (mObject2 instanceof String) {
                                    mContent = (String) mObject2;
                                }

                                // The title and content may stay null. Only the address is
                                // required.
                                if (!TextUtils.isEmpty(mEmail)) {
                                    ReaderManagerHolder.getReaderManager().getSharingManager().email(getActivity(), mEmail, mTitle, mContent);
                                }
                            }
                        }
                        return true;
                    case OPEN_VIDEO:
                        if (mParamsIsPopulated) {
                            final Object mObject = mParams.get(Action.ActionParam.MEDIA_OBJECT);
                            if (!(mObject instanceof MediaObject)) {
                                return true;
                            }

                            final MediaObject mMedia = (MediaObject) mObject;
                            if ("VIMEO".equalsIgnoreCase(mMedia.getMediaType())) {
                                String mId = mMedia.getTarget().replace("http://", "").replace("tel://", "").replace("https://", "");
                                if (!TextUtils.isEmpty(mId)) {
                                    mId = getString(ReaderStrings.urls_vimeo).replace("{{{ID}}}", mId);
                                    Intent mIntent = new Intent(Intent.ACTION_VIEW);
                                    Object mObject2 = mParams.get(Action.ActionParam.MIME_TYPE);
                                    if (mObject2 instanceof String) {
                                        mIntent.setDataAndType(Uri.parse(mId), (String) mObject2);
                                    } else {
                                        mIntent.setData(Uri.parse(mId));
                                    }

                                    startActivity(mIntent);
                                }
                            } else if ("VIDEO".equalsIgnoreCase(mMedia.getMediaType())) {
                                // The embedding manager's player is preferred. With no manager, or
                                // when it returns no view, the target URL goes to an external
                                // viewer instead.
                                if ((ReaderManagerHolder.getReaderManager() != null) && (ReaderManagerHolder.getReaderManager().getEmbeddingManager() != null)) {
                                    mVideoPlayerView = ReaderManagerHolder.getReaderManager().getEmbeddingManager().getVideoPlayerView(getContext(), mMedia);
                                    if (mVideoPlayerView != null) {
                                        ReaderManagerHolder.getReaderManager().getEmbeddingManager().getVideoContainer().addView(mVideoPlayerView);
                                    } else {
                                        final String mUrl = mMedia.getTarget();
                                        if (!TextUtils.isEmpty(mUrl)) {
                                            Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
                                            startActivity(mIntent);
                                        }
                                    }
                                } else {
                                    final String mUrl = mMedia.getTarget();
                                    if (!TextUtils.isEmpty(mUrl)) {
                                        Intent mIntent = new Intent(Intent.ACTION_VIEW, Uri.parse(mUrl));
                                        startActivity(mIntent);
                                    }
                                }
                            }
                        }
                        return true;
                    case OPEN_MEDIA_OBJ:
                        if (mParamsIsPopulated) {
                            final Object mObject = mParams.get(Action.ActionParam.MEDIA_OBJECT);
                            // A media object reaching this case is only logged.
                            if (mObject instanceof MediaObject) {
                                final MediaObject mMedia = (MediaObject) mObject;
                                Log.w(TAG, "Handling MediaObject: " + mMedia.getMediaType());
                            }
                        }
                        return true;
                    case BOOKMARK_ADDED:
                    case BOOKMARK_REMOVED:
                    case PAGE_SAVED:
                    case PAGE_DELETED:
                        if (mParamsIsPopulated) {
                            final Object mObject = mParams.get(Action.ActionParam.PAGE);
                            if (mObject instanceof ReaderPage) {
                                updatePageContent((ReaderPage) mObject);
                            }
                        }
                        return true;
                    case BLOCK_READER_TOUCH_PAGE_BROWSER:
                        if (mParamsIsPopulated) {
                            final Object mObject = mParams.get(Action.ActionParam.FLAG);
                            if (mObject instanceof Boolean) {
                                boolean mVisibility = ((Boolean) mObject).booleanValue();
                                if (mVisibility) {
                                    showPageBlocker();
                                } else {
                                    hidePageBlocker();
                                }
                            }
                        }
                        return false;
                    case PAGEBROWSER_VISBILITY_CHANGED:
                        final Object mObject = mParams.get(Action.ActionParam.VISIBILITY);
                        if (mObject instanceof Integer) {
                            int mVisibility = ((Integer) mObject).intValue();
                            if (mVisibility == View.VISIBLE) {
                                pageBrowserIsVisible = true;
                            } else {
                                // Hiding the page browser also lifts the page blocker, so a
                                // blocker raised for the browser cannot outlive it.
                                pageBrowserIsVisible = false;
                                hidePageBlocker();
                            }
                        }
                        return false;
                    case SECTION_SELECTED:
                        if (mParamsIsPopulated) {
                            final Object mObject2 = mParams.get(Action.ActionParam.PAGE_NUM);
                            if (mObject2 instanceof Integer) {
                                final int mIndex = ((Integer) mObject2).intValue();
                                if (mIndex != -1) {
                                    // The section is re-sent through the action manager as a
                                    // GOTOPAGE carrying a page number, so every listener sees the
                                    // jump, not only this reader. -1 means the section has no
                                    // page.
                                    final Action mNewAction = new Action(Action.ActionName.GOTOPAGE, TAG, Action.ActionParam.PAGE_NUM, mIndex);
                                    ReaderManagerHolder.getReaderManager().getActionManager().notify(mNewAction);
                                    return true;
                                }
                            }
                        }
                        // Breaking here, like PDF_PINCH_TO_ZOOM, reaches the zoom check below
                        // instead of returning.
                        break;
                    case OPEN_GALLERY:
                        if(mParamsIsPopulated){
                            Object mMediaObject = mAction.getParam(Action.ActionParam.MEDIA_OBJECT);
                            if(mMediaObject instanceof MediaObject) {
                               final String mUrl = ((MediaObject)mMediaObject).getTarget();

                                ReaderManagerHolder.getReaderManager().getContentManager().fetchFullEdition(mUrl, new IContentManager.IContentListener() {
                                    public void deliverFeed(Feed mFeed) {
                                        try {
                                            // The feed arrives asynchronously, so the fragment may
                                            // already be detached. Nothing is opened unless it is
                                            // still usable and the gallery holds at least one
                                            // image.
                                            if (usable()) {
                                                JSONObject mJSONObject = new JSONObject((String) mFeed.getData());
                                                ImageGallery mImageGallery = (ImageGallery) ReaderManagerHolder.getReaderManager().getParserManager().parse(new ImageGalleryParser(), mJSONObject, null);
                                                if (mImageGallery != null && mImageGallery.getGallerySize() > 0) {
                                                    Intent mIntent = new Intent(getActivity(), ImageGalleryActivity.class);
                                                    mIntent.putExtra("arg_url", mUrl);
                                                    mIntent.putExtra("arg_manual_load", true);
                                                    getActivity().startActivity(mIntent);
                                                }
                                            }
                                        } catch (Throwable t) {
                                            ReaderManager.reportError(new ContentException(ContentException.ContentExceptionType.EXCEPTION, getLogTag(), t));
                                        }
                                    }

                                    @Override
                                    public void deliverContent(IContent mContent) {
                                        // Content delivered here is treated as a Feed, whose data
                                        // is parsed as a JSON string.
                                        deliverFeed((Feed) mContent);
                                    }

                                    @Override
                                    public void failed(ContentException mCause) {
                                        ReaderManager.reportError(new ContentException(ContentException.ContentExceptionType.EXCEPTION, getLogTag(), mCause));
                                    }
                                });
                            }
                        }
                        return false;
                    case OPEN_POPUP:
                        if(mParamsIsPopulated){
                            final Object mIdObject = mParams.get(Action.ActionParam.POPUP_ID);
                            if(mIdObject instanceof String){
                                final String mKey = (String) mIdObject;
                                final PageSpreadList mPopups = getPopups();
                                // An empty key or an empty popup list is told apart. If the source
                                // is still downloading, the user gets a toast; otherwise the load
                                // listener gets the failure.
                                if(TextUtils.isEmpty(mKey) || mPopups == null || mPopups.size() <= 0){
                                    final boolean mDownloading = ReaderManagerHolder.getReaderManager().getDownloadsManager().getDownload(mContentOptions.source) != null;
                                    if (mDownloading) {
                                        displayToast(getString(ReaderStrings.reader_popups_downloading));
                                    } else {
                                        if (mLoadListener != null) {
                                            mLoadListener.failed(new ContentException(ContentException.ContentExceptionType.INVALID_ARTICLES, getString(ReaderStrings.reader_popups_unavailable), TAG));
                                        }
                                    }
                                    return true;
                                }

                                final BaseReaderPage mPage = mPopups.findPageById(mKey);
                                if(mPage != null){
                                    openPopupsList(mPage);
                                } else {
                                    if (mLoadListener != null) {
                                        mLoadListener.failed(new ContentException(ContentException.ContentExceptionType.INVALID_ARTICLES, getString(ReaderStrings.reader_popups_unavailable), TAG));
                                    }
                                }
                            }
                        }
                        return true;
                    case PDF_PINCH_TO_ZOOM:
                        break;
                    case NOT_SUPPORTED:
                        ReaderManagerHolder.getReaderManager().getActionManager().handleNotSupported(getContext(), mAction);
                        return true;
                    default:
                        return false;
                }

                // Refresh the adapter to keep a zoomed PDF page when configured to persist zoom state
                if (mParamsIsPopulated) {
                    final Object mZoomLevel = mParams.get(Action.ActionParam.PDF_ZOOM_LEVEL);
                    // The adapter is refreshed only for a zoom level above 1.0 and only when zoom
                    // persistence is configured. 1.5 refreshes, while 1.0 or an Integer value does
                    // not.
                    if (mZoomLevel instanceof Double && (((Double) mZoomLevel) > 1.0 && getConfig().getSettings().persistPDFPageZoomState)) {
                        updateAdapter(true);
                    }
                }
            }
        } catch (Throwable t) {
            // startActivity in OPEN_URI and OPEN_VIDEO throws this when nothing can open the
            // intent. A toast is shown only for audio/mpeg, but every error is still reported, and
            // the method then returns false.
            if(t instanceof ActivityNotFoundException){
                Object mMimeType = mAction.getParam(Action.ActionParam.MIME_TYPE);
                if(mMimeType instanceof String) {
                    final String mMime = (String) mMimeType;
                    if("audio/mpeg".equalsIgnoreCase(mMime)) {
                        ReaderUtils.showToast(getContext(), getResources().getString(ReaderStrings.error_no_audio_app));
                    }
                }
            }
            // Every failure, including a missing activity, is reported instead of propagated.
            ContentException mSe = new ContentException(ContentException.ContentExceptionType.EXCEPTION, TAG);
            mSe.setInternalException(t);
            ReaderManager.reportError(mSe);
        }
        return false;
    }
}

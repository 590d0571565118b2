package com.sollario.reader_sdk.fragment.reader;

import android.app.Activity;
import android.app.Application;
import android.content.res.Configuration;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;

import com.google.firebase.FirebaseApp;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.listener.PageSelectedListener;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageSpread;
import com.sollario.reader_sdk.component.object.content.PageSpreadList;
import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.fragment.BaseFragment;
import com.sollario.reader_sdk.widget.PSViewPager;
import java.util.Map;

import unnamed.AppPreferencesKt;
import unnamed.LocalizedStrings;
import unnamed.NetworkUtils;
import unnamed.PageFragmentPagerAdapter;
import unnamed.ReaderUtils;
import unnamed.ResIds;
import unnamed.StringIds3;
import unnamed.SwipeViewPager;
import unnamed.ViewIds;

/**
 * Base reader fragment over a PageCollection. It tracks the previously viewed, previous, current
 * and next spreads by index in mPageGroups and keeps page observers for the spreads around the
 * current one.
 */
public abstract class PSReader<T extends PageCollection> extends BaseFragment implements IReader<T> {
    private final static String TAG = "PS_" + PSReader.class.getSimpleName();
    protected T mPageCollection, mPreviousCollection;
    protected PageSpreadList mPageGroups;
    protected PageZero mPageZero;
    protected boolean mInsertPageZero;
    protected PageFragmentPagerAdapter mPagesAdapter;
    protected int mPreviouslyViewedPageIndex, mPreviousPageIndex, mCurrentPageIndex, mNextPageIndex;
    protected PageSpread mPreviouslyViewedPageGroup, mPreviousPageGroup, mCurrentPageGroup, mNextPageGroup;
    protected BaseReaderPage mCurrentPage;
    protected String mCurrentPageId;
    protected SwipeViewPager mViewPager;
    protected ContentOptions mContentOptions;
    protected Map<String, androidx.lifecycle.l> mObservedPages;
    protected View mPagerBlocker;
    protected boolean alreadyTrackedOpening;
    protected int mPostLoadPageJumpNum = -1;
    protected int mBgColor = Color.TRANSPARENT;
    protected boolean isDualPageSpread;
    protected boolean isFitToWidth;
    protected boolean mPageGroupsNeedUpdate;
    protected int mCurrentOrientation = Configuration.ORIENTATION_UNDEFINED;
    protected int mPreviousOrientation = Configuration.ORIENTATION_UNDEFINED;

    
    public void sharePageAction(Action action) {

        try {
            Action.ActionName name = action.getName();
            // A two-page spread needs a dialog to choose which side to share; a single page is
            // shared at once. If mCurrentPageGroup is null, the exception is caught below and
            // reported.
            if (mCurrentPageGroup.isSpread()) {
                PageSelectedListener listener = new PageSelectedListener() {

                    // The listener reads mCurrentPageGroup when the user picks a side, not when
                    // the dialog opened, so it shares from whatever spread is current at that
                    // moment.
                    @Override
                    public void leftPageSelected() {
                        try {
                            if (mCurrentPageGroup != null) {
                                doSharePage(mCurrentPageGroup.getLeft());
                            }
                        } catch (Throwable e) {
                            ContentException e2 = new ContentException(ContentException.ErrorType2.EXCEPTION, PSReader.getLogTag());
                            e2.setInternalException(e);
                            ReaderManager.reportError(e2);
                        }
                    }

                    @Override
                    public void rightPageSelected() {
                        try {
                            if (mCurrentPageGroup != null) {
                                doSharePage(mCurrentPageGroup.getRight());
                            }
                        } catch (Throwable e) {
                            ContentException e2 = new ContentException(ContentException.ErrorType2.EXCEPTION, PSReader.getLogTag());
                            e2.setInternalException(e);
                            ReaderManager.reportError(e2);
                        }
                    }

                    @Override
                    public void bothPagesSelected() {
                        // Do nothing
                    }

                };

                String msgStr = getString(StringIds3.reader_dialog_selectPage_message_share);
                String leftStr = getString(StringIds3.left);
                String rightStr = getString(StringIds3.right);
                // Non-empty localized strings override the resource strings. Left and right fall
                // back to leftPage and rightPage when the short forms are empty.
                LocalizedStrings localizedStrings = LocalizedStrings.getInstance();
                if (localizedStrings != null) {
                    if (ReaderUtils.isNotEmpty(localizedStrings.dpsDescriptionShare)) {
                        msgStr = localizedStrings.dpsDescriptionShare;
                    }
                    if (ReaderUtils.isNotEmpty(localizedStrings.left)) {
                        leftStr = localizedStrings.left;
                    } else if (!TextUtils.isEmpty(localizedStrings.leftPage)) {
                        leftStr = localizedStrings.leftPage;
                    }
                    if (ReaderUtils.isNotEmpty(localizedStrings.right)) {
                        rightStr = localizedStrings.right;
                    } else if (!TextUtils.isEmpty(localizedStrings.rightPage)) {
                        rightStr = localizedStrings.rightPage;
                    }
                }
                ReaderUtils.showPageSelectDialog(getActivity(), msgStr, leftStr, rightStr, listener, (ViewGroup) getView());
            } else if (mCurrentPage != null) {
                doSharePage(mCurrentPage);
            }
            if (ReaderUtils.isDebugMode()) {
                Log.d(TAG, "Action: " + name);
            }
        } catch (Throwable e) {
            ContentException e2 = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            e2.setInternalException(e);
            ReaderManager.reportError(e2);
        }
    }

    
    public boolean shouldBeDualPageSpread() {
        return isDualPageSpread();
    }

    
    public boolean shouldResetAdapter() {
        try {
            if (mViewPager.getAdapter() == null) {
                return true;
            }
            // A new adapter is needed only when the collection id differs from the previous one
            // and the adapter's edition guid differs too. The same id, or any caught exception,
            // gives false.
            if (hasContent() && (mPreviousCollection == null || !mPageCollection.getId().equals(mPreviousCollection.getId()))) {
                return mPagesAdapter.getEdition() == null || !mPagesAdapter.getEdition().getEditionGuid().equals(mPageCollection.getEditionGuid());
            }
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
        return false;
    }

    
    public void showPageBlocker() {
        try {
            if (mPagerBlocker != null) {
                // Posted to the blocker view's queue so showing it runs on the UI thread.
                mPagerBlocker.post(this::showPagerBlocker);
            }
        } catch (Throwable e) {
            ContentException e2 = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            e2.setInternalException(e);
            ReaderManager.reportError(e2);
        }
    }

    
    public void showPromptOverlay() {
        Activity activity = getActivity();
        if (activity != null) {
            View download_overlay = activity.findViewById(ViewIds.prompt_overlay);
            if (download_overlay != null) {
                download_overlay.setVisibility(View.VISIBLE);
                download_overlay.setOnClickListener(this::closeDownloadEditionDialog);
            }
        }
    }

    
    public void trackEditionClosed() {
        try {
            if (mPageCollection != null) {
                Action action = new Action(Action.ActionName.EDITION_CLOSED, TAG);
                addDefaultParams(action);
                ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
            }
        } catch (Throwable e) {
            ContentException e2 = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            e2.setInternalException(e);
            ReaderManager.reportError(e2);
        }
    }

    
    public void trackEditionOpened() {
        try {
            // Sends EDITION_OPENED only while alreadyTrackedOpening is false. The flag is set by
            // updateDoublePaged.
            if (mPageCollection != null && !alreadyTrackedOpening) {
                Action action = new Action(Action.ActionName.EDITION_OPENED, TAG);
                addPageParams(action, mCurrentPage);
                addDefaultParams(action);
                ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
            }
            // Cleared whether or not an event was sent, so the flag suppresses only the next call
            // after a layout change.
            alreadyTrackedOpening = false;
        } catch (Throwable e) {
            ContentException e2 = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            e2.setInternalException(e);
            ReaderManager.reportError(e2);
        }
    }

    
    public void triggerEditionDownloadFromPrompt() {
        try {
            Application app = ReaderManagerHolder.getReaderManager().getApplicationContext();
            if (NetworkUtils.isNetworkAvailable(app)) {
                boolean hasWifi = NetworkUtils.isWifiConnected(app);
                // A download starts only if wifi-only mode is off or wifi is connected, and never
                // for an edition already downloaded.
                if (!ReaderManagerHolder.getReaderManager().isDownloadOnWifiOnly() || hasWifi) {
                    if (!ReaderManagerHolder.getReaderManager().getEditionManager().isEditionDownloaded(mPageCollection)) {
                        ReaderManagerHolder.getReaderManager().getEditionManager().downloadEdition(mPageCollection, null);
                    }
                } else {
                    Log.w(TAG, "Denied auto download by settings");
                }
            } else {
                Log.w(TAG, "Denied auto download by no network");
            }
        } catch (Throwable e) {
            ContentException e2 = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            e2.setInternalException(e);
            ReaderManager.reportError(e2);
        }
    }

    
    public void updateAdapter(boolean forceRefresh) {
        try {
            if (mPagesAdapter != null) {
                // Compared before setFitToWidth below. After that call the adapter value would
                // always match and this would always be false.
                boolean fitWidthChanged = mPagesAdapter.getFitToWidth() != isFitToWidth;
                // mPageCollection must be a ReaderEdition here. Otherwise the cast throws and the
                // failure goes to readerLoadFailure.
                mPagesAdapter.setEdition((ReaderEdition) mPageCollection);
                mPagesAdapter.setDoublePageSpread(isDualPageSpread());
                mPagesAdapter.setFitToWidth(isFitToWidth());
                mPagesAdapter.updateContents(fitWidthChanged, new PageSpreadList(mPageGroups), forceRefresh);
            }
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    
    public void updateCollection(T collection) {
        try {
            // A default ContentOptions is used when none has been stored yet.
            updateCollection(collection, mContentOptions != null ? mContentOptions : new ContentOptions());
        } catch (Throwable e) {
            ContentException e2 = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            e2.setInternalException(e);
            ReaderManager.reportError(e2);
        }
    }

    
    public void updateCollectionState(T collection) {
        try {
            // Only a collection with the current id is applied; other ids are ignored. A matching
            // simple class name (case-insensitive) keeps the existing instance and copies state
            // into it. Any other class replaces it.
            if (mPageCollection != null && mPageCollection.getId().equals(collection.getId())) {
                if (mPageCollection.getClass().getSimpleName().equalsIgnoreCase(collection.getClass().getSimpleName())) {
                    mPageCollection.copyStateFrom(collection);
                } else {
                    setPageCollection(collection);
                }
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    public void updateCurrentPage(BaseReaderPage readerPage, int index, PageSpread group) {
        try {
            int adjustment = 0;
            PSViewPager.ScrollDirection lastSwipeDirection = mViewPager.getLastSwipeDirection();
            if (lastSwipeDirection == PSViewPager.ScrollDirection.LEFT) {
                adjustment = 1;
            } else if (lastSwipeDirection == PSViewPager.ScrollDirection.RIGHT) {
                adjustment = -1;
            }
            if (adjustment != 0) {
                // Releases page observers for the spread one step past the previously viewed
                // index, in the swipe's sign: LEFT adds 1, RIGHT subtracts 1. With
                // mPreviouslyViewedPageIndex 5 and a LEFT swipe, spread 6 is released. An
                // out-of-range index releases nothing.
                int viewPagerAdjustedIndex = mPreviouslyViewedPageIndex + adjustment;
                PageSpread group30SwipesAgo = null;
                if (viewPagerAdjustedIndex < 0 || viewPagerAdjustedIndex >= mPageGroups.size()) {
                } else {
                    group30SwipesAgo = mPageGroups.get(viewPagerAdjustedIndex);
                }
                if (group30SwipesAgo != null) {
                    if (group30SwipesAgo.hasLeft()) {
                        mObservedPages.remove(group30SwipesAgo.getLeft().getId());
                    }
                    if (group30SwipesAgo.hasRight()) {
                        mObservedPages.remove(group30SwipesAgo.getRight().getId());
                    }
                }
            }
            // The old current index and group must be saved before they are overwritten below.
            mPreviouslyViewedPageIndex = mCurrentPageIndex;
            mPreviouslyViewedPageGroup = mCurrentPageGroup;
            mCurrentPage = readerPage;
            mCurrentPageId = readerPage.getId();
            mCurrentPageIndex = index;
            mCurrentPageGroup = group;
            observePage(mCurrentPageGroup.getLeft(), mCurrentPageIndex);
            observePage(mCurrentPageGroup.getRight(), mCurrentPageIndex);
            // At spread 0 the previous index becomes -1, and the bounds check then leaves
            // mPreviousPageGroup null.
            if (mCurrentPageIndex - 1 >= 0) {
                mPreviousPageIndex = mCurrentPageIndex - 1;
            } else {
                mPreviousPageIndex = -1;
            }
            if (mPreviousPageIndex >= 0 && mPreviousPageIndex < mPageGroups.size()) {
                mPreviousPageGroup = mPageGroups.get(mPreviousPageIndex);
                observePage(mPreviousPageGroup.getLeft(), mPreviousPageIndex);
                observePage(mPreviousPageGroup.getRight(), mPreviousPageIndex);
            } else {
                mPreviousPageGroup = null;
            }
            // The bounds check below sets mNextPageGroup to null when the current spread is the
            // last one.
            if (mCurrentPageIndex + 1 >= 0) {
                mNextPageIndex = mCurrentPageIndex + 1;
            } else {
                mNextPageIndex = -1;
            }
            if (mNextPageIndex >= 0 && mNextPageIndex < mPageGroups.size()) {
                mNextPageGroup = mPageGroups.get(mNextPageIndex);
                observePage(mNextPageGroup.getLeft(), mNextPageIndex);
                observePage(mNextPageGroup.getRight(), mNextPageIndex);
            } else {
                mNextPageGroup = null;
            }
            // index must be inside mPageGroups. A failure here or later goes to readerLoadFailure
            // after the current-page fields have already changed.
            mPageGroups.set(index, group);
            // The last viewed page number is stored as the jump target only when the
            // save_last_viewed_pnum resource is true.
            if (getResources().getBoolean(ResIds.save_last_viewed_pnum)) {
                setPostLoadPageJumpNum(mCurrentPage.getPageNum());
            }
            ReaderManagerHolder.getReaderManager().getPreferenceManager().setCurrentEditionGuid(mCurrentPage.getEditionGuid());
            ReaderManagerHolder.getReaderManager().getTrackingManager().setCurrentEdition(mPageCollection);
            ReaderManagerHolder.getReaderManager().getTrackingManager().setCurrentPage(mCurrentPage);
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    
    public void updateDoublePaged(int orientation) {
        try {
            if (ReaderUtils.isDebugMode()) {
                Log.d(TAG, "updateDoublePaged: ");
            }
            // Skips the EDITION_OPENED event that follows a layout change; trackEditionOpened
            // clears this again.
            alreadyTrackedOpening = true;
            if (mPageZero != null) {
                // Page zero is inserted only in dual-page mode, so the groups must be rebuilt
                // whenever the mode may have changed.
                mInsertPageZero = isDualPageSpread();
                mPageGroupsNeedUpdate = true;
            }
            // Keeps the current page across the relayout, but only when no jump target of 1 or
            // more is already set.
            if (mCurrentPage != null && mPostLoadPageJumpNum < 1) {
                setPostLoadPageJumpNum(mCurrentPage.getPageNum());
            }
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    
    public boolean updateOrientation(int orientation) {
        // Previous orientation is overwritten only on a real change, so repeated calls with the
        // same value keep it.
        boolean orientationChanged = mCurrentOrientation != orientation;
        if (orientationChanged) {
            mPreviousOrientation = mCurrentOrientation;
            mCurrentOrientation = orientation;
        }
        return orientationChanged;
    }

    
    public void updatePageContent(ReaderPage readerPage) {
        if (readerPage != null) {
            try {
                if (mPageGroups != null && mPageGroups.size() > 0) {
                    // State from the page already in the list is merged into the incoming one
                    // before it replaces it.
                    BaseReaderPage existing = mPageGroups.findPageById(readerPage.getPageId());
                    if (existing != null) {
                        readerPage.updateFrom(existing);
                    }
                    int index = mPageGroups.updatePage(readerPage);
                    // A negative index is skipped. The view is refreshed only when the updated
                    // spread is the current one.
                    if(index > -1 && mCurrentPageIndex == index) {
                        onPageChanged(index, false);
                    }
                }
            } catch (Throwable e) {
                ReaderManager.reportError(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
            }
        }
    }

    
    public String getPageNumberLabel(int index) {
        try {
            if (usable()) {
                String pageNumString = getPageNumberString(index);
                // String.replace throws on null, so a null or empty page number becomes "". With
                // page string "3" and 24 pages, {PAGENUM} becomes "3" and {TOTALNUM} becomes "24".
                if(TextUtils.isEmpty(pageNumString)) {
                    pageNumString = "";
                }
                return getResources().getString(StringIds3.reader_format_pagenumberlabel)
                                     .replace("{PAGENUM}", pageNumString)
                                     .replace("{TOTALNUM}", Integer.toString(getPageCount()));
            }
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
        return "";
    }

    
    public BaseReaderPage getReaderPage(int position) {
        try {
            if(mPageGroups != null) {
                PageSpread group = mPageGroups.get(position);
                // In dual-page mode even positions take page 0 of the spread and odd ones page 1;
                // position 5 gives page 1. Single-page mode always takes page 0.
                return group.getPage(shouldBeDualPageSpread() ? position % 2 : 0);
            }
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
        return null;
    }

    
    public void onOrientationChanged(int orientation, boolean trackAction) {
        try {
            updateDoublePaged(orientation);
            if (trackAction) {
                Action action = new Action(Action.ActionName.ORIENTATION_CHANGED, TAG);
                action.addParam(Action.ActionParam.ORIENTATION, orientation);
                addPageParams(action, mCurrentPage);
                addDefaultParams(action);
                ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
            }
            // FirebaseCrashlytics.getInstance needs an initialized default FirebaseApp, so logging
            // is skipped when none exists.
            if (!FirebaseApp.getApps(getContext()).isEmpty()) {
                FirebaseCrashlytics.getInstance().log(getClass().getSimpleName() + ".onOrientationChanged: " + orientation);
            }
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.ErrorType2.EXCEPTION, TAG, e));
        }
    }

    
    public void setBackgroundColorValue(int bgColorValue) {
        mBgColor = bgColorValue;
    }

    
    public void setPostLoadPageJumpNum(int pageNum, String editionGuid) {
        // Negative page numbers are not stored.
        if (pageNum >= 0) {
            AppPreferencesKt.putInt(getPostLoadEditionPageJumpNumKey(), pageNum);
        }
    }

    
    @Override
    public void updateCollection(T collection, ContentOptions options) {
        try {
            // Computed before mContentOptions is overwritten below. It is true only when both old
            // and new options exist and their displayType differs.
            boolean pageTypeChanged = mContentOptions != null && options != null && !TextUtils.equals(mContentOptions.displayType, options.displayType);
            if (ReaderUtils.isDebugMode()) {
                Log.d("PS_NavBar", "updateCollection: pageTypeChanged=" + pageTypeChanged + " prev=" + (mContentOptions != null ? mContentOptions.displayType : "null") +
                        " new=" + (options != null ? options.displayType : "null") + " pageId=" + (options != null ? options.guid : "null") + " sameEdition=" + (mPageCollection != null && mPageCollection.getId().equals(collection.getId())));
            }
            mContentOptions = options;
            // Full reload on a display-type change, no page groups, no collection, an empty page
            // list or a different collection id. Otherwise only the state of the same collection
            // is updated.
            if (pageTypeChanged || mPageGroups == null ||
                    mPageCollection == null || mPageCollection.getPageList() == null || mPageCollection.getPageList().size() < 1 ||
                    !mPageCollection.getId().equals(collection.getId())) {
                setPageCollection(collection);
                loadReader();
            } else {
                // Collection already set, just need to update
                updateCollectionState(collection);
            }
        } catch (Throwable e) {
            ContentException e2 = new ContentException(ContentException.ErrorType2.EXCEPTION, TAG);
            e2.setInternalException(e);
            ReaderManager.reportError(e2);
        }
    }

    public abstract PageSpreadList getPopups();

    public abstract void openPopupsList(BaseReaderPage readerPage);
}

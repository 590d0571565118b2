package com.sollario.reader_sdk.fragment.reader;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.action.ReaderActionListener;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.Listeners$SimpleResult;
import com.sollario.reader_sdk.component.listener.PageCallback;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.content.BaseContent;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.IContent;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.content.PageSpread;
import com.sollario.reader_sdk.component.object.content.PageSpreadList;
import com.sollario.reader_sdk.component.object.content.ReaderPage;
import com.sollario.reader_sdk.component.pageprompt.PSPageSelectPrompt;
import com.sollario.reader_sdk.component.threading.ThreadManager;
import com.sollario.reader_sdk.fragment.BaseFragment;
import com.sollario.reader_sdk.widget.DownloadEditionDialog;
import com.sollario.reader_sdk.widget.PSViewPager;
import java.util.List;
import java.util.Map;
import unnamed.DebugUtils;
import unnamed.DirectionalViewPager;
import unnamed.JobStore;
import unnamed.PageFragmentPagerAdapter;
import unnamed.VideoPlayerView;

/**
 * Base reader fragment for a page collection of type T. Most entry points catch every Throwable
 * and report it instead of rethrowing.
 */
public abstract class PSReader<T extends PageCollection> extends BaseFragment implements IReader<T> {

    private static final String TAG = "PS_" + PSReader.class.getSimpleName();

    protected PageCallback mPageCallback;
    protected ReaderActionListener mActionListener;
    protected String mPageType;
    protected T mPageCollection;
    protected T mPreviousCollection;
    protected PageSpreadList mPageGroups;
    protected PageSpread mPreviousPageGroup;
    protected PageSpread mNextPageGroup;
    protected PageFragmentPagerAdapter mPagesAdapter;
    protected DirectionalViewPager mViewPager;
    protected ContentOptions mContentOptions;
    protected FragmentManager mPopupFragmentManager;
    protected PSPageSelectPrompt mPageSelectPrompt;

    protected ReaderLoadListener mLoadListener;
    protected Map<String, LiveData> mObservedPages;
    protected View mVideoPlayerView;
    protected PageZero mPageZero;
    protected int mCurrentPageIndex;
    /**
     * -1 means no page jump is pending after load.
     */
    protected int mPostLoadPageJumpNum = -1;
    /**
     * Stays undefined until the first orientation update, so any real orientation counts as a
     * change.
     */
    protected int mCurrentOrientation = Configuration.ORIENTATION_UNDEFINED;
    protected int mPreviousOrientation = Configuration.ORIENTATION_UNDEFINED;
    protected boolean mContentLoaded;
    protected boolean mChangingOrientation;
    protected boolean mChangingCollection;
    protected boolean mInsertPageZero;
    protected boolean isDualPageSpread;
    protected DownloadEditionDialog mDownloadEditionDialog;

    protected volatile boolean mActionInProgress = false;
    protected final Runnable mResetActionInProgressRunnable;
    protected boolean pageBrowserIsVisible;

    //--------------------------------------------------------
    // Lifecycle
    //--------------------------------------------------------
    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);

        try {
            // The popup fragment manager is taken only once, and only while the fragment is added.
            if (isAdded() && mPopupFragmentManager == null) {
                mPopupFragmentManager = getParentFragmentManager();
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(
                    ContentException.ContentExceptionType.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }

    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        try {
            // The embedding manager attaches to the root view, which must be a ViewGroup. A
            // failure is reported and the view is still returned.
            if (ReaderManagerHolder.getReaderManager() != null
                    && ReaderManagerHolder.getReaderManager().getEmbeddingManager()
                    != null) {
                ReaderManagerHolder.getReaderManager().getEmbeddingManager()
                        .attachTo((ViewGroup) view);
            }
        } catch (Throwable e) {
            ReaderManager.reportError(new ContentException(
                    ContentException.ContentExceptionType.EXCEPTION, TAG, e));
        }
        return view;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        try {
            // updateOrientation reports whether the orientation really changed. The reader re-lays
            // out on a real change, or on the first load even without one, and only while usable
            // and resumed.
            mChangingOrientation = updateOrientation(newConfig.orientation);
            if ((mChangingOrientation || isFirstLoad()) && usableAndResumed()) {
                onOrientationChanged(true);
            }
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(
                    ContentException.ContentExceptionType.EXCEPTION, TAG, e));
        }
    }

    @Override
    public void onDestroy() {
        try {
            trackEditionClosed();
            mLoadListener = null;
            resetContents();

            // The adapter is detached before the pager reference is dropped, so the pager no
            // longer holds the page fragments.
            if (mViewPager != null) {
                mViewPager.setAdapter(null);
                mViewPager = null;
            }

            mContentOptions = null;

            if (mPageSelectPrompt != null) {
                mPageSelectPrompt.release();
                mPageSelectPrompt = null;
            }

            if (mDownloadEditionDialog != null) {
                mDownloadEditionDialog.release();
                mDownloadEditionDialog = null;
            }

            if (mVideoPlayerView instanceof VideoPlayerView) {
                ((VideoPlayerView) mVideoPlayerView).release();
            }

            if (ReaderManagerHolder.getReaderManager() != null
                    && ReaderManagerHolder.getReaderManager().getEmbeddingManager() != null) {
                // The active reader is cleared before the embedding manager is detached from the
                // view.
                ReaderManagerHolder.getReaderManager().getEmbeddingManager().setActiveReader(null);
            }

            mVideoPlayerView = null;
            if (ReaderManagerHolder.getReaderManager() != null
                    && ReaderManagerHolder.getReaderManager().getEmbeddingManager() != null) {
                ReaderManagerHolder.getReaderManager().getEmbeddingManager().attachTo(null);
            }
            mPostLoadPageJumpNum = -1;
            mCurrentOrientation = Configuration.ORIENTATION_UNDEFINED;
            mPreviousOrientation = Configuration.ORIENTATION_UNDEFINED;
            mActionInProgress = false;

            // A pending reset of mActionInProgress is cancelled, so it cannot run after destroy.
            mHandler.removeCallbacks(mResetActionInProgressRunnable);

            mPageType = null;
            mPageCallback = null;
            mPagesAdapter = null;
            mPageGroups = null;
            mPopupFragmentManager = null;
            mPageCollection = null;
            mPreviousCollection = null;
            mObservedPages = null;
            mPageZero = null;

            ReaderManagerHolder.getReaderManager().getActionManager()
                    .removeObserver(mActionListener);
            this.mViewPager = null;
            pageBrowserIsVisible = false;
        } catch (Throwable e) {
            ContentException exception = new ContentException(
                    ContentException.ContentExceptionType.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
        // super.onDestroy is outside the try, so it runs even when cleanup throws.
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {

        try {
            clearObservedPages();
        } catch (Throwable e) {
            ContentException exception = new ContentException(
                    ContentException.ContentExceptionType.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }

        // super.onDestroyView runs even when clearing the observed pages fails.
        super.onDestroyView();
    }

    //--------------------------------------------------------
    // Lifecycle Functions
    //--------------------------------------------------------
    public void onContentsObtained(@NonNull T collection) {
        try {

            BaseContent prevLoadedCollection = null;
            Object prevLoadedCollectionObject = JobStore.getInstance()
                    .get("arg_edition");

            if (prevLoadedCollectionObject instanceof PageCollection) {
                prevLoadedCollection = (PageCollection) prevLoadedCollectionObject;
            }

            // Pages load only when the collection is ready and differs by id from the one stored
            // under "arg_edition", or when the orientation is changing. A changing orientation
            // forces a reload of the same collection, because the spreads are rebuilt for the new
            // layout.
            if ((isContentReady(collection) &&
                    (prevLoadedCollection == null || !collection.getId()
                            .equals(prevLoadedCollection.getId()))) || mChangingOrientation) {
                // The collection is stored under "arg_edition" before loadPages runs. A second
                // delivery of the same id during the load is then skipped.
                JobStore.getInstance().put("arg_edition", collection);
                loadPages(getPageGroups(), shouldBeDualPageSpread(),
                        ReaderManagerHolder.getReaderManager().isRightToLeftMode());
            }
        } catch (Throwable e) {
            onContentException(new ContentException(
                    ContentException.ContentExceptionType.EXCEPTION, TAG, e));
        }
    }

    public void loadSettings() {
        try {
            if (mPageCollection != null) {
                ReaderManagerHolder.getReaderManager().getContentManager()
                        .fetchContentById(mPageCollection.getId(),
                                new IContentManager.IContentListener() {
                                    @Override
                                    public void deliverContent(IContent content) {
                                        deliverPageZero((PageZero) content);
                                    }

                                    public void deliverPageZero(PageZero content) {
                                        mPageZero = content;
                                        if (mPageZero != null && !TextUtils.isEmpty(mPageZero
                                                .getOfflineImage())) {
                                            ReaderManagerHolder.getReaderManager()
                                                    .getImageManager()
                                                    .loadImage(getContext(),
                                                            mPageZero.getOfflineImage(),
                                                            new IContentManager.IContentListener() {
                                                                @Override
                                                                public void deliverContent(
                                                                        IContent content) {
                                                                    deliverByteContent(
                                                                            (ByteContent)
                                                                                    content);
                                                                }

                                                                public void deliverByteContent(
                                                                        ByteContent
                                                                                content) {
                                                                    mPageZero.setOfflineContent(
                                                                            content);
                                                                }

                                                                @Override
                                                                public void
                                                                failed(ContentException error) {
                                                                    // A failed offline image is only logged. Page zero
                                                                    // itself is kept.
                                                                    if (DebugUtils.isDebugMode()) {
                                                                        Log.d(getLogTag(),
                                                                                "failed: ");
                                                                    }
                                                                }
                                                            });
                                        }
                                        // pageZeroLoaded runs as soon as page zero is delivered.
                                        // It does not wait for the offline image, which is
                                        // attached to mPageZero later, when loadImage delivers it.
                                        pageZeroLoaded();
                                    }

                                    @Override
                                    public void failed(ContentException error) {
                                        // Without page zero, none is inserted into the reader.
                                        mPageZero = null;
                                        mInsertPageZero = false;

                                    }
                                });
            }

            // Config settings load straight away, even when mPageCollection is null. They do not
            // wait for the page zero fetch.
            loadConfigSettings();

            int pageNum = 0;
            if (mContentOptions != null) {
                if (mContentOptions.maxAge > 0) {
                    // A requested page number is used once, then cleared
                    pageNum = mContentOptions.maxAge;
                    mContentOptions.maxAge = 0;
                } else if (!TextUtils.isEmpty(mContentOptions.guid)) {
                    if (mPageGroups != null) {
                        BaseReaderPage page = mPageGroups
                                .findPageById(mContentOptions.guid);
                        if (page != null) {
                            pageNum = page.getPageNum();
                        }
                    }
                }

                // A page number of 0 or less means no jump, so an earlier post-load jump target is
                // left unchanged.
                if (pageNum > 0) {
                    setPostLoadPageJumpNum(pageNum);
                }
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(
                    ContentException.ContentExceptionType.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    public void notifySettingChange(Action.ActionName actionName, boolean value) {
        try {

            // The setting's boolean is carried as the VALUE parameter of the action.
            Action action = new Action(actionName, TAG);
            action.addParam(Action.ActionParam.VALUE, value);
            ReaderManagerHolder.getReaderManager().getActionManager().notify(action);

        } catch (Throwable e) {
            ContentException exception = new ContentException(
                    ContentException.ContentExceptionType.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    public void observeCollection(LiveData liveCollection) {
        // Opening is tracked on the calling thread. The LiveData observation is posted to the main
        // thread.
        trackEditionOpened();
        ThreadManager.getInstance().runOnMainThread(() -> observeLiveCollection(liveCollection));
    }

    public void observePage(BaseReaderPage page, int position) {
        if (page != null) {
            try {
                String pageId = page.getId();
                // Each page id is observed at most once. The id is recorded before the main-thread
                // observe is posted, so a repeated call in between adds no second observer.
                if (!mObservedPages.containsKey(pageId)) {
                    // The observer is bound to the page fragment's lifecycle. If no fragment
                    // exists yet at this position, nothing is recorded, and a later call can still
                    // observe the page.
                    LifecycleOwner owner = mPagesAdapter.getExistingFragment(position);
                    if (owner != null) {
                        ContentOptions options = new ContentOptions();
                        options.pageDescription = page.getDescription2();
                        options.guid = pageId;
                        LiveData livePage = getLivePageObserver(options);
                        if (livePage != null) {
                            mObservedPages.put(pageId, livePage);
                            Observer<ReaderPage> observer = this::onPageObserved;
                            // LiveData observers have to be attached on the main thread
                            ThreadManager.getInstance().runOnMainThread(() -> {
                                try {
                                    livePage.observe(owner, observer);
                                } catch (Exception e) {
                                    ReaderManager.reportError(new ContentException(
                                            ContentException.ContentExceptionType.EXCEPTION,
                                            getLogTag(), e));
                                }
                            });
                        }
                    }
                }
            } catch (Exception e) {
                ReaderManager.reportError(new ContentException(
                        ContentException.ContentExceptionType.EXCEPTION, TAG, e));
            }
        }
    }

    public void obtainCollection(T collection, IContentManager.IContentListener<T> listener) {
        try {
            // Options that are already set win. Only an empty publicationId or localPath is filled
            // from mPageCollection. The local path falls back to the path manager's path for that
            // collection.
            if (TextUtils.isEmpty(mContentOptions.publicationId)) {
                mContentOptions.publicationId = mPageCollection.getPublicationId();
            }
            if (TextUtils.isEmpty(mContentOptions.localPath)) {
                String localPath = mPageCollection.getLocalPath();
                mContentOptions.localPath = TextUtils.isEmpty(localPath)
                        ? ReaderManagerHolder.getReaderManager().getPathManager()
                        .getCollectionPath(mPageCollection)
                        : localPath;
            }
            addExtraContentOptions(mContentOptions);
            ReaderManagerHolder.getReaderManager().getContentManager()
                    .getDownloadTimestamp(mContentOptions.publicationId, collection.getId(),
                            new Listeners$SimpleResult() {
                                @Override
                                public void result(Object result) {
                                    deliverTimestamp((Long) result);
                                }

                                public void deliverTimestamp(Long timestamp) {
                                    // A timestamp of -1 or less means none is recorded, so the
                                    // options keep their previous timestamp.
                                    if (timestamp > -1L) {
                                        mContentOptions.timestamp = timestamp;
                                    }
                                    IContentManager.IContentListener collectionListener =
                                            new IContentManager.IContentListener() {
                                                @Override
                                                public void deliverContent(IContent content) {
                                                    deliverCollection((PageCollection) content);
                                                }

                                                public void deliverCollection(
                                                        PageCollection pageCollection) {
                                                    try {
                                                        // The reader's own state is updated before the
                                                        // listener hears of the new collection.
                                                        updateCollection((T) pageCollection);
                                                        if (listener != null) {
                                                            listener.deliverContent(
                                                                    (T) pageCollection);
                                                        }
                                                    } catch (Throwable e) {
                                                        ReaderManager.reportError(
                                                                new ContentException(
                                                                        ContentException.ContentExceptionType.EXCEPTION,
                                                                        getLogTag(), e));
                                                    }
                                                }

                                                @Override
                                                public void failed(ContentException error) {
                                                    // A failed collection fetch goes only to the
                                                    // listener, which may be null. Nothing is reported
                                                    // here.
                                                    if (listener != null) {
                                                        listener.failed(error);
                                                    }
                                                }
                                            };
                                    ReaderManagerHolder.getReaderManager().getContentManager()
                                            .fetchCollection(collection.getId(),
                                                    mContentOptions, collectionListener);
                                }
                            });
        } catch (Throwable e) {
            onContentException(new ContentException(
                    ContentException.ContentExceptionType.EXCEPTION, TAG, e));
        }
    }

    public void obtainPages(T collection,
                            IContentManager.IContentListListener<List<? extends BaseReaderPage>> listener) {
        try {
            // Only a null collection or a null page list fails. An empty list is delivered as it
            // is. With no listener, nothing happens.
            if (collection != null && collection.getPageList() != null) {
                if (listener != null) {
                    listener.deliverContent(collection.getPageList());
                }
            } else if (listener != null) {
                listener.failed(new ContentException(
                        ContentException.ContentExceptionType.INVALID_PAGES, TAG));
            }
        } catch (Throwable e) {
            onContentException(new ContentException(
                    ContentException.ContentExceptionType.EXCEPTION, TAG, e));
        }
    }

    public void onOrientationChanged(boolean notify) {
        try {
            onOrientationChanged(mCurrentOrientation, notify);
        } catch (Throwable e) {
            ContentException exception = new ContentException(
                    ContentException.ContentExceptionType.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    public void onPageChanged(int position, boolean notify) {
        // Negative positions are ignored.
        if (position > -1) {
            try {
                if (mPageGroups != null && mPageGroups.size() > 0) {
                    PageSpread group = mPageGroups.get(position);
                    BaseReaderPage page = group.getPrimaryPage();

                    if (page != null) {

                        if (page.getDescription2().equals("popup")) {
                            // For a popup page with a positive parent page number, the parent is
                            // remembered as the post-load jump target, tagged "popup".
                            if (page.getParentPage() > 0) {
                                setPostLoadPageJumpNum(page.getParentPage(), "popup");
                            }
                        }

                        updateCurrentPage(page, position, group);
                        requestContentFocus();

                        PSViewPager.ScrollDirection direction = PSViewPager.ScrollDirection.BOTH;

                        // A neighbouring spread blocks swiping if isSwipeBlocked says so or its
                        // primary page is locked. The lock check is skipped when the spread is
                        // already blocked. A missing neighbour, at the first or last spread, never
                        // blocks.
                        boolean nextPageBlocked = false;
                        if (mNextPageGroup != null) {
                            nextPageBlocked = isSwipeBlocked(mNextPageGroup);
                        }

                        boolean previousPageBlocked = false;
                        if (mPreviousPageGroup != null) {
                            previousPageBlocked = isSwipeBlocked(mPreviousPageGroup);
                        }

                        if (!nextPageBlocked && mNextPageGroup != null) {
                            nextPageBlocked = ReaderManagerHolder.getReaderManager()
                                    .getSecurityManager()
                                    .isPageLocked(mNextPageGroup.getPrimaryPage());
                        }

                        if (!previousPageBlocked && mPreviousPageGroup != null) {
                            previousPageBlocked = ReaderManagerHolder.getReaderManager()
                                    .getSecurityManager()
                                    .isPageLocked(mPreviousPageGroup.getPrimaryPage());
                        }

                        // Only the open side stays swipeable. A blocked next spread leaves LEFT, a
                        // blocked previous spread leaves RIGHT, and both blocked leave NONE.
                        if (nextPageBlocked && previousPageBlocked) {
                            direction = PSViewPager.ScrollDirection.NONE;
                        } else if (nextPageBlocked) {
                            direction = PSViewPager.ScrollDirection.LEFT;
                        } else if (previousPageBlocked) {
                            direction = PSViewPager.ScrollDirection.RIGHT;
                        }
                        mViewPager.setAllowedDirection(direction);

                        if (notify) {
                            // createPageChangeAction may return null. Then only the tracking call
                            // below is made.
                            Action action = createPageChangeAction(position, page);
                            if (action != null) {
                                ReaderManagerHolder.getReaderManager().getActionManager()
                                        .notify(action);
                            }

                            Bundle params = new Bundle();
                            params.putBoolean("dualpagespread", isDualPageSpread());
                            ReaderManagerHolder.getReaderManager().getTrackingManager()
                                    .trackPageChanged(getContext(),
                                            getPageCollection(), getCurrentPage(), params);
                        }
                    }
                }
            } catch (Throwable e) {
                readerLoadFailure(new ContentException(
                        ContentException.ContentExceptionType.EXCEPTION, TAG, e));
            }
        }
    }

    public void onCollectionObtained(PageCollection collection) {
        try {
            // The outgoing collection is kept as mPreviousCollection only when switching to a
            // different collection that has content, and never on the first load.
            if (mChangingCollection && !collection.equals(mPageCollection)
                    && collection.hasContent() && !isFirstLoad()) {
                mPreviousCollection = mPageCollection;
            }

            observeCollection(getLiveCollection(collection.getId(), mContentOptions));

            List<? extends BaseReaderPage> pageList = collection.getPageList();
            // With a null or empty page list, obtainPages is asked for this same collection. A
            // null list ends in an INVALID_PAGES failure, while an empty list is delivered and
            // still reaches onContentsObtained.
            if (pageList == null || pageList.isEmpty()) {
                obtainPages((T) collection, new IContentManager.IContentListListener() {
                    @Override
                    public void deliverContent(List pages) {
                        onContentsObtained((T) collection);
                    }

                    @Override
                    public void failed(ContentException error) {
                        onContentException(error);
                    }
                });
            } else {
                onContentsObtained((T) collection);
            }
        } catch (Throwable e) {
            onContentException(new ContentException(
                    ContentException.ContentExceptionType.EXCEPTION, TAG, e));
        }
    }

    public void onCollectionObserved(T content) {
        try {
            // Observed updates apply only to the current collection, and only once its page groups
            // exist. Updates for other ids are dropped.
            if (mPageCollection.getId().equals(content.getId()) && mPageGroups != null) {
                updateCollectionState(content);
                // The collection switch counts as finished once the current collection's state has
                // been updated.
                mChangingCollection = false;
            } else {
                if (DebugUtils.isDebugMode()) {
                    Log.d(TAG, "onCollectionObserved: else");
                }
            }
        } catch (Throwable e) {
            ContentException exception = new ContentException(
                    ContentException.ContentExceptionType.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }

    public void onPageLoaded(PageSpread pageGroup, boolean notifyCallback) {
        try {
            // The load listener hears loaded() once per reader, for the first page that finishes.
            // mContentLoaded latches until it is reset elsewhere.
            if (!mContentLoaded) {
                if (mLoadListener != null) {
                    mLoadListener.loaded();
                }
                mContentLoaded = true;
            }

            // With notifyCallback, the spread becomes the current page at mCurrentPageIndex.
            // Otherwise it replaces the stored spread with the same id, and an unknown id leaves
            // mPageGroups unchanged.
            if (notifyCallback) {
                updateCurrentPage(pageGroup.getPrimaryPage(), mCurrentPageIndex, pageGroup);
                requestContentFocus();
            } else {
                int idx = mPageGroups.indexOfId(pageGroup.getId());
                if (idx != -1) {
                    mPageGroups.set(idx, pageGroup);
                }
            }

            // PAGE_LOADED is sent in both cases.
            Action action = new Action(Action.ActionName.PAGE_LOADED, TAG);

            action.addParam(Action.ActionParam.PAGE, pageGroup);
            addPageParams(action, pageGroup.getPrimaryPage());
            addDefaultParams(action);
            ReaderManagerHolder.getReaderManager().getActionManager().notify(action);
        } catch (Throwable e) {
            ContentException exception = new ContentException(
                    ContentException.ContentExceptionType.EXCEPTION, TAG);
            exception.setInternalException(e);
            ReaderManager.reportError(exception);
        }
    }
}

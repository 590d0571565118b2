package com.sollario.reader_sdk.fragment.reader;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import com.sollario.reader_sdk.ReaderManager;
import com.sollario.reader_sdk.ReaderManagerHolder;
import com.sollario.reader_sdk.component.action.Action;
import com.sollario.reader_sdk.component.content.ContentOptions;
import com.sollario.reader_sdk.component.content.IContentManager;
import com.sollario.reader_sdk.component.listener.PageCallback;
import com.sollario.reader_sdk.component.listener.ReaderLoadListener;
import com.sollario.reader_sdk.component.object.config.PSConfig;
import com.sollario.reader_sdk.component.object.content.BaseReaderPage;
import com.sollario.reader_sdk.component.object.content.ByteContent;
import com.sollario.reader_sdk.component.object.content.ContentException;
import com.sollario.reader_sdk.component.object.content.MediaObject;
import com.sollario.reader_sdk.component.object.content.PageCollection;
import com.sollario.reader_sdk.component.object.content.PageZero;
import com.sollario.reader_sdk.component.object.content.ReaderEdition;
import com.sollario.reader_sdk.component.object.content.PageSpread;
import com.sollario.reader_sdk.component.object.content.PageSpreadList;
import com.sollario.reader_sdk.component.object.content.template.TemplatePage;
import com.sollario.reader_sdk.component.threading.ThreadManager;
import com.sollario.reader_sdk.fragment.BaseFragment;
import com.sollario.reader_sdk.widget.DownloadEditionDialog;
import java.util.Map;

import unnamed.AppPreferencesKt;
import unnamed.ConfigSettings;
import unnamed.PageFragmentPagerAdapter;
import unnamed.ReaderDisplaySettings;
import unnamed.ReaderPager;
import unnamed.ReaderUtils;
import unnamed.ViewIds;

/**
 * Base reader fragment that turns a page collection into spreads and shows them in a ReaderPager.
 * Load failures are reported through ReaderManager or the load listener and are never thrown to
 * the caller.
 */
public abstract class PSReader<T extends PageCollection> extends BaseFragment implements IReader<T> {
    private static final String TAG = "PS_" + PSReader.class.getSimpleName();
    protected int mCurrentOrientation = 0;
    protected ReaderPager mViewPager;
    protected PageCallback mPageCallback;
    protected ReaderLoadListener mLoadListener;

    protected View mPagerBlocker;

    protected boolean mChangingOrientation;
    protected boolean mBlockReaderLoad;
    protected DownloadEditionDialog mDownloadEditionDialog;

    protected PageFragmentPagerAdapter mPagesAdapter;
    protected T mPageCollection;
    protected Map<String, androidx.lifecycle.l> mObservedPages;
    protected PageSpreadList mPageGroups;
    protected BaseReaderPage mCurrentPage;
    protected PageZero mPageZero;
    protected ContentOptions mContentOptions;

    protected int mCurrentPageIndex;

    protected boolean pageBrowserIsVisible;
    protected boolean isBroadsheet;
    protected boolean isDualPageSpread;
    protected boolean isFitToWidth;
    protected boolean wasFitToWidth;
    protected boolean forceSinglePageSpread;
    protected boolean forceDualPageSpread;

    protected boolean mPageGroupsNeedUpdate;
    protected boolean mChangingCollection;
    protected boolean mChangingFitToWidth;

    protected volatile boolean mActionInProgress = false;
    protected final Runnable mResetActionInProgressRunnable;
    protected final Runnable mLoadContentRunnable;
    protected int mPendingShowPageBrowserTargetId;
    protected boolean alreadyTrackedOpening;

    @Override
    public boolean isDualPageSpread() {
        // A forced dual spread wins over a forced single spread, and either one overrides the
        // stored isDualPageSpread.
        if (isForcedDualPageSpread()) {
            return true;
        } else if (isForceSinglePageSpread()) {
            return false;
        } else {
            return isDualPageSpread;
        }
    }

    @Override
    public boolean isFitToWidth(){
        return isFitToWidth;
    }

    public boolean isForcedDualPageSpread() {
        return forceDualPageSpread;
    }

    public boolean isForceSinglePageSpread() {
        return forceSinglePageSpread;
    }

    public boolean isReaderLoadBlocked(){
        return mBlockReaderLoad;
    }

    @Override
    public boolean isPageBrowserVisible() {
        return pageBrowserIsVisible;
    }

    public void hidePromptOverlay() {
        Activity act = getActivity();
        if(act != null) {
            View promptOverlay = act.findViewById(ViewIds.prompt_overlay);
            if (promptOverlay != null) {
                promptOverlay.setVisibility(View.GONE);
            }
        }
    }

    public void handleOverlayClicked(MediaObject overlay){
        try{
            if(mPageCollection != null){
                ReaderManagerHolder.getReaderManager().getMediaLoader().playMedia(getActivity(), overlay, mPageCollection, mPageCollection.getLastModified());
            }
        }catch(Throwable e){
            ContentException ce = new ContentException(ContentException.ErrorType.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    public boolean isLandscape(int orientation){
        return orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    public boolean isSwipeBlocked(PageSpread spread){
        try {
            //Swiping is only blocked on replica editions, between article and non-article pages
            if (mPageCollection instanceof ReaderEdition && ((ReaderEdition) mPageCollection).getEditionType() == ReaderEdition.EditionType.REPLICA_PDF) {
                BaseReaderPage currentPage = getCurrentPage();
                BaseReaderPage rightPage = spread == null ? null : spread.getPrimaryPage();
                if (currentPage instanceof TemplatePage && rightPage instanceof TemplatePage) {
                    // Comparing the two booleans with != is an exclusive or. Swiping is blocked
                    // when exactly one of the two pages is at "article" level, so
                    // article-to-article and non-article-to-non-article moves stay free.
                    if("article".equalsIgnoreCase(((TemplatePage) currentPage).getLevel()) != "article".equalsIgnoreCase(((TemplatePage) rightPage).getLevel())){
                        return true;
                    }
                }
            }
        }catch(Throwable e){
            ContentException ce = new ContentException(ContentException.ErrorType.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
        return false;
    }

    public void hidePageBlocker(){
        try{
            // The blocker is only hidden when neither the page browser nor a visible download
            // dialog still needs it.
            if(!pageBrowserIsVisible && ((mDownloadEditionDialog == null) || mDownloadEditionDialog.isHidden())){
                if(mPagerBlocker != null){
                    // The hide is posted to the blocker's own message queue rather than run
                    // directly.
                    mPagerBlocker.post(() -> hidePagerBlocker());
                }
            }
        }catch(Throwable e){
            ContentException ce = new ContentException(ContentException.ErrorType.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    public void loadAdapter() {
        try {
            mPagesAdapter = createPagesAdapter();
            mPagesAdapter.setPageCallback(mPageCallback);
            // The key is supplied as a lambda, so getAdapterKey() is read each time the adapter
            // asks, not once here.
            mPagesAdapter.setKeyProvider(() -> getAdapterKey());
            // The accessors are used instead of the fields so that forced single or dual spread
            // modes reach the adapter.
            mPagesAdapter.setDoublePageSpread(isDualPageSpread());
            mPagesAdapter.setFitToWidth(isFitToWidth());
        } catch (Throwable e) {
            ContentException ce = new ContentException(ContentException.ErrorType.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    public void loadConfigSettings() {
        try {
            PSConfig config = ReaderManagerHolder.getReaderManager().getConfigManager().getConfig();
            if (config != null) {
                ConfigSettings settings = config.getSettings();
                if (settings != null) {
                    ReaderDisplaySettings readerSettings = settings.getReaderSettings();
                    // Display preferences are only reapplied while the collection is changing.
                    // Otherwise the reader keeps its current modes.
                    if (readerSettings != null && mChangingCollection) {
                        SharedPreferences preferences = AppPreferencesKt.getPreferences();
                        // A stored user choice takes priority, and the config's broadsheet flag is
                        // only the default.
                        boolean useFitToWidth = preferences.getBoolean("useFitToWidth", readerSettings.broadsheet);
                        boolean dualPages = true;
                        if (useFitToWidth) {
                            isBroadsheet = useFitToWidth;
                            if (!isFitToWidth) {
                                alreadyTrackedOpening = true;
                                // On first load wasFitToWidth is recorded as true even though
                                // isFitToWidth was false just before.
                                if (isFirstLoad()) {
                                    wasFitToWidth = true;
                                } else {
                                    wasFitToWidth = isFitToWidth;
                                }
                                isFitToWidth = true;
                                if (mCurrentPage != null) {
                                    // The current page number is saved as the post-load jump, so
                                    // the reader returns to the same page after the switch to
                                    // fit-to-width.
                                    setPostLoadPageJumpNum(mCurrentPage.getPageNum());
                                }
                            }
                        }
                        boolean useDoublePageMode = preferences.getBoolean("useDoublePageMode", readerSettings.dpsOnLaunch);
                        if (!isForcedDualPageSpread()) {
                            if (isForceSinglePageSpread()) {
                                dualPages = false;
                            } else if (mCurrentOrientation == Configuration.ORIENTATION_LANDSCAPE && allowLandscapeOverride()) {
                                notifySettingChange(Action.ActionName.TOGGLE_PAGE_MODE, true);
                            } else {
                                dualPages = useDoublePageMode;
                            }
                        }
                        setDualPageSpread(dualPages, false);
                    }
                }
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType.EXCEPTION, TAG, e));
        }
    }

    public void loadPageZero(final IContentManager.IContentListener<PageZero> listener) {
        try {
            if (mPageCollection != null) {
                ReaderManagerHolder.getReaderManager().getContentManager().fetchContentById(mPageCollection.getId(), new IContentManager.IContentListener<PageZero>() {
                    @Override
                    public void deliverContent(final PageZero model) {
                        mPageZero = model;
                        // For a non-null page zero, the listener is only called from the image
                        // callback, after the image is attached or fails to load. pageZeroLoaded()
                        // runs right after the image request is made, without waiting for it.
                        if (model != null) {
                            ReaderManagerHolder.getReaderManager().getImageManager().fetchImage(getContext(), mPageZero.getOfflineImage(), new IContentManager.IContentListener<ByteContent>() {
                                @Override
                                public void deliverContent(ByteContent m) {
                                    mPageZero.setImageContent(m);
                                    listener.deliverContent(mPageZero);
                                }

                                @Override
                                public void failed(ContentException error) {
                                    listener.failed(error);
                                }
                            });
                            pageZeroLoaded();
                        }else{
                            listener.deliverContent(null);
                        }
                    }

                    @Override
                    public void failed(ContentException error) {
                        // The field is cleared on failure so a page zero from an earlier
                        // collection is not inserted into this one.
                        mPageZero = null;
                        listener.failed(error);
                    }
                });
            }
        } catch (Exception e) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType.EXCEPTION, TAG, e));
        }
    }

    public void init(){
        try {
            if(ReaderManagerHolder.getReaderManager().getEmbeddingManager() != null) {
                ReaderManagerHolder.getReaderManager().getEmbeddingManager().attachRootView(mRootView);
            }
            ReaderManagerHolder.getReaderManager().setParent(getActivity());
            ReaderManagerHolder.getReaderManager().setReader(this);
            mCurrentOrientation = getResources().getConfiguration().orientation;
            mChangingOrientation = false;
            mChangingFitToWidth = false;
            // A pending reset is removed before the flag is cleared, so a reset queued by an
            // earlier action cannot fire later and clear a flag set by a newer action.
            mHandler.removeCallbacks(mResetActionInProgressRunnable);
            mActionInProgress = false;
            // mBlockReaderLoad is one-shot: it suppresses exactly one load and is then cleared.
            if(!mBlockReaderLoad) {
                loadReader();
            }else{
                mBlockReaderLoad = false;
            }
        }catch(Throwable e){
            ContentException ce = new ContentException(ContentException.ErrorType.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    public void loadCollection(){
        try {
            if (mPageCollection != null) {
                mPageCollection.getId();
                // Pages that are already present are used directly. Only a collection without
                // pages is fetched.
                if (mPageCollection.getPages() == null) {
                    obtainCollection(mPageCollection, new IContentManager.IContentListener<T>() {
                        @Override
                        public void deliverContent(final T model) {
                            onCollectionObtained(model);
                        }

                        @Override
                        public void failed(ContentException error) {
                            onContentException(error);
                        }
                    });
                } else {
                    onCollectionObtained(mPageCollection);
                }
            }
        }catch(Throwable e){
            onContentException(new ContentException(ContentException.ErrorType.EXCEPTION, TAG, e));
        }
    }

    public void loadContent(boolean deliver) {
        if (ReaderUtils.isLoggingEnabled()) {
            Log.d("PS_NavBar", "loadContent: dispatch=" + deliver + " pageGroups=" + (mPageGroups != null ? mPageGroups.size() : -1) + " pageType=" + (mContentOptions != null ? mContentOptions.displayType : "null"));
        }
        try {
            if (usable() && mViewPager != null && mPageGroups != null) {
                if(mPagesAdapter == null){
                    loadAdapter();
                }
                if(shouldResetAdapter()){
                    mViewPager.setAdapter(mPagesAdapter);
                }
                updateAdapter(false);

                int pageNum = mCurrentPageIndex;
                // After a first load, a rotation or a fit-to-width change, the page comes from the
                // post-load jump, where -1 means no jump and the current index is kept.
                if (mIsFirstLoad || mChangingOrientation || mChangingFitToWidth) {
                    int pageJump = doPostLoadPageJump();
                    if (pageJump != - 1) {
                        pageNum = pageJump;
                    }
                }else if(pageNum > - 1){
                    // Otherwise the current page is re-synced from the left page of the spread at
                    // the current index. This relies on the index being within mPageGroups.
                    PageSpread pageSpread = (PageSpread) mPageGroups.get(pageNum);
                    BaseReaderPage newPage = pageSpread.getLeft();
                    if (newPage != null) {
                        updateCurrentPage(newPage, pageNum, pageSpread);
                    }
                }else{
                    int pageJump = doPostLoadPageJump();
                    if (pageJump != - 1) {
                        pageNum = pageJump;
                    }
                }
                // EDITION_LOADED is not sent during a rotation, so a re-layout is not reported as
                // a new load.
                if (deliver && !mChangingOrientation) {
                    if (mCurrentPage != null && mPageGroups != null && mPageGroups.size() > 0) {
                        Action pageLoadAction = createPageChangeAction(pageNum, mCurrentPage);
                        if (pageLoadAction != null) {
                            pageLoadAction.setName(Action.ActionName.EDITION_LOADED);
                            pageLoadAction.addParam(Action.ActionParam.FIT_TO_WIDTH, isFitToWidth);
                            ReaderManagerHolder.getReaderManager().getActionManager().notify(pageLoadAction);
                        }
                    }
                }
                if(getVisibility() != View.VISIBLE){
                    setVisibility(View.VISIBLE);
                }
                if(mIsFirstLoad){
                    mIsFirstLoad = false;
                }
                // These flags are cleared only after the page choice above has used them.
                mChangingOrientation = false;
                mChangingFitToWidth = false;
                promptForDownload();
                // A page browser request is consumed once, with -1 meaning none pending, and only
                // on a delivering load.
                if (deliver && mPendingShowPageBrowserTargetId != - 1) {
                    int targetId = mPendingShowPageBrowserTargetId;
                    mPendingShowPageBrowserTargetId = - 1;
                    showPageBrowser(targetId);
                }
            }else if(mLoadListener != null){
                // Without a usable fragment, a pager and spreads nothing can be shown, so the
                // listener gets CANT_RECOVER.
                mLoadListener.failed(new ContentException(ContentException.ErrorType.CANT_RECOVER, TAG));
            }
        } catch (Throwable e) {
            readerLoadFailure(new ContentException(ContentException.ErrorType.EXCEPTION, TAG, e));
        }
    }

    public boolean isContentReady(PageCollection content) {
        return content != null && content.getPageList() != null;
    }

    public boolean hasContent() {
        return mPageCollection != null && mPageGroups != null;
    }

    public void loadReader(){
        try{
            if(isFirstLoad()) {
                loadSettings();
            }
            ReaderUtils.setDensity(0.0);
            // updateOrientation reports whether the orientation differs from the stored one. That
            // result drives the re-layout below.
            mChangingOrientation = updateOrientation(getResources().getConfiguration().orientation);
            if(mChangingOrientation || isFirstLoad()) {
                onOrientationChanged(!isFirstLoad());
            }
            if(mChangingFitToWidth){
                mPageGroupsNeedUpdate = true;
                if(ReaderUtils.isLoggingEnabled()){
                    Log.d(TAG, "loadReader: mChangingFitToWidth true");
                }
            }
            // A changing collection or an empty set of observed pages needs the collection loaded again
            if (mChangingCollection || (mObservedPages != null && mObservedPages.size() == 0)) {
                loadCollection();
            } else{
                if(mPageGroupsNeedUpdate){
                    loadPages(mPageGroups, shouldBeDualPageSpread(), ReaderManagerHolder.getReaderManager().isRightToLeftMode());
                }
            }
        }catch(Throwable e){
            ContentException ce = new ContentException(ContentException.ErrorType.EXCEPTION, TAG);
            ce.setInternalException(e);
            ReaderManager.reportError(ce);
        }
    }

    public void loadPages(final PageSpreadList result, final boolean dualPage, final boolean isRightToLeft) {
        try {
            final Runnable loadPages = new Runnable() {
                @Override
                public void run() {
                    if(!usable()){
                        return;
                    }
                    boolean dualPages = dualPage;
                    // Forced modes win. In landscape the dualPage argument is ignored and
                    // allowLandscapeOverride() decides.
                    if (isForcedDualPageSpread()) {
                        dualPages = true;
                    } else if (isForceSinglePageSpread()) {
                        dualPages = false;
                    } else if(isLandscape(getResources().getConfiguration().orientation)){
                        dualPages = allowLandscapeOverride();
                    }
                    // Existing spreads are refilled in place. Only when there are none is the
                    // result adopted, and it is reversed if its direction does not match
                    // right-to-left mode.
                    if(mPageGroups != null) {
                        mPageGroups.assignPagesFull(result.getPageList(), dualPages, false);
                    }else if(result != null){
                        mPageGroups = result;
                        mPageGroups.setDualPageMode(dualPages);
                        if(isRightToLeft != mPageGroups.isReversed()){
                            mPageGroups.reverseAndRebuild();
                        }
                    }
                    if (mPageZero != null) {
                        // In dual mode page zero becomes the left page of the first spread.
                        if(dualPages){
                            ((PageSpread) mPageGroups.get(0)).setLeft(mPageZero);
                        }
                        // Any page zero already at the front is removed first, so repeated loads
                        // do not stack copies.
                        if (mPageGroups.getPageList().get(0) instanceof PageZero) {
                            mPageGroups.getPageList().remove(0);
                        }
                        mPageGroups.getPageList().add(0, mPageZero);
                        mPageGroups.updatePage(mPageZero);
                    }
                    if(mPageGroups != null){
                        mPageCollection.setPageGroups(mPageGroups);
                    }
                    if (mContentOptions != null && !TextUtils.isEmpty(mContentOptions.guid) && mPageGroups != null) {
                        BaseReaderPage page = mPageGroups.findPageById(mContentOptions.guid);
                        if (page != null) {
                            setPostLoadPageJumpNum(page.getPageNum());
                            // The guid is cleared only once its page is found. An unmatched guid
                            // stays set for a later load.
                            mContentOptions.guid = null;
                        }
                    }
                    mPageGroupsNeedUpdate = false;
                    // Views are only touched from mLoadContentRunnable, which is always posted to
                    // the UI thread, while this runnable runs on whichever thread delivered page
                    // zero.
                    ThreadManager.getInstance().postToUi(mLoadContentRunnable);
                }
            };
            loadPageZero(new IContentManager.IContentListener<PageZero>() {
                @Override
                public void deliverContent(PageZero zero) {
                    loadPages.run();
                }

                @Override
                public void failed(ContentException error) {
                    ReaderManager.reportError(error);
                    loadPages.run();
                }
            });
        } catch (Throwable error) {
            ReaderManager.reportError(new ContentException(ContentException.ErrorType.EXCEPTION, TAG, error));
        }
    }
}
